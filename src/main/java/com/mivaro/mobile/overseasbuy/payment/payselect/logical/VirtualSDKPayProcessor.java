/*
 * Requests order info for an SDK payment and reports the result to a Handler. The caller stores a
 * Bundle with setParams and then calls sendRequest, which builds a VirtualSDKPayRequest from that
 * Bundle and posts it with this processor attached. onDataSuccess sends the data object's
 * orderInfo on success, or else a failure message carrying the best available error text.
 * onDataFail records the failure with PerfTool and sends the failure code without any text.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.logical;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.payment.payselect.request.VirtualSDKPayRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;

import java.util.Map;

public class VirtualSDKPayProcessor extends SuningEBuyProcessor {
    private Handler mHandler;
    /**
     * Read only when sendRequest runs, so setParams must come first; a later setParams call
     * affects only the next request.
     */
    private Bundle mParams;

    public VirtualSDKPayProcessor(Handler handler) {
        mHandler = handler;
    }

    public void setParams(Bundle params) {
        mParams = params;
    }

    @Override
    public void sendRequest(String... params) {
        // The String arguments are not used; everything the request carries comes from mParams.
        VirtualSDKPayRequest sdkRequest = new VirtualSDKPayRequest(this, mParams);
        sdkRequest.httpPost();
    }


    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // Success needs a data object, an isSuccess of "T" inside it and an orderInfo entry. If
        // any one is missing, for instance isSuccess "T" with no orderInfo, control falls through
        // to the failure path below instead of returning.
        if (jsonParcel.containsKey("data")) {
            Map<String, DefaultJSONParser.JSONDataHolder> data = jsonParcel.get("data").getJsonObjectMap();
            if (data != null && data.containsKey("isSuccess")) {
                String successFlag = data.get("isSuccess").getString();
                if ("T".equals(successFlag)) {
                    if (data.containsKey("orderInfo")) {
                        String orderInfo = data.get("orderInfo").getString();
                        Message msg = mHandler.obtainMessage();
                        msg.obj = orderInfo;
                        msg.what = SuningEbuyHandleMessage.MSG_VIRTUAL_SDK_PAY_SUCCESS;
                        mHandler.sendMessage(msg);
                        return;
                    }
                }
            }
        }
        // The error text starts from the top-level msg entry, a known code replaces it with a
        // localized text, and an empty result becomes the server-busy text. For example, code
        // "sign_error" with msg "bad" shows the sign-error text, while code "other" with msg "bad"
        // shows "bad".
        String errorDesc = "";
        if (jsonParcel.containsKey("msg")) {
            errorDesc = jsonParcel.get("msg").getString();
        }
        if (jsonParcel.containsKey("code")) {
            String errorCode = jsonParcel.get("code").getString();
            if ("service_illegal".equals(errorCode)) {
                errorDesc = StringUtil.getString(R.string.act_payerror_service_illegal);
            } else if ("service_inexist".equals(errorCode)) {
                errorDesc = StringUtil.getString(R.string.act_payerror_service_inexist);
            } else if ("service_inefficacy".equals(errorCode)) {
                errorDesc = StringUtil.getString(R.string.act_payerror_service_inefficacy);
            } else if ("service_query_system_error".equals(errorCode)) {
                errorDesc = StringUtil.getString(R.string.act_payerror_service_query_system_error);
            } else if ("partner_illegal".equals(errorCode)) {
                errorDesc = StringUtil.getString(R.string.act_payerror_partner_illegal);
            } else if ("partner_inexist".equals(errorCode)) {
                errorDesc = StringUtil.getString(R.string.act_payerror_partner_inexist);
            } else if ("partner_inefficacy".equals(errorCode)) {
                errorDesc = StringUtil.getString(R.string.act_payerror_partner_inefficacy);
            } else if ("partner_query_system_error".equals(errorCode)) {
                errorDesc = StringUtil.getString(R.string.act_payerror_partner_query_system_error);
            } else if ("partner_service_inexist".equals(errorCode)) {
                errorDesc = StringUtil.getString(R.string.act_payerror_partner_service_inexist);
            } else if ("partner_service_query_system_error".equals(errorCode)) {
                errorDesc = StringUtil.getString(R.string.act_payerror_partner_service_query_system_error);
            } else if ("signtype_illegal".equals(errorCode)) {
                errorDesc = StringUtil.getString(R.string.act_payerror_signtype_illegal);
            } else if ("signtype_inexist".equals(errorCode)) {
                errorDesc = StringUtil.getString(R.string.act_payerror_signtype_inexist);
            } else if ("signcontent_illegal".equals(errorCode)) {
                errorDesc = StringUtil.getString(R.string.act_payerror_signcontent_illegal);
            } else if ("sign_error".equals(errorCode)) {
                errorDesc = StringUtil.getString(R.string.act_payerror_sign_error);
            }
        }
        if (TextUtils.isEmpty(errorDesc)) {
            errorDesc = StringUtil.getString(R.string.act_payerror_server_busy);
        }
        Message msg = mHandler.obtainMessage();
        msg.obj = errorDesc;
        msg.what = SuningEbuyHandleMessage.MSG_VIRTUAL_SDK_PAY_FAILURE;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        // The transport error code goes to PerfTool. The Handler then gets
        // MSG_VIRTUAL_SDK_PAY_FAILURE with a null obj, unlike the reply-based failure, which sets
        // obj.
        PerfTool.onTaskError(PerfConstants.FUNCTION_ID.SDKPAY, PerfConstants.TASK_ID.SDKPAY, errorCode);
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_VIRTUAL_SDK_PAY_FAILURE);
    }
}
