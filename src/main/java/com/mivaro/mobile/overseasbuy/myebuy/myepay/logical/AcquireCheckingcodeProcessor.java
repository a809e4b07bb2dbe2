/*
 * Requests a verification code for a mobile number and turns the server's JSON reply into messages
 * for the caller's Handler. aquireCheckingcode posts an AcquireCheckingcodeRequest with this
 * object as its listener, so the replies arrive through onJSONParserSuccess or onJSONParserFail. A
 * success flag of "1" sends a plain success message. Either need-logon error code sends a logon
 * message instead. Any other reply sends a failure message that carries a send count and the text
 * to show.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myepay.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.myebuy.myepay.request.AcquireCheckingcodeRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.logger.LogX;

import org.json.JSONObject;

public final class AcquireCheckingcodeProcessor extends JSONObjectParser {
    private Handler mHandler;

    public AcquireCheckingcodeProcessor(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Each call builds a new request, and the outcome reaches the caller only through the
     * callbacks below, never as a return value.
     */
    public void aquireCheckingcode(final String mobile, final String type) {
        final AcquireCheckingcodeRequest request = new AcquireCheckingcodeRequest(this);
        request.setParams(mobile, type);
        request.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(final JSONObject json, final Object... extend) {
        String paseSuc = json.optString("isSuccess");
        if (null != paseSuc && paseSuc.equals("1"))
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.AQUIRE_CODE_SUCCESS);
        else {
            String errorCode = "";
            if (json.has("errorCode")) {
                errorCode = json.optString("errorCode");
            }

            LogX.i(this, "errorCode = " + errorCode);
            // Need-logon codes return early here, so no failure message is sent for them.
            if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(errorCode)
                    || PointConstant.REPONSE_NEEDlOGON_ERROR2.equals(errorCode)) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                return;
            }

            String sendCount = json.optString("sendCount");
            Message msg = new Message();
            try {
                // optString gives "" when sendCount is absent, so parseInt throws and arg1 falls
                // back to 0; a value of "3" gives 3.
                msg.arg1 = Integer.parseInt(sendCount);
            } catch (Exception e) {
                msg.arg1 = 0;
            }

            String paseErr = StringUtil.getString(R.string.act_myebuy_epay_activate_code_error);
            if (json.has("errorMessage"))
                paseErr = json.optString("errorMessage");
            // An errorMessage that is present but empty would show as blank text, so the default
            // string is put back.
            if (paseErr.length() == 0)
                paseErr = StringUtil.getString(R.string.act_myebuy_epay_activate_code_error);
            msg.obj = paseErr;
            msg.what = SuningEbuyHandleMessage.AQUIRE_CODE_FAILURE;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onJSONParserFail(final int errorCode, final String errorMessage, final Object... extend) {
        Message msg = new Message();
        // No send count is set on this path, so arg1 keeps the default 0 of a new Message.
        msg.obj = errorMessage;
        msg.what = SuningEbuyHandleMessage.AQUIRE_CODE_FAILURE;
        mHandler.sendMessage(msg);
    }
}
