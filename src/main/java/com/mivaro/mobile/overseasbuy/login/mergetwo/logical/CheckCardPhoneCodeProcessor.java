/*
 * Checks a verification code for a card phone by posting a request and passing the outcome to a
 * caller-supplied Handler. sendRequest builds a CheckCardPhoneCodeRequest from two parameters and
 * posts it. The base processor then calls onDataSuccess with the parsed JSON, or onDataFail when
 * no answer was parsed. Acceptance is sent as CHECK_CODE_SUCESS with no payload. Rejection is sent
 * as CHECK_CODE_FAIL, with a message String in obj whenever the server answered.
 */
package com.mivaro.mobile.overseasbuy.login.mergetwo.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.mergetwo.request.CheckCardPhoneCodeRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class CheckCardPhoneCodeProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public static final int CHECK_CODE_SUCESS = 115;
    public static final int CHECK_CODE_FAIL = 116;

    public CheckCardPhoneCodeProcessor(Handler mHandler) {
        this.mHandler = mHandler;
    }


    @Override
    public void sendRequest(String... params) {
        // Needs at least two parameters; with fewer, an ArrayIndexOutOfBoundsException is thrown
        // before any request is made.
        CheckCardPhoneCodeRequest mRequstChildProcessor = new CheckCardPhoneCodeRequest(this, params[0], params[1]);
        mRequstChildProcessor.httpPost();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // A missing code becomes the empty string, which matches no branch below and so ends at
        // the msg field or the busy fallback.
        String code = jsonParcel.containsKey("code") ? jsonParcel.get("code").getString() : "";
        String retMsg;

        if ("1002".equals(code)) {
            Message msg = mHandler.obtainMessage();
            msg.what = CHECK_CODE_SUCESS;
            mHandler.sendMessage(msg);
        } else {
            if ("1101".equals(code)) {
                retMsg = "验证码错误，请重新输入";
            } else if ("1103".equals(code)) {
                retMsg = "验证码错误次数过多，请换个再试吧~";
            } else if ("1107".equals(code)) {
                retMsg = "系统繁忙，请稍后再试！";
            } else if (jsonParcel.containsKey("msg")) {
                retMsg = jsonParcel.get("msg").getString();
            } else {
                retMsg = "系统繁忙，请稍后再试！";
            }
            Message msg = mHandler.obtainMessage();
            msg.what = CHECK_CODE_FAIL;
            msg.obj = retMsg;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        // Unlike the server-rejection path, obj stays null here, so the handler must cope with a
        // failure that has no message.
        mHandler.sendEmptyMessage(CHECK_CODE_FAIL);
    }
}
