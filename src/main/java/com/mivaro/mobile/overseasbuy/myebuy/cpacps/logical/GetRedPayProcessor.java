/*
 * Claims a red packet identified by a cipher and reports the result to a Handler. request(cipher)
 * sends a GetRedPayRequest, which encrypts the cipher together with the device number. The parser
 * callbacks then post either a success message holding the raw response object or a failure
 * message.
 */
package com.mivaro.mobile.overseasbuy.myebuy.cpacps.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.myebuy.cpacps.request.GetRedPayRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

/**
 * 领取红包processor
 *
 */
public class GetRedPayProcessor extends JSONObjectParser{

    /**
     * Target of every result message; it is not null-checked.
     */
    private Handler mHandler;

    /**
     * 领取红包
     *
     * @param handler
     */
    public GetRedPayProcessor(Handler handler) {
        mHandler = handler;
    }

    /**
     * 发送request
     */
    public void request(String cipher) {
        GetRedPayRequest request = new GetRedPayRequest(this, cipher);
        request.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject response, Object... args) {
        String code;
        // Success here is keyed on isSuccess rather than successFlg; an absent key becomes "0" and
        // therefore failure.
        if (response.has("isSuccess")) {
            code = response.optString("isSuccess");
        } else {
            code = "0";
        }
        if ("1".equals(code)) {
            Message msg = new Message();
            msg.what = SuningEbuyHandleMessage.CPA_GET_RED_PAY_SUCESS;
            // The whole JSONObject is handed on unparsed, so the receiver reads any fields it
            // needs itself.
            msg.obj = response;
            mHandler.sendMessage(msg);
        } else {
            // Defaults to "" so that obj is a String even when the server omits errorMsg.
            String errMsg = "";
            if (response.has("errorMsg")) {
                errMsg = response.optString("errorMsg");
            }
            Message msg = new Message();
            msg.obj = errMsg;
            msg.what = SuningEbuyHandleMessage.CPA_GET_RED_PAY_FAIL;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onJSONParserFail(int errorType, String errorMsg, Object... args) {
        // No obj is attached, so the receiver gets null for this what value on parse or network
        // failure.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.CPA_GET_RED_PAY_FAIL);
    }
}
