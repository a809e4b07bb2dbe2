/*
 * Fetches available delivery times with a parameterless GET and forwards the parsed reply map to a
 * Handler. A reply with isSuccess "1" yields GET_DELIVERY_TIME_SUCCESS; any other reply, and a
 * transport or parse failure, yield GET_DELIVERY_TIME_FAILER, with the map attached only when a
 * reply was parsed.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.request.DeliveryTimeRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class DeliveryTimeProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public DeliveryTimeProcessor(Handler handler) {
        mHandler = handler;
    }

    public void request() {
        DeliveryTimeRequest request = new DeliveryTimeRequest(this);
        request.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // The reply must contain isSuccess: Map.get returns null for a missing key and getString
        // would then throw.
        String isSuccess = jsonParcel.get("isSuccess").getString();
        Message msg = Message.obtain();
        if ("1".equals(isSuccess)) {
            msg.what = SuningEbuyHandleMessage.GET_DELIVERY_TIME_SUCCESS;
            msg.obj = jsonParcel;
            mHandler.sendMessage(msg);
        } else {
            msg.obj = jsonParcel;
            msg.what = SuningEbuyHandleMessage.GET_DELIVERY_TIME_FAILER;
            mHandler.sendMessage(msg);
        }

    }

    @Override
    public void onDataFail(int errorCode, String why) {
        Message msg = Message.obtain();
        msg.what = SuningEbuyHandleMessage.GET_DELIVERY_TIME_FAILER;
        mHandler.sendMessage(msg);
    }

}
