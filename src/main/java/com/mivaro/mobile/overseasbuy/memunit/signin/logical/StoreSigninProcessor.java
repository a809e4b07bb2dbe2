/*
 * Submits a store check-in and reports the outcome to a Handler. sendRequest passes distance,
 * coordinates and store id to a StoreSigninRequest that calls back into this processor.
 * onDataSuccess reads the first resultInfo entry: an errorCode of "0" sends isCheckin with
 * STORESIGNIN_SUCCESS, and anything else sends the code and message with STORESIGNIN_FAIL. Request
 * failure sends SIGNIN_JSON_ERROR.
 */
package com.mivaro.mobile.overseasbuy.memunit.signin.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.memunit.signin.model.PrepareSigninBean;
import com.mivaro.mobile.overseasbuy.memunit.signin.request.StoreSigninRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.List;
import java.util.Map;

public class StoreSigninProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public StoreSigninProcessor(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onDataSuccess(Map<String, JSONDataHolder> jsonParcel, Object... bindObj) {
        List<Map<String, JSONDataHolder>> resultInfo = jsonParcel.get("resultInfo").getList();
        int size = resultInfo.size();
        // An empty resultInfo sends nothing to the Handler.
        if (size > 0) {
            Message msg;
            Map<String, JSONDataHolder> storeSigninfo = resultInfo.get(0);
            PrepareSigninBean signBean = new PrepareSigninBean();
            msg = Message.obtain();
            String errorCode = storeSigninfo.get("errorCode").getString();
            // Here success is signalled by "0", not by the empty string used in
            // PrepareSigninProcessor.
            if ("0".equals(errorCode)) {
                String isCheckin = storeSigninfo.get("isCheckin").getString();
                signBean.setIsCheckin(isCheckin);
                msg.obj = signBean;
                msg.what = SuningEbuyHandleMessage.STORESIGNIN_SUCCESS;
                mHandler.sendMessage(msg);

            } else {
                String errorMessage = storeSigninfo.get("errorMessage").getString();
                signBean.setErrorMessage(errorMessage);
                signBean.setErrorCode(errorCode);
                msg.obj = signBean;
                msg.what = SuningEbuyHandleMessage.STORESIGNIN_FAIL;
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        android.os.Message msg = new android.os.Message();
        msg.what = SuningEbuyHandleMessage.SIGNIN_JSON_ERROR;
        mHandler.sendMessage(msg);
    }

    @Override
    public void sendRequest(String... params) {
        // Callers must pass at least three params in the order distance, coordinates, store id;
        // fewer throw an ArrayIndexOutOfBoundsException.
        String distance = params[0];
        String latitudeAndLongitude = params[1];
        String storeId = params[2];
        StoreSigninRequest request = new StoreSigninRequest(this);
        request.setParameter(distance, latitudeAndLongitude, storeId);
        request.httpPost();
    }

}
