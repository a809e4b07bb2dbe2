/*
 * Wraps the Baidu location client: the constructor builds one option set, start() creates a fresh
 * LocationClient with that option and registers the listener, and stop() tears the client down
 * again. The mIsLocating flag makes start refuse a second session until stop clears it. One
 * overload also schedules a timeout message on the caller's Handler.
 */
package com.mivaro.mobile.overseasbuy.host.location;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mivaro.mobile.sdk.logger.LogX;

/**
 * 基于百度定位SDK的定位执行器，负责开始和停止定位。
 */
public class LocationExecutor {

    /**
     * The what value sent to the caller's handler once the timeout given to start has elapsed.
     */
    protected static final int LOCATION_INTERRUPTED = 2;

    /**
     *  定位客户端。
     */
    private LocationClient mLocClient;
    /**
     *  定位客户端配置选项。
     */
    private LocationClientOption mOption;
    /**
     *  是否正在定位。
     */
    private boolean mIsLocating = false;
    private Context mContext;

    protected LocationExecutor(Context context) {
        this.mContext = context;

        initLocationOption();
    }

    /**
     * 先简单处理配置。
     *
     */
    private void initLocationOption() {
        // 实例化LocationClientOption
        mOption = new LocationClientOption();

        // 打开Gps
        mOption.setOpenGps(true);
        mOption.setCoorType(LocationSettingConstants.COOR_TYPE_BAIDU);
        mOption.setAddrType(LocationSettingConstants.ADDR_TYPE);
    }

    protected boolean start(BDLocationListener locationListener) {
        boolean isStarted = true;

        // A second start while a session runs returns false and does not register the listener, so
        // the caller must fall back on its own; only stop clears the flag.
        if (mIsLocating) {
            isStarted = false;
        } else {
            // 实例化LocationClient
            mLocClient = new LocationClient(mContext);
            // 设置定位参数
            mLocClient.setLocOption(mOption);
            // 注册定位监听
            mLocClient.registerLocationListener(locationListener);
            // 开始定位
            mLocClient.start();
            mIsLocating = true;
            LogX.w(this, "开始定位。。。");
        }

        return isStarted;
    }

    /**
     * 开始定位，并在 timeInterrupt 毫秒后向 handler 发送定位中断消息。
     *
     */
    protected boolean start(BDLocationListener locationListener, final Handler handler,
                            int timeInterrupt) {
        boolean isStarted = true;

        if (mIsLocating) {
            isStarted = false;
        } else {
            // 实例化LocationClient
            mLocClient = new LocationClient(mContext);

            // 设置定位参数
            mLocClient.setLocOption(mOption);
            // 注册定位监听
            mLocClient.registerLocationListener(locationListener);
            // 开始定位
            mLocClient.start();
            mIsLocating = true;
            LogX.w(this, "开始定位。。。");

            // Nothing removes this runnable, so the LOCATION_INTERRUPTED message arrives after
            // timeInterrupt ms even if a fix came first or stop() already ran; the receiver must
            // tolerate that.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogX.w(this, "定位中断。。。");
                    handler.sendEmptyMessage(LOCATION_INTERRUPTED);
                }
            }, timeInterrupt);
        }

        return isStarted;
    }

    protected void stop() {
        // The guard makes stop a no-op when no started client exists; nulling the client makes the
        // next start build a new one.
        if (mLocClient != null && mLocClient.isStarted()) {
            mIsLocating = false;
            mLocClient.stop();
            mLocClient = null;
            LogX.w(this, "定位停止。。。");
        }
    }
}
