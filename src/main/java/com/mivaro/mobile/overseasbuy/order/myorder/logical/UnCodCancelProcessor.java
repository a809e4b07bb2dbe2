/*
 * Cancels an unpaid order. sendRequest POSTs the order id, the first param, and onDataSuccess
 * sends what 3 (success) when isSuccess is "1" and what 4 otherwise. A failed request posts
 * nothing to the Handler.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.logical;

import android.os.Handler;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.request.UnCodCancelRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 未付款取消订单
 *
 */
public class UnCodCancelProcessor extends SuningEBuyProcessor {

    /**
     * 未付款取消订单成功
     */
    private static final int UNCOD_CANCEL_SUCCESS = 3;

    /**
     * 未付款取消订单失败
     */
    private static final int UNCOD_CANCEL_FAILURE = 4;

    private final Handler mHandler;

    public UnCodCancelProcessor(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // Any value other than "1", including null, counts as failure.
        String isSuccess = jsonParcel.get("isSuccess").getString();
        if ("1".equals(isSuccess)) {
            mHandler.sendEmptyMessage(UNCOD_CANCEL_SUCCESS);
        } else {
            mHandler.sendEmptyMessage(UNCOD_CANCEL_FAILURE);
        }
    }

    /**
     * No message is sent here, so a Handler waiting on what 3 or 4 gets no reply when the request
     * fails.
     */
    @Override
    public void onDataFail(int errorCode, String errorMessage) {

    }

    @Override
    public void sendRequest(String... params) {
        // params must hold at least one value, the id of the order to cancel.
        String orderId = params[0];
        UnCodCancelRequest request = new UnCodCancelRequest(this);
        request.setParams(orderId);
        request.httpPost();
    }

}
