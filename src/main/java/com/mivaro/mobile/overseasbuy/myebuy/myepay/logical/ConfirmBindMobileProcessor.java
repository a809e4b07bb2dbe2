/*
 * Confirms a mobile number with the code the user entered and reports the result to the caller's
 * Handler. confirmMobileAccount posts a ConfirmMobileAccountRequest with this object as its
 * listener, and the parser base class then calls onJSONParserSuccess or onJSONParserFail. A
 * success flag of "1" sends the bind-success message. The need-logon codes send a logon message,
 * and every other reply sends a bind-failure message.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myepay.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.myebuy.myepay.request.ConfirmMobileAccountRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.sdk.logger.LogX;

import org.json.JSONObject;

public final class ConfirmBindMobileProcessor extends JSONObjectParser {
    private Handler mHandler;

    public ConfirmBindMobileProcessor(Handler handler) {
        this.mHandler = handler;
    }

    public void confirmMobileAccount(String mobile, String code) {
        final ConfirmMobileAccountRequest request = new ConfirmMobileAccountRequest(this);
        request.setParams(mobile, code);
        request.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(final JSONObject json, final Object... extend) {
        String paseSuc = json.optString("isSuccess");
        if ("1".equals(paseSuc)) {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_BIND_SUCCESS);
        } else {
            String errorCode = "";
            if (json.has("errorCode")) {
                errorCode = json.optString("errorCode");
            }
            LogX.i(this, "errorCode = " + errorCode);
            if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(errorCode)
                    || PointConstant.REPONSE_NEEDlOGON_ERROR2.equals(errorCode)) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                return;
            }
            Message msg = new Message();
            // The failure message carries the server error code rather than display text, and that
            // code is "" when errorCode is absent.
            msg.obj = errorCode;
            msg.what = SuningEbuyHandleMessage.MSG_BIND_FAIL;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onJSONParserFail(final int errorCode, final String errorMessage, final Object... extend) {
        // A network or parse failure sends an empty failure message, so obj is null and the
        // receiver must handle that.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_BIND_FAIL);
    }
}
