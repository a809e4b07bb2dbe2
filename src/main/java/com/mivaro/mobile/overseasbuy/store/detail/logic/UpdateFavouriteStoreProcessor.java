/*
 * Sends a batch of favourite-store changes and reports back through the Handler given at
 * construction. A response with code "1" posts what 19, whose obj is what
 * parseFailureStoreStatusList builds from the "data" key; a missing or non-"1" code, or a
 * transport failure through onDataFail, posts an empty what 20. FavServer's handler acts on these
 * two codes.
 */
package com.mivaro.mobile.overseasbuy.store.detail.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.store.base.logic.StoreJsonPaserFactory;
import com.mivaro.mobile.overseasbuy.store.detail.request.UpdateFavouriteStoreRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 更新门店收藏状态 的 处理器
 *
 */
public class UpdateFavouriteStoreProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public UpdateFavouriteStoreProcessor(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * storeStatus is the already encoded string built by FavServer and is passed through
     * unchanged.
     */
    public void sendRequest(String storeStatus) {
        UpdateFavouriteStoreRequest updateFavouriteStoreRequest = new UpdateFavouriteStoreRequest(this);
        updateFavouriteStoreRequest.setParams(storeStatus);
        updateFavouriteStoreRequest.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        if (jsonParcel.get("code") != null && jsonParcel.get("code").getString().equals("1")) {
            Message msg = mHandler.obtainMessage();
            msg.obj = StoreJsonPaserFactory.parseFailureStoreStatusList("data", jsonParcel);
            msg.what = 19;
            mHandler.sendMessage(msg);
        } else {
            mHandler.sendEmptyMessage(20);
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        mHandler.sendEmptyMessage(20);
    }

}
