/*
 * Fetches the nearest stores that have a product in stock for a given city, price and location,
 * and posts the result to a UI Handler as a list of StoreInfos. setParams stores the sort flag and
 * city code on the instance before issuing an HTTP GET through a request that holds this
 * processor. When the reply arrives, onDataSuccess checks code and data, and getAnalysisData
 * applies the stored sort settings. Any reply other than code "1" with a non-empty data array
 * produces the failure message.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.StoreInfos;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.NearStoreListRequest;
import com.mivaro.mobile.overseasbuy.goodsdetail.util.LocationUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 最近有货门店
 * 
 */
public class NearStoreListProcessor extends SuningEBuyProcessor {
    private Handler mHandler = null;
    /**
     * City code from the most recent setParams call; getAnalysisData compares against it when
     * sorting is on.
     */
    private String gpsCityid;
    private boolean isneedsort = false;// 是否需要排序

    public NearStoreListProcessor(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * The fields are set before httpGet so they are in place when the reply is parsed; a second
     * call before the first reply replaces them for both replies.
     */
    public void setParams(String cmmdtyCode, String cityCode, String price, String latitude, String longitude, boolean isLocation, boolean isneedsort) {
        this.isneedsort = isneedsort;
        gpsCityid = cityCode;
        NearStoreListRequest request = new NearStoreListRequest(this);
        request.setParams(cmmdtyCode, cityCode, price, latitude, longitude, isLocation);
        request.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // A reply lacking code is handled like code "0", i.e. as failure.
        String code = "0";
        if (jsonParcel.containsKey("code")) {
            code = jsonParcel.get("code").getString();
        }
        if ("1".equals(code)) {
            if (jsonParcel.containsKey("data")) {
                List<Map<String, DefaultJSONParser.JSONDataHolder>> nearStoreList = jsonParcel.get("data").getList();
                // Zero stores goes through the failure message, so the UI never receives an empty
                // success list from this processor.
                if (nearStoreList.size() > 0) {
                    Message msg = new Message();
                    msg.what = SuningEbuyHandleMessage.MSG_GOODS_NEAR_STORE_SUCCESS;
                    msg.obj = getAnalysisData(nearStoreList);
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_NEAR_STORE_FAIL);
                }
            } else {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_NEAR_STORE_FAIL);
            }
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_NEAR_STORE_FAIL);
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        mHandler.sendEmptyMessage(123);
    }

    // 解析最近有货的数据
    private ArrayList<StoreInfos> getAnalysisData(List<Map<String, DefaultJSONParser.JSONDataHolder>> data) {
        // Builds one StoreInfos per entry in response order; the address here comes from
        // storeAccess rather than address, and any absent key yields an empty string.
        ArrayList<StoreInfos> mStoreInfoList = new ArrayList<StoreInfos>();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            StoreInfos mStoreInfo = new StoreInfos();
            mStoreInfo.setSiteName(getString(data.get(i), "storeName"));
            mStoreInfo.setSiteCode(getString(data.get(i), "storeCode"));
            mStoreInfo.setAddress(getString(data.get(i), "storeAccess"));
            mStoreInfo.setSiteCode(getString(data.get(i), "storeId"));
            mStoreInfoList.add(mStoreInfo);
        }

        // Sorting by the stored city happens only when the flag is true and the city code is
        // non-empty; otherwise server order is kept.
        if (isneedsort && !TextUtils.isEmpty(gpsCityid)) {
            mStoreInfoList = LocationUtil.getSortStoreInfoList(mStoreInfoList, gpsCityid);
        }
        return mStoreInfoList;
    }

    /**
     * Returns "" for an absent key so setters never receive null.
     */
    private String getString(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, String tag) {
        return jsonParcel.containsKey(tag) ? jsonParcel.get(tag).getString() : "";
    }
}
