/*
 * Posts a query and reports the answer to the Handler given at construction. The inherited parser
 * later calls one of the two callbacks, and each sends exactly one message. The success message
 * carries the accountState string; every other outcome sends the fail code with no payload.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale.FreeNessEligibleRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

public class FreeNessEligibleProcessor extends JSONObjectParser {

    /**
     * Must be non-null, because every callback sends through it.
     */
    private Handler mHandler;

    public FreeNessEligibleProcessor(Handler handler) {
        mHandler = handler;
    }

    public void sendRequest() {
        FreeNessEligibleRequest mFreeNessEligibleRequest = new FreeNessEligibleRequest(FreeNessEligibleProcessor.this);
        mFreeNessEligibleRequest.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject response, Object... bindObj) {
        String respCode = response.optString("respCode");
        // Only the exact respCode "0000" counts as success; a missing code reads as "" through
        // optString and takes the failure branch.
        if ("0000".equals(respCode)) {
            Message msg = mHandler.obtainMessage();
            msg.what = SuningEbuyHandleMessage.MSG_GOODS_FREENEE_PAY_ABLE_SUCCESS;
            // Sent as a string, so a missing accountState arrives as "".
            msg.obj = response.optString("accountState");
            mHandler.sendMessage(msg);
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_FREENEE_PAYE_ABLE_FAIL);
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String errorMsg, Object... bindObj) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_FREENEE_PAYE_ABLE_FAIL);
    }
}
