/*
 * Holds a long-polling chat session open in the background through YunxinchatManager, and ends it
 * after ten minutes without a message or when the server reports the chat is over. onStart builds
 * connection parameters from the static ChatStateModel and passes mHandler to keepChat, and the
 * manager then reports its results to that handler. Received customer-service messages are
 * appended to ChatYunxinFragment.mDataArrays, and transfer messages rewrite the session ids in
 * ChatStateModel. clearChatData sends the end request, clears the shared list and the model, and
 * stops the service.
 */
package com.mivaro.mobile.overseasbuy.chat.ui;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.chat.model.ChatStateModel;
import com.mivaro.mobile.overseasbuy.chat.ui.fragment.ChatYunxinFragment;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.yunxin.sdk.chatutils.YunxinchatManager;
import com.mivaro.yunxin.sdk.common.bean.YunxinBuildChatSuccInfo;
import com.mivaro.yunxin.sdk.config.YunxinHandleMessage;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ChatYunxinService extends Service {
	public static int MAX_KEEP_TIME = 10 * 60 * 1000;//如果长轮询10分钟无消息，则后台主动断开长连接
	private YunxinchatManager mYunxinchatManager;
	/**
	 * Time of the last received message in ms. It is set in onCreate and on each GET_MSG_SUCC but
	 * not in onStart, so starting an existing service again does not reset the idle clock.
	 */
	private long mLastChatTime = 0;
	@Override
	public void onCreate() {
		mYunxinchatManager = new YunxinchatManager(this);
		mLastChatTime = System.currentTimeMillis();
		LogX.d("Danny", "----service--:"+mYunxinchatManager);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		keepChat();
	}

	private void keepChat() {
		// Without an active network no connection is attempted and only a toast is shown, while
		// the service keeps running.
		if(NetUtils.getActiveNetwork(this) != null){
	         String companyId = ChatStateModel.mCompanyId;
	         String chatId = ChatStateModel.mChatId;
	         String synckey = ChatStateModel.mSynckey;
	         int sendMsgId = ChatStateModel.mSendMsgId;
	         String custNo = ChatStateModel.mCustNo;
	         String channelId = ChatStateModel.mGId;
	         String customerId = ChatStateModel.mCustomerId;
	         String nickName = ChatStateModel.mNickName;
	         String sc = ChatStateModel.mSc;
     	    YunxinBuildChatSuccInfo connParm = new YunxinBuildChatSuccInfo();
 			connParm.setChannelId(channelId);
 			connParm.setChatId(chatId);
 			connParm.setCompanyId(companyId);
 			connParm.setCustNo(custNo);
 			connParm.setCustomerId(customerId);
 			connParm.setNickName(nickName);
 			connParm.setSc(sc);
 			connParm.setSynckey(synckey);
			mYunxinchatManager.setChatStatus(YunxinchatManager.STATUS.CHAT);//服务建立，聊天状态，退出后台联网模式
 			mYunxinchatManager.keepChat(mHandler,connParm);
		}else{
			Toast.makeText(this, R.string.network_withoutnet, Toast.LENGTH_SHORT).show();
		}
	}

	public Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case YunxinHandleMessage.NotifyMsg.GET_MSG_SUCC: //返回消息
				LogX.i("Danny", "service -- GET_MSG_SUCC--- ");
				handleReceiveMsg(msg);
				mLastChatTime = System.currentTimeMillis();//每次有消息过来时，刷新最后聊天时间
				break;
			case YunxinHandleMessage.NotifyMsg.CREATE_PRESIS_CONN_NO_DATA:
				LogX.i("Danny", "service -- CREATE_PRESIS_CONN_NO_DATA--- ");
				long nowTime = System.currentTimeMillis();
				// The idle check runs only on a no-data reply: with the last message at 0, a reply
				// at 540000 ms keeps the chat and one at 601000 ms ends it.
				long keepGapTime  = nowTime - mLastChatTime;
				if(keepGapTime  > MAX_KEEP_TIME){
					LogX.i("Danny", "keepGapTime > MAX_KEEP_TIME");
					mYunxinchatManager.setChatStatus(YunxinchatManager.STATUS.END);//对话结束
					clearChatData();
				}
				break;
			case YunxinHandleMessage.NotifyMsg.CHAT_OVER_RESULT:
				LogX.i("Danny", "service -- CHAT_OVER_RESULT--1111- ");
				clearChatData();
				break;
			}
		};
	};

	private void handleReceiveMsg( android.os.Message msg) {
		@SuppressWarnings("unchecked")
		List<Map<String, DefaultJSONParser.JSONDataHolder>> items = (List<Map<String, DefaultJSONParser.JSONDataHolder>>) msg.obj;
		int size = items.size();
		for (int i=0; i<size; i++){
			Map<String, DefaultJSONParser.JSONDataHolder> item = items.get(i);
			String chatId = item.get("chatId").getString();
			String from = item.get("from").getString();
			String to = item.get("to").getString();
			String gettype,message;
			gettype = item.get("msgType").getString();			
			message = item. get ( "msgCentent").getString();
			if(gettype.equals("104")){ //转接消息
				ChatStateModel.mVId = to;
				ChatStateModel.mCustomerId = from;
				ChatStateModel.mChatId = chatId;
				// The first comma-separated field of the transfer text becomes the nickname set on
				// later messages.
				String[] msgArray = message.split(",");
				if(msgArray != null && msgArray.length >0){
					if(msgArray.length >0)
						ChatStateModel.mNickName = msgArray[0];
				}
			}else if(gettype.equals("100") || gettype.equals("101")|| gettype.equals("105") || gettype.equals("110")){//客服消息
				// A literal <br> becomes CR LF and <p> and </p> tags are removed, so
				// "<p>hi<br>there</p>" becomes "hi", a line break, then "there".
				message = item. get ( "msgCentent").getString().trim().replaceAll("\\<br\\>", "\\\r\\\n").replaceAll("<p>|</p>", "");
				ChatMsgEntity entity = new ChatMsgEntity();
				entity.setDate(getDate());
				entity.setName(ChatStateModel.mNickName);
				entity.setMsgType(true);
				entity.setText(message);
				ChatYunxinFragment.mDataArrays.add(entity);
			}else if(gettype.equals("102")){
				ChatMsgEntity entity = new ChatMsgEntity();
				entity.setDate(getDate());
				entity.setName(ChatStateModel.mNickName);
				entity.setMsgType(true);
				entity.setText(getString(R.string.chat_ask_you_for_opinion));
				ChatYunxinFragment.mDataArrays.add(entity);
			}
		}
	}

	/**
	 * The local cleanup and stopSelf happen even when sendEndChatReq finds no network and only
	 * shows a toast.
	 */
	private void clearChatData() {
		sendEndChatReq();
		ChatStateModel.isneedSave = false;
		ChatYunxinFragment.mDataArrays.clear();
		ChatStateModel.clearData();
		stopSelf();
	}

	private void sendEndChatReq() {
		if(NetUtils.getActiveNetwork(this) != null){
			LogX.d("Danny", "-service -sendEndChatReq--");
			mYunxinchatManager.sendEndChatReq();
		}else{
			Toast.makeText(this, R.string.network_withoutnet, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds "year-month-day hour:minute" without zero padding; MONTH is zero-based, hence the +1.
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
		super.onDestroy();
		LogX.d("Danny", "--onDestroy--");
		// The end request is sent only while the chat screen is not showing, and this check also
		// runs after the stopSelf in clearChatData.
		if(!ChatYunxinFragment.CHAT_YUNXIN_FRAGMENT_SHOWING){
			LogX.i("ChatYunxinService", "---sendEndChatReq--11-");
			sendEndChatReq();
		}
		mYunxinchatManager.setChatStatus(YunxinchatManager.STATUS.END);//对话结束
	}

}
