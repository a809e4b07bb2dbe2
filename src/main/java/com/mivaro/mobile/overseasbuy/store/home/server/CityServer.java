/*
 * Keeps the store home page's current city in static fields that the other home servers read,
 * shows its name in a text view and writes it to preferences. On construction it picks a starting
 * city by trying, in order, the already selected city, the located city, the cached city and a
 * default from resources. The first pair with both id and name non-empty is applied. A click opens
 * the city picker seeded with that id, and needSwitchCity lets the page coordinator apply a newly
 * chosen or located city.
 */
package com.mivaro.mobile.overseasbuy.store.home.server;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocationManager;
import com.mivaro.mobile.overseasbuy.myebuy.area.ui.CityActivity;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

/**
 * <p/>
 * 城市选择
 * </p>
 */
public class CityServer implements View.OnClickListener {
    private static final String TAG = CityServer.class.getSimpleName();
    /**
     * 城市位置选择
     */
    public static final int SELECT_CITY_REQUEST_CODE = 1;
    public static final int SELECT_CITY_RESULT_CODE = 17;

    /**
     * Static so NavigateServer, NearStoreServer and StoreHomeServer read the same city; updateCity
     * is the only place here that writes both together.
     */
    public static String sCityId;
    public static String sCityName;
    private String DEFAULT_CITY_ID;

    private String DEFAULT_CITY_NAME;
    /**
     * Suffix tested by filterCityName; when a name ends with it, the last character of the name is
     * cut off.
     */
    private String SHI;
    private BaseFragmentActivity mActivity;
    private View mBtnSelectCity;
    private TextView mTvSelectCity;

    public CityServer(BaseFragmentActivity activity, View btnSelectCity, TextView
            tvSelectCity) {
        mActivity = activity;
        mBtnSelectCity = btnSelectCity;
        mTvSelectCity = tvSelectCity;
        // initConstants must run before getFirstCityId, because the default city and the suffix
        // come from resources, and mTvSelectCity must already be assigned since applying a city
        // sets its text.
        initConstants();
        initView();
        getFirstCityId();
    }

    private void initConstants() {
        DEFAULT_CITY_ID = mActivity.getString(R.string.act_store_home_city_dc);
        DEFAULT_CITY_NAME = mActivity.getString(R.string.act_store_home_city_dn);
        SHI = mActivity.getString(R.string.act_store_home_city_shi);
    }

    private void initView() {
        mBtnSelectCity.setOnClickListener(this);
        mTvSelectCity.setOnClickListener(this);
    }

    /**
     * 如果没有缓存，使用默认城市
     */
    private String getFirstCityId() {
        boolean hasCityId = false;
        // 当前已选城市
        if (hasCityId(sCityId, sCityName)) {
            hasCityId = true;
        }
        // 定位获取
        else if (hasCityId(EBuyLocationManager.getManager().getLocationData().cityId, EBuyLocationManager.getManager().getLocationData().cityName)) {
            hasCityId = true;
        }
        // 缓存获取
        else if (hasCityId(SuningEBuyConfig.getInstance().getPreferencesVal("storeCacheCityId", null), SuningEBuyConfig.getInstance().getPreferencesVal("storeCacheCityName", null))) {
            hasCityId = true;
        }
        // 默认城市
        else if (hasCityId(DEFAULT_CITY_ID, DEFAULT_CITY_NAME)) {
            hasCityId = true;
        }
        return hasCityId ? sCityId : DEFAULT_CITY_ID;
    }

    /**
     * Requires both id and name to be non-empty; on success the name is stripped of the suffix and
     * the city is applied and cached as a side effect.
     */
    private boolean hasCityId(String cityId, String cityName) {
        boolean hasValid = false;
        if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cityName)) {
            updateCity(filterCityName(cityName), cityId);
            hasValid = true;
            LogX.w(TAG, "同城初始城市id：" + sCityId);
            LogX.w(TAG, "同城初始城市名称：" + sCityName);
        }
        return hasValid;
    }

    public boolean needSwitchCity(String newCityName, String newCityId) {
        // The name is filtered first, so a name with the suffix compares equal to the stored name
        // without it.
        newCityName = filterCityName(newCityName);
        // Both the id and the name must differ from the current city. If only the id changes while
        // the name matches, nothing is applied and false is returned.
        if (!TextUtils.isEmpty(newCityId) && !TextUtils.isEmpty(newCityName) &&
                !newCityId.equals(sCityId) && !newCityName.equals(sCityName)) {
            updateCity(newCityName, newCityId);
            return true;
        }
        return false;
    }

    private String filterCityName(String cityName) {
        if (!TextUtils.isEmpty(cityName) && cityName.endsWith(SHI)) {
            // Removes one character regardless of the suffix string's length.
            cityName = cityName.substring(0, cityName.length() - 1);
        }
        return cityName;
    }

    private void updateCity(String cityName, String cityId) {
        sCityId = cityId;
        sCityName = cityName;
        mTvSelectCity.setText(cityName);
        // Every city change is written to preferences at once, so the cache branch of
        // getFirstCityId sees the latest city.
        saveCity2Cache();
    }

    public void saveCity2Cache() {
        SuningEBuyConfig.getInstance().putPreferencesVal("storeCacheCityId", sCityId);
        SuningEBuyConfig.getInstance().putPreferencesVal("storeCacheCityName", sCityName);
    }

    @Override
    public void onClick(View v) {
        // The button and the text view both share this listener, so either one opens the picker.
        go2SelectCity();
        StatisticsTools.setClickEvent("1240602");
    }

    private void go2SelectCity() {
        Intent intentCity = new Intent();
        intentCity.setClass(mActivity, CityActivity.class);
        intentCity.putExtra("storeHomeIntent", true);
        // The picker receives the current id; re-running getFirstCityId also re-applies and
        // re-caches it.
        intentCity.putExtra("cityCode", getFirstCityId());
        mActivity.startActivityForResult(intentCity, CityServer.SELECT_CITY_REQUEST_CODE);
    }
}
