/*
 * Pulls push messages from the server and turns the new ones into status-bar notifications.
 * sendRequest starts a group request, and a custom request too for logged-in users, but only while
 * the all-messages setting is on. The processors report back through mHandler, which passes each
 * list to dealMsgs with the preference key that stores that kind's seen ids. dealMsgs drops ids it
 * has already seen and posts each remaining message through both notification methods, which share
 * the current message's hash through msgBeanHashcode.
 */
package com.mivaro.mobile.overseasbuy.host.push.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.host.initial.InitialActivty;
import com.mivaro.mobile.overseasbuy.host.push.logical.CustomMessageProcessor;
import com.mivaro.mobile.overseasbuy.host.push.logical.GroupMessageProcessor;
import com.mivaro.mobile.overseasbuy.host.push.model.MsgBean;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;
import java.util.List;

public class PullMsgCenter {
	/**
	 * Fixed notification id for group messages, so each new one replaces the previous one.
	 */
	public static final int NOTIFI_ID_NORMAL = 1000;
	public static final int NOTIFI_ID_ORTHER = 1010;

	private Context mContext;
	/**
	 * Hash of the message being shown; dealMsgs sets it right before the two show calls, and they
	 * use it as the notification id for custom messages.
	 */
	private int msgBeanHashcode;

	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * creates PullMsgCenter; msg.obj must be a List of MsgBean, and a null obj is ignored.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SuningEbuyHandleMessage.MSG_GET_CUST_MSG_SUCESS:
				if (msg.obj != null) {
					dealMsgs((List<MsgBean>) msg.obj, "notificationIds_jingzhun");
				}
				break;
			case SuningEbuyHandleMessage.MSG_GET_GROUP_MSG_SUCESS:
				if (msg.obj != null) {
					dealMsgs((List<MsgBean>) msg.obj, "notificationId");
				}
				break;
			}
		};

	};

	public PullMsgCenter(Context context) {
		mContext = context;
	}

	/**
	 * 发送请求到服务器（拉取信息）
	 */
	public void sendRequest() {
		if (SuningEBuyConfig.getInstance().getPreferencesVal("push_msg_select_whole", true)) {// 消息设置中，全部消息是否选中
			// 组推送
			GroupMessageProcessor groupProcessor = new GroupMessageProcessor(mHandler);
			groupProcessor.sendRequest();

			if (SuningEBuyApplication.getInstance().isLogined()) {// 排除未登录情况
				// 自定义推送
				CustomMessageProcessor customProcessor = new CustomMessageProcessor(mHandler);
				customProcessor.sendRequest();
			}
		}
	}

	/**
	 * Ids are kept as one comma-joined string under spName. Example: the stored string "a,b,"
	 * splits into a and b (split drops the trailing empty piece). A new list with ids a and c logs
	 * a, notifies c and stores "a,c,", so any id missing from the latest list is forgotten.
	 */
	private void dealMsgs(List<MsgBean> msgList, String spName) {
		String idmsg = SuningEBuyConfig.getInstance().getPreferencesVal(spName, "");
		ArrayList<String> historyIdList = new ArrayList<String>();
		if (!TextUtils.isEmpty(idmsg)) {
			String[] idArr = idmsg.split(",");
			int len = idArr.length;
			for (int i = 0; i < len; i++) {
				historyIdList.add(idArr[i]);
			}
		}
		StringBuilder curMsgIds = new StringBuilder();
		for (MsgBean msgbean : msgList) {
			String messageId = msgbean.getMessageId();
			// Messages without an id are neither shown nor recorded.
			if (!TextUtils.isEmpty(messageId)) {
				curMsgIds.append(messageId + ",");
				if (historyIdList.contains(messageId)) {
					LogX.e(this, "----messageId=--" + messageId + " 已经推送过");
				} else {
					msgBeanHashcode = msgbean.hashCode();
					showNotificationStatus(msgbean, spName);
					showNotification(msgbean, spName);
				}
			}
		}
		SuningEBuyConfig.getInstance().putPreferencesVal(spName, curMsgIds.toString());
	}

	/**
	 * 显示消息提醒(状态栏)
	 * 
	 * @param msgbean
	 * @param spName
	 */
	@SuppressWarnings("deprecation")
	private void showNotificationStatus(MsgBean msgbean, String spName) {
		// Empty content posts nothing, yet dealMsgs has already recorded the id as seen.
		if (!TextUtils.isEmpty(msgbean.getMessageContent())) {

			Notification mMessageNotification = new Notification(R.drawable.icon,
					mContext.getString(R.string.app_notification_title), System.currentTimeMillis());
			if (!AlarmReceiver.isSlient()) {
				mMessageNotification.defaults = Notification.DEFAULT_SOUND;
			}
			mMessageNotification.flags = Notification.FLAG_AUTO_CANCEL;

			NotificationManager mMessagerNotificationManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent messageIntent = new Intent(mContext, InitialActivty.class);
			messageIntent.putExtra("pushmsg", msgbean);
			// Using the message's hash as the request code gives each message its own
			// PendingIntent, so different messages do not share one pushmsg extra.
			PendingIntent messagePendingIntent = PendingIntent.getActivity(mContext, msgbean.hashCode(), messageIntent,
					0);
			mMessageNotification.setLatestEventInfo(mContext, msgbean.getMessageName(), msgbean.getMessageContent(),
					messagePendingIntent);

			// Group messages reuse NOTIFI_ID_NORMAL after the old one is cancelled; custom
			// messages get one notification per message, keyed by msgBeanHashcode. Any other key
			// posts nothing.
			if (spName.equals("notificationId")) {
				mMessagerNotificationManager.cancel(NOTIFI_ID_NORMAL);
				mMessagerNotificationManager.notify(NOTIFI_ID_NORMAL, mMessageNotification);
			} else if (spName.equals("notificationIds_jingzhun")) {
				mMessagerNotificationManager.notify(msgBeanHashcode, mMessageNotification);
			}
		}
	}

	/**
	 * 显示消息提醒(下拉)
	 * 
	 * @param msgbean
	 * @param spName
	 */
	@SuppressWarnings("deprecation")
	private void showNotification(MsgBean msgbean, String spName) {
		if (!TextUtils.isEmpty(msgbean.getMessageContent())) {

			Notification mMessageNotification = new Notification(R.drawable.icon,
					mContext.getString(R.string.app_notification_title), System.currentTimeMillis());
			if (!AlarmReceiver.isSlient()) {
				mMessageNotification.defaults = Notification.DEFAULT_SOUND;
			}
			mMessageNotification.flags = Notification.FLAG_AUTO_CANCEL;

			NotificationManager mMessagerNotificationManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent messageIntent = new Intent(mContext, InitialActivty.class);
			messageIntent.putExtra("pushmsg", msgbean);
			PendingIntent messagePendingIntent = PendingIntent.getActivity(mContext, msgbean.hashCode(), messageIntent,
					0);
			mMessageNotification.setLatestEventInfo(mContext, msgbean.getMessageName(), msgbean.getMessageContent(),
					messagePendingIntent);

			// Uses the same id as showNotificationStatus, so this notification replaces that one.
			if (spName.equals("notificationId")) {
				mMessagerNotificationManager.notify(NOTIFI_ID_NORMAL, mMessageNotification);
			} else if (spName.equals("notificationIds_jingzhun")) {
				mMessagerNotificationManager.notify(msgBeanHashcode, mMessageNotification);
			}
		}
	}

}
