/*
 * Singleton that runs one location request at a time for H5 pages. locate stores the callback and
 * starts LocationExecutor with this object as listener, mHandler and 5000. A received location
 * that has a province and a city is posted through CityProcessor, which reports back to mHandler
 * with what 0. The cityId is then read from the gpsCityCode preference and the callback gets true
 * with the location. LOCATION_INTERRUPTED instead delivers false with null and marks the request
 * interrupted, so a late location is dropped.
 */
package com.mivaro.mobile.overseasbuy.host.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.myebuy.area.logical.CityProcessor;

/**
 * 获取h5定位信息
 */
public class H5LocationManager implements BDLocationListener {

    public static H5LocationManager getManager() {
        return H5LocationManagerHolder.sManager;
    }

    private static class H5LocationManagerHolder {
        private static H5LocationManager sManager = new H5LocationManager(SuningEBuyApplication.getInstance());
    }

    private LocationExecutor mExecutor;

    private H5LocationManager(Context context) {
        mExecutor = new LocationExecutor(context);
    }

    private EBuyLocationManager.OnInterceptedCallback mOnInterceptedCallback;
    /**
     * Set when LOCATION_INTERRUPTED arrives and cleared by each locate call; while it is set,
     * onReceiveLocation ignores results.
     */
    private boolean mIsInterrupted = false;

    /**
     * A second call replaces the stored callback, so any result still pending from an earlier call
     * is delivered to the new callback.
     */
    public void locate(EBuyLocationManager.OnInterceptedCallback interceptedCallback){
        mIsInterrupted = false;
        mOnInterceptedCallback = interceptedCallback;
        mExecutor.start(this, mHandler, 5000);
    }

    EBuyLocation ebLocation;
    /**
     * Bound to the main looper, so callbacks run on the main thread whichever thread sends the
     * message.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 城市编码获取成功
                    doOnGetCityId();
                    break;
                case LocationExecutor.LOCATION_INTERRUPTED:// 定位超时
                    if (mOnInterceptedCallback != null) {
                        mOnInterceptedCallback.onDataDelivered(false, null);
                    }
                    mIsInterrupted = true;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The executor is stopped before any check, so even a result that is then ignored ends the
        // request.
        mExecutor.stop();
        if (mOnInterceptedCallback == null || mIsInterrupted) {
            return;
        }

        ebLocation = new EBuyLocation();
        // A null location returns without calling the callback.
        if (location != null) {
            ebLocation.longitude = location.getLongitude();
            ebLocation.latitude = location.getLatitude();
            ebLocation.province = location.getProvince();
            ebLocation.cityName = location.getCity();
            ebLocation.district = location.getDistrict();
            ebLocation.street = location.getStreet();

            // District and street may be empty; only a missing province or city counts as failure.
            if (TextUtils.isEmpty(ebLocation.province) || TextUtils.isEmpty(ebLocation.cityName)) {
                // 返回null对应的是客户端获取失败的提示
                mOnInterceptedCallback.onDataDelivered(false, null);
                return;
            }

            postLocationCityId(location);
        }
    }

    /**
     * 百度地图定位并将新城市编码存入后台
     * @param location
     */
    private void postLocationCityId(BDLocation location) {
        CityProcessor cityProcess = new CityProcessor();
        cityProcess.postCity(location.getProvince(), location.getCity(), mHandler);
    }

    /**
     * Uses the ebLocation built by the latest onReceiveLocation, and takes the cityId from the
     * gpsCityCode preference, which is an empty string when unset.
     */
    private void doOnGetCityId() {
        String gpsCityCode = SuningEBuyConfig.getInstance().getPreferencesVal("gpsCityCode", "");
        ebLocation.cityId = gpsCityCode;
        mOnInterceptedCallback.onDataDelivered(true, ebLocation);
    }

}
