/*
 * Runs a two-step picker, province then city, and hands the choice back to the calling screen as
 * an activity result. initButton either resumes at the city tab from the province already held in
 * mAreaBean when hasCity is set, or starts over at the province list. The list adapters report
 * taps through updateButton with PROVINCE or CITY. A city tap takes one of two routes. When the
 * caller passed storeHomeIntent, it saves and returns the city alone. Otherwise it goes through
 * updateCityP, which sets the result, pushes the codes to the cart and preferences and finishes,
 * after which requestDistrict still posts the city code.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.model.persistent.Area;
import com.mivaro.mobile.overseasbuy.myebuy.area.logical.DistrictProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.area.model.AreaOfSelected;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.sdk.network.NetUtils;

public class CityActivity extends AreaActivity {
    /**
     * Read once in onCreate from the storeHomeIntent extra and consulted only when a city is
     * tapped; true means the screen returns after the city step with just a city name and code.
     */
    private boolean mStoreHomeIntent;
    public String chooseDistrict = "1";
    private DistrictProcessor mDistrictProcessor;
    private View.OnClickListener mProvinceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectProviceAction();
        }
    };
    /**
     * With a province already chosen a tap here does nothing; only a missing province code gets a
     * prompt.
     */
    private View.OnClickListener mCityListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mAreaBean.provinceCode == null) {
                displayToast(getResources().getString(R.string.chooseYourProvince));
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read after super.onCreate; it is needed only on a later city tap in updateButton, so
        // this is early enough.
        mStoreHomeIntent = intent.getBooleanExtra("storeHomeIntent", false);
        setPageStatisticsTitle(R.string.cityChoose_page);
    }

    @Override
    protected void initButton() {

        setIsUseSliding(false);
        setContentView(R.layout.activity_choose_city);
        setPageTitle(R.string.chooseArea);
        btnProvince = (Button) findViewById(R.id.btn_province);
        btnCity = (Button) findViewById(R.id.btn_city);
        mListView = (ListView) findViewById(R.id.item_list);
        btnProvince.setOnClickListener(mProvinceListener);
        btnCity.setOnClickListener(mCityListener);
        // Two here, one per tab button, against three in DistrictActivity.
        initLineSelected(2);

        // On resume the province label comes from the stored bean and the city list for its code
        // is loaded straight away, skipping the province step; otherwise the list restarts at
        // provinces, which needs a network connection.
        if (hasCity) {
            btnProvince.setSelected(false);
            btnCity.setSelected(true);
            btnProvince.setText(mAreaBean.provinceName);
            updateCity(mAreaBean.provinceCode);
            updateCityButton();
        } else {
            selectProviceAction();
        }

    }

    @Override
    public void updateButton(Area area, int selectFlag) {

        switch (selectFlag) {
            // Stores the province code and name so the city step and later results can read them,
            // then highlights the city tab.
            case PROVINCE:
                btnProvince.setText(area.provinceName);
                mAreaBean.provinceCode = area.provinceCode;
                mAreaBean.provinceName = area.provinceName;
                btnProvince.setSelected(false);
                btnCity.setSelected(true);
                updateCityButton();
                break;
            case CITY:
                // The city label is set first because backMap and updateCityP both read the city
                // name back from this button.
                btnCity.setText(area.cityName);
                btnProvince.setSelected(false);
                btnCity.setSelected(false);
                if (mStoreHomeIntent) {// 从门店跳转时只需选择城市，不选区县
                    mAreaBean.cityCode = area.cityCodeB2C;
                    mAreaBean.cityName = area.cityName;
                    backMap();
                } else {
                    // updateCityP calls finish(), but finish only schedules the close, so
                    // requestDistrict below still runs and posts the city code.
                    updateCityP(area);
                    requestDistrict();
                }
                break;
        }
    }


    private void requestDistrict() {
        mDistrictProcessor = new DistrictProcessor(chooseDistrict);
        // Posts mAreaBean.cityCode. updateCityP sets it on the API path, and on the non-API path
        // when the city changed; otherwise this is the code held before.
        mDistrictProcessor.detailPost(mAreaBean.cityCode);
    }


    /**
     * Returns only the city. It saves the province code, both labels and the city code through
     * mAreaDao, puts "city" and "cityCode" extras in the result and closes. Unlike updateCityP it
     * touches neither the cart nor the stored preferences.
     */
    private void backMap() {
        String provinceName = btnProvince.getText().toString();
        String cityName = btnCity.getText().toString();
        mAreaDao.saveCity(mAreaBean.provinceCode, provinceName, mAreaBean.cityCode, cityName);
        Intent intent = new Intent();
        Bundle datas = new Bundle();
        datas.putString("city", btnCity.getText().toString());
        datas.putString("cityCode", mAreaBean.cityCode);
        intent.putExtras(datas);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void updateCityP(Area area) {
        // Two ways back: a caller that set isFromCityAPI gets an AreaOfSelected parcel, others get
        // four plain string extras.
        boolean isFromCityApi = getIntent().getBooleanExtra("isFromCityAPI", false);
        if (isFromCityApi) {
            Intent intent = new Intent();
            AreaOfSelected areaOfSelect = new AreaOfSelected();
            areaOfSelect.setProvinceCode(mAreaBean.provinceCode);

            areaOfSelect.setProvinceName(btnProvince.getText().toString());

            areaOfSelect.setCityCode(area.cityCodeB2C);
            // On this path the bean's cityCode is updated but its cityName is not, and nothing is
            // saved through mAreaDao.
            mAreaBean.cityCode = area.cityCodeB2C;

            areaOfSelect.setCityName(btnCity.getText().toString());
            intent.putExtra("areaOfSelected", areaOfSelect);
            setResult(RESULT_OK, intent);
            // 更新购物车城市信息
            ContentValues cv = new ContentValues();
            cv.put("provinceCode", mAreaBean.provinceCode);
            cv.put("cityCode", area.cityCodeB2C);
            CartManager.getInstance().cloudUpdateCity(cv);
        } else {
            // The non-API path acts only when the city differs from the one held. With a held code
            // of "A1", tapping a city coded "a1" matches case-insensitively and skips the save,
            // the result and the cart update. The preferences below are still written and the
            // screen still closes.
            if (mAreaBean.cityCode == null || (mAreaBean.cityCode != null && !area.cityCodeB2C.equalsIgnoreCase(mAreaBean.cityCode))) {
                mAreaBean.cityCode = area.cityCodeB2C;
                mAreaBean.cityName = area.cityName;
                String provinceName = btnProvince.getText().toString();
                String cityName = btnCity.getText().toString();
                mAreaDao.saveCity(mAreaBean.provinceCode, provinceName, mAreaBean.cityCode, cityName);
                Intent intent = new Intent();
                Bundle data = new Bundle();
                data.putString("province", btnProvince.getText().toString());
                data.putString("provinceCode", mAreaBean.provinceCode);
                data.putString("city", btnCity.getText().toString());
                data.putString("cityCode", area.cityCodeB2C);
                intent.putExtras(data);
                setResult(RESULT_OK, intent);
                ContentValues cv = new ContentValues();
                cv.put("provinceCode", mAreaBean.provinceCode);
                cv.put("cityCode", area.cityCodeB2C);
                CartManager.getInstance().cloudUpdateCity(cv);
            }
        }

        // Runs on both paths and whether or not the city changed, so the stored preferences always
        // follow the latest city tap.
        SuningEBuyConfig.getInstance().putPreferencesVal("cityCode", area.cityCodeB2C);
        SuningEBuyConfig.getInstance().putPreferencesVal("city", btnCity.getText().toString());
        SuningEBuyConfig.getInstance().putPreferencesVal("provinceCode", mAreaBean.provinceCode);
        SuningEBuyConfig.getInstance().putPreferencesVal("province", btnProvince.getText().toString());
        finish();
    }

    /**
     * Left empty: this picker stops at the city, so the district call CityAdapter makes after each
     * city tap has nothing to do here.
     */
    @Override
    public void updateDistrict(String cityCode) {
    }

    /**
     * Resets both labels to their prompts and clears the province in mAreaBean before showing a
     * new province list. With no connected active network it only shows a toast and leaves the
     * current list and labels untouched.
     */
    private void selectProviceAction() {
        NetworkInfo ni = NetUtils.getActiveNetwork(this);
        if (ni != null && ni.isConnected()) { // 有网络
            btnProvince.setSelected(true);
            btnCity.setSelected(false);
            btnProvince.setText(getResources().getString(
                    R.string.chooseProvince));
            btnCity.setText(getResources()
                    .getString(R.string.chooseCity));
            mAreaBean.clearProvince();
            mAdapter = new ProvinceAdapter(this,mListView);
            mListView.setAdapter(mAdapter);
            updateProvinceButton();
        } else {
            displayToast(R.string.network_withoutnet);
        }
    }

    /**
     * Two tabs only: 0 is the province tab, any other flag the city tab.
     */
    @Override
    protected void updateTabView(int selectFlag) {
        if (selectFlag == 0) {
            updateProvinceButton();
        } else {
            updateCityButton();
        }
    }

    /**
     * Colour eight marks the active tab and nine the other one. The indicator line slides to the
     * second slot, one padding width from the left, over 200 ms.
     */
    public void updateCityButton() {
        btnCity.setTextColor(getResources().getColor(
                R.color.pub_color_eight));
        btnProvince.setTextColor(getResources().getColor(
                R.color.pub_color_nine));
        mLineSelected.animate().translationX(padding * 1).setDuration(200)
                .start();
    }

    /**
     * Mirror of updateCityButton: the province label takes the active colour and the line returns
     * to offset zero.
     */
    private void updateProvinceButton() {
        btnProvince.setTextColor(getResources().getColor(
                R.color.pub_color_eight));
        btnCity.setTextColor(getResources().getColor(
                R.color.pub_color_nine));
        mLineSelected.animate().translationX(padding * 0).setDuration(200)
                .start();
    }

}
