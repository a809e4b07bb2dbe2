/*
 * Sends a wait-queue request for a company, g and v id and turns the parsed reply into one Android
 * Message for the Handler passed to the constructor. post builds a request with this processor as
 * its listener, so the parsed JSON map comes back through onDataSuccess. A null map yields
 * WAIT_QUEUE_ERROR. A code of "1" yields BUILD_CHAT_SUCC with the chat fields, and any other code
 * yields WAIT_QUEUE with the queue id.
 */
package com.mivaro.mobile.overseasbuy.chat.logical;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.chat.request.WaitQueueRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 排队请求
 *
 */
public final class WaitQueueProcessor extends SuningEBuyProcessor {
	/**
	 * Target of every result message; it is set once by the constructor and used from
	 * onDataSuccess.
	 */
	private Handler mHandler;

	public WaitQueueProcessor(Context context, Handler handler) {
		this.mHandler = handler;

	}

	/**
	 * Each call builds and posts a new request with its own parameters.
	 */
	public void post(String companyId, String gId, String vId) {
		WaitQueueRequest request = new WaitQueueRequest(this);
		request.setParams(companyId, gId, vId);
		request.httpPost();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
                              Object... bindObj) {
		LogX.e(this, "jsonParcel:----"+jsonParcel);
        Message message = new Message();
        // Payload for both non-null branches. Each field missing from the reply is put as an empty
        // string, so the receiver always finds every key of its branch.
        Map<String, String> obj = new HashMap<String, String>();
        if (jsonParcel == null) {
            message.what = SuningEbuyHandleMessage.WAIT_QUEUE_ERROR;
            mHandler.sendMessage(message);
        } else {
            String code = jsonParcel.get("code").getString();
            // Only the exact string "1" means a chat was built; any other value, such as "0", is
            // treated as still waiting in the queue.
            if ("1".equals(code)) {
                message.what = SuningEbuyHandleMessage.BUILD_CHAT_SUCC;
                String chatId = "";
                String nickName = "";
                String greeting = "";
                String customerId = "";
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
                obj.put("chatId", chatId);
                obj.put("nickName", nickName);
                obj.put("greeting", greeting);
                obj.put("customerId", customerId);
                obj.put("type", "from_wait_queue_interface");
                message.obj = obj;
            } else {
                message.what = SuningEbuyHandleMessage.WAIT_QUEUE;
                String waitQueueId = "";

                if (jsonParcel.containsKey("waitQueueId")) {
                    waitQueueId = jsonParcel.get("waitQueueId").getString();
                }

                obj.put("waitQueueId", waitQueueId);
                obj.put("type", "from_wait_queue_interface");
                message.obj = obj;
            }
            mHandler.sendMessage(message);
        }
		
	}

	@Override
	public void onDataFail(int tag, String failReason) {
	}

}
