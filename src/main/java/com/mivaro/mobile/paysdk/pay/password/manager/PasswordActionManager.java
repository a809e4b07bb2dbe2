package com.mivaro.mobile.paysdk.pay.password.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import android.support.v4.app.Fragment;

import com.mivaro.mobile.paysdk.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.core.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.core.net.NetDataHelper;
import com.mivaro.mobile.paysdk.core.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ToastUtil;
import com.mivaro.mobile.paysdk.pay.password.MobilePayPwdActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.PaySuccessActivity;
import com.mivaro.mobile.paysdk.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.view.ProgressView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The optional step after a paid order: offering the mobile (six-digit) payment password and
 * setting it.
 */
public class PasswordActionManager extends NetDataHelper {

    /**
     * Ends the SDK with SUCCESS unless the user paid with the payment password and has no mobile
     * password yet; then the success screen offers to open one.
     */
    public void judgeOpenPassword(Activity activity, String uuid, boolean isFirstSimplePwd, boolean isPayPwd, Bundle arguments) {
        if (isFirstSimplePwd || !isPayPwd) {
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
        } else {
            Intent intent = new Intent(activity, PaySuccessActivity.class);
            intent.putExtras(arguments);
            intent.putExtra("uuid", uuid);
            activity.startActivity(intent);
        }
    }

    /** Opens the screen that sets the mobile payment password, with the success screen's data. */
    public void toPasswordOpenByFragment(Bundle bundle, Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), MobilePayPwdActivity.class);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }

    /**
     * Sends the new password ("paymentSimplepwd", already hashed) with the payment's "uuid"; on
     * success the SDK ends with SUCCESS, otherwise the server's message is shown. The parameters
     * go PBE-encrypted as "data", as the SDK's other requests; a failed request shows its reason.
     */
    public void toPasswordRequest(Bundle bundle, final Fragment fragment) {
        ProgressView.getInstance().showProgressView(fragment.getActivity(), R.string.paysdk_loading);
        Map<String, Object> params = new HashMap<String, Object>();
        for (String key : bundle.keySet()) {
            params.put(key, bundle.get(key));
        }
        List<NameValuePair> formParams = new ArrayList<NameValuePair>();
        formParams.add(new BasicNameValuePair("data", SdkEncrypt.pbeLocalEncrypt(JSON.toJSONString(params))));
        String url = ConfigNetwork.getInstance().sdkServiceUrl + "user/openSimplePwd.do";
        CashierBeanRequest request = new CashierBeanRequest(url, formParams, new Response.Listener<CashierBean>() {
            @Override
            public void onResponse(CashierBean data) {
                ProgressView.getInstance().dismissProgress();
                if (ActivityUtil.isFragmentDestory(fragment.getActivity(), fragment)) {
                    return;
                }
                if ("0000".equals(data.getResponseCode())) {
                    ToastUtil.showMessage(R.string.paysdk_mobile_pwd_open_success);
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                } else {
                    ToastUtil.showMessage(data.getResponseMsg());
                }
            }
        }, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }
}
