/*
 * Asks the server to send a verification code and reports the result to the Handler as
 * MSG_USE_DICOUNT_VERIFICATE_SUCCESS or MSG_USE_DICOUNT_VERIFICATE_FAIL, sending one message per
 * response.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.SendVerificationCodeRequest;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SendVerificationCodeProcessor extends JSONObjectParser {

    private Handler mHandler;

    public SendVerificationCodeProcessor(Handler hanlder) {
        this.mHandler = hanlder;
    }

    public void excuteRequest() {
        // Passing this processor as the parser routes the response to the two callbacks below.
        SendVerificationCodeRequest request = new SendVerificationCodeRequest(this);
        request.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        BasicNameValuePair errorPair = null;
        if (jsonObject.has("data")) {
            JSONObject jsonData = jsonObject.optJSONObject("data");
            if (jsonData != null) {
                // Success needs data.isSuccess to be exactly the string "1"; any other value, or a
                // missing field, falls through to the error branch.
                if (jsonData.has("isSuccess")) {
                    String successFlag = jsonData.optString("isSuccess");
                    if ("1".equals(successFlag)) {// 成功
                        Message msg = mHandler.obtainMessage();
                        msg.what = Cart2Constants.MSG_USE_DICOUNT_VERIFICATE_SUCCESS;
                        mHandler.sendMessage(msg);
                        return;
                    }
                }
                JSONObject errorInfo = jsonData.optJSONObject("errorInfo");
                if (errorInfo != null) {
                    String errorCode = "";
                    if (errorInfo.has("errorCode")) {
                        errorCode = errorInfo.optString("errorCode");
                    }
                    String errorDesc = "";
                    if (errorInfo.has("errorDesc")) {
                        errorDesc = errorInfo.optString("errorDesc");
                    }
                    // The pair holds the code as its name and the description as its value, each
                    // an empty string when its field is missing, e.g. {"errorCode":"E1"} gives
                    // ("E1", "").
                    errorPair = new BasicNameValuePair(errorCode, errorDesc);
                }
            }
        }

        // obj stays null when the response has no data object or no errorInfo object.
        Message msg = mHandler.obtainMessage();
        msg.what = Cart2Constants.MSG_USE_DICOUNT_VERIFICATE_FAIL;
        msg.obj = errorPair;
        mHandler.sendMessage(msg);
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        // No error pair is attached for transport or parse failures, so obj is null.
        mHandler.sendEmptyMessage(Cart2Constants.MSG_USE_DICOUNT_VERIFICATE_FAIL);
    }

}
