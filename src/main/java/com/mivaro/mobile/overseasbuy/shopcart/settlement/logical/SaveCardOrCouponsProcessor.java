/*
 * Posts a card-or-coupon save request built from an Intent and turns the JSON reply into Handler
 * messages for the caller. Call setParams before the reply arrives, because the stored flag is
 * copied into arg1 of every failure message. A reply whose errorCode is "5015" only triggers the
 * logon message. Otherwise isSuccess "1" sends a success message carrying the whole JSON object,
 * and any other reply sends a failure message.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.logical;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.request.SaveCardOrCouponsRequest;

import org.json.JSONObject;

public class SaveCardOrCouponsProcessor extends JSONObjectParser {
    private Handler mHandler;
    /**
     * Set by setParams and copied as arg1 (1 when true, 0 when false) into both failure paths.
     */
    private boolean mQueryFlag;

    public SaveCardOrCouponsProcessor(Handler handler) {
        mHandler = handler;
    }

    public void sendRequest(Intent intent) {
        // The request gets this processor as its parser, so the reply comes back through the two
        // callbacks below.
        SaveCardOrCouponsRequest request = new SaveCardOrCouponsRequest(this);
        request.setParams(intent);
        request.httpPost();
    }

    public void setParams(boolean isBackCheck) {
        mQueryFlag = isBackCheck;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... objects) {
        String errorCode = jsonObject.optString("errorCode");
        if ("5015".equals(errorCode)) {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
        } else {
            Message msg = new Message();
            if ("1".equals(jsonObject.optString("isSuccess"))) {
                msg.obj = jsonObject;
                msg.what = SuningEbuyHandleMessage.MSG_SAVE_CARD_OR_COUPONS_SUCCESS;
            } else {
                String errorMessage = jsonObject.optString("errorMessage");
                String errorCodeRsp = jsonObject.optString("errorCode");
                // Falls back to the error code when errorMessage is absent or empty. With both
                // missing, optString gives "" and obj becomes an empty string.
                msg.obj = TextUtils.isEmpty(errorMessage) ? errorCodeRsp : errorMessage;
                msg.arg1 = mQueryFlag ? 1 : 0;
                msg.what = SuningEbuyHandleMessage.MSG_SAVE_CARD_OR_COUPONS_FAIL;
            }

            mHandler.sendMessage(msg);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... objects) {
        // Transport or parse failures carry no obj, only arg1 and the failure code.
        Message msg = mHandler.obtainMessage();
        msg.arg1 = mQueryFlag ? 1 : 0;
        msg.what = SuningEbuyHandleMessage.MSG_SAVE_CARD_OR_COUPONS_FAIL;
        mHandler.sendMessage(msg);
    }
}
