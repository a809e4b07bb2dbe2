/*
 * Keeps a process-wide online-time counter in seconds. A single-thread scheduler adds one each
 * second unless paused, then posts a message to a Handler. The Handler splits the count into
 * hours, minutes and seconds and passes two-digit strings to whichever listeners are registered.
 * refreshOnLineTime sets the count, pushes a non-empty percent to the percent listeners and starts
 * the scheduler if it is not running. stopService shuts the scheduler down and clears it so the
 * next start builds a new one. All state is static and shared by every caller.
 */
package com.mivaro.mobile.overseasbuy.homemenu.time;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.sdk.logger.LogX;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class OnLineTimeManager {

	private static ScheduledExecutorService timerService;

	private static OnUpdateTime updateTime;

	private static OnUpdatePersonTime onUpdatePersonTime;

	static final int CUMULATIVE_ONLINE_TIME = 9999;

	/**
	 * Pausing only skips the increment; the scheduler keeps running, so timerServiceIsKilled stays
	 * false while paused.
	 */
	private static volatile boolean pause = false;

	private static volatile int onLineTime;

	private static OnUpdatePercent updatePercent;

	private static OnUpdatePersonPercent updatePersonPercent;

	private static String lastestPercent;

	public static void startService() {
		if (timerService == null) {
			timerService = Executors.newSingleThreadScheduledExecutor();
			timerService.scheduleAtFixedRate(new Runnable() {

				@Override
				public void run() {
					if (!pause) {
						synchronized (OnLineTimeManager.class) {
							onLineTime = onLineTime + 1;
						}
						cumulativeTime();
					}

				}
			}, 1000, 1000, TimeUnit.MILLISECONDS);
		}
	}

	private static void cumulativeTime() {
		// A zero delay still goes through the Handler, so the listeners run on the Handler's
		// looper thread and not on the scheduler thread.
		mHandler.sendEmptyMessageDelayed(CUMULATIVE_ONLINE_TIME, 0);
	}

	/**
	 * Bound to the looper of the thread that first loads this class, so that thread must have a
	 * looper.
	 */
	final static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CUMULATIVE_ONLINE_TIME:// 在线时长累计
				// For example, 3725 seconds gives 3725 / 3600 = 1 hour, 125 / 60 = 2 minutes and
				// 3725 % 60 = 5 seconds, sent as "01", "02", "05".
				int hours = onLineTime / (60 * 60);
				int minutes = (onLineTime % (60 * 60)) / 60;
				int second = onLineTime % 60;
				if (updateTime != null) {
					updateTime.onUpdate(transferHour(hours), transferHour(minutes), transferHour(second));
				}
				if (onUpdatePersonTime != null) {
					onUpdatePersonTime.onUpdateHour(transferHour(hours));
					onUpdatePersonTime.onUpdateMinute(transferHour(minutes));
					onUpdatePersonTime.onUpdateSeconds(transferHour(second));
				}
				break;
			}
		};
	};

	public static void setOnUpdateTime(OnUpdateTime uTime) {
		updateTime = uTime;
	}

	public static void setOnUpdatePersonTime(OnUpdatePersonTime uTime) {
		onUpdatePersonTime = uTime;
	}

	public static void setUpdatePercent(OnUpdatePercent updatePercent) {
		OnLineTimeManager.updatePercent = updatePercent;
	}

	public static void setUpdatePersonPercent(OnUpdatePersonPercent updatePersonPercent) {
		OnLineTimeManager.updatePersonPercent = updatePersonPercent;
	}

	/**
	 * Values from 0 to 9 get a leading zero, and larger values are printed as they are, so 100 or
	 * more hours show in full.
	 */
	private static String transferHour(int hour) {
		String h = "";
		if (hour > 9) {
			h = "" + hour;
		} else {
			h = "0" + hour;
		}
		return h;
	}

	/**
	 * Values above 59 become "00", values from 10 to 59 stay as they are, and smaller values get a
	 * leading zero.
	 */
	private static String transferMinute(int minute) {
		String m = "";
		if (minute > 59) {
			m = "00";
		} else if (minute > 9) {
			m = "" + minute;
		} else {
			m = "0" + minute;
		}
		return m;
	}

	private static String transferMills(int minute) {
		String m = "";
		if (minute > 59) {
			m = "00";
		} else if (minute > 9) {
			m = "" + minute;
		} else {
			m = "0" + minute;
		}
		return m;
	}

	public static void stopService() {
		if (timerService != null) {
			// shutdown lets a tick that is already running finish; clearing the field lets
			// startService create a new scheduler later.
			timerService.shutdown();
			timerService = null;
		}
	}

	public static void pauseService() {
		pause = true;
	}

	public static void restartService() {
		pause = false;
	}

	public static interface OnUpdateTime {

		public void onUpdate(String hour, String minute, String second);
	}

	public static interface OnUpdatePersonTime {

		public void onUpdateHour(String hour);

		public void onUpdateMinute(String minute);

		public void onUpdateSeconds(String second);
	}

	public static interface OnUpdatePercent {
		public void onUpdatePercent(String percent);
	}

	public static interface OnUpdatePersonPercent {
		public void onUpdatePercent(String percent);
	}

	public static int getOnLineTime() {
		return onLineTime;
	}

	public static void refreshOnLineTime(int time, String percent) {
		synchronized (OnLineTimeManager.class) {
			onLineTime = time;
		}
		if (updatePercent != null && !TextUtils.isEmpty(percent)) {
			updatePercent.onUpdatePercent(percent);
		}
		if (updatePersonPercent != null && !TextUtils.isEmpty(percent)) {
			updatePersonPercent.onUpdatePercent(percent);
		}
		startService();

	}

	/**
	 * An empty or unparsable time sets the count to 0, so "abc" restarts the counter from zero.
	 */
	public static void refreshOnLineTime(String time, String percent) {
		int latestTime = 0;
		if (TextUtils.isEmpty(time)) {
			latestTime = 0;
		} else {
			try {
				latestTime = Integer.parseInt(time);
			} catch (Exception e) {

			}
		}
		synchronized (OnLineTimeManager.class) {
			onLineTime = latestTime;
		}
		if (updatePercent != null && !TextUtils.isEmpty(percent)) {
			updatePercent.onUpdatePercent(percent);
		}
		if (updatePersonPercent != null && !TextUtils.isEmpty(percent)) {
			updatePersonPercent.onUpdatePercent(percent);
		}
		startService();

	}

	public static void clearOnLineTime() {
		// The scheduler is stopped before the count is zeroed; the counter stays at 0 until a
		// refresh starts it again.
		stopService();
		synchronized (OnLineTimeManager.class) {
			onLineTime = 0;
		}
	}

	/**
	 * Returns true before the first start and after stopService, but not while the counter is only
	 * paused.
	 */
	public static boolean timerServiceIsKilled() {
		LogX.i("TAG", "onLineTime--timerServiceIsKilled--" + timerService);
		return timerService == null;
	}

}
