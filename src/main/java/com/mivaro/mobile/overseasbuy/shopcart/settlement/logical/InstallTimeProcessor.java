/*
 * Fetches installation time choices for given order items, delivery time and day, and forwards the
 * parsed reply map to a Handler. isSuccess "1" yields GET_INSTALL_TIME_SUCCESS with the map; any
 * other reply yields GET_INSTALL_TIME_FAILER with the map, and a transport or parse failure sends
 * the same code as an empty message.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.request.InstallTimeRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class InstallTimeProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public InstallTimeProcessor(Handler handler) {
        mHandler = handler;
    }

    public void request(String deliverTime, String dayTime, String orderItemIds) {
        InstallTimeRequest request = new InstallTimeRequest(this);
        request.setParam(deliverTime, dayTime, orderItemIds);
        request.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        String isSuccess = jsonParcel.get("isSuccess").getString();
        Message msg = Message.obtain();
        if ("1".equals(isSuccess)) {
            msg.what = SuningEbuyHandleMessage.GET_INSTALL_TIME_SUCCESS;
            msg.obj = jsonParcel;
            mHandler.sendMessage(msg);
        } else {
            msg.obj = jsonParcel;
            msg.what = SuningEbuyHandleMessage.GET_INSTALL_TIME_FAILER;
            mHandler.sendMessage(msg);
        }

    }

    @Override
    public void onDataFail(int errorCode, String why) {
        // An empty message leaves msg.obj null, so handlers of GET_INSTALL_TIME_FAILER must check
        // for it before reading the map.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_INSTALL_TIME_FAILER);
    }

}
