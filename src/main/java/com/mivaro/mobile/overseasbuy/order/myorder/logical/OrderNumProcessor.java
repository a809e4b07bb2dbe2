/*
 * Requests the counts of orders awaiting payment, awaiting delivery and in return, and posts them
 * as ints in a Bundle on the Handler. Each callback first reports to PerfTool: onDataSuccess
 * closes the interface timing and onDataFail reports its error code. Missing keys fall back to
 * defaults, so a partial response still yields all three counts. Any non-success outcome posts
 * MSG_ORDER_NUM_FAIL.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.logical;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.myorder.request.OrderNumRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;

import java.util.Map;

/**
 * 订单数量提示处理
 */
public class OrderNumProcessor extends SuningEBuyProcessor {
    private Handler mHandler;

    public OrderNumProcessor(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onDataSuccess(
            Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... params) {
        // Timed as the third entry of INTERFACE_MYEBUY, the same entry onDataFail reports against.
        PerfTool.onIntfEnd(PerfConstants.FUNCTION_ID.MYEBUY, PerfConstants.TASK_ID.MYEBUY,
                PerfConstants.INTERFACE_MYEBUY[2]);
        String isSuccess;
        if (jsonParcel.containsKey("isSuccess")) {
            isSuccess = jsonParcel.get("isSuccess").getString();
        } else {
            // A response without isSuccess counts as success.
            isSuccess = "1";
        }
        if ("1".equals(isSuccess)) {
            String waitPayCounts;
            if (jsonParcel.containsKey("waitPayCounts")) {
                waitPayCounts = jsonParcel.get("waitPayCounts").getString();
            } else {
                // Absent counts default to "0", which parses to 0 below.
                waitPayCounts = "0";
            }
            String waitDeliveryCounts;
            if (jsonParcel.containsKey("waitDeliveryCounts")) {
                waitDeliveryCounts = jsonParcel.get("waitDeliveryCounts").getString();
            } else {
                waitDeliveryCounts = "0";
            }
            String ordersInReturnCounts;
            if (jsonParcel.containsKey("ordersInReturnCounts")) {
                ordersInReturnCounts = jsonParcel.get("ordersInReturnCounts").getString();
            } else {
                ordersInReturnCounts = "0";
            }
            Message msg = new Message();
            msg.what = SuningEbuyHandleMessage.MSG_ORDER_NUM_SUCCESS;
            Bundle b = new Bundle();
            int waitPayCountInt = 0;
            // A count that does not parse, such as "abc", is logged and becomes 0; "12" becomes
            // 12.
            try {
                waitPayCountInt = Integer.valueOf(waitPayCounts);
            } catch (NumberFormatException e) {
                waitPayCountInt = 0;
                LogX.je(this, e);
            }
            // Bundle keys reuse the JSON field names, so the receiver reads, for example,
            // getInt("waitPayCounts").
            b.putInt("waitPayCounts", waitPayCountInt);
            int waitDeliveryCountInt = 0;
            try {
                waitDeliveryCountInt = Integer.valueOf(waitDeliveryCounts);
            } catch (NumberFormatException e) {
                waitDeliveryCountInt = 0;
                LogX.je(this, e);
            }
            b.putInt("waitDeliveryCounts", waitDeliveryCountInt);
            int ordersInReturnCountInt = 0;
            try {
                ordersInReturnCountInt = Integer.valueOf(ordersInReturnCounts);
            } catch (NumberFormatException e) {
                ordersInReturnCountInt = 0;
                LogX.je(this, e);
            }
            b.putInt("ordersInReturnCounts", ordersInReturnCountInt);
            msg.setData(b);
            mHandler.sendMessage(msg);
        } else {
            String errorCode = "";
            if (jsonParcel.containsKey("errorCode")) {
                errorCode=jsonParcel.get("errorCode").getString();
            } else {
                errorCode = "";
            }
            // Both branches post MSG_ORDER_NUM_FAIL, so the receiver cannot tell "5015" from other
            // codes.
            if ("5015".equals(errorCode)) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_ORDER_NUM_FAIL);
            } else {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_ORDER_NUM_FAIL);
            }
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        // The network error code is passed to PerfTool before the failure message is posted.
        PerfTool.onIntfError(PerfConstants.FUNCTION_ID.MYEBUY, PerfConstants.TASK_ID.MYEBUY,
                PerfConstants.INTERFACE_MYEBUY[2], errorCode);
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_ORDER_NUM_FAIL);
    }

    @Override
    public void sendRequest(String... params) {
        OrderNumRequest orderNumRequest = new OrderNumRequest(this);
        // Sent as a GET; the params argument is not passed to the request.
        orderNumRequest.httpGet();
    }
}
