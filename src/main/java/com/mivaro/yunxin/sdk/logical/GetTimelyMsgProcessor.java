/*
 * Fetches a session's messages after the chat is built, shows them in the UI and then tells the
 * SDK handler how to go on. get caches the session info and sends a GET. onDataSuccess passes a
 * non-empty list to mUerUIChatHandler as GET_MSG_SUCC, then scans it for entries of type "104",
 * each of which rewrites the cached session's chat, customer and company ids and is sent as
 * TRANSFER_SESSION. If no such entry appears, or the request fails, the cached session is sent as
 * SEND_CREATE_PRESIS_CONN instead. get must run before either callback, since both read mConnParm.
 */
package com.mivaro.yunxin.sdk.logical;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.yunxin.sdk.chatutils.YunxinchatManager;
import com.mivaro.yunxin.sdk.common.bean.YunxinBuildChatSuccInfo;
import com.mivaro.yunxin.sdk.config.YunxinHandleMessage;
import com.mivaro.yunxin.sdk.request.GetTimelyMsgRequest;

import java.util.List;
import java.util.Map;

public final class GetTimelyMsgProcessor extends SuningEBuyProcessor {
    private Context mContext;
    // 发送消息给UerUIChatHandler
    private Handler mUerUIChatHandler;
    // 全局SDK相关消息handler
    private Handler mYunxinHandler;
    //缓存connParm
    private YunxinBuildChatSuccInfo mConnParm;

    public GetTimelyMsgProcessor(Context context, Handler yunxinHandler, Handler uerUIChatHandler) {
        this.mContext = context;
        this.mYunxinHandler = yunxinHandler;
        this.mUerUIChatHandler = uerUIChatHandler;

    }

    /**
     * connParm must not be null, because its chat id is read straight away; the second request
     * parameter is the fixed string "3".
     */
    public void get(YunxinBuildChatSuccInfo connParm) {
        mConnParm = connParm;
        GetTimelyMsgRequest getTimelyMsgRequest = new GetTimelyMsgRequest(this, mContext);
        getTimelyMsgRequest.setParams(connParm.getChatId(), "3");
        getTimelyMsgRequest.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        //增加判断，防止查询聊天记录失败时出现空指针的异常
        List<Map<String, DefaultJSONParser.JSONDataHolder>> mLists = jsonParcel.get("getMsg").getList();
        // 遍历mList显示聊天信息

        Message msg1 = new Message();
        // A null or empty list sends nothing to the UI, but the SDK handler still gets a message
        // after the loop.
        if (mLists != null && mLists.size() > 0) {
            msg1.what = YunxinHandleMessage.NotifyMsg.GET_MSG_SUCC;
            msg1.obj = mLists;
            mUerUIChatHandler.sendMessage(msg1);
        }

        // Kept for the no-transfer case below; each transfer entry obtains its own fresh message
        // instead.
        Message msg = Message.obtain();
        int size = mLists == null ? 0 : mLists.size();
        //由于存在转接产生的新会话，则不再走修改渠道的过程
        boolean isTransferSession = false;
        //解析数据
        for (int i = 0; i < size; i++) {
            Map<String, DefaultJSONParser.JSONDataHolder> map = mLists.get(i);
            //本次新会话的客服
            String chatId = map.get("chatId").getString();
            String from = map.get("from").getString();
            String to = map.get("to").getString();
            String msgType = map.get("msgType").getString();
            //本次会话新会话的公司id
            String companyId = map.get("companyId").getString();

            // Every "104" entry sends its own TRANSFER_SESSION. With two such entries, mConnParm
            // is updated twice and sent twice, and both messages carry that one object.
            if (msgType.equals("104")) {
                isTransferSession = true;
                //更换session ID
                mConnParm.setChatId(chatId);
                //更换客服id
                mConnParm.setCustomerId(from);
                // 更换公司id
                if (!TextUtils.isEmpty(companyId)) {
                    // An empty company id keeps the previous one, while the chat id and customer
                    // id are always replaced by the entry's values.
                    mConnParm.setCompanyId(companyId);
                }
                msg = Message.obtain();
                msg.obj = mConnParm;
                msg.what = YunxinchatManager.TRANSFER_SESSION;
                mYunxinHandler.sendMessage(msg);

            }

        }
        //没有转接会话时通知SDK
        if (!isTransferSession) {
            // Reached only when no "104" entry was found, so msg is still the one obtained before
            // the loop and has not been sent.
            msg.obj = mConnParm;
            msg.what = YunxinchatManager.SEND_CREATE_PRESIS_CONN;
            mYunxinHandler.sendMessage(msg);
        }


    }

    @Override
    public void onDataFail(int errorCode, String why) {
        // A failed fetch still starts the long connection with the cached session, so the chat
        // goes on without its history shown.
        Message msg = Message.obtain();
        msg.obj = mConnParm;
        msg.what = YunxinchatManager.SEND_CREATE_PRESIS_CONN;
        mYunxinHandler.sendMessage(msg);
    }

    public interface GetMsgListener {
        void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj);

        void onDataFail(int errorCode, String why);
    }

    @Override
    public void showParseError() {

    }
}
