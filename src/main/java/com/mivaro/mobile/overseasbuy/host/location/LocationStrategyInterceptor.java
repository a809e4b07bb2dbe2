/*
 * Decides whether to fetch a fresh location or reuse the cached one held by LocationDataDelivery.
 * intercepte stores the mode and callback and calls start, which checks the elapsed time and asks
 * LocationExecutor to locate with this object as the listener. onReceiveLocation stops the
 * executor and validates the fix. A valid fix that moved far enough or changed city is saved, and
 * a city id is requested from CityProcessor, whose reply on mHandler stores the id. Otherwise the
 * cached data is delivered. The callback gets true only after a city id is stored, and false
 * whenever cached data is used.
 */
package com.mivaro.mobile.overseasbuy.host.location;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.mivaro.mobile.overseasbuy.myebuy.area.logical.CityProcessor;
import com.mivaro.mobile.sdk.logger.LogX;

/**
 * 定位策略拦截器：按时间间隔决定是否重新定位；定位结果有效且距离间隔满足或城市变化时，
 * 保存新的定位数据并获取cityId，否则使用缓存的定位数据。
 * <br/>
 *
 */
public class LocationStrategyInterceptor implements BDLocationListener {

    /**
     *  定位工具。
     */
    private LocationExecutor mExecutor;
    /**
     *  定位数据传递。
     */
    private LocationDataDelivery mDataDelivery;
    /**
     *  是否启用定位时间间隔策略。
     */
    private boolean mIsStrategyMode;
    /**
     *  定位时间间隔。
     */
    private int mTimeThreshold;
    /**
     *  定位距离间隔。
     */
    private int mDistanceThreshold;

    private EBuyLocationManager.OnInterceptedCallback mOnInterceptedCallback;
    private EBuyLocationManager.OnGetStoreDistanceListCallback mOnGetStoreDistanceListCallback;
    /**
     * Bound to the main looper, so doOnGetCityId and the caller's callback run on the main thread
     * whichever thread CityProcessor replies from; any what other than 0 is dropped and no
     * callback fires.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 获取cityId成功
                case 0:
                    doOnGetCityId();
                    break;

                default:
                    break;
            }
        };
    };

    protected LocationStrategyInterceptor(LocationExecutor executor, LocationDataDelivery dataDelivery) {
        this.mExecutor = executor;
        this.mDataDelivery = dataDelivery;
        // The thresholds are read once here, so later changes in LocationDataDelivery do not reach
        // this instance.
        mTimeThreshold = mDataDelivery.getTimeThreshold();
        mDistanceThreshold = mDataDelivery.getDistanceThreshold();
    }

    protected void intercepte(boolean isStrategyMode, EBuyLocationManager.OnInterceptedCallback callback,
                              EBuyLocationManager.OnGetStoreDistanceListCallback onGetStoreDistanceListCallback) {
        this.mIsStrategyMode = isStrategyMode;
        this.mOnInterceptedCallback = callback;
        this.mOnGetStoreDistanceListCallback = onGetStoreDistanceListCallback;

        start();
    }

    private void start() {
        // Short-circuit order: the executor is started only when the interval has passed, and a
        // false return from start (a session already running) also falls back to the cache.
        if (!isOutOfTime() || !mExecutor.start(this)) {
            // 直接使用缓存的定位数据。
            doCacheCallback();
        }
    }

    /**
     *
     * @return false 表示时间间隔还没到。
     */
    private boolean isOutOfTime() {
        long spanTime = System.currentTimeMillis() - mDataDelivery.getLastLocateTimeMillis();
        // Without strategy mode the threshold is 0, so any non-negative elapsed time relocates.
        // Example: threshold 60000 and last fix 30000 ms ago gives 30000 < 60000, so cached data
        // is used; a stored timestamp of 0 makes the span huge and forces a relocation.
        return spanTime >= (mIsStrategyMode ? mTimeThreshold : LocationSettingConstants.DEFAULT_TIME_THRESHOLD);
    }

    /**
     * 先停止定位。定位结果有效，且满足距离间隔或城市发生变化时，保存定位结果并重新获取cityId；
     * 否则使用缓存的定位数据。
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Stopping first ends the session after one fix and clears the executor's flag, so a later
        // intercepte can start again.
        mExecutor.stop();

        // Order matters: the null check guards the later getters, and isCorrectLocationData writes
        // the timestamp before the distance and city tests, so a valid fix that fails both still
        // restarts the time interval.
        if (hasLocationData(bdLocation) && isCorrectLocationData(bdLocation)
                && (isOutOfDistance(bdLocation) || isCityChanged(bdLocation))) {
            saveLocationData(bdLocation);
            postLocationCityId(bdLocation);
        } else {
            doCacheCallback();
        }
    }

    /**
     * 没有定位数据时，将定位时间戳置为0。
     *
     * @param bdLocation
     * @return 是否存在定位的数据。
     */
    private boolean hasLocationData(BDLocation bdLocation) {
        boolean isExist = true;

        if (bdLocation == null) {
            isExist = false;
            mDataDelivery.putLocateTimeMillis(0);
        }

        return isExist;
    }

    /**
     * 经纬度接近0或城市为空的定位结果视为无效，并将定位时间戳置为0；有效时记录当前时间。
     *
     * @param bdLocation
     * @return 定位结果是否有效的。
     */
    private boolean isCorrectLocationData(BDLocation bdLocation) {
        boolean isCorrect = true;
        // && binds tighter than ||: both coordinates within 0.001 of 0, or an empty city, mark the fix
        // invalid and reset the timestamp to 0.
        if (Math.abs(bdLocation.getLatitude() - 0) < 0.001 && Math.abs(bdLocation.getLongitude() - 0) < 0.001
                || TextUtils.isEmpty(bdLocation.getCity())) {
            isCorrect = false;
            mDataDelivery.putLocateTimeMillis(0);
        } else {
            mDataDelivery.putLocateTimeMillis(System.currentTimeMillis());
        }

        return isCorrect;
    }

    /**
     * 定位结果和缓存的上次定位结果进行比较，满足距离间隔时返回true。
     *
     * @return
     */
    private boolean isOutOfDistance(BDLocation bdLocation) {
        double locDistance = DistanceUtil.getDistanceWith2Point(bdLocation.getLatitude(), bdLocation.getLongitude(),
                mDataDelivery.getLastLatitude(), mDataDelivery.getLastLongitude());
        // With a threshold of 0, any distance of 0 or more counts as having moved.
        return locDistance >= mDistanceThreshold;
    }

    private boolean isCityChanged(BDLocation bdLocation) {
        // getCity is non-empty here because isCorrectLocationData already rejected empty cities.
        return !bdLocation.getCity().equals(mDataDelivery.getLastLocationData().cityName);
    }

    private void saveLocationData(BDLocation bdLocation) {
        LogX.w(this, "" + bdLocation.getLocType());
        LogX.w(this, "********刷新的定位省份为：" + bdLocation.getProvince());
        LogX.w(this, "********刷新的定位城市为：" + bdLocation.getCity());
        LogX.w(this, "********刷新的定位区域为：" + bdLocation.getDistrict());
        LogX.w(this, "********刷新的定位街道为：" + bdLocation.getStreet());
        LogX.w(this, "********刷新的定位城市纬度为：" + bdLocation.getLatitude());
        LogX.w(this, "********刷新的定位城市经度为：" + bdLocation.getLongitude());

        // Saved before the city id request, so getLastLocationData in the eventual callback
        // returns this fix.
        mDataDelivery.putLocationData(bdLocation);
    }

    private void postLocationCityId(BDLocation bdLocation) {
        CityProcessor processor = new CityProcessor();
        // The result comes back asynchronously through mHandler; no callback fires until then.
        processor.postCity(bdLocation.getProvince(), bdLocation.getCity(), mHandler);
    }

    private void doOnGetCityId() {
        mDataDelivery.putLocateCityId();
        doOnInterceptedCallback(true);
    }

    private void doCacheCallback() {
        doOnInterceptedCallback(false);
    }

    /**
     *
     * @param isRefresh 定位数据是否已更新。
     */
    private void doOnInterceptedCallback(boolean isRefresh) {
        if (mOnInterceptedCallback != null) {
            mOnInterceptedCallback.onDataDelivered(isRefresh, mDataDelivery.getLastLocationData());
        }
    }
}
