/*
 * Keeps the last location and the nearby store list both in memory and in SuningEBuyConfig
 * preferences, so they survive restarts. The constructor loads every cached value. Each put method
 * updates the in-memory field and then writes the matching key, while the get methods read memory
 * only. Coordinates are stored as strings and parsed back with Double.parseDouble. The constructor
 * and puts are protected, so instances come from this package, as in EBuyLocationManager.
 */
package com.mivaro.mobile.overseasbuy.host.location;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;

import java.util.ArrayList;

public class LocationDataDelivery {

    /**
     * 上一次成功定位的时间戳
     */
    private final String LOCATION_TIME_MILLIS = "ebuyLocationTimeMillis";

    /**
     * 上一次成功定位城市编码
     */
    private final String LOCATION_CITY_ID = "ebuyLocationCityId";
    /**
     * 上一次成功定位的纬度
     */
    private final String LOCATION_LATITUDE = "ebuyLocationLatitude";
    /**
     * 上一次成功定位的经度
     */
    private final String LOCATION_LONGITUDE = "ebuyLocationLongitude";
    /**
     * 定位的中文省份
     */
    private final String LOCATION_PROVINCE = "ebuyLocationProvince";
    /**
     * 定位的中文城市名
     */
    private final String LOCATION_CITY_NAME = "ebuyLocationCityName";
    /**
     * 定位的中文地区
     */
    private final String LOCATION_DISTRICT = "ebuyLocationDistrict";
    /**
     * 定位的中文街道
     */
    private final String LOCATION_STREET = "ebuyLocationStreet";
    /**
     * 定位范围内的门店列表
     */
    private final String STORE_DISTANCE_LIST = "ebuyStoreDistanceList";

    /**
     * A single instance that the put methods change in place and getLastLocationData returns.
     */
    private EBuyLocation mEBuyLocation;
    /**
     * initCacheData replaces this list with the stored object, so this empty list is not what
     * callers see after construction.
     */
    private ArrayList<StoreAndDistance> mDistanceList = new ArrayList<StoreAndDistance>();

    protected LocationDataDelivery() {
        initCacheData();
    }

    private void initCacheData() {
        mEBuyLocation = new EBuyLocation();
        // Missing keys give time 0, empty strings and "0.0" coordinates. A first run therefore
        // yields locateTimeMillion 0, which InitialProcessor's callback treats as no fix.
        mEBuyLocation.locateTimeMillion = SuningEBuyConfig.getInstance().getPreferencesVal(LOCATION_TIME_MILLIS,
                (long) 0);
        mEBuyLocation.cityId = SuningEBuyConfig.getInstance().getPreferencesVal(LOCATION_CITY_ID, "");

        String latitude = SuningEBuyConfig.getInstance().getPreferencesVal(LOCATION_LATITUDE, "0.0");
        // parseDouble throws NumberFormatException on non-numeric text. Values written here come
        // from "" + double, such as "31.23", and parse back to the same double.
        mEBuyLocation.latitude = Double.parseDouble(latitude);
        String longitude = SuningEBuyConfig.getInstance().getPreferencesVal(LOCATION_LONGITUDE, "0.0");
        mEBuyLocation.longitude = Double.parseDouble(longitude);

        mEBuyLocation.province = SuningEBuyConfig.getInstance().getPreferencesVal(LOCATION_PROVINCE, "");
        mEBuyLocation.cityName = SuningEBuyConfig.getInstance().getPreferencesVal(LOCATION_CITY_NAME, "");
        mEBuyLocation.district = SuningEBuyConfig.getInstance().getPreferencesVal(LOCATION_DISTRICT, "");
        mEBuyLocation.street = SuningEBuyConfig.getInstance().getPreferencesVal(LOCATION_STREET, "");

        // The unchecked cast expects the ArrayList written by putStoreDistanceList; any other
        // stored type fails here with ClassCastException.
        @SuppressWarnings("unchecked")
        ArrayList<StoreAndDistance> distanceList = (ArrayList<StoreAndDistance>) SuningEBuyConfig.getInstance()
                .getPreferencesObj(STORE_DISTANCE_LIST);
        mDistanceList = distanceList;
    }

    protected int getTimeThreshold() {
        int time = 0;
        return time;
    }
    protected int getDistanceThreshold() {
        int distance = 0;
        return distance;
    }

    protected long getLastLocateTimeMillis() {
        long lastTimeMillis = mEBuyLocation.locateTimeMillion;
        return lastTimeMillis;
    }

    protected double getLastLatitude() {
        return mEBuyLocation.latitude;
    }

    protected double getLastLongitude() {
        return mEBuyLocation.longitude;
    }

    protected String getLocateCityId() {
        return mEBuyLocation.cityId;
    }

    protected ArrayList<StoreAndDistance> getStoreDistanceList() {
        return mDistanceList;
    }

    protected EBuyLocation getLastLocationData() {
        return mEBuyLocation;
    }

    /**
     * The timestamp is separate from putLocationData; calling that method alone leaves
     * locateTimeMillion at its old value.
     */
    protected void putLocateTimeMillis(long timeMillis) {
        mEBuyLocation.locateTimeMillion = timeMillis;
        SuningEBuyConfig.getInstance().putPreferencesVal(LOCATION_TIME_MILLIS, timeMillis);
    }

    /**
     * Takes no argument and copies the current gpsCityCode preference, or an empty string, into
     * memory and LOCATION_CITY_ID. It must therefore run after that preference has been updated
     * for the new fix.
     */
    protected void putLocateCityId() {
        String cityId = SuningEBuyConfig.getInstance().getPreferencesVal("gpsCityCode", "");
        mEBuyLocation.cityId = cityId;
        SuningEBuyConfig.getInstance().putPreferencesVal(LOCATION_CITY_ID, cityId);
    }

    protected void putLocateLatitude(double latitude) {
        mEBuyLocation.latitude = latitude;
        SuningEBuyConfig.getInstance().putPreferencesVal(LOCATION_LATITUDE, "" + latitude);
    }

    protected void putLocateLongitude(double longitude) {
        mEBuyLocation.longitude = longitude;
        SuningEBuyConfig.getInstance().putPreferencesVal(LOCATION_LONGITUDE, "" + longitude);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes by the caller show in
     * getStoreDistanceList.
     */
    protected void putStoreDistanceList(ArrayList<StoreAndDistance> storeDistanceList) {
        mDistanceList = storeDistanceList;
        SuningEBuyConfig.getInstance().putPreferencesObj(STORE_DISTANCE_LIST, storeDistanceList);
    }

    /**
     * Does not touch the timestamp or the city id; those are set through putLocateTimeMillis and
     * putLocateCityId. A null field from the location is stored as an empty string, while the
     * in-memory field stays null.
     */
    protected void putLocationData(BDLocation location) {
        mEBuyLocation.latitude = location.getLatitude();
        mEBuyLocation.longitude = location.getLongitude();
        mEBuyLocation.province = location.getProvince();
        mEBuyLocation.cityName = location
                .getCity();
        mEBuyLocation.district = location
                .getDistrict();
        mEBuyLocation.street = location
                .getStreet();
        // Coordinates are stored through "" + double, so 120.15 is saved as "120.15", matching the
        // parsing in initCacheData.
        SuningEBuyConfig.getInstance().putPreferencesVal(LOCATION_LATITUDE, "" + location.getLatitude());
        SuningEBuyConfig.getInstance().putPreferencesVal(LOCATION_LONGITUDE, "" + location.getLongitude());
        SuningEBuyConfig.getInstance().putPreferencesVal(LOCATION_PROVINCE, ""
                + (location.getProvince() == null ? "" : location.getProvince()));
        SuningEBuyConfig.getInstance().putPreferencesVal(LOCATION_CITY_NAME, ""
                + (location.getCity() == null ? "" : location
                        .getCity()));
        SuningEBuyConfig.getInstance().putPreferencesVal(LOCATION_DISTRICT, ""
                + (location.getDistrict() == null ? "" : location
                        .getDistrict()));
        SuningEBuyConfig.getInstance().putPreferencesVal(LOCATION_STREET, ""
                + (location.getStreet() == null ? "" : location
                        .getStreet()));
    }

    /**
     * Reads a switch value by group name and parses it as an int. Empty or non-numeric text falls
     * back to the default: with default 30, "abc" gives 30 and "45" gives 45.
     */
    private int getThreshold(String argGroup, int defaultThreshold) {
        String stringThreshold = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue(argGroup, "");
        int threshold = defaultThreshold;
        if (!TextUtils.isEmpty(stringThreshold)) {
            try {
                threshold = Integer.parseInt(stringThreshold);
            } catch (NumberFormatException e) {
            }
        }
        return threshold;
    }

}
