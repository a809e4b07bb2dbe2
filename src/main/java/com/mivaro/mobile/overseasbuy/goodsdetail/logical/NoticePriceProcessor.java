/*
 * Submits a price-notice request by HTTP GET, passing customer number, product number, shop id,
 * current and expected price and city id straight to the request object. Both result callbacks
 * have empty bodies. As a result, the Handler given to the constructor receives no message from
 * this processor, whatever the outcome.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.NoticePriceRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 价格通知
 *
 */
public class NoticePriceProcessor extends SuningEBuyProcessor {
    private Handler mHandler = null;

    public NoticePriceProcessor(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public void setParams(String custNum, String partnumber, String shopId, String favoritePrice, String expectedPrice, String cityId) {
        NoticePriceRequest request = new NoticePriceRequest(this);
        request.setParams(custNum, partnumber, shopId, favoritePrice, expectedPrice, cityId);
        request.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
    }

    @Override
    public void onDataFail(int errorCode, String why) {
    }

}
