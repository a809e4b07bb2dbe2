/*
 * Keeps a customer chat alive in the background by polling for new messages on a timer, and ends
 * the chat after a fixed number of polls or when the server ends it. onStart posts saveLineThread,
 * which requests messages through GetMsgProcessor and schedules a GET_MSG message 110 seconds
 * later that posts the runnable again. Replies arrive on mHandler, which appends incoming messages
 * to the shared ChatFragment.mDataArrays list, updates the static session ids in ChatStateModel,
 * and answers through SendMsgProcessor. clearChatData sends the end request, clears the shared
 * list and the model, and stops the service.
 */
package com.mivaro.mobile.overseasbuy.chat.ui;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.chat.logical.EndChatProcessor;
import com.mivaro.mobile.overseasbuy.chat.logical.GetMsgProcessor;
import com.mivaro.mobile.overseasbuy.chat.logical.SendMsgProcessor;
import com.mivaro.mobile.overseasbuy.chat.model.ChatStateModel;
import com.mivaro.mobile.overseasbuy.chat.ui.fragment.ChatFragment;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ChatService extends Service {
	public static boolean CURRENT_SERVICE_RUNNING = false;
	private int sendcound = 1;
	/**
	 * Once true, saveLineThread does nothing, which stops the polling loop; it is set by the poll
	 * limit, by an "end" or "close" message, or by onDestroy.
	 */
	private boolean isend = false;
	private boolean mIsNeedEndChat = false;
	/**
	 * Polls allowed per start: onStart resets the counter to 0, so runs 1 to 5 each request
	 * messages and run 6 ends the chat, about 5 × 110 s = 550 s after onStart.
	 */
	private static int MAX_SEND_COUND = 5;
	/**
	 * These are the service's own copies of the session ids, and onDestroy uses them instead of
	 * ChatStateModel when it posts its end request.
	 */
	private String mCompanyId = ChatStateModel.mCompanyId;
	private String mChatId = ChatStateModel.mChatId;
	private String mVId = ChatStateModel.mVId;
	@Override
	public void onCreate() {
		CURRENT_SERVICE_RUNNING = true;
	    mCompanyId = ChatStateModel.mCompanyId;
		mChatId = ChatStateModel.mChatId;
		mVId = ChatStateModel.mVId;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Removing any queued GET_MSG and runnable before posting keeps a repeated start from
		// running two polling loops at once.
		sendcound = 0;
		mHandler.removeMessages(SuningEbuyHandleMessage.GET_MSG);
		mHandler.removeCallbacks(saveLineThread);
		mHandler.post(saveLineThread);
	}

	private Runnable saveLineThread = new Runnable() {
		
		@Override
		public void run() {
			if(!isend){
				sendcound++;
				if (sendcound > MAX_SEND_COUND){
					isend = true;
					clearChatData();
				}else{
					sendGetMsgReq();
					mHandler.sendEmptyMessageDelayed(SuningEbuyHandleMessage.GET_MSG,110000L);
				}
			}
		}
	};

	public Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SuningEbuyHandleMessage.GET_MSG:
				mHandler.post(saveLineThread);
				break;
			// The "to", "type" and "msg" entries are read for every item before its type is
			// checked, so each item needs all three.
			case SuningEbuyHandleMessage.GET_MSG_SUCC:
				@SuppressWarnings("unchecked")
				List<Map<String, DefaultJSONParser.JSONDataHolder>> items = (List<Map<String, DefaultJSONParser.JSONDataHolder>>) msg.obj;
				int size = items.size();
				for (int i=0; i<size; i++){
					Map<String, DefaultJSONParser.JSONDataHolder> item = items.get(i);
					String to = item.get("to").getString();
					String gettype = item.get("type").getString();
					String message = item.get("msg").getString();
					if(gettype.equals("transchat")){
						ChatStateModel.mVId = to;
						mVId = to;
						// A transfer message carries customerId,chatId,nickName as comma-separated
						// fields; missing trailing fields leave the old values, so "c1" alone
						// changes only the customer id.
						String[] msgArray = message.split(",");

						if(msgArray != null && msgArray.length >0){
							if(msgArray.length >0)
								ChatStateModel.mCustomerId = msgArray[0];
							if(msgArray.length >1){
								ChatStateModel.mChatId = msgArray[1];
								mChatId = msgArray[1];
							}
							if(msgArray.length >2)
								ChatStateModel.mNickName = msgArray[2];
						}
					}else if(gettype.equals("message") || gettype.equals("screenshot") || gettype.equals("file")){
						// The regex matches a literal <br> and the replacement yields CR LF, so
						// "a<br>b" becomes "a", a line break, then "b".
						message = item.get("msg").getString().trim().replaceAll("\\<br\\>", "\\\r\\\n");
						ChatMsgEntity entity = new ChatMsgEntity();
						entity.setDate(getDate());
						entity.setName(ChatStateModel.mNickName);
						entity.setMsgType(true);
						entity.setText(message);
						ChatFragment.mDataArrays.add(entity);
					}else if(gettype.equals("opinion")){
						ChatMsgEntity entity = new ChatMsgEntity();
						entity.setDate(getDate());
						entity.setName(ChatStateModel.mNickName);
						entity.setMsgType(true);
						entity.setText(getString(R.string.chat_ask_you_for_opinion));
						ChatFragment.mDataArrays.add(entity);
					}else if(gettype.equals("end") || gettype.equals("close")){
						// Ending is acted on only after the whole batch is processed, so messages
						// later in the same batch still reach the list.
						isend = true;
					}
				}
				// Any reply that does not end the chat, including failure and no-data replies, is
				// answered by a SendMsgProcessor post with empty text and the code "101".
				if(!isend){
					SendMsgProcessor sendMsgProcessor = new SendMsgProcessor(ChatService.this, mHandler);
					sendMsgProcessor.post(ChatStateModel.mCompanyId, ChatStateModel.mChatId, ChatStateModel.mVId, "",ChatStateModel.mSendMsgId,"101");
				}else{
					clearChatData();
				}
				break;
			case SuningEbuyHandleMessage.GET_MSG_FAIL:
				SendMsgProcessor sendMsgProcessors = new SendMsgProcessor(ChatService.this, mHandler);
				sendMsgProcessors.post(ChatStateModel.mCompanyId, ChatStateModel.mChatId, ChatStateModel.mVId, "",ChatStateModel.mSendMsgId,"101");
				break;
			case SuningEbuyHandleMessage.GET_MSG_NODATA:
				SendMsgProcessor sendMsgProcessor = new SendMsgProcessor(ChatService.this, mHandler);
				sendMsgProcessor.post(ChatStateModel.mCompanyId, ChatStateModel.mChatId, ChatStateModel.mVId, "",ChatStateModel.mSendMsgId,"101");
				break;
			}

		};
	};

	private void sendGetMsgReq() {
		if(NetUtils.getActiveNetwork(this) != null){
			GetMsgProcessor getMsgProcessor = new GetMsgProcessor(this, mHandler);
			getMsgProcessor.post(ChatStateModel.mCompanyId, ChatStateModel.mChatId, ChatStateModel.mVId);
		}else{
			Toast.makeText(this, R.string.network_withoutnet, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The end request reads the ChatStateModel ids before clearData runs. stopSelf then leads to
	 * onDestroy, which posts its own end request if the chat screen is not showing.
	 */
	private void clearChatData() {
		EndChatProcessor endChatProcessor = new EndChatProcessor(ChatService.this, mHandler); 
		endChatProcessor.post(ChatStateModel.mCompanyId, ChatStateModel.mChatId, ChatStateModel.mVId);
		ChatStateModel.isneedSave = false;
		ChatFragment.mDataArrays.clear();
		ChatStateModel.clearData();
		stopSelf();
	}

	/**
	 * Builds "year-month-day hour:minute" with no zero padding; Calendar months start at 0, hence
	 * the +1, and a minute of 7 prints as "7".
	 */
	private String getDate() {
		Calendar c = Calendar.getInstance();
		String year = String.valueOf(c.get(Calendar.YEAR));
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		String day = String.valueOf(c.get(Calendar.DATE));
		String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		String mins = String.valueOf(c.get(Calendar.MINUTE));
		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append(year + "-" + month + "-" + day + " " + hour + ":" + mins);
		return sbBuffer.toString();
	}
	
	@Override
	public void onDestroy() {
		mHandler.removeCallbacks(saveLineThread);
		// Setting isend turns any GET_MSG still queued into a no-op, because the runnable it posts
		// checks this flag first.
		isend = true;
		CURRENT_SERVICE_RUNNING = false;
		if(!ChatFragment.CHAT_FRAGMENT_SHOWING){
			EndChatProcessor endChatProcessor = new EndChatProcessor(this, mHandler); 
			endChatProcessor.post(mCompanyId, mChatId, mVId);
			LogX.i("ChatService", "---onDestroy---");
		}
		super.onDestroy();
	}
}
