/*
 * Sends the request that opens a B2C chat and turns the server's reply into handler messages. post
 * stores the user and goods, then issues a BuildB2CTimelyChatRequest with this object as its
 * listener, and onDataSuccess or onDataFail is then invoked with the outcome. Each reply produces
 * one message to the UI handler, keyed by a YunxinHandleMessage.CreateChat code. In the success
 * and queue cases a bean also goes to the internal Yunxin handler first, so that handler hears of
 * a new session or queue position before the UI does.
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
import com.mivaro.yunxin.sdk.request.BuildB2CTimelyChatRequest;

import java.util.HashMap;
import java.util.Map;

public final class BuildB2CTimelyChatProcessor extends SuningEBuyProcessor {

    private Context mContext;

    /**
     * Receives one message per reply with a CreateChat code and, for success or queueing, a string
     * map of the reply fields.
     */
    private Handler mUerUIChatHandler;

    /**
     * Receives YunxinchatManager codes with a bean carrying the data needed to continue the
     * session or the queue.
     */
    private Handler mYunxinHandler;
    
    private YunxinGoodsInfo mGoodsInfo;

    private YunxinChatUser mChatUser;

    public BuildB2CTimelyChatProcessor(Context context,
                                       Handler yunxinHandler, Handler uerUIChatHandler) {

        this.mContext = context;
        this.mYunxinHandler = yunxinHandler;
        this.mUerUIChatHandler = uerUIChatHandler;
    }

    /**
     * Must run before a reply arrives: onDataSuccess reads mChatUser for the customer number and
     * throws a NullPointerException on a success reply if it was never set.
     */
    public void post(YunxinChatUser chatUser, YunxinGoodsInfo goodsInfo) {
    	mChatUser = chatUser;
    	mGoodsInfo = goodsInfo;

        BuildB2CTimelyChatRequest request = new BuildB2CTimelyChatRequest(this, mContext);

        request.setParams(chatUser, goodsInfo);

        request.httpPost();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // If the reply has no code, body stays null and no branch matches, so the UI still
        // receives a message with the default what of 0 and no obj.
        String body = null;
        if (jsonParcel.containsKey("code")) {
            body = jsonParcel.get("code").getString();
        }
        Message sendUserMessage = new Message();
        // Code "1" means the chat was built; every field defaults to an empty string when it is
        // absent from the reply.
        if ("1".equals(body)) {
            String channelId = "";
            String companyId = "";
            String chatId = "";
            String nickName = "";
            String greeting = "";
            String customerId = "";
            String warning = "";
            String warnTime = "";
            String endTime = "";
            String usermsg = "";
            String ending = "";
            Map<String, String> obj = new HashMap<String, String>();
            sendUserMessage.what = YunxinHandleMessage.CreateChat.BUILD_CHAT_SUCC;
            if (jsonParcel.containsKey("companyId")) {
                companyId = jsonParcel.get("companyId").getString();
            }
            if (jsonParcel.containsKey("channelId")) {
                channelId = jsonParcel.get("channelId").getString();
            }
            if (jsonParcel.containsKey("chatId")) {
                chatId = jsonParcel.get("chatId").getString();
            }
            if (jsonParcel.containsKey("nickName")) {
                nickName = jsonParcel.get("nickName").getString();
            }
            if (jsonParcel.containsKey("greeting")) {
                greeting = jsonParcel.get("greeting").getString();
            }
            if (jsonParcel.containsKey("customerId")) {
                customerId = jsonParcel.get("customerId").getString();
            }
            if (jsonParcel.containsKey("warning")) {
                warning = jsonParcel.get("warning").getString();
            }
            if (jsonParcel.containsKey("warnTime")) {
                warnTime = jsonParcel.get("warnTime").getString();
            }
            if (jsonParcel.containsKey("endTime")) {
                endTime = jsonParcel.get("endTime").getString();
            }

            if (jsonParcel.containsKey("usermsg")) {
                usermsg = jsonParcel.get("usermsg").getString();
            }

            if (jsonParcel.containsKey("ending")) {
                ending = jsonParcel.get("ending").getString();
            }
            // The UI map also carries greeting, usermsg and ending, which the connection bean
            // below does not hold; the bean instead takes the customer number from mChatUser.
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
            Message msg = Message.obtain();
            msg.obj = connParm;
            msg.what = YunxinchatManager.BUILD_CHAT_SUCC;
            mYunxinHandler.sendMessage(msg);
        } else if ("2".equals(body)) {
        	sendUserMessage.what = YunxinHandleMessage.CreateChat.WAIT_QUEUE;
            Map<String, String> obj = new HashMap<String, String>();
            String channelId = "";
            String companyId = "";
            String b2cGroupId = "";
            String waitQueueId = "";
            if (jsonParcel.containsKey("companyId")) {
                companyId = jsonParcel.get("companyId").getString();
            }
            if (jsonParcel.containsKey("channelId")) {
                channelId = jsonParcel.get("channelId").getString();
            }
            if (jsonParcel.containsKey("b2cGroupId")) {
                b2cGroupId = jsonParcel.get("b2cGroupId").getString();
            }
            if (jsonParcel.containsKey("waitQueueId")) {
                waitQueueId = jsonParcel.get("waitQueueId").getString();
            }
            obj.put("companyId", companyId);
            obj.put("channelId", channelId);
            obj.put("b2cGroupId", b2cGroupId);
            obj.put("waitQueueId", waitQueueId);
            sendUserMessage.obj = obj;

            Message msg = Message.obtain();
            msg.what = YunxinchatManager.WAIT_QUEUE;
            YunxinChatBusyInfo waitInfo = new YunxinChatBusyInfo();
            waitInfo.setB2cGroupId(b2cGroupId);
            waitInfo.setChannelId(channelId);
            // The reply's companyId is stored as the store company id on the wait bean.
            waitInfo.setStoreCompanyId(companyId);
            waitInfo.setWaitQueueId(waitQueueId);
            msg.obj = waitInfo;
            mYunxinHandler.sendMessage(msg);
        } else if ("-1".equals(body)) {
            sendUserMessage.what = YunxinHandleMessage.CreateChat.CHAT_HAS_NO_STORE;
        } else if ("0".equals(body)) {
            sendUserMessage.what = YunxinHandleMessage.CreateChat.HAS_NO_SERVICE_ONLINE;
        } else if ("3".equals(body)) {
            sendUserMessage.what = YunxinHandleMessage.CreateChat.CHAT_HAS_BEEN_CHATED;
        } else if ("4".equals(body)) {
            sendUserMessage.what = YunxinHandleMessage.CreateChat.CHAT_MAX_QUEUE;
        } else if ("5".equals(body)) {
            sendUserMessage.what = YunxinHandleMessage.CreateChat.CHAT_CREATE_CHAT_FAILED;
        }
        mUerUIChatHandler.sendMessage(sendUserMessage);
    }

    @Override
    public void onDataFail(int failType, String reMsg) {
        Message message = new Message();
        message.what = YunxinHandleMessage.CreateChat.CHAT_CREATE_CHAT_FAILED;
        mUerUIChatHandler.sendMessage(message);
    }

}
