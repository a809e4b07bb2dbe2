/*
 * Handles alarm broadcasts. The action_clear_dm_id action clears the stored dmId. Every other
 * broadcast starts a PullMsgCenter request only when at least 30 minutes have passed since the
 * last one, tracked by a timestamp preference. isSlient separately reports whether the current
 * time falls within the quiet hours held in preferences.
 */
package com.mivaro.mobile.overseasbuy.host.push.main;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.Date;

/**
 * 该类用于定时发送心跳请求和判断静音时间段
 */
public class AlarmReceiver extends BroadcastReceiver {
	private static final String REQ_MSG_LAST_TIME = "req_push_msg_last_time";// 记录上次发送消息请求时间
	Intent notificationintent;
	PendingIntent notificationintentpIntent;

	@Override
	public void onReceive(final Context context, Intent intent) {
		if("action_clear_dm_id".equals(intent.getAction())){
			SuningEBuyConfig.getInstance().putPreferencesVal("dmId","");
		}else{
			Date date = new Date();
			LogX.e(this, "-----AlarmReceiver接收时间-----" + date.toString());
			// 判断当前时间是否需要发送请求
			long lastTime = SuningEBuyConfig.getInstance().getPreferencesVal(REQ_MSG_LAST_TIME,0l);
			long curTime = System.currentTimeMillis();
			// 大于30分钟，重新发送
			boolean isNeedSendReq = false;
			long delay = curTime - lastTime;
			// 30*60*1000 is 1,800,000 ms; a zero or negative gap after a clock change also
			// triggers a send.
			if ( delay >= (30 * 60 * 1000) || delay <= 0) {
				isNeedSendReq = true;
			}
			LogX.e("--AlarmReceiver--", "isNeedSendReq=" + isNeedSendReq + "delay=" + delay+ " lastTime=" + lastTime + " curTime=" + curTime);
			if (isNeedSendReq) {
				// The time is saved before the request starts, so further alarms within 30 minutes
				// skip even if that request fails.
				SuningEBuyConfig.getInstance().putPreferencesVal(REQ_MSG_LAST_TIME,curTime);
				PullMsgCenter center = new PullMsgCenter(context);
				center.sendRequest();

			}
		}
	}

	/**
	 * 判断是否超过静音时间,如果是在静音时间，则返回true,否则返回false
     */
	public static boolean isSlient(){
		// Hours default to 23 and 7. When the end hour is below the start hour, the window crosses
		// midnight: 23 and 7 give 23:00 to 07:59 of the next day (started yesterday before 08:00). Both bounds are
		// exclusive, and seconds keep their current values.
		boolean isSlient = false;
		int mStartTime = SuningEBuyConfig.getInstance().getPreferencesVal("push_msg_start_time", 23);
		int mEndTime = SuningEBuyConfig.getInstance().getPreferencesVal("push_msg_end_time", 7);
		Date startDate = new Date();
		startDate.setHours(mStartTime);
		startDate.setMinutes(0);
		Date endDate = new Date();
		if( mEndTime >= mStartTime){
			endDate.setHours(mEndTime);
			endDate.setMinutes(59);
		}else if(endDate.getHours() <= mEndTime){
			startDate.setDate(startDate.getDate()-1);
			endDate.setHours(mEndTime);
			endDate.setMinutes(59);
		}else{
			endDate.setDate(endDate.getDate()+1);
			endDate.setHours(mEndTime);
			endDate.setMinutes(59);
		}
		Date curDate = new Date();
		long curTimeMillis = curDate.getTime();
		long startTimeMillis = startDate.getTime();
		long endTimeMillis = endDate.getTime();
		if (curTimeMillis > startTimeMillis
				&& curTimeMillis < endTimeMillis) {
			isSlient = true;
		}
		return isSlient;
	}
}
