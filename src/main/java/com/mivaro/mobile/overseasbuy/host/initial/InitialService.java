/*
 * Starts background start-up work. When the service is started it calls CartManager.queryAb and
 * launches a plain thread that initializes Odin, while its intent handling does nothing.
 */
package com.mivaro.mobile.overseasbuy.host.initial;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.sdk.logger.LogX;

/**
 * 初始化服务
 */
public class InitialService extends IntentService {

    public InitialService() {
        super("InitialService");
    }

    /**
     * The work sits in onStart, so it runs on the main thread for each start request. Each start
     * spawns a new Odin initialization thread, so repeated starts repeat the initialization.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        LogX.i(this, "start Service");
        CartManager.getInstance().queryAb();
        new Thread(new Runnable() {
            @Override
            public void run() {
                OdinManager.initOdin();
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogX.i(this, "destory Service");
    }

    /**
     * Left empty, so the worker finishes each queued intent immediately; IntentService then stops
     * itself and onDestroy follows.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

    }

    /**
     * Message 1 stores the city code (default "9173") and the app version name joined by a comma,
     * so version name v gives "9173,v".
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String cityCode = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
                    StringBuffer sb = new StringBuffer();
                    sb.append(cityCode).append(",").append(SuningEBuyApplication.getInstance().getVersionName());
                    SuningEBuyConfig.getInstance().putPreferencesVal("push_send_device_info", sb.toString());
                    break;
                default:
                    break;
            }
        }
    };

}
