/*
 * Runs a two-stage activation through YfbActivateRequest: a short pre-request first, then a full
 * submission with password and identity fields. sendRequest picks the stage from the number of
 * arguments and records it in isPre. onJSONParserSuccess reads isPre to choose between the
 * pre-activation and payment messages. Because isPre is shared state, each reply is reported under
 * the stage that was started most recently.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myepay.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.myebuy.myepay.request.YfbActivateRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

public final class YfbActivateProcessor extends JSONObjectParser {
    private Handler mHandler;
    /**
     * True while the latest request is the pre-request; sendRequest sets it before every post.
     */
    private boolean isPre;

    public YfbActivateProcessor(Handler handler) {
        this.mHandler = handler;
        isPre = true;
    }

    @Override
    public void sendRequest(String... params) {
        // More than four arguments selects the full form, and YfbActivateRequest then reads
        // indices 0 to 11, so this path needs at least twelve values. The short path needs at
        // least three values or it throws on params[2].
        if (params.length > 4) {
            isPre = false;
            sendNextRequest(params);
        } else {
            isPre = true;
            String storeId = params[0];
            String actionType = params[1];
            String logonIdType = params[2];
            YfbActivateRequest request = new YfbActivateRequest(this);
            request.setParams(storeId, actionType, logonIdType, false);
            request.httpPost();
        }
    }

    /**
     * Calling this directly leaves isPre as it was, so replies map to the right stage only when
     * the call goes through sendRequest.
     */
    public void sendNextRequest(String[] parmas) {
        YfbActivateRequest request = new YfbActivateRequest(this);
        request.setParams(parmas, true);
        request.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(final JSONObject json, final Object... extend) {
        String paseSuc = json.optString("isSuccess");
        if (null != paseSuc && "1".equals(paseSuc)) {
            if (isPre) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.EBUY_PRE_ACTIVITE_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.EBUY_PAYMENT_SUCCESS);
            }
        } else {
            Message msg = mHandler.obtainMessage();
            msg.obj = json.optString("errorCode");
            if (isPre) {
                msg.what = SuningEbuyHandleMessage.EBUY_PRE_ACTIVITE_FAILURE;
            } else {
                msg.what = SuningEbuyHandleMessage.EBUY_PAYMENT_FAILURE;
            }
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onJSONParserFail(final int errorCode, final String errorMessage, final Object... extend) {
        // Transport or parse failures send the same error message whichever stage was running.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.EBUY_PAYMENT_ERROR);
    }
}
