/*
 * Fetches the user's last used shipping address and payment choice for settlement and hands them
 * to a Handler. Any parsed reply is wrapped in a DeliveryAndPayInfo and sent as
 * GET_LAST_SHIP_AND_PAY_SUCCESS without checking isSuccess, so the model or handler must judge
 * failure replies; only a transport or parse failure sends GET_LAST_SHIP_AND_PAY_FAILER. Both
 * paths also close the performance timing of the first settlement interface.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.config.SettleConstants;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.DeliveryAndPayInfo;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.request.QueryLastAddressRequest;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;

import org.json.JSONObject;

public class LastAddressProcessor extends JSONObjectParser {

    private Handler mHandler;

    public LastAddressProcessor(Handler handler) {
        mHandler = handler;
    }

    public void sendRequest() {
        QueryLastAddressRequest mQueryLastAddressRequest = new QueryLastAddressRequest(this);
        mQueryLastAddressRequest.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        // Index 0 of INTERFACE_SETTLEMENT marks this call; the diamond and address-confirm
        // processors use indexes 1 and 2.
        PerfTool.onIntfEnd(PerfConstants.FUNCTION_ID.SETTLEMENT, PerfConstants.TASK_ID.SETTLEMENT, PerfConstants.INTERFACE_SETTLEMENT[0]);
        DeliveryAndPayInfo lastAddressAndPay = new DeliveryAndPayInfo(jsonObject);
        Message msg = new Message();
        msg.what = SettleConstants.GET_LAST_SHIP_AND_PAY_SUCCESS;
        msg.obj = lastAddressAndPay;
        mHandler.sendMessage(msg);

    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        PerfTool.onIntfError(PerfConstants.FUNCTION_ID.SETTLEMENT, PerfConstants.TASK_ID.SETTLEMENT, PerfConstants.INTERFACE_SETTLEMENT[0], errorCode);
        mHandler.sendEmptyMessage(SettleConstants.GET_LAST_SHIP_AND_PAY_FAILER);
    }
}
