/*
 * Sends one password-reset request and turns the JSON reply into a message for the screen's
 * Handler. A caller builds it with a Handler and then calls resetPassword with a step code. The
 * step is kept so that a success message can tell the screen which step finished. A reply whose
 * isSuccess is "1" becomes MSG_RESET_PWD_SUCCESS with the step as obj. Any other reply, or a
 * network failure, becomes MSG_RESET_PWD_FAIL with an error text or null as obj.
 */
package com.mivaro.mobile.overseasbuy.login.resetpwd.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.resetpwd.request.ResetPwdRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class ResetPasswordProcessor extends SuningEBuyProcessor {
    /**
     * Receives every result message, so results are handled on the looper this Handler belongs to.
     */
    private Handler mHandler;
	/**
	 * Step of the last resetPassword call. The screens create a new processor for each request, so
	 * this matches the reply that arrives.
	 */
	private int step;
    /**
     * 初始化构造函数
     */
    public ResetPasswordProcessor(Handler handler) {
        this.mHandler = handler;
    }
    /**
     * 密码重置
     */
    public void resetPassword(String logonId, String checkCode, String uuid, int step, String pwd) {
    	// Stored before sending so that onDataSuccess can echo it back in the success message.
    	this.step = step ;
        ResetPwdRequest request = new ResetPwdRequest(this, logonId, checkCode, uuid, step, pwd);
        request.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {

        String isSucess = jsonParcel.get("isSuccess").getString();
        if ("1".equals(isSucess)) {
            Message message = new Message();
            // Boxed to Integer. ResetPwdStep2Activity casts obj back to Integer to tell a resend
            // apart from step 2.
            message.obj = step;
            message.what = SuningEbuyHandleMessage.MSG_RESET_PWD_SUCCESS;
            mHandler.sendMessage(message);
        } else {
            String errMsg = jsonParcel.get("errorDesc").getString();
            // When the key is absent, errorCode is null and none of the mapping branches below
            // match.
            String errorCode = jsonParcel.containsKey("errorCode") ? jsonParcel.get("errorCode").getString() : null;

            // Server text wins: only an empty errorDesc is replaced from errorCode. For example,
            // code "2080" with a blank errorDesc shows reset_pwd_err_2080. An unknown non-empty
            // code is shown as it is. If both are empty, errMsg stays empty and the screens show
            // no toast.
            if (TextUtils.isEmpty(errMsg)) {
                if ("cellPhoneInvalid".equals(errorCode)) {
                    errMsg = getString(R.string.cellPhoneInvalid);
                } else if ("cellPhoneNotExist".equals(errorCode)) {
                    errMsg = getString(R.string.cellPhoneNotExist);
                } else if ("imageCodeInvalid".equals(errorCode)) {
                    errMsg = getString(R.string.imageCodeInvalid);
                } else if ("sendTimesLimit".equals(errorCode)) {
                    errMsg = getString(R.string.sendTimesLimit);
                } else if ("validateCodeInvalid".equals(errorCode)) {
                    errMsg = getString(R.string.validateCodeInvalid);
                } else if ("systemErr".equals(errorCode)) {
                    errMsg = getString(R.string.systemErr);
                } else if ("2080".equals(errorCode)) {
                    errMsg = getString(R.string.reset_pwd_err_2080);
                } else if ("2200".equals(errorCode)) {
                    errMsg = getString(R.string.reset_pwd_err_2200);
                } else if (!TextUtils.isEmpty(errorCode)) {
                    errMsg = errorCode;
                }
            }
            Message message = new Message();
            message.obj = errMsg;
            message.what = SuningEbuyHandleMessage.MSG_RESET_PWD_FAIL;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Resolves resources through the application instance, since the processor holds no Context of
     * its own.
     */
    private String getString(int id) {
        return SuningEBuyApplication.getInstance().getResources().getString(id);
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        // No obj is set, so the screens show no toast for a network failure. Step 1 still
        // refreshes its image code.
        Message message = new Message();
        message.what = SuningEbuyHandleMessage.MSG_RESET_PWD_FAIL;
        mHandler.sendMessage(message);
    }
}
