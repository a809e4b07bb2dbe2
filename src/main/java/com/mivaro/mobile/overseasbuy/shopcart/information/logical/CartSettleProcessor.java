/*
 * Posts a parameterless CartSettleRequest and reports the reply to a Handler. An isSuccess of "1"
 * carries a BalanceInfo, and a need-logon error code asks for logon. Any other reply sends
 * CART_SETTLE_FAILURE, whose obj is the server's errorMessage text if present, else a Cart1Info
 * parsed from the reply, so receivers must check the obj type.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.model.balance.BalanceInfo;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.information.config.Cart1Constants;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1Info;
import com.mivaro.mobile.overseasbuy.shopcart.information.request.CartSettleRequest;

import org.json.JSONObject;

public class CartSettleProcessor extends JSONObjectParser {

    private Handler mHandler;

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void sendRequest() {
        CartSettleRequest request = new CartSettleRequest(
                this);

        request.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindData) {

        String strSuccess = jsonObject.optString("isSuccess");

        // Unlike CartQuickProcessor, only the exact string "1" is success; a missing field is a
        // failure.
        if ("1".equals(strSuccess)) {
            BalanceInfo mBalanceInfo = new BalanceInfo(jsonObject);
            Message msg = new Message();
            msg.obj = mBalanceInfo;
            msg.what = Cart1Constants.CART_SETTLE_SUCCESS;
            mHandler.sendMessage(msg);
        } else {
            String errorCode = jsonObject.optString("errorCode");
            String errorMessage = jsonObject.optString("errorMessage");
            if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(errorCode)) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
            } else {
                Message msg = new Message();
                msg.what = Cart1Constants.CART_SETTLE_FAILURE;
                if (!TextUtils.isEmpty(errorMessage)) {
                    msg.obj = errorMessage;
                } else {
                    // With no message text the reply is parsed as a cart with the false flag,
                    // giving the receiver cart data instead of text.
                    Cart1Info cart1Info = new Cart1Info(
                            jsonObject, false);
                    msg.obj = cart1Info;
                }
                mHandler.sendMessage(msg);
            }

        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String errorMsg,
                                    Object... bindData) {
        // Transport and parse failures all map to one code; errorCode and errorMsg are dropped.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.NUMBER_PARSERJSON_ERROR);
    }

}
