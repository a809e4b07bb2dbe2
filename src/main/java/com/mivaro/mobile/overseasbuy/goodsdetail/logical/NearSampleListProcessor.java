/*
 * Looks up the nearest experience stores for a product, turns the returned list into StoreInfos
 * objects and posts them to a UI Handler. setParams records the city code and sort flag in fields,
 * then sends an HTTP GET through a request that holds this processor. When the reply arrives,
 * getAnalysisData reads those fields, so they always belong to the most recent setParams call. A
 * response code of "1" with a non-empty data array yields a success message. Every other reply
 * yields the failure message.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.StoreInfos;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.NearSampleListRequest;
import com.mivaro.mobile.overseasbuy.goodsdetail.util.LocationUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 最近体验店列表
 * 
 * 
 */
public class NearSampleListProcessor extends SuningEBuyProcessor {
    private Handler mHandler = null;
    /**
     * City code from the last setParams call, used as the sort reference when sorting is
     * requested.
     */
    private String gpsCityid;
    private boolean isneedsort = false;// 是否需要排序

    public NearSampleListProcessor(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * The city code and sort flag live on the instance, so calling this again before an earlier
     * response arrives makes that earlier response use the newer settings.
     */
    public void setParams(String cmmdtyCode, String cityCode, String latitude, String longitude, boolean isLocation, boolean isneedsort) {
        gpsCityid = cityCode;
        this.isneedsort = isneedsort;
        NearSampleListRequest mNearSampleList = new NearSampleListRequest(this);
        mNearSampleList.setParams(cmmdtyCode, cityCode, latitude, longitude, isLocation);
        mNearSampleList.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // A reply missing code is treated as "0" and ends in the failure message.
        String code = "0";
        if (jsonParcel.containsKey("code")) {
            code = jsonParcel.get("code").getString();
        }
        if ("1".equals(code)) {
            if (jsonParcel.containsKey("data")) {
                List<Map<String, DefaultJSONParser.JSONDataHolder>> nearStoreList = jsonParcel.get("data").getList();
                // An empty data array is reported as failure, not as a success with an empty list.
                if (nearStoreList.size() > 0) {
                    Message msg = new Message();
                    msg.what = SuningEbuyHandleMessage.MSG_GOODS_PROTOTYPE_SUCCESS;
                    msg.obj = getAnalysisData(nearStoreList);
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_PROTOTYPE_FAIL);
                }
            } else {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_PROTOTYPE_FAIL);
            }
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_PROTOTYPE_FAIL);
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        super.onDataFail(errorCode, why);
        mHandler.sendEmptyMessage(123);

    }

    // 解析最近有体验店的数据
    private ArrayList<StoreInfos> getAnalysisData(List<Map<String, DefaultJSONParser.JSONDataHolder>> data) {
        // Maps each entry's storeName, storeCode and address to siteName, siteCode and address in
        // response order, with absent keys becoming empty strings.
        ArrayList<StoreInfos> mStoreInfoList = new ArrayList<StoreInfos>();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            StoreInfos mStoreInfo = new StoreInfos();
            mStoreInfo.setSiteName(getString(data.get(i), "storeName"));
            mStoreInfo.setSiteCode(getString(data.get(i), "storeCode"));
            mStoreInfo.setAddress(getString(data.get(i), "address"));
            mStoreInfoList.add(mStoreInfo);
        }
        // Sorting runs only when it was requested and a city code is present; with a null or empty
        // city the list keeps server order. The returned list replaces the local one.
        if (isneedsort && !TextUtils.isEmpty(gpsCityid)) {
            mStoreInfoList = LocationUtil.getSortStoreInfoList(mStoreInfoList, gpsCityid);
        }
        return mStoreInfoList;
    }

    /**
     * Returns "" for an absent key, so StoreInfos never receives null from a missing field.
     */
    private String getString(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, String tag) {
        return jsonParcel.containsKey(tag) ? jsonParcel.get(tag).getString() : "";
    }
}
