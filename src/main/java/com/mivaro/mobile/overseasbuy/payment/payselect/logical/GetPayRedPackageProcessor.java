/*
 * Asks the server whether an order earned a shareable red package and reports the outcome to a
 * Handler. executeRequest issues a GET for the given order id. The parser base class then calls
 * onJSONParserSuccess or onJSONParserFail, and each sends exactly one of the two Cart3Constants
 * red-package codes.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.payment.payselect.config.Cart3Constants;
import com.mivaro.mobile.overseasbuy.payment.payselect.request.GetPayRedPackageRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

public class GetPayRedPackageProcessor extends JSONObjectParser {
    private Handler mHandler;

    public GetPayRedPackageProcessor(Handler handler) {
        mHandler = handler;
    }

    public void executeRequest(String orderId) {
        GetPayRedPackageRequest request = new GetPayRedPackageRequest(this, orderId);
        request.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        // optString returns an empty string for a missing key, so a reply without these fields
        // counts as having no package.
        String hasRedPackage = jsonObject.optString("hasRedPackage");
        // Success needs hasRedPackage to be exactly "Y" and shareUrl to be non-empty; "y", or "Y"
        // with no URL, falls through to the failure message.
        if ("Y".equals(hasRedPackage)) {// 有红包
            String shareUrl = jsonObject.optString("shareUrl");
            if (!TextUtils.isEmpty(shareUrl)) {
                Message message = mHandler.obtainMessage();
                message.obj = shareUrl;
                message.what = Cart3Constants.MSG_CART3_GET_PAY_REGPG_SUCCESS;
                mHandler.sendMessage(message);
                return;
            }
        }
        mHandler.sendEmptyMessage(Cart3Constants.MSG_CART3_GET_PAY_REGPG_FAIL);
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        // A failed request sends the same failure code as a reply with no package, so the receiver
        // handles both alike.
        mHandler.sendEmptyMessage(Cart3Constants.MSG_CART3_GET_PAY_REGPG_FAIL);
    }
}
