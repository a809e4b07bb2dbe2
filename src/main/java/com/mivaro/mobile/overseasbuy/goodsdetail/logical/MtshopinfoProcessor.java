/*
 * Fetches the default store record for a site code and reports it to a UI Handler. setParams
 * builds a request that holds this processor and issues an HTTP GET. The outcome is expected back
 * through onDataSuccess or onDataFail. Those callbacks turn it into either a success message
 * carrying a StoreInfos object or an empty failure message. The Handler passed to the constructor
 * is the only state kept, and each callback posts exactly one message to it.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.StoreInfos;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.MtshopinfoRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 默认门店信息
 * 
 *
 */
public class MtshopinfoProcessor extends SuningEBuyProcessor {
    /**
     * Target for all result messages; both callbacks dereference it, so the constructor must
     * receive a non-null Handler.
     */
    private Handler mHandler = null;

    public MtshopinfoProcessor(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * A new request object is made on every call, so repeated calls issue independent GETs to the
     * same processor.
     */
    public void setParams(String sitecode) {
        MtshopinfoRequest mMtshopinfoRequest = new MtshopinfoRequest(this);
        mMtshopinfoRequest.setParams(sitecode);
        mMtshopinfoRequest.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // Defaults to "0" so a response without an isSuccess key takes the failure branch; only
        // the exact string "1" counts as success.
        String isSuccess = "0";
        if (jsonParcel.containsKey("isSuccess")) {
            isSuccess = jsonParcel.get("isSuccess").getString();
        }
        if ("1".equals(isSuccess)) {
            Message msg = mHandler.obtainMessage();
            msg.obj = getdata(jsonParcel);
            msg.what = SuningEbuyHandleMessage.MSG_GOODS_NEAR_STORE_INFO_SUCCESS;
            mHandler.sendMessage(msg);
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_NEAR_STORE_INFO_FAIL);
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_NEAR_STORE_INFO_FAIL);
    }

    /**
     * Copies nine fields from the flat response map into a StoreInfos; any absent key becomes an
     * empty string rather than null, e.g. a reply without cityName yields cityName "".
     */
    private StoreInfos getdata(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {
        StoreInfos mStoreInfo = new StoreInfos();
        mStoreInfo.setAddress(jsonParcel.containsKey("address") ? jsonParcel.get("address").getString() : "");
        mStoreInfo.setCityId(jsonParcel.containsKey("cityId") ? jsonParcel.get("cityId").getString() : "");
        mStoreInfo.setCityName(jsonParcel.containsKey("cityName") ? jsonParcel.get("cityName").getString() : "");
        mStoreInfo.setDistrictId(jsonParcel.containsKey("districtId") ? jsonParcel.get("districtId").getString() : "");
        mStoreInfo.setDistrictName(jsonParcel.containsKey("districtName") ? jsonParcel.get("districtName").getString() : "");
        mStoreInfo.setProvinceId(jsonParcel.containsKey("provinceId") ? jsonParcel.get("provinceId").getString() : "");
        mStoreInfo.setProvinceName(jsonParcel.containsKey("provinceName") ? jsonParcel.get("provinceName").getString() : "");
        mStoreInfo.setSiteCode(jsonParcel.containsKey("siteCode") ? jsonParcel.get("siteCode").getString() : "");
        mStoreInfo.setSiteName(jsonParcel.containsKey("siteName") ? jsonParcel.get("siteName").getString() : "");
        return mStoreInfo;
    }
}
