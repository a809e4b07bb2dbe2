/*
 * Posts a store QR-code payment for an order value and reports the result to a Handler. On success
 * it sends the sdkString and notifyUrl; on failure it sends a text or nothing.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.payment.payselect.config.Cart3Constants;
import com.mivaro.mobile.overseasbuy.payment.payselect.request.StoreQRCodePayRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class StoreQRCodePayProcessor extends JSONObjectParser {

    private Handler mHandler;

    public StoreQRCodePayProcessor(Handler handler) {
        mHandler = handler;
    }

    public void executeRequest(String orderValue) {
        StoreQRCodePayRequest request = new StoreQRCodePayRequest(this, orderValue);
        request.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        String errorMessage = "";
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            String isSuccess = data.optString("isSuccess");
            String sdkString = data.optString("sdkString");
            String notifyUrl = data.optString("notifyUrl");
            // Success needs isSuccess exactly "Y" and a non-empty sdkString. notifyUrl is not
            // checked and is "" when missing.
            if ("Y".equals(isSuccess) && !TextUtils.isEmpty(sdkString)) {
                Message msg = mHandler.obtainMessage();
                // The pair carries sdkString as its name and notifyUrl as its value, so the
                // handler reads them with getName and getValue.
                msg.obj = new BasicNameValuePair(sdkString, notifyUrl);
                msg.what = Cart3Constants.MSG_CART4_STORE_QR_PAY_SUCCESS;
                mHandler.sendMessage(msg);
                return;
            } else {
                errorMessage = data.optString("errorMsg");
            }
        }
        // 默认错误提示
        Message msg = mHandler.obtainMessage();
        // Holds data.errorMsg when data exists but fails the check, otherwise "".
        msg.obj = errorMessage;
        msg.what = Cart3Constants.MSG_CART4_STORE_QR_PAY_FAIL;
        mHandler.sendMessage(msg);
    }

    @Override
    protected void onJSONParserFail(int errorCode, String errMessage, Object... bindObject) {
        // No obj is attached here, so the handler sees a null text for this failure.
        mHandler.sendEmptyMessage(Cart3Constants.MSG_CART4_STORE_QR_PAY_FAIL);
    }
}
