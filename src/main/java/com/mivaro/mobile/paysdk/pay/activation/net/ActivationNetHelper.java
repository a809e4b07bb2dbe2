package com.mivaro.mobile.paysdk.pay.activation.net;

import android.os.Bundle;

import com.android.volley.Response;

import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Wallet activation: the code sent to the phone to bind, its check, and the payment password that
 * completes the account.
 */
public class ActivationNetHelper extends SdkNetDataHelperBuilder<Object> {

    private NetDataListener<CashierBean> smsCodeListener;
    private NetDataListener<CashierBean> validateSMSCodeListener;
    private NetDataListener<CashierBean> payPasswordListener;

    public void setSMSCodeListener(NetDataListener<CashierBean> listener) {
        smsCodeListener = listener;
    }

    public void setValidateSMSCodeListener(NetDataListener<CashierBean> listener) {
        validateSMSCodeListener = listener;
    }

    public void setPayPasswordListener(NetDataListener<CashierBean> listener) {
        payPasswordListener = listener;
    }

    public void sendSMSCodeRequest(String mobileNo) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobilenum", mobileNo);
        post("user/sendPhoneValidateCode.do", params, smsCodeListener, toastErrorListener(), null);
    }

    public void sendValidateSmsRequest(String mobileNo, String smsCode) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phoneNo", mobileNo);
        params.put("smsCode", smsCode);
        post("user/validateBindPhoneCode.do", params, validateSMSCodeListener, toastErrorListener(), null);
    }

    public void completeUserInfo(String phoneNo, String payPwd, String smsCode, String quickAuthId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phoneNo", phoneNo);
        params.put("payPwd", payPwd);
        params.put("smsCode", smsCode);
        params.put("quickAuthId", quickAuthId);
        post("user/completeUserInfo.do", params, payPasswordListener, toastErrorListener(), null);
    }

    /**
     * 1 send the code to "mobileNo", 2 check "smsCode" for it, 3 complete the account with
     * "payPwd"; replies go to the listener set for that step.
     */
    @Override
    public void sendNetRequestWithErrorListener(Bundle bundle, int stepFlag, NetDataListener<CashierBean> callbackListener,
                                                Response.ErrorListener errorListener, Class<Object> cls) {
        if (stepFlag == 1) {
            sendSMSCodeRequest(bundle.getString("mobileNo"));
        } else if (stepFlag == 2) {
            sendValidateSmsRequest(bundle.getString("mobileNo"), bundle.getString("smsCode"));
        } else if (stepFlag == 3) {
            completeUserInfo(bundle.getString("mobileNo"), bundle.getString("payPwd"), bundle.getString("smsCode"),
                    bundle.getString("quickAuthId"));
        }
    }
}
