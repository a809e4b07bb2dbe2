/*
 * Asks the server to open a live chat with a store for a given user and goods item, then turns the
 * reply's "code" into one message for mUerUIChatHandler. post caches the user and goods and sends
 * an HTTP POST, and the request later calls back onDataSuccess or onDataFail on this processor. On
 * code "1" the session fields go two ways: into a string map for the UI, and into a
 * YunxinBuildChatSuccInfo sent to mYunxinHandler as BUILD_CHAT_SUCC. On code "2" the queue fields
 * go the same two ways, with WAIT_QUEUE. Other listed codes only set the UI message type, and
 * onDataFail reports CHAT_CREATE_CHAT_FAILED. post must run before a success callback, because
 * that callback reads the cached user's customer number.
 */
package com.mivaro.yunxin.sdk.logical;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.yunxin.sdk.chatutils.YunxinchatManager;
import com.mivaro.yunxin.sdk.common.bean.YunxinBuildChatSuccInfo;
import com.mivaro.yunxin.sdk.common.bean.YunxinChatBusyInfo;
import com.mivaro.yunxin.sdk.common.bean.YunxinChatUser;
import com.mivaro.yunxin.sdk.common.bean.YunxinGoodsInfo;
import com.mivaro.yunxin.sdk.config.YunxinHandleMessage;
import com.mivaro.yunxin.sdk.request.BuildStoreTimelyChatRequest;

import java.util.HashMap;
import java.util.Map;

/*1.创建即时聊天连接进行的Processor*/
public final class BuildStoreTimelyChatProcessor  extends SuningEBuyProcessor {
    private Context mContext;
    // 全局SDK相关消息handler
    private Handler mYunxinHandler;
    // 发送消息给UerUIChatHandler
    private Handler mUerUIChatHandler;
    /**
     * Set by post so onDataSuccess can read the customer number of the user who opened the chat;
     * each post overwrites it.
     */
    private YunxinChatUser mChatUser;
    private YunxinGoodsInfo mGoodsInfo;

    /**
     * mUerUIChatHandler receives a message from every callback, while mYunxinHandler is used only
     * for codes "1" and "2".
     */
    public BuildStoreTimelyChatProcessor(Context context, Handler yunxinHandler, Handler uerUIChatHandler) {
        this.mContext = context;
        this.mYunxinHandler = yunxinHandler;
        this.mUerUIChatHandler = uerUIChatHandler;
    }

    /**
     * The user is cached before the request is sent, so mChatUser is already set when the reply
     * arrives.
     */
    public void post(YunxinChatUser chatUser, YunxinGoodsInfo goodsInfo) {
        mChatUser = chatUser;
        mGoodsInfo = goodsInfo;
        // The request gets this processor as its callback target, which is how the server reply
        // reaches onDataSuccess or onDataFail here.
        BuildStoreTimelyChatRequest request = new BuildStoreTimelyChatRequest(this, mContext);
        request.setParams(chatUser, goodsInfo);
        request.httpPost();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // 获取响应码
        String codeString = null;
        // codeString stays null when the reply has no "code" key.
        if (jsonParcel.containsKey("code")) {
            codeString = jsonParcel.get("code").getString();
        }
        // One UI message is built whatever the code; a branch below sets its what, and it keeps
        // its default of 0 when the code matches none of the listed values.
        Message sendUserMessage = new Message();

        // Code "1" means the chat was built. Each field below falls back to "" when its key is
        // missing. For example, a reply with chatId "abc" and no greeting key gives chatId "abc"
        // and greeting "", so neither the map nor the bean gets null from an absent key.
        if (codeString.equals("1")) {
            // 获取其他的返回值
            Map<String, String> obj = new HashMap<String, String>();
            sendUserMessage.what = YunxinHandleMessage.CreateChat.BUILD_CHAT_SUCC;
            // 1、公司id
            String companyId;
            if (jsonParcel.containsKey("companyId")) {
                companyId = jsonParcel.get("companyId").getString();
            } else {
                companyId = "";
            }
            // 2、channelId
            String channelId;
            if (jsonParcel.containsKey("channelId")) {
                channelId = jsonParcel.get("channelId").getString();
            } else {
                channelId = "";
            }
            // 3、会话id
            String chatId;
            if (jsonParcel.containsKey("chatId")) {
                chatId = jsonParcel.get("chatId").getString();
            } else {
                chatId = "";
            }
            // 4、nickName
            String nickName;
            if (jsonParcel.containsKey("nickName")) {
                nickName = jsonParcel.get("nickName").getString();
            } else {
                nickName = "";
            }
            // 5、greeting
            String greeting;
            if (jsonParcel.containsKey("greeting")) {
                greeting = jsonParcel.get("greeting").getString();
            } else {
                greeting = "";
            }
            // 6、sc
            String sc;
            if (jsonParcel.containsKey("sc")) {
                sc = jsonParcel.get("sc").getString();
            } else {
                sc = "";
            }
            // 7、客服id
            String customerId;
            if (jsonParcel.containsKey("customerId")) {
                customerId = jsonParcel.get("customerId").getString();
            } else {
                customerId = "";
            }
            // 8、warning
            String warning;
            if (jsonParcel.containsKey("warning")) {
                warning = jsonParcel.get("warning").getString();
            } else {
                warning = "";
            }
            // 9、warnTime
            String warnTime;
            if (jsonParcel.containsKey("warnTime")) {
                warnTime = jsonParcel.get("warnTime").getString();
            } else {
                warnTime = "";
            }
            // 10、endTime
            String endTime;
            if (jsonParcel.containsKey("endTime")) {
                endTime = jsonParcel.get("endTime").getString();
            } else {
                endTime = "";
            }
            // 11、usermsg
            String usermsg;
            if (jsonParcel.containsKey("usermsg")) {
                usermsg = jsonParcel.get("usermsg").getString();
            } else {
                usermsg = "";
            }
            // 12 、ending
            String ending;
            if (jsonParcel.containsKey("ending")) {
                ending = jsonParcel.get("ending").getString();
            } else {
                ending = "";
            }

            // The map keys match the response keys one to one, so the UI handler reads them under
            // the same names. All twelve fields go into the map, including greeting, sc, usermsg
            // and ending, which the bean below does not carry.
            obj.put("sc", sc);
            obj.put("channelId", channelId);
            obj.put("companyId", companyId);
            obj.put("chatId", chatId);
            obj.put("customerId", customerId);
            obj.put("nickName", nickName);
            obj.put("greeting", greeting);
            obj.put("warning", warning);
            obj.put("warnTime", warnTime);
            obj.put("endTime", endTime);
            obj.put("usermsg", usermsg);
            obj.put("ending", ending);

            sendUserMessage.obj = obj;

            // 通知Yunxin会话已建立
            YunxinBuildChatSuccInfo connParm = new YunxinBuildChatSuccInfo();
            connParm.setChatId(chatId);
            connParm.setCustNo(mChatUser.getCustNo());
            connParm.setChannelId(channelId);
            connParm.setCompanyId(companyId);
            connParm.setNickName(nickName);
            connParm.setCustomerId(customerId);
            connParm.setWarning(warning);
            connParm.setWarnTime(warnTime);
            connParm.setEndTime(endTime);

            // A separate pooled Message is used here because sendUserMessage is still to be sent
            // to the other handler, and one Message instance cannot be queued twice.
            Message msg = Message.obtain();
            msg.obj = connParm;
            msg.what = YunxinchatManager.BUILD_CHAT_SUCC;
            mYunxinHandler.sendMessage(msg);

        } else if (codeString.equals("2")) {

            // 获取其他的返回值
            Map<String, String> obj = new HashMap<String, String>();
            // Code "2" means the user was put in a waiting queue; only company, channel, sc and
            // queue id are read, with the same "" fallback.
            sendUserMessage.what = YunxinHandleMessage.CreateChat.WAIT_QUEUE;
            // 1、公司id
            String companyId;
            if (jsonParcel.containsKey("companyId")) {
                companyId = jsonParcel.get("companyId").getString();
            } else {
                companyId = "";
            }
            // 2、channelId
            String channelId;
            if (jsonParcel.containsKey("channelId")) {
                channelId = jsonParcel.get("channelId").getString();
            } else {
                channelId = "";
            }
            // 3、SC
            String sc;
            if (jsonParcel.containsKey("sc")) {
                sc = jsonParcel.get("sc").getString();
            } else {
                sc = "";
            }
            // 4、waitQueueId
            String waitQueueId;
            if (jsonParcel.containsKey("waitQueueId")) {
                waitQueueId = jsonParcel.get("waitQueueId").getString();
            } else {
                waitQueueId = "";
            }

            obj.put("companyId", companyId);
            obj.put("channelId", channelId);
            obj.put("sc", sc);
            obj.put("waitQueueId", waitQueueId);

            sendUserMessage.obj = obj;

            // 告知SDK进入排队队列
            Message msg = Message.obtain();
            // The SDK handler gets the channel, company and queue id it needs to track the queue;
            // the company id is stored as the store company id.
            msg.what = YunxinchatManager.WAIT_QUEUE;
            YunxinChatBusyInfo waitInfo = new YunxinChatBusyInfo();
            waitInfo.setChannelId(channelId);
            waitInfo.setStoreCompanyId(companyId);
            waitInfo.setWaitQueueId(waitQueueId);
            msg.obj = waitInfo;
            mYunxinHandler.sendMessage(msg);

        } else if (codeString.equals("-1")) {

            // Codes "-1", "0", "3", "4" and "5" only choose the UI message type; nothing is sent
            // to mYunxinHandler and the message carries no object.
            sendUserMessage.what = YunxinHandleMessage.CreateChat.CHAT_HAS_NO_STORE;

        } else if (codeString.equals("0")) {

            sendUserMessage.what = YunxinHandleMessage.CreateChat.HAS_NO_SERVICE_ONLINE;

        } else if (codeString.equals("3")) {

            sendUserMessage.what = YunxinHandleMessage.CreateChat.CHAT_HAS_BEEN_CHATED;

        } else if (codeString.equals("4")) {

            sendUserMessage.what = YunxinHandleMessage.CreateChat.CHAT_MAX_QUEUE;

        } else if (codeString.equals("5")) {

            sendUserMessage.what = YunxinHandleMessage.CreateChat.CHAT_CREATE_CHAT_FAILED;

        }

        // Sent for every code, including unmatched ones; for codes "1" and "2" the SDK handler's
        // message has already been queued.
        mUerUIChatHandler.sendMessage(sendUserMessage);

    }

    @Override
    public void onDataFail(int errorCode, String why) {
        Message sendUserMessage = new Message();
        // Network and parse failures reach the UI the same way as server code "5", with no object
        // attached.
        sendUserMessage.what = YunxinHandleMessage.CreateChat.CHAT_CREATE_CHAT_FAILED;
        mUerUIChatHandler.sendMessage(sendUserMessage);
    }
}
