/*
 * Shows the in-store options on a product detail page: a nearby store that stocks the item, a
 * store with a sample to try, and a store for trying the item on. checkIsShowNearStore resets the
 * three rows and their flags, works out a city code and starts up to three lookups. Each lookup is
 * built with mHandler, which receives its success or fail message, fills or hides the matching row
 * and sets that row's flag. After every message upLineIsShow redraws the two dividers from the
 * three flags, so the rows can arrive in any order. Tapping a row opens a list screen for that
 * option.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.NearSampleListProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.NearStoreListProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale.GoodsDetailStoreTestListProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.StoreInfos;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocation;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocationManager;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.statistics.StatisticsProcessor;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GoodsDetailO2ODispose implements View.OnClickListener {

    /**
     * Product from the latest checkIsShowNearStore call; the request builders and the click
     * handler read its codes.
     */
    private ProductInfo mProductInfo;
    private CargoDetailActivity mContext;
    private GoodsDetailsViewHelp mGoodsDetailsViewHelp;
    /**
     * Starts as true and is passed to every request; when false, each success handler shows its
     * row with empty text instead of a store name and distance.
     */
    private boolean gpslocad = true;
    /**
     * City code sent with all three lookups; set in checkIsShowNearStore before any request is
     * built.
     */
    private String gpsCityCode;
    /**
     * These three flags record which rows currently have data; upLineIsShow reads only these when
     * placing the dividers.
     */
    private boolean isShopTest = false;
    private boolean isnearStore = false;
    private boolean isNearSample = false;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds this object; each message case updates one row and its flag.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply can arrive after the page is closed, so nothing is touched while the
            // activity is finishing.
            if (!mContext.isFinishing()) {
                switch (msg.what) {
                /**
                 * 门店
                 */
                    case SuningEbuyHandleMessage.MSG_GOODS_NEAR_STORE_SUCCESS:
                        // A null or empty list is handled like a failure: the row is hidden and
                        // its flag cleared.
                        ArrayList<StoreInfos> nearStoreList = (ArrayList<StoreInfos>) msg.obj;
                        if (nearStoreList != null && nearStoreList.size() > 0) {
                            getNearStoreInfoSuccess(nearStoreList);
                            isnearStore = true;
                        } else {
                            isnearStore = false;
                            mGoodsDetailsViewHelp.mRlSpotGoods.setVisibility(View.GONE);
                        }
                        break;
                    case SuningEbuyHandleMessage.MSG_GOODS_NEAR_STORE_FAIL:
                        mGoodsDetailsViewHelp.mRlSpotGoods.setVisibility(View.GONE);
                        isnearStore = false;
                        break;
                    /**
                     * 样品
                     */
                    case SuningEbuyHandleMessage.MSG_GOODS_PROTOTYPE_SUCCESS:
                        ArrayList<StoreInfos> nearSampleList = (ArrayList<StoreInfos>) msg.obj;
                        if (nearSampleList == null || nearSampleList.size() <= 0) {
                            isNearSample = false;
                            mGoodsDetailsViewHelp.mRlRealMachineExperience.setVisibility(View.GONE);
                            break;
                        }
                        isNearSample = true;
                        getNearSampleInfoSuccess(nearSampleList);
                        break;
                    case SuningEbuyHandleMessage.MSG_GOODS_PROTOTYPE_FAIL:
                        isNearSample = false;
                        mGoodsDetailsViewHelp.mRlRealMachineExperience.setVisibility(View.GONE);
                        break;
                    /**
                     * 试穿
                     */
                    case SuningEbuyHandleMessage.MSG_GOODS_SHOP_TEST_SUCCESS:
                        ArrayList<StoreInfos> dataList = (ArrayList<StoreInfos>) msg.obj;
                        if (dataList != null && dataList.size() > 0) {
                            getShopTestInfoSuccess(dataList);
                            isShopTest = true;
                        } else {
                            mGoodsDetailsViewHelp.mRlgoShopLayout.setVisibility(View.GONE);
                            isShopTest = false;
                        }
                        break;
                    case SuningEbuyHandleMessage.MSG_GOODS_SHOP_TEST_FAIL:
                        mGoodsDetailsViewHelp.mRlgoShopLayout.setVisibility(View.GONE);
                        isShopTest = false;
                        break;
                }
                // Runs after every message, including unknown ones, so the dividers always match
                // the latest set of flags.
                upLineIsShow();
            }
        }
    };

    public GoodsDetailO2ODispose(CargoDetailActivity context, GoodsDetailsViewHelp goodsDetailsViewHelp) {
        this.mContext = context;
        this.mGoodsDetailsViewHelp = goodsDetailsViewHelp;
    }

    /**
     * 门店列表查询成功，展示到页面上面
     */
    private void getNearStoreInfoSuccess(ArrayList<StoreInfos> nearStoreList) {
        // Showing a row also shows the shared container, which checkIsShowNearStore hid at the
        // start.
        mGoodsDetailsViewHelp.mLlO2oLayout.setVisibility(View.VISIBLE);
        mGoodsDetailsViewHelp.mRlSpotGoods.setVisibility(View.VISIBLE);
        // Records an exposure event each time this row is shown.
        StatisticsProcessor.setCustomEvent("fexposure", "fname", "fjmd");
        if (gpslocad) {
            // Only the first store in the list is displayed, and its distance is turned into text
            // before it is checked.
            String storeNames = nearStoreList.get(0).getSiteName();
            String distances = String.valueOf(nearStoreList.get(0).getStoreDistance());
            // The text is blank when the name is empty or the distance reads as zero, but the row
            // itself stays visible and clickable.
            if (canshowStore(storeNames, distances)) {
                // Long names are cut to their first six characters, so an eight-character name
                // keeps only characters one to six.
                if (storeNames != null && storeNames.length() > 6) {
                    storeNames = storeNames.substring(0, 6);
                }
                if (!TextUtils.isEmpty(distances)) {
                    // Distances are read as kilometres, so "0.5" becomes "500" plus the metre
                    // suffix and "12" becomes "12.0" plus the kilometre suffix.
                    distances = getConversion(distances, "km");
                }

                mGoodsDetailsViewHelp.mTvSpotGoodsContent.setText(storeNames + "  "
                        + distances);
            } else {
                mGoodsDetailsViewHelp.mTvSpotGoodsContent.setText("");
            }

        } else {
            mGoodsDetailsViewHelp.mTvSpotGoodsContent.setText("");
        }
    }


    /**
     * 样品列表成功
     */
    private void getNearSampleInfoSuccess(ArrayList<StoreInfos> nearSampleList) {
        // Works the same way as getNearStoreInfoSuccess, but fills the sample row and records its
        // own exposure event.
        StatisticsProcessor.setCustomEvent("fexposure", "fname", "zjty");
        mGoodsDetailsViewHelp.mLlO2oLayout.setVisibility(View.VISIBLE);
        mGoodsDetailsViewHelp.mRlRealMachineExperience.setVisibility(View.VISIBLE);

        if (gpslocad) {
            String storeName = nearSampleList.get(0).getSiteName();
            String distance = String.valueOf(nearSampleList.get(0).getStoreDistance());
            if (canshowStore(storeName, distance)) {
                if (storeName != null && storeName.length() > 6) {
                    storeName = storeName.substring(0, 6);
                }
                if (!TextUtils.isEmpty(distance)) {
                    distance = getConversion(distance, "km");
                }
                mGoodsDetailsViewHelp.mTvRealMachineExperience.setText(storeName + "  "
                        + distance);
            } else {
                mGoodsDetailsViewHelp.mTvRealMachineExperience.setText("");
            }
        } else {
            mGoodsDetailsViewHelp.mTvRealMachineExperience.setText("");
        }
    }

    /**
     * 试穿
     */
    private void getShopTestInfoSuccess(ArrayList<StoreInfos> dataList) {
        // Unlike the other two rows, the text gets "..." and a try-on label after the shortened
        // name, and the distance comes with its two leading spaces only when it is not empty.
        StatisticsProcessor.setCustomEvent("fexposure", "fname", "O2Osc");
        mGoodsDetailsViewHelp.mLlO2oLayout.setVisibility(View.VISIBLE);
        mGoodsDetailsViewHelp.mRlgoShopLayout.setVisibility(View.VISIBLE);

        if (gpslocad) {
            String storeNames = dataList.get(0).getSiteName();
            String distances = String.valueOf(dataList.get(0).getStoreDistance());
            if (canshowStore(storeNames, distances)) {
                if (storeNames != null && storeNames.length() > 6) {
                    storeNames = storeNames.substring(0, 6);
                }
                storeNames += "..." + mContext.getString(R.string.act_goods_detail_can_test_wear);
                if (!TextUtils.isEmpty(distances)) {
                    distances = "  " + getConversion(distances, "km");
                } else {
                    distances = "";
                }
                mGoodsDetailsViewHelp.mTvgoShopContext.setText(storeNames + distances);
            } else {
                mGoodsDetailsViewHelp.mTvgoShopContext.setText("");
            }
        } else {
            mGoodsDetailsViewHelp.mTvgoShopContext.setText("");
        }

    }

    /**
     * Returns false for an empty name, an empty distance, or a distance text of exactly "0" or
     * "0.0"; any other text, even one that does not parse, passes.
     */
    private boolean canshowStore(String storeName, String distances) {
        if (TextUtils.isEmpty(storeName) || TextUtils.isEmpty(distances) || "0".equals(distances) || "0.0".equals(distances)) {
            return false;
        }
        return true;
    }

    /**
     * The first divider shows when try-on is present together with either of the other rows. The
     * second shows only when both the store row and the sample row are present. For example, a
     * store and a sample with no try-on gives only the second divider.
     */
    private void upLineIsShow() {
        if ((isShopTest && isNearSample) || (isShopTest && isnearStore)) {
            mGoodsDetailsViewHelp.mVO2oLine.setVisibility(View.VISIBLE);
        } else {
            mGoodsDetailsViewHelp.mVO2oLine.setVisibility(View.GONE);
        }
        if (isnearStore && isNearSample) {
            mGoodsDetailsViewHelp.mVO2oLine1.setVisibility(View.VISIBLE);
        } else {
            mGoodsDetailsViewHelp.mVO2oLine1.setVisibility(View.GONE);
        }
    }

    /**
     * 是否展示附近门店,门店提货、试衣间和实机体验
     */
    public void checkIsShowNearStore(ProductInfo productInfo) {
        this.mProductInfo = productInfo;
        isShopTest = false;
        isnearStore = false;
        isNearSample = false;
        mGoodsDetailsViewHelp.mLlO2oLayout.setVisibility(View.GONE);
        mGoodsDetailsViewHelp.mRlgoShopLayout.setVisibility(View.GONE);
        mGoodsDetailsViewHelp.mVO2oLine.setVisibility(View.GONE);
        mGoodsDetailsViewHelp.mRlSpotGoods.setVisibility(View.GONE);
        mGoodsDetailsViewHelp.mVO2oLine1.setVisibility(View.GONE);
        mGoodsDetailsViewHelp.mRlRealMachineExperience.setVisibility(View.GONE);

        mGoodsDetailsViewHelp.mRlgoShopLayout.setOnClickListener(this);
        mGoodsDetailsViewHelp.mRlSpotGoods.setOnClickListener(this);
        mGoodsDetailsViewHelp.mRlRealMachineExperience.setOnClickListener(this);

        // Prefers the city id from the current location and falls back to the saved "cityCode"
        // preference, with a fixed default when that is unset; this must run before the three
        // requests, which all read gpsCityCode.
        EBuyLocation mEBuyLocation = EBuyLocationManager.getManager().getLocationData();
        String preferencesVal = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
        gpsCityCode = TextUtils.isEmpty(mEBuyLocation.cityId) ? preferencesVal : mEBuyLocation.cityId;
        // The three lookups are started one after another and their replies are not ordered; each
        // reply touches only its own row and flag.
        getNearStoreList();

        getNearSampleList();

        getShopTestlist();

        // A new location fix is asked for only after the requests are sent, so these requests use
        // the location data that was already cached.
        EBuyLocationManager.getManager().locate(null);
    }

    /**
     * 门店接口
     */
    private void getNearStoreList() {
        // Appointment goods and products with isCshop set get no store lookup at all, so no
        // message arrives and the row stays hidden from the reset.
        if (mProductInfo.acticityType == ProductInfo.APPOINTMENT_GOODS_TYPE
                || mProductInfo.isCshop) {
            return;
        }
        NearStoreListProcessor mNearStoreListProcessor = new NearStoreListProcessor(mHandler);
        mNearStoreListProcessor.setParams(mProductInfo.goodsCode, gpsCityCode,
                mProductInfo.sellingPrice, "", "", false, gpslocad);
    }

    /**
     * 实机体验
     */
    private void getNearSampleList() {
        NearSampleListProcessor mNearSampleListProcessor = new NearSampleListProcessor(mHandler);
        mNearSampleListProcessor.setParams(mProductInfo.goodsCode, gpsCityCode, "", "", false, gpslocad);
    }

    /**
     * 到店试穿
     */
    private void getShopTestlist() {

        // The longitude and latitude sent with the request come from this cached location.
        EBuyLocation mEBuyLocation = EBuyLocationManager.getManager().getLocationData();
        String mCityCode = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
        // Skips the try-on lookup when the location city matches the saved city and the product is
        // not marked "Y" for storage. The lookup runs when the city differs or the item is in
        // stock.
        if (mCityCode.equals(gpsCityCode) && !"Y".equals(mProductInfo.hasStorage)) {
            return;
        }
        GoodsDetailStoreTestListProcessor mStoreTestListProcessor = new GoodsDetailStoreTestListProcessor(
                mHandler);
        // A missing vendor code becomes ten zeros, and an eight-character code gets "00" in front,
        // so "12345678" is sent as "0012345678"; codes of any other length are sent as they are.
        String s = TextUtils.isEmpty(mProductInfo.vendorCode) ? "0000000000"
                : mProductInfo.vendorCode;
        s = s.length() == 8 ? ("00" + s) : s;
        mStoreTestListProcessor.sendRequest(gpsCityCode, mProductInfo.goodsCode, s,
                String.valueOf(mEBuyLocation.longitude),
                String.valueOf(mEBuyLocation.latitude), gpslocad);

    }

    /**
     * Returns the input unchanged when it does not parse as a float, or when the unit is neither
     * "m" nor "km". For "m", values up to 1000 get one decimal place and the metre suffix.
     */
    private String getConversion(String distance, String unit) {
        float dt;
        try {
            dt = Float.parseFloat(distance);
        } catch (NumberFormatException e) {
            return distance;
        }
        if ("m".equals(unit)) {
            int dis;
            if (dt > 1000.0) {
                dis = (int) dt / 1000;
                DecimalFormat df = new DecimalFormat("###.0");
                distance = df.format(dis);
                distance += mContext.getString(R.string.act_goods_detail_km);
            } else {
                DecimalFormat df = new DecimalFormat("###.0");
                distance = df.format(dt);
                distance += mContext.getString(R.string.act_goods_detail_m);
            }
        } else if ("km".equals(unit)) {
            // Values under one kilometre are shown as whole metres, truncated toward zero; 0.5
            // gives "500".
            if (dt < 1) {
                distance = String.valueOf((int) (dt * 1000));
                distance += mContext.getString(R.string.act_goods_detail_m);
            } else {
                // The pattern "###.0" always keeps one decimal place, so 3 gives "3.0" and 2.5
                // gives "2.5".
                DecimalFormat df = new DecimalFormat("###.0");
                distance = df.format(dt);
                distance += mContext.getString(R.string.act_goods_detail_km);
            }
        }
        return distance;
    }

    @Override
    public void onClick(View v) {
        Intent mIntent;
        // Rows are told apart by view id; all three have this object as their listener from
        // checkIsShowNearStore.
        switch (v.getId()) {
            case R.id.rl_goodsdetail_spot_goods://附近门店
                StatisticsTools.setClickEvent("1210118");
                mIntent = new Intent(mContext, GoodsDetailNearStoreListActivity.class);
                // The store list receives the whole product plus the activity's alliance id, while
                // the other two screens receive only codes.
                mIntent.putExtra("ProductInfo", mProductInfo);
                mIntent.putExtra("allianceId", mContext.allianceId);
                mContext.startActivity(mIntent);
                break;
            case R.id.rl_goodsdetail_go_city_shop://原到店试穿
                StatisticsTools.setClickEvent("1210120");
                mIntent = new Intent(mContext, GoodsDetailTStoreTestActrivity.class);
                mIntent.putExtra("productCode",mProductInfo.goodsCode);
                mIntent.putExtra("shopCode",mProductInfo.vendorCode);
                mContext.startActivity(mIntent);
                break;
            case R.id.rl_goodsdetail_real_machine_experience://实机体验
                StatisticsTools.setClickEvent("1210119");
                Intent intents = new Intent(mContext, GoodsDetailNearSampleListActivity.class);
                intents.putExtra("productCode", mProductInfo.goodsCode);
                mContext.startActivity(intents);
                break;
        }
    }
}
