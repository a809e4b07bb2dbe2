/*
 * Tracks how long the user has been online and keeps it in step between local preferences and the
 * server. Lifecycle calls (reStart, pause, backPress) decide, based on login state, whether to
 * download, upload or just store the time locally. Both processors' Handlers write the server's
 * answer into onLineTimeMode and the "percent" preference, then refresh OnLineTimeManager. On
 * failure they fall back to the snapshot saved under "onlinetime".
 */
package com.mivaro.mobile.overseasbuy.time;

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
     * Only the first context passed to getInstance is kept; fetchOnLineTime later casts it to
     * BaseFragmentActivity.
     */
    private static OnLineTimeController instance;
    /**
     * Shared by both Handlers and saveData, so the last server answer is what saveData persists.
     */
    private OnLineTimeMode onLineTimeMode = null;
    private Context mContext;

    private OnLineTimeController(Context mContext) {
        this.mContext = mContext;
    }

    public static OnLineTimeController getInstance(Context mContext) {
        if (instance == null) {
            instance = new OnLineTimeController(mContext);
        }
        return instance;
    }

    /**
     * Download handler. On success it also stores the shell and spike times through savehaibei
     * before saving the local snapshot. On failure it shows the cached time with the stored
     * percent, defaulting to "0%".
     */
    private OnLineTimeProcessor downtime = new OnLineTimeProcessor(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HomeMenuConstants.MSG_ONLINETIME_SUCCESS:

                    onLineTimeMode = (OnLineTimeMode) msg.obj;
                    SuningEBuyConfig.getInstance().putPreferencesVal("percent", onLineTimeMode.getPercent());
                    OnLineTimeManager.refreshOnLineTime(onLineTimeMode.getOnLineTime(), onLineTimeMode.getPercent());
                    savehaibei(onLineTimeMode);
                    saveData();
                    break;
                case HomeMenuConstants.MSG_ONLINETIME_FAIL:
                    OnLineTimeMode cachedMode = (OnLineTimeMode) SuningEBuyConfig.getInstance().getPreferencesObj("onlinetime");
                    if (cachedMode != null) {
                        String percent = SuningEBuyConfig.getInstance().getPreferencesVal("percent", "0%");
                        OnLineTimeManager.refreshOnLineTime(cachedMode.getOnLineTime(), percent);
                    }
                    break;
            }
        }
    });

    //上传服务器时间
    private OnLineTimeProcessor uploadtime = new OnLineTimeProcessor(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case HomeMenuConstants.MSG_ONLINETIME_SUCCESS:
                    onLineTimeMode = (OnLineTimeMode) msg.obj;
                    SuningEBuyConfig.getInstance().putPreferencesVal("percent", onLineTimeMode.getPercent());
                    OnLineTimeManager.refreshOnLineTime(onLineTimeMode.getOnLineTime(), onLineTimeMode.getPercent());
                    saveData();
                    break;
                case HomeMenuConstants.MSG_ONLINETIME_FAIL:
                    OnLineTimeMode cachedMode = (OnLineTimeMode) SuningEBuyConfig.getInstance().getPreferencesObj("onlinetime");
                    if (cachedMode != null) {
                        String percent = SuningEBuyConfig.getInstance().getPreferencesVal("percent", "0%");
                        OnLineTimeManager.refreshOnLineTime(cachedMode.getOnLineTime(), percent);
                    }
                    break;
            }
        }
    });

    public void reStart() {
        LogX.i("TAG", "onLineTime--reStart");
        OnLineTimeManager.restartService();
        // Both branches run only when the timer service was killed. A logged-in user re-downloads
        // from the server, while a guest gets the service stopped and the locally stored time
        // shown (empty string if none).
        if (OnLineTimeManager.timerServiceIsKilled() && Login.isLogin()) {
            LogX.i("TAG", "onLineTime--reStart--fetchOnLineTime--");
            fetchOnLineTime();
        } else if (OnLineTimeManager.timerServiceIsKilled() && !Login.isLogin()) {
            OnLineTimeManager.stopService();
            OnLineTimeManager.refreshOnLineTime(SuningEBuyConfig.getInstance().getPreferencesVal("online_time_local", ""), null);
        }


    }

    /**
     * Same as pause: a logged-in user saves locally and uploads with type "2", and a guest only
     * keeps the time under "online_time_local".
     */
    public void backPress() {
        if (Login.isLogin()) {
            saveData();
            submitOnLineTime(OnLineTimeManager.getOnLineTime());
        } else {
            SuningEBuyConfig.getInstance().putPreferencesVal("online_time_local", String.valueOf(OnLineTimeManager.getOnLineTime()));
        }
    }

    public void pause() {
        if (Login.isLogin()) {
            //保存本地
            saveData();
            //上传云端
            submitOnLineTime(OnLineTimeManager.getOnLineTime());

        } else if (!Login.isLogin()) {
            SuningEBuyConfig.getInstance().putPreferencesVal("online_time_local", String.valueOf(OnLineTimeManager.getOnLineTime()));
        }
    }

    public void fetchOnLineTime() {

        // Precondition: the context given to getInstance must be a BaseFragmentActivity, or this
        // cast throws.
        BaseFragmentActivity baseFragmentActivity = ((BaseFragmentActivity) mContext);

        baseFragmentActivity.getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
            @Override
            public boolean fail() {
                // When fetching user info fails, the last stored user id is used instead; with no
                // stored id nothing is shown or fetched.
                String userid = SuningEBuyConfig.getInstance().getPreferencesVal("CurrentUserId", null);
                if (!TextUtils.isEmpty(userid)) {
                    showTime(userid);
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
     * The cached time is shown only if it belongs to the same user, so another account's time is
     * never displayed. A download of type "1" is requested either way.
     */
    private void showTime(String userId) {
        OnLineTimeMode onLineTimeMode = (OnLineTimeMode) SuningEBuyConfig.getInstance().getPreferencesObj("onlinetime");
        if (onLineTimeMode != null && userId.equals(onLineTimeMode.getUserId())) {
            OnLineTimeManager.refreshOnLineTime(onLineTimeMode.getOnLineTime(), onLineTimeMode.getPercent());
        }
        fetchOnLineTime("1");//下载
    }

    public void submitOnLineTime(int time) {
        uploadtime.sendRequest("2", time);
    }

    private void fetchOnLineTime(String type) {
        downtime.sendRequest(type);
    }

    public void saveData() {

        // Creates the model on first save, so a snapshot can be stored before any server answer
        // arrives.
        if (onLineTimeMode == null) {
            onLineTimeMode = new OnLineTimeMode();
        }
        onLineTimeMode.setUserId(SuningEBuyConfig.getInstance().getPreferencesVal("CurrentUserId", null));//当前用户
        onLineTimeMode.setOnLineTime(String.valueOf(OnLineTimeManager.getOnLineTime()));//当前在线时长
        onLineTimeMode.setSpikeTime(onLineTimeMode.getSpikeTime());
        // This "onlinetime" snapshot is what the failure branches and showTime read back.
        SuningEBuyConfig.getInstance().putPreferencesObj("onlinetime", onLineTimeMode);//local

    }

    public void savehaibei(OnLineTimeMode onLineTimeMode) {
        // Stored under their own keys, separate from the "onlinetime" object snapshot.
        SuningEBuyConfig.getInstance().putPreferencesVal("SeasheelTime", onLineTimeMode.getOnLineTime());
        SuningEBuyConfig.getInstance().putPreferencesVal("SpikeTime", onLineTimeMode.getSpikeTime());

    }


}
