/*
 * Submits return shipping details and reports the server's verdict to a Handler. sendRequest sends
 * a ReturnDeliveryRequest built from the intent. A reply with isSuccess "1" becomes
 * HTTP_REQUEST_SUCCESS, any other reply becomes HTTP_REQUEST_FAIL carrying errorDesc, and a failed
 * request becomes HTTP_REQUEST_ERROR.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.logical;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.order.returnmanager.request.ReturnDeliveryRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/***
 * 填写退货物流信息(处理器)
 */
public class ReturnDeliveryProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public ReturnDeliveryProcessor(Handler handler) {
        this.mHandler = handler;
    }

    public void sendRequest(Intent intent) {
        ReturnDeliveryRequest appRequest = new ReturnDeliveryRequest(this);
        appRequest.setParams(intent);
        appRequest.httpPost();
    }

    @Override
    public void onDataSuccess(
            Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
            Object... obj) {
        Message msg = new Message();
        String isSuccess = jsonParcel.get("isSuccess").getString();
        // This is an exact, case-sensitive match: "1" succeeds, while "true" or "0" takes the
        // failure branch.
        if ("1".equals(isSuccess)) {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.HTTP_REQUEST_SUCCESS);
        } else {
            msg.what = SuningEbuyHandleMessage.HTTP_REQUEST_FAIL;
            // The server's description travels as msg.obj so the receiver can show it.
            msg.obj = jsonParcel.get("errorDesc").getString();
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDataFail(int errorCode, String errorMsg) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.HTTP_REQUEST_ERROR);
    }

}
