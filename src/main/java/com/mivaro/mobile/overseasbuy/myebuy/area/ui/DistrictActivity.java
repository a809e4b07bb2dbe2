/*
 * Runs a three-step picker, province then city then district, and hands the full choice back as an
 * activity result. Each tab button resets the steps after it and, given a network connection,
 * loads a new list. The list adapters report taps through updateButton, which records province and
 * city in mAreaBean and moves the highlighted tab on. A district tap goes to updateDistrictP. When
 * the district changed, it sets the result both as plain extras and as an AreaOfSelected and
 * updates the cart and stored preferences. The screen closes whether or not anything changed.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.model.persistent.Area;
import com.mivaro.mobile.overseasbuy.myebuy.area.model.AreaOfSelected;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.sdk.network.NetUtils;

public class DistrictActivity extends AreaActivity {

    /**
     * Restarts from the province step: all three labels go back to their prompts and the province
     * is cleared from mAreaBean. It has the same effect as selectProviceAction except for the
     * offline message.
     */
    private View.OnClickListener mProvinceListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            NetworkInfo ni = NetUtils.getActiveNetwork(DistrictActivity.this);
            if (ni != null && ni.isConnected()) { // 有网络
                btnProvince.setSelected(true);
                btnCity.setSelected(false);
                btnDistrict.setSelected(false);
                updateTabView(PROVINCE);
                btnProvince.setText(getResources().getString(
                        R.string.chooseProvince));
                btnCity.setText(getResources().getString(R.string.chooseCity));
                btnDistrict.setText(getResources().getString(
                        R.string.chooseDistrict));
                mAreaBean.clearProvince();
                mAdapter = new ProvinceAdapter(DistrictActivity.this,mListView);
                mListView.setAdapter(mAdapter);

            } else {
                displayToast(R.string.network_error_hold_on_try);
            }
        }
    };
    private View.OnClickListener mCityListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            NetworkInfo ni = NetUtils.getActiveNetwork(DistrictActivity.this);
            if (ni != null && ni.isConnected()) { // 有网络
                // The city tab needs a province. It keeps the province label, resets the city and
                // district labels and clears the city from mAreaBean. It then builds a
                // CityAdapter, whose constructor posts the province code at once.
                if (mAreaBean.provinceCode != null) {
                    btnProvince.setSelected(false);
                    btnCity.setSelected(true);
                    btnDistrict.setSelected(false);
                    updateTabView(CITY);
                    btnCity.setText(getResources().getString(R.string.chooseCity));
                    btnDistrict.setText(getResources().getString(
                            R.string.chooseDistrict));
                    mAreaBean.clearCity();
                    // A null handler is passed; CityAdapter hands it only to CityProcessor.
                    cityAdapter = new CityAdapter(DistrictActivity.this,mListView, mAreaBean.provinceCode,null);
                    mListView.setAdapter(cityAdapter);

                } else {
                    displayToast(getResources().getString(R.string.chooseYourProvince));
                }
            } else {
                displayToast(R.string.network_error_hold_on_try);
            }
        }
    };
    /**
     * Never opens a list; it only explains which earlier step is missing. The checks run in order:
     * province code, city code, then a city label still showing the choose-city prompt. When all
     * three pass the tap does nothing.
     */
    private View.OnClickListener mDistrictListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NetworkInfo ni = NetUtils.getActiveNetwork(DistrictActivity.this);
            if (ni != null && ni.isConnected()) { // 有网络
                if (mAreaBean.provinceCode == null) {
                    displayToast(getResources().getString(R.string.chooseYourProvince));
                } else if (mAreaBean.cityCode == null) {
                    displayToast(getResources().getString(R.string.chooseYourCity));
                }
                else if(getResources().getString(R.string.chooseCity).equals(btnCity.getText().toString())){
                    displayToast(getResources().getString(R.string.chooseYourCity));
                }
            } else {
                displayToast(R.string.network_error_hold_on_try);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initButton() {
        setContentView(R.layout.activity_choose_district);
        setPageTitle(R.string.chooseArea);
        // Three indicator slots, one per tab button.
        initLineSelected(3);
        btnProvince = (Button) findViewById(R.id.btn_province);
        btnCity = (Button) findViewById(R.id.btn_city);
        btnDistrict = (Button) findViewById(R.id.btn_district);
        btnProvince.setOnClickListener(mProvinceListener);
        btnCity.setOnClickListener(mCityListener);
        btnDistrict.setOnClickListener(mDistrictListener);
        mListView = (ListView) findViewById(R.id.item_list);
        mAdapter = new ProvinceAdapter(DistrictActivity.this,mListView);

        // On resume the district tab is shown with the province and city labels taken from
        // mAreaBean, and the inherited updateDistrict is called with the stored city code.
        // Otherwise the picker restarts at provinces, which needs a connection.
        if (hasCity) {
            btnProvince.setSelected(false);
            btnCity.setSelected(false);
            btnDistrict.setSelected(true);
            updateTabView(DISTRICT);
            btnProvince.setText(mAreaBean.provinceName);
            btnCity.setText(mAreaBean.cityName);
            updateDistrict(mAreaBean.cityCode);
        } else {
            selectProviceAction();
        }
    }

    /**
     * When connected it selects the province tab, resets all three labels, clears the province
     * from mAreaBean and shows a new province list. Offline it only shows a toast, using the
     * network_withoutnet text rather than the listeners' network_error_hold_on_try.
     */
    private void selectProviceAction() {
        NetworkInfo ni = NetUtils.getActiveNetwork(this);
        if (ni != null && ni.isConnected()) { // 有网络
            btnProvince.setSelected(true);
            btnCity.setSelected(false);
            btnDistrict.setSelected(false);
            updateTabView(PROVINCE);
            btnProvince.setText(getResources().getString(
                    R.string.chooseProvince));
            btnCity.setText(getResources()
                    .getString(R.string.chooseCity));
            btnDistrict.setText(getResources().getString(R.string.chooseDistrict));
            mAreaBean.clearProvince();
            mAdapter = new ProvinceAdapter(this,mListView);
            mListView.setAdapter(mAdapter);
        } else {
            displayToast(R.string.network_withoutnet);
        }
    }

    @Override
    public void updateButton(Area area, int selectFlag) {
        switch (selectFlag) {
            // Records the province and moves the highlight to the city tab; the district label is
            // left as it was.
            case PROVINCE:
                btnProvince.setText(area.provinceName);
                mAreaBean.provinceCode = area.provinceCode;
                mAreaBean.provinceName = area.provinceName;
                btnProvince.setSelected(false);
                btnCity.setSelected(true);
                btnDistrict.setSelected(false);
                updateTabView(CITY);
                break;
            case CITY:
                // Unlike CityActivity, the city is always stored in mAreaBean here, with no change
                // check and nothing returned yet.
                btnCity.setText(area.cityName);
                mAreaBean.cityCode = area.cityCodeB2C;
                mAreaBean.cityName = area.cityName;
                btnProvince.setSelected(false);
                btnCity.setSelected(false);
                btnDistrict.setSelected(true);
                updateTabView(DISTRICT);
                break;
            case DISTRICT:
                // The label is set before updateDistrictP, which reads the district name back from
                // this button.
                btnDistrict.setText(area.districtName);
                btnProvince.setSelected(false);
                btnCity.setSelected(false);
                btnDistrict.setSelected(false);
                updateDistrictP(area);
                break;
        }
    }

    /**
     * Acts only when the district code differs from the one held, compared case-insensitively.
     * With "D1" held, tapping a district coded "d1" skips the result, cart and preference updates,
     * and the screen just closes. Province and city values come from mAreaBean and from the button
     * labels set by the earlier steps.
     */
    private void updateDistrictP(Area area) {
        if (mAreaBean.districtCode == null || (mAreaBean.districtCode != null && !area.districtCodeB2C
                .equalsIgnoreCase(mAreaBean.districtCode))) {
            mAreaBean.districtCode = area.districtCodeB2C;
            mAreaBean.districtName = area.districtName;
            Intent intent = new Intent();
            Bundle data = new Bundle();
            data.putString("province", btnProvince.getText().toString());
            data.putString("provinceCode", mAreaBean.provinceCode);
            data.putString("city", btnCity.getText().toString());
            data.putString("cityCode",mAreaBean.cityCode);
            data.putString("district", btnDistrict.getText().toString());
            data.putString("districtCode",mAreaBean.districtCode);
            intent.putExtras(data);
            // The same six values go out twice, as string extras and inside the AreaOfSelected, so
            // callers reading either form get the full choice.
            AreaOfSelected areaOfSelect = new AreaOfSelected();
            areaOfSelect.setProvinceCode(mAreaBean.provinceCode);
            areaOfSelect.setProvinceName(btnProvince.getText().toString());
            areaOfSelect.setCityCode(mAreaBean.cityCode);
            areaOfSelect.setCityName(btnCity.getText().toString());
            areaOfSelect.setDistrictCode(mAreaBean.districtCode);
            areaOfSelect.setDistrictName(btnDistrict.getText().toString());
            intent.putExtra("areaOfSelected", areaOfSelect);
            setResult(RESULT_OK, intent);
            // 更新购物车城市信息
            ContentValues cv= new ContentValues();
            cv.put("provinceCode",mAreaBean.provinceCode);
            cv.put("cityCode",mAreaBean.cityCode);
            cv.put("districtCode",mAreaBean.districtCode);
            CartManager.getInstance().cloudUpdateCity(cv);
            // Unlike CityActivity, the six preference writes sit inside the change check, so
            // reselecting the same district leaves them as they were.
            SuningEBuyConfig.getInstance().putPreferencesVal("cityCode", mAreaBean.cityCode);
            SuningEBuyConfig.getInstance().putPreferencesVal("city", btnCity.getText().toString());
            SuningEBuyConfig.getInstance().putPreferencesVal("provinceCode", mAreaBean.provinceCode);
            SuningEBuyConfig.getInstance().putPreferencesVal("province", btnProvince.getText().toString());
            SuningEBuyConfig.getInstance().putPreferencesVal("districtCode", mAreaBean.districtCode);
            SuningEBuyConfig.getInstance().putPreferencesVal("district", btnDistrict.getText().toString());
        }
        // Reached on every district tap, changed or not.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false from both menu callbacks keeps any options menu from being shown.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    protected void updateTabView(int selectFlag) {
        // The flag doubles as the slot index: the line moves padding times the flag, so flag 2
        // puts it two padding widths from the left. PROVINCE, CITY and DISTRICT must equal their
        // tabs' positions for the line to land under the matching button.
        mLineSelected.animate().translationX(padding * selectFlag)
                .setDuration(200).start();
        // A flag outside the three cases still moves the line but changes no colours.
        switch (selectFlag) {
            case PROVINCE:
                btnProvince.setTextColor(getResources().getColor(
                        R.color.pub_color_eight));
                btnCity.setTextColor(getResources().getColor(
                        R.color.pub_color_nine));
                btnDistrict.setTextColor(getResources().getColor(
                        R.color.pub_color_nine));
                break;
            case CITY:
                btnProvince.setTextColor(getResources().getColor(
                        R.color.pub_color_nine));
                btnCity.setTextColor(getResources().getColor(
                        R.color.pub_color_eight));
                btnDistrict.setTextColor(getResources().getColor(
                        R.color.pub_color_nine));
                break;
            case DISTRICT:
                btnProvince.setTextColor(getResources().getColor(
                        R.color.pub_color_nine));
                btnCity.setTextColor(getResources().getColor(
                        R.color.pub_color_nine));
                btnDistrict.setTextColor(getResources().getColor(
                        R.color.pub_color_eight));
                break;
        }
    }
}
