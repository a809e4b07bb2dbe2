/*
 * Asks the server, with an optional single POST parameter, whether a verification code is
 * required, and reports the answer or the failure reason through the handler.
 */
package com.mivaro.mobile.overseasbuy.login.login.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.login.request.IsNeedVerifyCodeRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 是否需要验证码Processor
 **/
public final class IsNeedVerifyCodeProcessor extends SuningEBuyProcessor {
    private Handler mHandler;


    public IsNeedVerifyCodeProcessor(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcelData, Object... bindObj) {
        // The success message always goes out. obj holds the Boolean flag only when needVerifyCode
        // is present and stays null otherwise, so the handler must accept a null obj.
        Message msg = new Message();
        msg.what=SuningEbuyHandleMessage.LOGIN_ISNEEDVERIFYCODE_SUCCESS;
        boolean needVerifyCode;
        if (jsonParcelData.containsKey("needVerifyCode")) {
            needVerifyCode = jsonParcelData.get("needVerifyCode").getbool();
            msg.obj=needVerifyCode;
        }
        mHandler.sendMessage(msg);
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        Message msg = new Message();
        msg.what=SuningEbuyHandleMessage.LOGIN_ISNEEDVERIFYCODE_FAIL;
        // The failure reason text travels in obj.
        msg.obj=why;
        mHandler.sendMessage(msg);
    }

    @Override
    public void sendRequest(String... params) {
        IsNeedVerifyCodeRequest request = new IsNeedVerifyCodeRequest(this);
        // Only the first parameter is used; with none, the request is sent without parameters.
        if (params.length > 0)
            request.setParams(params[0]);
        request.httpPost();

    }
}
