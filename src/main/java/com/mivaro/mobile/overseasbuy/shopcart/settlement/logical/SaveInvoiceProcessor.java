/*
 * Posts an invoice save request with one string parameter and reports the outcome to a Handler.
 * Success and failure share message code 20141214, so the receiver tells them apart by obj. It
 * holds the reply JSONObject on success, the errorDesc string when the save is refused, and
 * nothing when the request or parsing fails.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.request.SaveInvoiceRequest;

import org.json.JSONObject;

public class SaveInvoiceProcessor extends JSONObjectParser {
    private Handler mHandler;

    public void sendRequest(String param) {
        // This processor is passed in as the parser, so the reply returns through the callbacks
        // below.
        SaveInvoiceRequest request = new SaveInvoiceRequest(this);
        request.setParam(param);
        request.httpPost();
    }

    public SaveInvoiceProcessor(Handler hadler) {
        mHandler = hadler;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... objects) {
        String isSuccess = jsonObject.optString("isSuccess");
        if ("1".equals(isSuccess)) {
            Message msg = new Message();
            msg.what = 20141214;
            msg.obj = jsonObject;
            mHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 20141214;
            // optString yields "" when errorDesc is missing, so obj is a string on this path even
            // without a description.
            msg.obj = jsonObject.optString("errorDesc");
            mHandler.sendMessage(msg);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... objects) {
        mHandler.sendEmptyMessage(20141214);
    }

}
