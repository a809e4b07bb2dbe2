/*
 * Sends a scanned-code login request built from one parameter and turns the reply's res_code into
 * Handler messages. onDataSuccess sends a success message for "0" and SEND_LOGON for "1". Any
 * other non-empty code sends a failure message carrying localized text. An empty or missing
 * res_code, or a call to onDataFail, sends the failure message with no text.
 */
package com.mivaro.mobile.overseasbuy.login.login.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.login.request.ScanLoginMobile;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 扫码登录业务逻辑处理类
 */
public final class ScanLoginMobileProcessor extends SuningEBuyProcessor {

    /**
     * handler
     */
    private Handler mHandler;

    /**
     * @param handler
     */
    public ScanLoginMobileProcessor(Handler handler) {
        mHandler = handler;
    }

    /* (non-Javadoc)
     * @see com.mivaro.mobile.overseasbuy.SuningEBuyProcessor#onDataSuccess(Map<String, JSONDataHolder>, java.lang.Object[])
     */

    @Override
    public void onDataSuccess(
            Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {

        String res_cood = "";
        // 返回的结果码 res_code
        if (jsonParcel.containsKey("res_code")) {
            res_cood = jsonParcel.get("res_code").getString();
        }

        // Code "4" and any unknown code share the same prompt; for example, res_code "7" sends
        // MSG_SCAN_LOGON_FAIL with that text.
        if (!TextUtils.isEmpty(res_cood)) {
            String prompt = "";
            if ("0".equals(res_cood)) {

                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_SCAN_LOGON_SUCESS);
            } else if ("1".equals(res_cood)) {

                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
            } else if ("2".equals(res_cood)) {

                prompt = StringUtil.getString(R.string.act_barlogon_error_tip3);
            } else if ("3".equals(res_cood)) {

                prompt = StringUtil.getString(R.string.act_barlogon_error_tip4);
            } else if ("4".equals(res_cood)) {

                prompt = StringUtil.getString(R.string.act_register_error_13);
            } else {

                prompt = StringUtil.getString(R.string.act_register_error_13);
            }

            // prompt stays empty only for "0" and "1", which have already sent their own message,
            // so each reply yields exactly one message.
            if (!TextUtils.isEmpty(prompt)) {

                Message msg = new Message();
                msg.obj = prompt;
                msg.what = SuningEbuyHandleMessage.MSG_SCAN_LOGON_FAIL;
                mHandler.sendMessage(msg);
            }
        } else {
            // Here obj is null, so the receiver gets no text to show, just as with onDataFail.
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_SCAN_LOGON_FAIL);
        }
    }


    @Override
    public void onDataFail(int errorCode, String why) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_SCAN_LOGON_FAIL);
    }

    @Override
    public void sendRequest(String... params) {
        ScanLoginMobile request = new ScanLoginMobile(this);
        // Only params[0] is used, and an empty params array throws ArrayIndexOutOfBoundsException.
        request.setParams(params[0]);
        request.httpPost();
    }
}
