/*
 * Posts the chosen delivery address with a payment type to confirm it for settlement, then reports
 * the result to a Handler. On isSuccess "1" the reply is wrapped in a BalanceInfo; errorCode
 * "5015" becomes SEND_LOGON; other replies go out whole as a failure so the handler can read the
 * error fields. Performance timing for the third settlement interface ends on any parsed reply and
 * is marked failed on a parse or transport failure.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.model.balance.BalanceInfo;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.AddressInfo;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.request.ConfirmDeliverAddressRequest;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;

import org.json.JSONObject;

public class ConfirmDeliverAddressProcessor extends JSONObjectParser {

    private Handler mHandler;

    public ConfirmDeliverAddressProcessor(Handler handler) {
        mHandler = handler;
    }

    /**
     * Positional form: params must hold at least eleven strings, passed in order to the request;
     * fewer throw ArrayIndexOutOfBoundsException before anything is sent.
     */
    @Override
    public void sendRequest(String... params) {
        ConfirmDeliverAddressRequest mConfirmDeliverAddressRequest = new ConfirmDeliverAddressRequest(this);
        mConfirmDeliverAddressRequest.setParams(params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7], params[8], params[9], params[10]);
        mConfirmDeliverAddressRequest.httpPost();
    }

    /**
     * Same request built from a payment type and an AddressInfo instead of separate strings.
     */
    public void sendRequest(String paymentType, AddressInfo addressInfo) {
        ConfirmDeliverAddressRequest mConfirmDeliverAddressRequest = new ConfirmDeliverAddressRequest(this);
        mConfirmDeliverAddressRequest.setParams(paymentType, addressInfo);
        mConfirmDeliverAddressRequest.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        PerfTool.onIntfEnd(PerfConstants.FUNCTION_ID.SETTLEMENT, PerfConstants.TASK_ID.SETTLEMENT, PerfConstants.INTERFACE_SETTLEMENT[2]);
        Message msg = new Message();
        if ("1".equals(jsonObject.optString("isSuccess"))) {
            BalanceInfo balanceInfo = new BalanceInfo(jsonObject);
            msg.obj = balanceInfo;
            msg.what = SuningEbuyHandleMessage.MSG_CONFIRM_DELIVER_ADDRESS_SUCCESS;
        } else {
            // The login case returns early so that only SEND_LOGON is sent, not the failure
            // message below as well.
            if ("5015".equals(jsonObject.optString("errorCode"))) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                return;
            }
            msg.obj = jsonObject;
            msg.what = SuningEbuyHandleMessage.MSG_CONFIRM_DELIVER_ADDRESS_FAIL;
        }
        mHandler.sendMessage(msg);
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        PerfTool.onIntfError(PerfConstants.FUNCTION_ID.SETTLEMENT, PerfConstants.TASK_ID.SETTLEMENT, PerfConstants.INTERFACE_SETTLEMENT[2], errorCode);
        // Unlike a failed reply, this failure carries no object, so handlers of
        // MSG_CONFIRM_DELIVER_ADDRESS_FAIL must allow a null msg.obj.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_CONFIRM_DELIVER_ADDRESS_FAIL);
    }

}
