/*
 * Requests a product's price and reports it to the Handler: 20141216 carries the price text,
 * 20141218 means the reply had no price, and 20141217 means the request or parsing failed.
 * requestPrice issues the GET with this processor as its callback. Parse errors and HTTP failures
 * are both routed into onDataFail.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.search.request.SearchPriceRequest;
import com.mivaro.mobile.overseasbuy.search.util.SearchUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

/**
 * 請求服務端的提交任務，业务逻辑处理类（取出数据）
 */
public class MpPriceProcessor extends SuningEBuyProcessor {
    private Handler mHandler;

    public MpPriceProcessor(Handler handler) {
        mHandler = handler;
    }

    public void requestPrice(String produceCode) {
        SearchPriceRequest priceRequest = new SearchPriceRequest(MpPriceProcessor.this);
        priceRequest.setParams(produceCode);
        priceRequest.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        List<Map<String, DefaultJSONParser.JSONDataHolder>> dataPriceList = jsonParcel.containsKey("price") ? jsonParcel.get
                ("price").getList() : null;
        if (null != dataPriceList && dataPriceList.size() > 0) {

            // Only the first price entry is used; a missing refPrice leaves the text empty and
            // leads to 20141218, otherwise the value from SearchUtil is turned into text by string
            // concatenation.
            String price = dataPriceList.get(0).containsKey("refPrice")
                    ? "" + SearchUtil.getDoubleIfExist(dataPriceList.get(0), "refPrice") : "";
            if (!TextUtils.isEmpty(price)) {
                Message msg = Message.obtain();
                msg.what = 20141216;
                msg.obj = price;
                mHandler.sendMessage(msg);
            } else {
                Message msg = Message.obtain();
                msg.what = 20141218;
                mHandler.sendMessage(msg);
            }
        } else {
            Message msg = Message.obtain();
            msg.what = 20141218;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Takes the same arguments as the two failure callbacks below, so they can forward to it
     * unchanged; the error details are dropped and only the failure message is sent.
     */
    public void onDataFail(int errorType, String exception, Object... bindObj) {
        Message msg = Message.obtain();
        msg.what = 20141217;
        mHandler.sendMessage(msg);
    }

    @Override
    public void parserJSONError(int errorType, String exception, Object... bindObj) {
        onDataFail(errorType, exception, bindObj);
    }

    @Override
    public void onHttpFailure(int errorType, String exception, Object... bindObj) {
        onDataFail(errorType, exception, bindObj);
    }
}
