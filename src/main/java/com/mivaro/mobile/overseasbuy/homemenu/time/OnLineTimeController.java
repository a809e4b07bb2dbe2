/*
 * Connects the app's lifecycle and login state to the static online-time counter in
 * OnLineTimeManager. For logged-in users, pause and backPress save the current count into a
 * preferences object and upload it. For logged-out users they only store the count under
 * online_time_local. fetchOnLineTime loads the user info, shows the cached count if it belongs to
 * that user, and then requests the server value. Both processors' handlers replace the counter
 * with the server's time and percent on success, or fall back to the cached object on failure. The
 * onLineTimeMode field is shared by those handlers and saveData.
 */
package com.mivaro.mobile.overseasbuy.homemenu.time;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.homemenu.config.HomeMenuConstants;
import com.mivaro.mobile.overseasbuy.homemenu.logic.OnLineTimeProcessor;
import com.mivaro.mobile.overseasbuy.homemenu.model.OnLineTimeMode;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.sdk.logger.LogX;

public class OnLineTimeController {

	/**
	 * The singleton keeps the context from the first call; fetchOnLineTime casts it to
	 * BaseFragmentActivity, so that first caller must pass such an activity.
	 */
	private static OnLineTimeController instance;
	private Context mContext;

	private OnLineTimeMode onLineTimeMode = null;

	public static OnLineTimeController getInstance(Context context) {
		if (instance == null) {
			instance = new OnLineTimeController(context);
		}
		return instance;
	}

	private OnLineTimeController(Context context) {
		super();
		mContext = context;
	}

	/**
	 * The ticker is always unpaused first. A reload happens only when the scheduler has been shut
	 * down: from the server if logged in, otherwise from the locally stored count, which
	 * refreshOnLineTime parses as 0 when empty and uses to start the scheduler again.
	 */
	public void reStart() {
		LogX.i("TAG", "onLineTime--reStart");
		OnLineTimeManager.restartService();
		if (OnLineTimeManager.timerServiceIsKilled() && Login.isLogin()) {
			LogX.i("TAG", "onLineTime--reStart--fetchOnLineTime--");
			fetchOnLineTime();
		} else if (OnLineTimeManager.timerServiceIsKilled() && !Login.isLogin()) {
			OnLineTimeManager.stopService();
			OnLineTimeManager.refreshOnLineTime(SuningEBuyConfig.getInstance()
					.getPreferencesVal("online_time_local", ""), null);
		}
	}

	public void backPress() {
		if (Login.isLogin()) {
			saveData();
			submitOnLineTime(OnLineTimeManager.getOnLineTime());
		} else {
			SuningEBuyConfig.getInstance().putPreferencesVal("online_time_local",
					String.valueOf(OnLineTimeManager.getOnLineTime()));
		}
	}

	/**
	 * Same steps as backPress: a logged-in user's count is saved and uploaded, otherwise it is
	 * only stored locally.
	 */
	public void pause() {
		if (Login.isLogin()) {
			saveData();
			submitOnLineTime(OnLineTimeManager.getOnLineTime());
		} else if (!Login.isLogin()) {
			SuningEBuyConfig.getInstance().putPreferencesVal("online_time_local",
					String.valueOf(OnLineTimeManager.getOnLineTime()));
		}
	}

	/**
	 * 获取用户信息后，先显示本地缓存的在线时长，再请求最新数据
	 * */
	public void fetchOnLineTime() {
		BaseFragmentActivity activity = (BaseFragmentActivity) mContext;
		activity.getUserInfo(new BaseFragmentActivity.UserInvokeListener() {

			@Override
			public boolean fail() {
				String currentUserId = SuningEBuyConfig.getInstance().getPreferencesVal("CurrentUserId",
						null);
				if (!TextUtils.isEmpty(currentUserId)) {
					showTime(currentUserId);
				}
				return super.fail();
			}

			@Override
			public void sucess() {
				if (SuningEBuyApplication.getInstance().mUserInfo != null) {
					String userId = SuningEBuyApplication.getInstance().mUserInfo.userId;
					showTime(userId);
				}
			}
		});
	}

	/**
	 * 显示在线时长
	 * */
	private void showTime(String userId) {
		OnLineTimeMode mode = (OnLineTimeMode) SuningEBuyConfig.getInstance().getPreferencesObj(
				"onlinetime");
		// The cached count is shown only when it was saved for this same user. The server request
		// below is sent either way, and userId must be non-null for the equals call.
		if (mode != null && userId.equals(mode.getUserId())) {
			OnLineTimeManager.refreshOnLineTime(mode.getOnLineTime(), mode.getPercent());
		}
		// Type "1" asks the server for the stored time, while submitOnLineTime sends type "2"
		// together with the current count.
		fetchOnLineTime("1");
	}

	public void submitOnLineTime(int onLineTime) {
		uploadtime.sendRequest("2", onLineTime);
	}

	private void fetchOnLineTime(String type) {
		downtime.sendRequest(type);
	}

	private OnLineTimeProcessor downtime = new OnLineTimeProcessor(new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HomeMenuConstants.MSG_ONLINETIME_SUCCESS:
				onLineTimeMode = (OnLineTimeMode) msg.obj;
				SuningEBuyConfig.getInstance().putPreferencesVal("percent",
						onLineTimeMode.getPercent());
				OnLineTimeManager.refreshOnLineTime(onLineTimeMode.getOnLineTime(), onLineTimeMode.getPercent());
				saveData();
				break;
			case HomeMenuConstants.MSG_ONLINETIME_FAIL:
				OnLineTimeMode mode = (OnLineTimeMode) SuningEBuyConfig.getInstance().getPreferencesObj("onlinetime");
				if (mode != null) {
					// When the request fails, the percent from the last successful response is
					// reused, or "0%" if none was ever saved.
					String percent = SuningEBuyConfig.getInstance().getPreferencesVal("percent", "0%"); // 暂时用上次的百分比
					OnLineTimeManager.refreshOnLineTime(mode.getOnLineTime(), percent);
				}
				break;
			default:
				break;
			}
		}

	});

	/**
	 * This handler matches the download handler, so the server's reply to an upload also resets
	 * the counter and rewrites the cache.
	 */
	private OnLineTimeProcessor uploadtime = new OnLineTimeProcessor(new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HomeMenuConstants.MSG_ONLINETIME_SUCCESS:
				onLineTimeMode = (OnLineTimeMode) msg.obj;
				SuningEBuyConfig.getInstance().putPreferencesVal("percent",
						onLineTimeMode.getPercent());
				OnLineTimeManager.refreshOnLineTime(onLineTimeMode.getOnLineTime(), onLineTimeMode.getPercent());
				saveData();
				break;
			case HomeMenuConstants.MSG_ONLINETIME_FAIL:
				OnLineTimeMode mode = (OnLineTimeMode) SuningEBuyConfig.getInstance().getPreferencesObj("onlinetime");
				if (mode != null) {
					String percent = SuningEBuyConfig.getInstance().getPreferencesVal("percent", "0%"); // 暂时用上次的百分比
					OnLineTimeManager.refreshOnLineTime(mode.getOnLineTime(), percent);
				}
				break;
			default:
				break;
			}
		}
	});

	/**
	 * 
	 * 保存用户信息，百分比，在线时长
	 * */
	public void saveData() {
		// Takes the user id from the CurrentUserId preference and the count from the manager. The
		// percent is kept from the last server response, and is unset if the object is created
		// here.
		if (onLineTimeMode == null) {
			onLineTimeMode = new OnLineTimeMode();
		}
		onLineTimeMode.setUserId(SuningEBuyConfig.getInstance().getPreferencesVal(
				"CurrentUserId", null));
		onLineTimeMode.setOnLineTime(String.valueOf(OnLineTimeManager.getOnLineTime()));
		SuningEBuyConfig.getInstance().putPreferencesObj("onlinetime", onLineTimeMode);
	}

}
