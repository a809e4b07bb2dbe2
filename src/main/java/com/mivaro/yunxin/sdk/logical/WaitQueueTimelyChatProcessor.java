/*
 * Posts a wait-queue request for a busy chat and turns the JSON reply into Handler messages for
 * two handlers: the chat-side handler passed first and the UI handler passed second. post must run
 * before a reply arrives, because the success path reads the user and busy info that post stores.
 * Code "1" builds the chat, code "2" keeps waiting, and anything else, or a null reply, is a
 * wait-queue error. A failed request goes to the chat-side handler instead.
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
import com.mivaro.yunxin.sdk.request.WaitQueueTimelyChatRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 等待队列处理器
 */
public final class WaitQueueTimelyChatProcessor extends SuningEBuyProcessor {
	/**
	 * Hides the inherited protected mContext, so the inherited showParseError reads the parent's
	 * field, not this one.
	 */
	private Context mContext;
	private Handler mYunxinHandler;
	private Handler mUerUIChatHandler;
	/**
	 * Kept from post: the success path copies its store company id into the connection info, and
	 * the wait path sends it again in the delayed WAIT_QUEUE message.
	 */
	private YunxinChatBusyInfo mWaitInfo;
	private YunxinChatUser mChatUser;

	private YunxinGoodsInfo mGoodsInfo;

	public WaitQueueTimelyChatProcessor(Context context, Handler yunxinHandler, Handler uerUIChatHandler) {
		mContext = context;
		mYunxinHandler = yunxinHandler;
		mUerUIChatHandler = uerUIChatHandler;
	}

	/**
	 * 发起等待队列请求
	 *
	 * @param info
	 */
	public void post(YunxinChatBusyInfo info, YunxinChatUser chatUser,YunxinGoodsInfo goodsInfo) {
		mWaitInfo = info;
		mChatUser = chatUser;
		// The processor itself is the listener, so the reply comes back to onDataSuccess or
		// onDataFail.
		WaitQueueTimelyChatRequest request = new WaitQueueTimelyChatRequest(this, mContext);
		request.setParams(info, chatUser,goodsInfo);
		request.httpPost();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // Shared by whichever branch below runs; each call sends exactly one message to the UI
        // handler.
        Message message = new Message();

        Map<String,String>obj=new HashMap<String, String>();
        // A null parcel is treated as a network error, and only the UI handler hears about it.
        if(jsonParcel==null){//请求网络错误
            message.what = YunxinHandleMessage.CreateChat.WAIT_QUEUE_ERROR;
			mUerUIChatHandler.sendMessage(message);
        }else {
            DefaultJSONParser.JSONDataHolder code = jsonParcel.get("code");
            // The code is compared as an exact string, so a value such as " 1" falls through to
            // the error branch.
            String codeString = code.getString();

            if ("1".equals(codeString)) {//跳转到人工客服聊天
                // Sent first, as an empty message, before any reply fields are read.
                mYunxinHandler.sendEmptyMessage(YunxinchatManager.PRESIS_CONN_STATUS_RETURN);

				// Each field defaults to an empty string and is replaced only when the reply
				// contains its key, so the maps below always hold all of their keys.
				String mRNickName = "";
				String mGreeting = "";
				String mWarning = "";
				String mWarnTime = "";
				String mEndTime = "";
				String mUsermsg = "";
				String mEnding = "";
				String mRChatId = "";
				String mRCustomerId = "";

                //获取对话id
                DefaultJSONParser.JSONDataHolder chatId = jsonParcel.get("chatId");
                if (jsonParcel.containsKey("chatId")) {
                    mRChatId = chatId.getString();
                }
                //获取厂商id
                DefaultJSONParser.JSONDataHolder customerId = jsonParcel.get("customerId");
                if (jsonParcel.containsKey("customerId")) {
                    mRCustomerId = customerId.getString();
                }

                //获取nickName
                DefaultJSONParser.JSONDataHolder nickName = jsonParcel.get("nickName");
                if (jsonParcel.containsKey("nickName")) {
                    mRNickName = nickName.getString();
                }
                //获取greeting
                DefaultJSONParser.JSONDataHolder greeting = jsonParcel.get("greeting");
                if (jsonParcel.containsKey("greeting")) {
                    mGreeting = greeting.getString();
                }
                //获取warning
                DefaultJSONParser.JSONDataHolder warning = jsonParcel.get("warning");
                if (jsonParcel.containsKey("warning")) {
                    mWarning = warning.getString();
                }
                //获取warnTime
                DefaultJSONParser.JSONDataHolder warnTime = jsonParcel.get("warnTime");
                if (jsonParcel.containsKey("warnTime")) {
                    mWarnTime = warnTime.getString();
                }
                //获取endTime
                DefaultJSONParser.JSONDataHolder endTime = jsonParcel.get("endTime");
                if (jsonParcel.containsKey("endTime")) {
                    mEndTime = endTime.getString();
                }
                //获取usermsg
                DefaultJSONParser.JSONDataHolder usermsg = jsonParcel.get("usermsg");
                if (jsonParcel.containsKey("usermsg")) {
                    mUsermsg = usermsg.getString();
                }
                //获取ending
                DefaultJSONParser.JSONDataHolder ending = jsonParcel.get("ending");
                if (jsonParcel.containsKey("ending")) {
                    mEnding = ending.getString();
                }
				// obj carries all nine fields to the UI handler in the BUILD_CHAT_SUCC message
				// sent at the end of this branch.
				obj.put("chatId", mRChatId);
				obj.put("nickName", mRNickName);
				obj.put("greeting", mGreeting);
				obj.put("customerId", mRCustomerId);//厂商id

                obj.put("warning", mWarning);
				obj.put("warnTime", mWarnTime);
				obj.put("endTime", mEndTime);
				obj.put("usermsg", mUsermsg);
				obj.put("ending", mEnding);

				// The chat-side handler gets a separate map holding only chatId, under
				// CHAT_STATUS_CHAT.
				Message chatMsg = Message.obtain();
				Map<String, String> chatObj = new HashMap<String, String>();
				chatObj.put("chatId", mRChatId);
				chatMsg.obj = chatObj;
				chatMsg.what = YunxinchatManager.CHAT_STATUS_CHAT;
				mYunxinHandler.sendMessage(chatMsg);

                Message connMsg = Message.obtain();
                // Connection parameters combine reply values (chatId, customerId) with state kept
                // by post: the user's customer number and the busy info's store company id. A
                // missing chatId yields an empty string here.
                YunxinBuildChatSuccInfo connParm = new YunxinBuildChatSuccInfo();
                connParm.setChatId(mRChatId);
                connParm.setCustNo(mChatUser.getCustNo());
                connParm.setCustomerId(mRCustomerId);

                connParm.setCompanyId(mWaitInfo.getStoreCompanyId());
                connMsg.obj = connParm;
                connMsg.what = YunxinchatManager.SEND_CREATE_PRESIS_CONN;
                mYunxinHandler.sendMessage(connMsg);

                message.obj = obj;

                message.what = YunxinHandleMessage.CreateChat.BUILD_CHAT_SUCC;
                mUerUIChatHandler.sendMessage(message);

            } else if ("2".equals(codeString)) {//继续等待

                message.what = YunxinHandleMessage.CreateChat.WAIT_QUEUE;
                //获取waitQueueId
				String waitQueueId = "";
				DefaultJSONParser.JSONDataHolder waitQueueIdHolder = jsonParcel.get("waitQueueId");
				if(jsonParcel.containsKey("waitQueueId")){
					waitQueueId = waitQueueIdHolder.getString();
				}
				obj.put("waitQueueId", waitQueueId);
				obj.put("type", "from_wait_queue_interface");
				message.obj = obj;
                mUerUIChatHandler.sendMessage(message);

                Message msg1 = Message.obtain();
                msg1.obj = mWaitInfo;
                msg1.what = YunxinchatManager.WAIT_QUEUE;
                // Delayed by 3000 ms and carrying the same busy info given to post, so the
                // chat-side handler gets the original request data again three seconds after each
                // code "2" reply.
                mYunxinHandler.sendMessageDelayed(msg1, 3000);

            } else {//报错

                // Any code other than "1" or "2", including a null code string, ends up here.
                message.what = YunxinHandleMessage.CreateChat.WAIT_QUEUE_ERROR;
                mUerUIChatHandler.sendMessage(message);

            }
        }
	}

	@Override
	public void onDataFail(int errorType, String error) {
		// Unlike a null parcel, a failed request is reported to the chat-side handler rather than
		// the UI handler, as CHAT_CREATE_CHAT_FAILED.
		Message msg = Message.obtain();
		msg.what = YunxinHandleMessage.CreateChat.CHAT_CREATE_CHAT_FAILED;
		mYunxinHandler.sendMessage(msg);// 接口请求失败
	}

}
