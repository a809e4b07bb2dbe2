/*
 * Runs the long-poll cycle that keeps a chat session live. post caches the session and sends a GET
 * with the customer number, chat id and sync key. onDataSuccess reads "msgNotice" and "synckey"
 * and tells mYunxinHandler what to do next: fetch messages with the new sync key, reconnect at
 * once, report a no-response warning, or end. Unknown notices and request failures retry after one
 * second. This class never sends the next poll itself; each new round is requested through
 * messages to mYunxinHandler.
 */
package com.mivaro.yunxin.sdk.logical;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.yunxin.sdk.chatutils.YunxinchatManager;
import com.mivaro.yunxin.sdk.common.bean.YunxinBuildChatSuccInfo;
import com.mivaro.yunxin.sdk.config.YunxinHandleMessage;
import com.mivaro.yunxin.sdk.request.PersisConnRequest;

import java.util.Map;

/*保持长连接的Processor*/
public final class PersisConnProcessor extends SuningEBuyProcessor {
    private Context mContext;
    // 全局SDK相关消息handler
    private Handler mYunxinHandler;
    // 发送消息给UerUIChatHandler
    private Handler mUerUIChatHandler;
    //缓存connParm
    private YunxinBuildChatSuccInfo mConnParm;

    public PersisConnProcessor(Context context, Handler yunxinHandler, Handler uerUIChatHandler) {
        this.mYunxinHandler = yunxinHandler;
        this.mUerUIChatHandler = uerUIChatHandler;
        this.mContext = context;
    }

    /*缓存connParm并发起长连接请求*/
    public void post(YunxinBuildChatSuccInfo connParm) {
        if (connParm != null) {
            Log.i("YunxinTag", "----PersisConnProcessor-post------");
            mConnParm = connParm;
            String custNo = mConnParm.getCustNo();
            String chatId = mConnParm.getChatId();
            String synckey = mConnParm.getSynckey();
            LogX.i("YunxinTag", "----PersisConnProcessor-custNo-----custNo-:" + custNo);
            LogX.i("YunxinTag", "----PersisConnProcessor-chatId-----chatId-:" + chatId);
            LogX.i("YunxinTag", "----PersisConnProcessor-synckey-----synckey-:" + synckey);
            PersisConnRequest request = new PersisConnRequest(this, mContext);
            request.setParams(custNo, chatId, synckey);
            request.httpGet();

        }
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        LogX.i("YunxinTag", "----PersisConnProcessor-onDataSuccess------");
        // Both values stay null when their keys are missing from the reply.
        String msgNotice = null;
        if (jsonParcel.containsKey("msgNotice")) {
            msgNotice = jsonParcel.get("msgNotice").getString();
        }

        String synckey = null;
        if (jsonParcel.containsKey("synckey")) {
            synckey = jsonParcel.get("synckey").getString();
        }

        LogX.i("YunxinTag", "--PersisConnProcessor---result----synckey----" + synckey);
        // msgNotice must be present and numeric here, since Integer.valueOf throws
        // NumberFormatException otherwise; for example, "1" gives 1.
        int msgNoticeType = Integer.valueOf(msgNotice);
        LogX.i("YunxinTag", "--PersisConnProcessor----result-----msgNoticeType-----" + msgNoticeType);
        // One pooled message is shared by the branches that send a what with an object; branch 3
        // and the default branch do not use it.
        Message msg = Message.obtain();
        switch (msgNoticeType) {
            case 1://有新消息
                LogX.i("YunxinTag", "--PersisConnProcessor----result----msgNoticeType--111111111---");
                // PRESIS_CONN_STATUS_RETURN goes first, then GET_MESSAGE with a new bean. That
                // bean carries the cached chat id and customer number plus this reply's sync key;
                // other cached fields are not copied, and mConnParm keeps its old sync key.
                mYunxinHandler.sendEmptyMessage(YunxinchatManager.PRESIS_CONN_STATUS_RETURN);

                YunxinBuildChatSuccInfo connParm = new YunxinBuildChatSuccInfo();
                connParm.setChatId(mConnParm.getChatId());
                connParm.setCustNo(mConnParm.getCustNo());
                connParm.setSynckey(synckey);
                if (!TextUtils.isEmpty(mConnParm.getChatId())) {
                    connParm.setChatId(mConnParm.getChatId());
                }
                msg.obj = connParm;
                msg.what = YunxinchatManager.GET_MESSAGE;
                mYunxinHandler.sendMessage(msg);
                break;

            case 2: //长连接结束
            case 5://客服已离开
                // Notices 2 and 5 are handled alike. The UI, if its handler is set, gets
                // CREATE_PRESIS_CONN_NO_DATA, and the SDK handler gets the cached session to
                // reconnect at once, with no delay unlike the retry path.
                mYunxinHandler.sendEmptyMessage(YunxinchatManager.PRESIS_CONN_STATUS_RETURN);

                if (mUerUIChatHandler != null) {
                    mUerUIChatHandler.sendEmptyMessage(YunxinHandleMessage.NotifyMsg.CREATE_PRESIS_CONN_NO_DATA);
                }
                msg.obj = mConnParm;
                msg.what = YunxinchatManager.SEND_CREATE_PRESIS_CONN;
                mYunxinHandler.sendMessage(msg);
                break;
            case 3://客服长时间无响应
                // Notice 3 sends an END status and no reconnect message, so the polling cycle
                // stops here.
                mYunxinHandler.sendEmptyMessage(YunxinchatManager.PRESIS_CONN_STATUS_END);
                if (mUerUIChatHandler != null) {
                    mUerUIChatHandler.sendEmptyMessage(YunxinHandleMessage.NotifyMsg.CHAT_OVER_RESULT);
                }
                break;
            case 4://告知客户长时间无响应
                // Notice 4 passes the cached session with PRESIS_CONN_STATUS_RETURN_FOUR and sends
                // no status message before it.
                msg.obj = mConnParm;
                msg.what = YunxinchatManager.PRESIS_CONN_STATUS_RETURN_FOUR;
                mYunxinHandler.sendMessage(msg);
                break;
            default:
                // Any other value, such as 0 or 6, is retried the same way as a failed request.
                requestPersisConn();
                break;
        }

    }

    /**
     * Reports the status return at once and queues the reconnect 1000 ms later, so repeated
     * failures are retried one second apart instead of back to back.
     */
    private void requestPersisConn() {
        mYunxinHandler.sendEmptyMessage(YunxinchatManager.PRESIS_CONN_STATUS_RETURN);
        Message msg = Message.obtain();
        msg.obj = mConnParm;
        msg.what = YunxinchatManager.SEND_CREATE_PRESIS_CONN;
        mYunxinHandler.sendMessageDelayed(msg, 1000L);
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        // Any failure retries with the cached session; if post never ran with a non-null session,
        // the message carries null.
        requestPersisConn();
    }

    @Override
    public void showParseError() {
    }
}
