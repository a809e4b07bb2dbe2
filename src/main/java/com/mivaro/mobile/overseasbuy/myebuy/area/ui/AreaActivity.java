/*
 * Activity that lets the user pick an address one level at a time: province, then city, then
 * district, then street. When the "store" extra equals "transport", the last level is a store
 * instead of a street. Four tab buttons show the current level, and one shared ListView switches
 * between a level-specific adapter for each step. mAreaBean collects the codes and names chosen so
 * far. updateButton advances the tabs when an Area is picked, updateData feeds loaded lists to the
 * current adapter, and mHandler reacts to empty-data messages. The final pick goes back to the
 * caller through setResult and finishes the activity.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.model.persistent.Area;
import com.mivaro.mobile.overseasbuy.myebuy.area.AreaBean;
import com.mivaro.mobile.overseasbuy.myebuy.area.AreaDao;
import com.mivaro.mobile.overseasbuy.myebuy.area.logical.CityProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.area.logical.StoreProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.area.model.AreaOfSelected;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.sdk.network.NetUtils;

import java.util.List;

/**
 * 选择地址Activity
 */
public class AreaActivity extends BaseFragmentActivity implements DialogInterface.OnDismissListener, View.OnClickListener {

    /**
     * Level flags used by updateData and updateButton. Through updateTabView they also act as tab
     * indexes: the indicator line moves by padding times the flag, so the order 0–3 must match the
     * tab order on screen.
     */
    public static final int PROVINCE                = 0;
    public static final int CITY                    = 1;
    public static final int DISTRICT                = 2;
    public static final int STREET                  = 3;
    public static final int STORE                   = 4;

    public static final int             NOCITY                   = 11;

    /**
     * Holds the province, city and district codes and names chosen so far. It is filled from the
     * intent extras and the AreaDao lookups, and cleared level by level whenever the user steps
     * back to an earlier tab.
     */
    protected AreaBean                    mAreaBean        = null;

    protected Button                      btnProvince      = null;
    protected Button                      btnCity          = null;
    protected Button                      btnDistrict      = null;
    protected Button                      btnStreet        = null;

    protected View                        mLineSelected    = null;

    protected ListView                    mListView        = null;
    protected ProvinceAdapter             mAdapter         = null;
    protected CityAdapter                 cityAdapter      = null;
    private DistrictAdapter                 districtAdapter  = null;
    private StreetAdapter                   streetAdapter    = null;
    private StoreAdapter                    storeAdapter     = null;
    protected AreaDao                       mAreaDao         = null;

    /**
     * Width of one tab in pixels, set by initLineSelected as the screen width divided by the tab
     * count. It stays 0 if the layout has no indicator line.
     */
    protected int                         padding          = 0;
    /**
     * Results of the AreaDao lookups in onCreate. initButton and getCity use them to choose the
     * first screen: a remembered district, a remembered city, or the province list.
     */
    protected boolean                     hasCity          = false;
    protected boolean                     hasDistrict      = false;
    /**
     * Holds the "store" intent extra. Only the value "transport" changes behaviour: it retitles
     * the page, relabels the fourth tab and loads stores instead of streets.
     */
    public String                         bStoreEnable     ;
    public static final String 	NEW_FROM_PROVINCE	=	"new_from_province";
    /**
     * When true and a saved city exists, getCity starts at the province tab instead of jumping
     * straight to that city's districts.
     */
    private boolean isNewFromProvince;

    private TextView mTitleView;
    private DialogActivity dialog;
    /**
     * Returns to the province tab with an empty selection and the prompt labels. Unlike onDismiss,
     * it leaves the district button's selected state and the tab indicator unchanged.
     */
    public void confirm() {
        btnProvince.setSelected(true);
        btnCity.setSelected(false);
        restorePro();
        mListView.setAdapter(mAdapter);

    }

    /**
     * Resets the first three tab labels to their "choose" prompts and empties the bean. The street
     * tab label is left as it is.
     */
    public void restorePro() {
        btnProvince.setText(R.string.chooseProvince);
        btnCity.setText(R.string.chooseCity);
        if (null != btnDistrict) {
            btnDistrict.setText(R.string.chooseDistrict);
        }
        mAreaBean.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // mAreaBean is filled from the intent before it goes to the DAO lookups. Later code reads
        // provinceName and districtName from the bean, and the intent never sets those fields.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        mAreaBean = new AreaBean();
        mAreaBean.cityCode = intent.getStringExtra("cityCode");
        mAreaBean.cityName = intent.getStringExtra("cityName");
        mAreaBean.districtCode = intent.getStringExtra("districtCode");
        bStoreEnable = intent.getStringExtra("store");
        isNewFromProvince = intent.getBooleanExtra(NEW_FROM_PROVINCE, false);
        mAreaDao = new AreaDao();
        // Both lookups must finish before initButton, because that method branches on hasDistrict
        // and getCity branches on hasCity.
        hasCity = mAreaDao.getCityFromDB(mAreaBean);

        hasDistrict = mAreaDao.getDistrictFromDB(mAreaBean);


        initButton();

    }

    /**
     * Registered by mHandler on the no-data dialog, so closing that dialog always puts the screen
     * back on an empty province selection.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        btnProvince.setSelected(true);
        btnCity.setSelected(false);
        if (null != btnDistrict) {
            btnDistrict.setSelected(false);
        }
        updateTabView(PROVINCE);
        restorePro();
        mListView.setAdapter(mAdapter);
    }

    /**
     * length is the number of tabs. For example, on a 1080-pixel-wide display with length 4,
     * padding becomes 270 and the indicator line is sized to one tab.
     */
    protected void initLineSelected(int length) {

        mLineSelected = (View) findViewById(R.id.line_selected);
        if(mLineSelected != null) {
            ViewGroup.LayoutParams lp = mLineSelected.getLayoutParams();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            padding = (int)(display.getWidth() / length);
            lp.width = padding;
            mLineSelected.setLayoutParams(lp);
        }
    }

    protected void initButton() {


        // setContentView has to come first, because every findViewById below depends on the layout
        // being in place.
        setContentView(R.layout.component_area);
        if("transport".equals(bStoreEnable))
            setPageTitle(R.string.chooseStore);
        else
            setPageTitle(R.string.chooseArea);

        // Runs before the first updateTabView call, because that method reads mLineSelected and
        // padding.
        initLineSelected(4);

        btnProvince = (Button) findViewById(R.id.btn_province);
        btnCity = (Button) findViewById(R.id.btn_city);
        btnDistrict = (Button) findViewById(R.id.btn_district);
        btnStreet = (Button) findViewById(R.id.btn_street);
        btnProvince.setSelected(true);
        this.updateTabView(PROVINCE);
        if ("transport".equals(bStoreEnable)) {
            btnStreet.setText(R.string.store);
        }
        mListView = (ListView) findViewById(R.id.item_list);
        mAdapter = new ProvinceAdapter(this, mListView);

        // Transport mode always starts on the province list. Otherwise, when the application's
        // isNewAddress flag is 1 and the DAO found a district, the screen opens directly on that
        // district's streets with the saved names shown on the tabs. In every other case getCity
        // decides where to start.
        if ("transport".equals(bStoreEnable)) {
            mListView.setAdapter(mAdapter);
        } else {
            if(1 == SuningEBuyApplication.getInstance().isNewAddress){
                if(hasDistrict){
                    btnProvince.setSelected(false);
                    btnCity.setSelected(false);
                    btnDistrict.setSelected(false);
                    btnStreet.setSelected(true);
                    updateTabView(STREET);
                    btnProvince.setText(mAreaBean.provinceName);
                    btnCity.setText(mAreaBean.cityName);
                    btnDistrict.setText(mAreaBean.districtName);
                    updateStreet(mAreaBean.districtCode);
                }else{
                    getCity();
                }
            }else{
                getCity();
            }
        }


        btnProvince.setOnClickListener(this);
        btnCity.setOnClickListener(this);
        btnDistrict.setOnClickListener(this);
        btnStreet.setOnClickListener(this);

    }

    @Override
    public void setPageTitle(int strId) {
        // The title view is looked up once and cached. If the layout has no such view, the call
        // does nothing.
        if(mTitleView == null) {
            mTitleView = (TextView) findViewById(R.id.tv_area_title);
        }
        if(mTitleView != null) {
            mTitleView.setText(getString(strId));
        }
    }

    @Override
    public void onClick(View v) {

        // A click on the tab that is already selected is ignored. Each later tab needs the codes
        // of all earlier levels; if one is missing, a toast names the first missing level.
        if (!v.isSelected()) {
            switch (v.getId()) {

                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_province:
                    selectProvicnce();
                    break;
                case R.id.btn_city:
                    if (mAreaBean.provinceCode == null) {
                        this.displayToast(getResources().getString(R.string.chooseYourProvince));
                    } else {
                        selectCity();
                    }
                    break;

                case R.id.btn_district:
                    if (mAreaBean.provinceCode == null) {
                        this.displayToast(getResources().getString(R.string.chooseYourProvince));
                    } else if (mAreaBean.cityCode == null) {
                        this.displayToast(getResources().getString(R.string.chooseYourCity));
                    } else {
                        selectDistrict();
                    }
                    break;
                case R.id.btn_street:
                    if (mAreaBean.provinceCode == null) {
                        this.displayToast(getResources().getString(R.string.chooseYourProvince));
                    } else if (mAreaBean.cityCode == null) {
                        this.displayToast(getResources().getString(R.string.chooseYourCity));
                    } else if (mAreaBean.districtCode == null) {
                        this.displayToast(getResources().getString(R.string.chooseYourDistrict));
                    } else {
                        selectStreet();
                    }
                    break;

            }
        }
    }


    /**
     * Clears the whole selection and restores the generic tab labels. The existing province
     * adapter is shown again rather than rebuilt.
     */
    private void selectProvicnce() {
        btnProvince.setSelected(true);
        btnCity.setSelected(false);
        btnDistrict.setSelected(false);
        btnStreet.setSelected(false);
        this.updateTabView(PROVINCE);
        btnProvince.setText(getResources().getString(R.string.province));
        btnCity.setText(getResources().getString(R.string.city2));
        btnDistrict.setText(getResources().getString(R.string.district));
        if ("transport".equals(bStoreEnable)) {
            btnStreet.setText(getResources().getString(R.string.store));
        } else {
            btnStreet.setText(getResources().getString(R.string.street));
        }
        mAreaBean.clear();
        mListView.setAdapter(mAdapter);
    }
    /**
     * Keeps the chosen province and clears city and district, then updateCity builds a new city
     * adapter for the province code.
     */
    private void selectCity() {
        btnProvince.setSelected(false);
        btnCity.setSelected(true);
        btnDistrict.setSelected(false);
        btnStreet.setSelected(false);
        this.updateTabView(CITY);
        btnCity.setText(getResources().getString(R.string.city2));
        btnDistrict.setText(getResources().getString(R.string.district));
        if ("transport".equals(bStoreEnable)) {
            btnStreet.setText(getResources().getString(R.string.store));
        } else {
            btnStreet.setText(getResources().getString(R.string.street));
        }
        mAreaBean.clearCity();
        mAreaBean.clearDistrict();
        updateCity(mAreaBean.provinceCode);
    }
    /**
     * Keeps province and city and clears only the district, then reloads the districts of the
     * current city.
     */
    private void selectDistrict() {
        btnProvince.setSelected(false);
        btnCity.setSelected(false);
        btnDistrict.setSelected(true);
        btnStreet.setSelected(false);
        this.updateTabView(DISTRICT);
        btnDistrict.setText(getResources().getString(R.string.district));
        if ("transport".equals(bStoreEnable)) {
            btnStreet.setText(getResources().getString(R.string.store));
        } else {
            btnStreet.setText(getResources().getString(R.string.street));
        }
        mAreaBean.clearDistrict();
        updateDistrict(mAreaBean.cityCode);
    }
    /**
     * Nothing is cleared here. The fourth level lists stores in transport mode and streets
     * otherwise, both keyed by the chosen district code.
     */
    private void selectStreet(){
        btnProvince.setSelected(false);
        btnCity.setSelected(false);
        btnDistrict.setSelected(false);
        btnStreet.setSelected(true);
        this.updateTabView(STREET);
        if ("transport".equals(bStoreEnable)) {
            updateStore(mAreaBean.districtCode);
        } else {
            updateStreet(mAreaBean.districtCode);
        }
    }
    /**
     * With a saved city, the screen opens on its district list showing the saved province and city
     * names, unless the caller asked to start from the province. Without one, the province list is
     * shown.
     */
    public void getCity() {
        if (hasCity) {

            if(isNewFromProvince){
                selectProvicnce();
            }else{
                btnProvince.setSelected(false);
                btnCity.setSelected(false);
                btnDistrict.setSelected(true);
                btnStreet.setSelected(false);
                this.updateTabView(DISTRICT);
                btnProvince.setText(mAreaBean.provinceName);
                btnCity.setText(mAreaBean.cityName);
                updateDistrict(mAreaBean.cityCode);
            }

        } else {
            mListView.setAdapter(mAdapter);
        }
    }


    /**
     * Created on the activity's thread and passed to CityAdapter and StoreAdapter, so their
     * messages update the views here. Message codes other than the two handled below are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // show the dialog; dismissing it resets the selection
                case CityProcessor.WITH_NO_DATA:

                    dialog = new DialogActivity(R.style.dialog,
                            AreaActivity.this);

                    dialog.show();
                    // Closing the dialog calls onDismiss, which resets the selection to the
                    // province level.
                    dialog.setOnDismissListener(AreaActivity.this);

                    break;

                // no store in this district: back to district selection
                case StoreProcessor.WITH_NO_STORE_DATA:
                    // The user is sent back to the district tab with the district list already
                    // built. districtAdapter is reused, so no new request is made.
                    AreaActivity.this.displayToast(R.string.cityChoose_noStore);

                    btnProvince.setSelected(false);
                    btnCity.setSelected(false);
                    btnDistrict.setSelected(true);
                    btnStreet.setSelected(false);
                    updateTabView(DISTRICT);
                    btnDistrict.setText(getResources().getString(R.string.district));
                    mListView.setAdapter(districtAdapter);
                    break;
            }

        }


    };

    /**
     * Passes a loaded list to the adapter for the given level, but only if that adapter exists.
     * For city, district and street, a null or empty list shows a toast and posts a click on the
     * previous tab, which steps back one level. For example, an empty city list clicks
     * btnProvince; that button is not selected at the city level, so onClick runs selectProvicnce.
     * Province and store lists are passed on even when they are empty.
     */
    public void updateData(List<Area> areas, int flag) {

        switch (flag) {
            case PROVINCE:
                if (mAdapter != null) {
                    mAdapter.setAreas(areas);
                }
                break;
            case CITY:
                if (cityAdapter != null) {
                    if (null!=areas &&(0!=areas.size())) {
                        cityAdapter.setAreas(areas);
                    }else{
                        ToastUtil.showMessage("未查找到下辖地市");
                        // Posting delays the click until the current call has returned, so the tab
                        // change happens after this update finishes.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                btnProvince.performClick();
                            }
                        });
                    }
                }
                break;
            case DISTRICT:
                if (districtAdapter != null) {
                    if (null!=areas &&(0!=areas.size())) {
                    districtAdapter.setAreas(areas);
                }else{
                    ToastUtil.showMessage("未查找到下辖区县");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            btnCity.performClick();
                        }
                    });
                }
                }
                break;
                case STREET:
                    if (streetAdapter != null) {
                        if (null!=areas &&(0!=areas.size())) {
                        streetAdapter.setAreas(areas);
                    }else{
                            ToastUtil.showMessage("未查找到下辖街道");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    btnDistrict.performClick();
                                }
                            });
                        }
                    }
                    break;
            case STORE:
                if(storeAdapter!= null){
                    storeAdapter.setAreas(areas);
                }
                break;
        }

    }

    /**
     * Records a picked Area for its level and moves the highlight to the next tab. Street and
     * store picks end the activity through returnData.
     */
    public void updateButton(Area area, int flag) {

        switch (flag) {
            case PROVINCE:
                btnProvince.setText(area.provinceName);
                mAreaBean.provinceCode = area.provinceCode;
                mAreaBean.provinceName = area.provinceName;
                // A new province makes any earlier city and district invalid, so both are cleared
                // before the city tab is highlighted.
                mAreaBean.clearCity();
                mAreaBean.clearDistrict();

                btnProvince.setSelected(false);
                btnCity.setSelected(true);
                btnDistrict.setSelected(false);
                btnStreet.setSelected(false);
                updateTabView(CITY);
                break;
            case CITY:
                btnCity.setText(area.cityName);
                btnProvince.setSelected(false);
                btnCity.setSelected(false);
                btnDistrict.setSelected(true);
                btnStreet.setSelected(false);
                updateTabView(DISTRICT);
                // Picking the city that is already stored (compared ignoring case) changes
                // nothing. A different city is stored and saved through AreaDao with the tab
                // texts. btnCity was just set to area.cityName, so that is the city name that gets
                // saved.
                if (mAreaBean.cityCode != null && area.cityCodeB2C.equalsIgnoreCase(mAreaBean.cityCode)) {


                } else {

                    mAreaBean.cityCode = area.cityCodeB2C;
                    mAreaBean.cityName = area.cityName;
                    String provinceName = btnProvince.getText().toString();
                    String cityName = btnCity.getText().toString();
                    mAreaDao.saveCity(mAreaBean.provinceCode, provinceName,
                            mAreaBean.cityCode, cityName);

                }

                break;
                case DISTRICT:
                    btnDistrict.setText(area.districtName);
                    mAreaBean.districtCode = area.districtCodeB2C;
                    mAreaBean.districtName = area.districtName;
                    btnProvince.setSelected(false);
                    btnCity.setSelected(false);
                    btnDistrict.setSelected(false);
                    btnStreet.setSelected(true);
                    updateTabView(STREET);
                    break;
                case STREET:
                    btnStreet.setText(area.streetName);
                    // Button texts are read as the chosen names in returnData, so this label must
                    // be set before the call.
                    returnData(area);
                    break;
            case STORE:
                btnStreet.setText(area.shopName);
                returnData(area);
                break;

        }
    }


    /**
     * Sends the choice back twice: as plain bundle extras and as an AreaOfSelected object.
     * Province, city and district names are read from the tab button texts, and the codes come
     * from mAreaBean.
     */
    public void returnData(Area area) {

        Intent intent = new Intent();

        Bundle bundle = new Bundle();

        AreaOfSelected areaOfSelect = new AreaOfSelected();
        bundle.putString("province", btnProvince.getText().toString());
        bundle.putString("city", btnCity.getText().toString());
        bundle.putString("district", btnDistrict.getText().toString());
        bundle.putString("provinceCode", mAreaBean.provinceCode);
        bundle.putString("cityCode", mAreaBean.cityCode);
        bundle.putString("districtCode", mAreaBean.districtCode);

        areaOfSelect.setProvinceCode(mAreaBean.provinceCode);
        areaOfSelect.setProvinceName(btnProvince.getText().toString());
        areaOfSelect.setCityCode(mAreaBean.cityCode);
        areaOfSelect.setCityName(btnCity.getText().toString());
        areaOfSelect.setDistrictCode(mAreaBean.districtCode);
        areaOfSelect.setDistrictName(btnDistrict.getText().toString());


        // cityCode is written again in both branches with the same value. In transport mode the
        // shop fields are added and AreaOfSelected gets no street data; otherwise street fields
        // and smTownCode are added.
        if ("transport".equals(bStoreEnable)) {
            bundle.putString("shop", area.shopName);
            bundle.putString("shopCode", area.shopCode);
            bundle.putString("cityCode", mAreaBean.cityCode);
        } else {
            bundle.putString("street", area.streetName);
            bundle.putString("streetCode", area.streetCode);
            bundle.putString("cityCode", mAreaBean.cityCode);
            bundle.putString("smTownCode", area.smTownCode);

            areaOfSelect.setStreetCode(area.streetCode);
            areaOfSelect.setStreetName(area.streetName);
        }

        intent.putExtras(bundle);
        intent.putExtra("areaOfSelected", areaOfSelect);
        setResult(RESULT_OK, intent);

        finish();
    }


    /**
     * Without a connected active network, only a toast is shown and the list keeps its current
     * adapter. Otherwise each call builds a fresh adapter for the given code.
     */
    public void updateCity(String provinceCode) {
        NetworkInfo nInfo = NetUtils.getActiveNetwork(this);
        if (nInfo != null && nInfo.isConnected()) {
            cityAdapter = new CityAdapter(this, mListView, provinceCode, mHandler);
            mListView.setAdapter(cityAdapter);
        } else {
            this.displayToast(R.string.network_withoutnet);
        }
    }
    public void updateDistrict(String cityCode) {
        NetworkInfo nInfo = NetUtils.getActiveNetwork(this);
        if (nInfo != null && nInfo.isConnected()) {
            // bStoreEnable is passed through so the district adapter knows which mode it serves.
            // Unlike the city and store adapters, it gets no handler.
            districtAdapter = new DistrictAdapter(this, mListView, cityCode,bStoreEnable);
            mListView.setAdapter(districtAdapter);
        } else {
            this.displayToast(R.string.network_withoutnet);
        }
    }
    public void updateStreet(String districtCode) {
        NetworkInfo nInfo = NetUtils.getActiveNetwork(this);
        if (nInfo != null && nInfo.isConnected()) {
            streetAdapter = new StreetAdapter(this, mListView, districtCode);
            mListView.setAdapter(streetAdapter);
        } else {
            this.displayToast(R.string.network_withoutnet);
        }
    }
    public void updateStore(String districtCode){
        NetworkInfo nInfo = NetUtils.getActiveNetwork(this);
        if (nInfo != null && nInfo.isConnected()) {
            // Stores are looked up by both the stored city code and the given district code. The
            // handler lets StoreAdapter report an empty result.
            storeAdapter = new StoreAdapter(this, mListView, mAreaBean.cityCode,districtCode, mHandler);
            mListView.setAdapter(storeAdapter);
        } else {
            this.displayToast(R.string.network_withoutnet);
        }
    }
    protected void updateTabView(int selectFlag){
        // The indicator slides over 200 ms to padding times the flag. For example, with padding
        // 270, STREET (3) moves it to 810 pixels.
        float offsetX=padding*selectFlag;
        mLineSelected.animate().translationX(offsetX).setDuration(200).start();

        // The active tab gets colour pub_color_eight at size 15, and the others get pub_color_nine
        // at size 13. STORE and any other flag only move the line and leave the tab styling as it
        // was.
        switch (selectFlag){
            case PROVINCE:
                btnProvince.setTextColor(getResources().getColor(R.color.pub_color_eight));
                btnCity.setTextColor(getResources().getColor(R.color.pub_color_nine));
                btnDistrict.setTextColor(getResources().getColor(R.color.pub_color_nine));
                btnStreet.setTextColor(getResources().getColor(R.color.pub_color_nine));

                btnProvince.setTextSize(15);
                btnCity.setTextSize(13);
                btnDistrict.setTextSize(13);
                btnStreet.setTextSize(13);
                break;
            case CITY:
                btnProvince.setTextColor(getResources().getColor(R.color.pub_color_nine));
                btnCity.setTextColor(getResources().getColor(R.color.pub_color_eight));
                btnDistrict.setTextColor(getResources().getColor(R.color.pub_color_nine));
                btnStreet.setTextColor(getResources().getColor(R.color.pub_color_nine));

                btnProvince.setTextSize(13);
                btnCity.setTextSize(15);
                btnDistrict.setTextSize(13);
                btnStreet.setTextSize(13);
                break;
            case DISTRICT:
                btnProvince.setTextColor(getResources().getColor(R.color.pub_color_nine));
                btnCity.setTextColor(getResources().getColor(R.color.pub_color_nine));
                btnDistrict.setTextColor(getResources().getColor(R.color.pub_color_eight));
                btnStreet.setTextColor(getResources().getColor(R.color.pub_color_nine));

                btnProvince.setTextSize(13);
                btnCity.setTextSize(13);
                btnDistrict.setTextSize(15);
                btnStreet.setTextSize(13);
                break;
            case STREET:
                btnProvince.setTextColor(getResources().getColor(R.color.pub_color_nine));
                btnCity.setTextColor(getResources().getColor(R.color.pub_color_nine));
                btnDistrict.setTextColor(getResources().getColor(R.color.pub_color_nine));
                btnStreet.setTextColor(getResources().getColor(R.color.pub_color_eight));

                btnProvince.setTextSize(13);
                btnCity.setTextSize(13);
                btnDistrict.setTextSize(13);
                btnStreet.setTextSize(15);
                break;
            default:
                break;
        }
    }

    /**
     * Delegates straight to AreaDao.isExist with the same level flag and code.
     */
    public boolean isExist(int flag,String code){
        return mAreaDao.isExist(flag, code);
    }
}
