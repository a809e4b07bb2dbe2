/*
 * Requests a postal code for the region in the given Bundle and returns it through the handler. A
 * reply with code "1" gives OBTAIN_POSTAL_CODE_SUCCESS carrying the "data" string, or "" if it is
 * absent. Any other code, or a transport failure, gives OBTAIN_POSTAL_CODE_FAIL.
 */
package com.mivaro.mobile.overseasbuy.myebuy.addressmanager.logical;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.request.PostalCodeRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 邮编
 */
public class PostalCodeProcessor extends SuningEBuyProcessor {
    private Handler mHandler;

    public PostalCodeProcessor(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public void sendRequest(Bundle bundle) {
        PostalCodeRequest mUpdateAddressRequest = new PostalCodeRequest(this);
        mUpdateAddressRequest.setParam(bundle);
        mUpdateAddressRequest.httpGet();
    }

    @Override
    public void onDataSuccess(
            Map<String, DefaultJSONParser.JSONDataHolder> jparcel,
            Object... origs) {
        // This reply uses a "code" key, where "1" means success, not the errorCode key the address
        // processors read.
        String stautsCode = jparcel.get("code").getString();
        if ("1".equals(stautsCode)) {
            String content = "";
            if (jparcel.containsKey("data")) {
                content = jparcel.get("data").getString();
            }
            Message message = new Message();
            message.what = SuningEbuyHandleMessage.OBTAIN_POSTAL_CODE_SUCCESS;
            message.obj = content;
            // handleMessage is called directly, so the success runs at once on the thread
            // delivering the reply, not through the handler's queue as in the failure path.
            mHandler.handleMessage(message);
        } else {
            // A code other than "1" takes the same failure path as a transport error.
            onDataFail(0, "");
        }
    }

    @Override
    public void onDataFail(int errorType, String errorMess) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.OBTAIN_POSTAL_CODE_FAIL);
    }
}
