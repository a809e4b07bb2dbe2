/*
 * Sends the request that completes a return and turns the outcome into one of two Handler
 * messages. sendRequest fills a ReturnGoodsRequest from the intent and posts it with this
 * processor as its listener. A non-success reply and a failed request both give RETRUN_GOODS_FAIL,
 * so the receiver cannot tell them apart.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.logical;

import android.content.Intent;
import android.os.Handler;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.order.returnmanager.request.ReturnGoodsRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/***
 * 完成退货(处理器)
 */
public class ReturnGoodsProcessor extends SuningEBuyProcessor {
    private Handler mHandler;

    public ReturnGoodsProcessor(Handler handler) {
        this.mHandler = handler;
    }

    public void sendRequest(Intent intent) {
        ReturnGoodsRequest appRequest = new ReturnGoodsRequest(this);
        appRequest.setParams(intent);
        appRequest.httpPost();
    }

    @Override
    public void onDataSuccess(
            Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
            Object... obj) {
        // Success only when the msg field is exactly "isSuccess"; any other text counts as
        // failure.
        if (jsonParcel.get("msg").getString().equals("isSuccess")) {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.RETRUN_GOODS_SUCCESS);
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.RETRUN_GOODS_FAIL);
        }
    }

    @Override
    public void onDataFail(int errorCode, String errorMsg) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.RETRUN_GOODS_FAIL);
    }

}
