/*
 * Posts a satisfaction rating and reacts only when the server asks for a login. sendRequest
 * forwards the first three params in a POST, unlike the GET used by the other processors here.
 * onDataSuccess sends the login message when "errorCode" is "5015" and sends nothing for any other
 * reply.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate;

import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.evaluate.SatisfactionRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class StatisfactionProcessor extends SuningEBuyProcessor {
    private Handler mHandler;

    public StatisfactionProcessor(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void sendRequest(String... params) {

        SatisfactionRequest request = new SatisfactionRequest(this);
        // Needs at least three params, and any extra ones are ignored.
        request.setParams(params[0], params[1], params[2]);
        request.httpPost();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        if (jsonParcel.containsKey("errorCode")) {
            String errorCode = jsonParcel.get("errorCode").getString();
            if (TextUtils.equals("5015", errorCode)) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
            }
        }
    }

    @Override
    public void onDataFail(int errorCode, String error) {

    }
}
