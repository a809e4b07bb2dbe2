/*
 * Requests an SMS verification code for registration and reports the result to a Handler.
 * sendRequest posts a GetRegisterPhoneCodeRequest built from the first parameter only.
 * onDataSuccess sends RSP_SUCESS for code 1001 and otherwise RSP_FAIL with a message String.
 * onDataFail sends RSP_FAIL with no obj.
 */
package com.mivaro.mobile.overseasbuy.login.mergetwo.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.mergetwo.request.GetRegisterPhoneCodeRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class GetRegisterPhoneCodeProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public static final int RSP_SUCESS = 102;
    public static final int RSP_FAIL = 103;

    public GetRegisterPhoneCodeProcessor(Handler mHandler) {
        this.mHandler = mHandler;
    }


    @Override
    public void sendRequest(String... params) {
        // Only params[0] is read, so extra parameters are ignored; calling with none throws
        // ArrayIndexOutOfBoundsException.
        GetRegisterPhoneCodeRequest mRequstChildProcessor = new GetRegisterPhoneCodeRequest(this, params[0]);
        mRequstChildProcessor.httpPost();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // A missing code field becomes the empty string and so falls through to the msg field or
        // the final fallback.
        String code = jsonParcel.containsKey("code") ? jsonParcel.get("code").getString() : "";
        String retMsg;

        if ("1001".equals(code)) {
            Message msg = mHandler.obtainMessage();
            msg.what = RSP_SUCESS;
            mHandler.sendMessage(msg);
        } else {
            if ("1104".equals(code)) {
                retMsg = "发送短信验证码失败";
            } else if ("1106".equals(code)) {
                retMsg = "系统繁忙，请稍候再试！";
            } else if ("00001".equals(code)) {
                retMsg = "验证码获取已超过3次，请明日再试吧~~";
            } else if ("00002".equals(code)) {
                retMsg = "获取验证码过于频繁，请60秒后再试";
            } else if ("00003".equals(code)) {
                retMsg = "验证码获取已超过3次，请明日再试吧~~";
            } else if (jsonParcel.containsKey("msg")) {
                retMsg = jsonParcel.get("msg").getString();
            } else {
                // Unlike GetCardPhoneCodeProcessor, the last fallback reuses the send-failure text
                // of code 1104 rather than the busy message.
                retMsg = "发送短信验证码失败";
            }

            Message msg = mHandler.obtainMessage();
            msg.what = RSP_FAIL;
            msg.obj = retMsg;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        mHandler.sendEmptyMessage(RSP_FAIL);
    }
}
