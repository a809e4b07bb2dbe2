/*
 * Singleton front end for locating. Each locate call builds a fresh LocationStrategyInterceptor
 * over one shared LocationExecutor and one shared LocationDataDelivery, and the getters return
 * data cached by that delivery object.
 */
package com.mivaro.mobile.overseasbuy.host.location;

import android.content.Context;

import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;

import java.util.ArrayList;

public class EBuyLocationManager {

    public static EBuyLocationManager getManager() {
        return EBuyLocationManagerHolder.sManager;
    }

    /**
     * Holder idiom: the manager is built with the application context on the first getManager
     * call, and JVM class initialization makes that creation thread-safe.
     */
    private static class EBuyLocationManagerHolder {
        private static EBuyLocationManager sManager = new EBuyLocationManager(SuningEBuyApplication.getInstance());
    }

    private LocationExecutor mExecutor;
    private LocationDataDelivery mDataDelivery;

    private EBuyLocationManager(Context context) {
        mExecutor = new LocationExecutor(context);
        mDataDelivery = new LocationDataDelivery();
    }

    public interface OnInterceptedCallback {
        public void onDataDelivered(boolean isDataUpdate, EBuyLocation ebLocation);
    }

    public interface OnGetStoreDistanceListCallback {
        public void onDataDelivered(boolean isDataUpdate, ArrayList<StoreAndDistance> adList);
    }

    public void locate(OnInterceptedCallback interceptedCallback) {
        locate(interceptedCallback, null);
    }

    /**
     * The store callback may be null, as the one-argument overload passes.
     */
    public void locate(OnInterceptedCallback interceptedCallback, OnGetStoreDistanceListCallback storeCallback) {
        LocationStrategyInterceptor interceptor = new LocationStrategyInterceptor(mExecutor, mDataDelivery);
        interceptor.intercepte(false, interceptedCallback, storeCallback);
    }

    /**
     * Returns the delivery's live EBuyLocation rather than a copy, so changes a caller makes alter
     * the cached data.
     */
    public EBuyLocation getLocationData() {
        return mDataDelivery.getLastLocationData();
    }

    public ArrayList<StoreAndDistance> getStoreDistanceList() {
        return mDataDelivery.getStoreDistanceList();
    }

}
