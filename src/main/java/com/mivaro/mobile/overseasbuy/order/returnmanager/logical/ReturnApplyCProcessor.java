/*
 * Submits a return application whose parameters come from an Intent and tells a Handler whether it
 * went through. sendRequest posts a ReturnApplyCRequest, and the reply arrives in the
 * onDataSuccess or onDataFail override. Only a response whose "msg" is "isSuccess" sends
 * RETRUN_GOODS_SUCCESS.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.logical;

import android.content.Intent;
import android.os.Handler;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.order.returnmanager.request.ReturnApplyCRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class ReturnApplyCProcessor extends SuningEBuyProcessor {
    private Handler mHandler;


    public ReturnApplyCProcessor(Handler h) {
        this.mHandler = h;
    }

    public void sendRequest(Intent intent) {
        ReturnApplyCRequest request = new ReturnApplyCRequest(this);
        request.setParams(intent);
        request.httpPost();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        String msg = jsonParcel.get("msg").getString();
        // Any other msg value, including an unexpected one, counts as a failed application.
        if (msg.equals("isSuccess")) {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.RETRUN_GOODS_SUCCESS);
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.RETRUN_GOODS_FAIL);
        }
    }

    @Override
    public void onDataFail(int errorType, String desc) {
        // errorType and desc are dropped, so a transport failure looks the same to the handler as
        // a rejected application.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.RETRUN_GOODS_FAIL);

    }
}
