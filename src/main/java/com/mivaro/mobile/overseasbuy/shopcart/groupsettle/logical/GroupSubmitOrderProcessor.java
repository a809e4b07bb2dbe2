/*
 * Submits a group-buy order with a POST that takes no arguments from the caller, and reports the
 * result to the given Handler. The reply's isSuccess decides the message code: "1" is success, and
 * anything else, or a request failure, is the failure code. The parsed reply travels in msg.obj on
 * both reply paths.
 */
package com.mivaro.mobile.overseasbuy.shopcart.groupsettle.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.groupsettle.request.GroupSubmitOrderRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 团购提交订单Processor
 */

public class GroupSubmitOrderProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public GroupSubmitOrderProcessor(Handler handler) {
        mHandler = handler;
    }

    public void sbumitOrder() {
        // A fresh request is built on each call, so two calls send two requests.
        GroupSubmitOrderRequest request = new GroupSubmitOrderRequest(this);
        request.httpPost();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        String orderResult = jsonParcel.get("isSuccess").getString();
        Message msg = Message.obtain();
        // Attached before the branch, so the handler gets the reply map on failure as well.
        msg.obj = jsonParcel;
        if ("1".equals(orderResult)) {
            msg.what = SuningEbuyHandleMessage.GROUP_SUBMIT_ORDER_SUCCESS;
        } else {
            msg.what = SuningEbuyHandleMessage.GROUP_SUBMIT_ORDER_FAILER;
        }
        mHandler.sendMessage(msg);
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        // Drops errorCode and why; the handler sees only the failure code, with no obj.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GROUP_SUBMIT_ORDER_FAILER);
    }
}
