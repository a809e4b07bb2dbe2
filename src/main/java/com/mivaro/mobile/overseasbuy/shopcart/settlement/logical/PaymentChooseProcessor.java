/*
 * Fetches the available payment methods with a parameterless GET and reports them to a Handler. On
 * isSuccess "1" the reply becomes a PaymentInfo sent as MSG_PAYMENT_CHOOSE_SUCCESS; a
 * login-required error code sends SEND_LOGON; any other reply sends MSG_PAYMENT_CHOOSE_FAILURE
 * with the errorMessage text. A transport or parse failure sends the shared
 * NUMBER_PARSERJSON_ERROR code.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.PaymentInfo;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.request.PaymentChooseRequest;

import org.json.JSONObject;

public class PaymentChooseProcessor extends JSONObjectParser {

    private Handler mHandler;

    public PaymentChooseProcessor(Handler handler) {
        mHandler = handler;
    }

    public void sendRequest() {
        PaymentChooseRequest mPaymentChooseRequest = new PaymentChooseRequest(this);
        mPaymentChooseRequest.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        if ("1".equals(jsonObject.optString("isSuccess"))) {
            Message msg = new Message();
            PaymentInfo mPayInfo = new PaymentInfo(jsonObject);
            msg.obj = mPayInfo;
            msg.what = SuningEbuyHandleMessage.MSG_PAYMENT_CHOOSE_SUCCESS;
            mHandler.sendMessage(msg);
        } else {

            // The login code comes from PointConstant rather than a literal, and the early return
            // keeps the failure message from also being sent.
            if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(jsonObject.optString("errorCode"))) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                return;
            }
            Message msg = new Message();
            msg.what = SuningEbuyHandleMessage.MSG_PAYMENT_CHOOSE_FAILURE;
            // optString yields "" when errorMessage is absent, so the handler gets an empty string
            // rather than null.
            msg.obj = jsonObject.optString("errorMessage");
            mHandler.sendMessage(msg);

        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.NUMBER_PARSERJSON_ERROR);
    }

}
