/*
 * Fetches one store's detail and reports the outcome to the Handler given at construction.
 * sendRequest builds a GetStoreDetailRequest with this processor as its listener, so the network
 * layer calls back onDataSuccess or onDataFail. Success with code "1" and a data object posts what
 * 15, whose obj is the result of StoreJsonPaserFactory.parseStoreDetail; every other outcome posts
 * an empty what 16.
 */
package com.mivaro.mobile.overseasbuy.store.detail.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.store.base.logic.StoreJsonPaserFactory;
import com.mivaro.mobile.overseasbuy.store.detail.request.GetStoreDetailRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 获取门店 的 处理器
 *
 */
public class GetStoreDetailProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public GetStoreDetailProcessor(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Each call sends a new GET; the store id ends up in the request path, not in a parameter.
     */
    public void sendRequest(String storeId) {
        GetStoreDetailRequest getStoreDetailRequest = new GetStoreDetailRequest(this);
        getStoreDetailRequest.setParams(storeId);
        getStoreDetailRequest.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // A missing "code", any value other than the string "1", or a null data map all lead to
        // the same empty what 16 as a transport failure.
        if (jsonParcel.get("code") != null && jsonParcel.get("code").getString().equals("1")) {
            Map<String, DefaultJSONParser.JSONDataHolder> dataJsonParcel = jsonParcel.get("data").getJsonObjectMap();
            if (dataJsonParcel != null) {
                Message msg = mHandler.obtainMessage();
                msg.obj = StoreJsonPaserFactory.parseStoreDetail("storeBaseInfo",
                        "storeActiveList", "storeServiceList", dataJsonParcel);
                msg.what = 15;
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(16);
            }
        } else {
            mHandler.sendEmptyMessage(16);
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        mHandler.sendEmptyMessage(16);
    }

}
