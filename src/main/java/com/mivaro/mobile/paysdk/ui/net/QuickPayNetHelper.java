/*
 * Sends three requests, a phone verification code, validation of that code, and completion of user
 * info with a pay password, and routes each response to its own registered listener. Each send
 * method builds a fastjson map, encrypts its JSON into one data form field, and queues a
 * CashierBeanRequest bound to a matching Response.Listener field. Each of those listeners unwraps
 * the response's data object into a nested CashierBean and forwards the response whatever its
 * success flag. A listener that is unset when its response arrives makes that response be dropped
 * silently, so the setter must run before the send call for the caller to see the result.
 */
package com.mivaro.mobile.paysdk.ui.net;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.mivaro.mobile.paysdk.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.core.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.core.net.NetDataHelper;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.core.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：快捷支付相关请求Helper
 */
public class QuickPayNetHelper extends NetDataHelper {

    private NetDataListener<CashierBean> smsListener;
    private NetDataListener<CashierBean> smsValidateListener;
    private NetDataListener<CashierBean> payPasswordListener;

    /**
     * Forwards to smsListener only; the success flag is not checked here, so the listener must
     * inspect it.
     */
    private Response.Listener<CashierBean> mSMSListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            if (smsListener != null) {
                JSONObject json = response.getJsonObject();
                if (json.has("data")) {
                    try {
                        // Wraps the data object in a nested CashierBean; on JSONException it logs
                        // and forwards the response with its data unchanged.
                        response.setData(new CashierBean(json.getJSONObject("data")));
                    } catch (JSONException e) {
                        LogUtils.logException(e);
                    }
                }
                smsListener.onUpdate(response);
            }
        }
    };

    /**
     * 设置短信结果监听器
     */
    public void setSMSCodeListener(NetDataListener<CashierBean> listener) {
        smsListener = listener;
    }

    /**
     * 验证手机号重复结果监听器
     */
    public void setValidateSMSCodeListener(NetDataListener<CashierBean> listener) {
        smsValidateListener = listener;
    }

    /**
     * 支付密码监听器
     */
    public void setPayPasswordListener(NetDataListener<CashierBean> listener) {
        payPasswordListener = listener;
    }

    /**
     * 获取验证码
     */
    public void sendSMSCodeRequest(String cellPhoneNum) {
        //设置请求参数
        Map<String, Object> params = new HashMap<>();
        // The phone number goes under the key mobilenum here, but under phoneNo in the validation
        // and completion requests.
        params.put("mobilenum", cellPhoneNum);
        String jsonString = JSON.toJSONString(params);
        LogUtils.d(jsonString);
        List<NameValuePair> formParams = new ArrayList<>();
        // Unlike CashierNetHelper, the encrypted JSON travels as a form field given to the request
        // constructor rather than in the URL.
        formParams.add(new BasicNameValuePair("data", SdkEncrypt.pbeLocalEncrypt(jsonString)));

        StringBuffer url = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
        url.append("user/sendPhoneValidateCode.do");
        String urlString = url.toString();
        CashierBeanRequest request = new CashierBeanRequest(urlString, formParams, mSMSListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * Same unwrapping as mSMSListener, routed to smsValidateListener.
     */
    private Response.Listener<CashierBean> mValidateSMSListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            if (smsValidateListener != null) {
                JSONObject json = response.getJsonObject();
                if (json.has("data")) {
                    try {
                        response.setData(new CashierBean(json.getJSONObject("data")));
                    } catch (JSONException e) {
                        LogUtils.logException(e);
                    }
                }
                smsValidateListener.onUpdate(response);
            }
        }
    };

    /**
     * 验证验证码请求
     */
    public void sendValidateSmsRequest(String cellPhoneNum, String smsCode) {
        //设置请求参数
        Map<String, Object> params = new HashMap<>();
        params.put("phoneNo", cellPhoneNum);
        params.put("smsCode", smsCode);
        String jsonString = JSON.toJSONString(params);
        List<NameValuePair> formParams = new ArrayList<>();
        formParams.add(new BasicNameValuePair("data", SdkEncrypt.pbeLocalEncrypt(jsonString)));

        StringBuffer url = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
        url.append("user/validateBindPhoneCode.do");
        String urlString = url.toString();
        CashierBeanRequest request = new CashierBeanRequest(urlString, formParams, mValidateSMSListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request,this);
    }


    /**
     * Delivers the completeUserInfo result to payPasswordListener, with the same unwrapping and no
     * success check.
     */
    private Response.Listener<CashierBean> mcompleteUserInfoListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            if (payPasswordListener != null) {
                JSONObject json = response.getJsonObject();
                if (json.has("data")) {
                    try {
                        response.setData(new CashierBean(json.getJSONObject("data")));
                    } catch (JSONException e) {
                        LogUtils.logException(e);
                    }
                }
                payPasswordListener.onUpdate(response);
            }
        }
    };

    /**
     * 设置支付密码信息
     */
    public void completeUserInfo(String phoneNo, String payPwd, String payOrderId, String smsCode, String authPk) {
        //设置请求参数
        Map<String, Object> params = new HashMap<>();
        params.put("phoneNo", phoneNo);
        params.put("payPwd", payPwd);
        params.put("payOrderId", payOrderId);
        params.put("smsCode", smsCode);
        // The key sent is authPK with an upper-case K, unlike the parameter name.
        params.put("authPK", authPk);
        String jsonString = JSON.toJSONString(params);
        List<NameValuePair> formParams = new ArrayList<>();
        // All five values, the pay password included, are carried inside the single encrypted data
        // field.
        formParams.add(new BasicNameValuePair("data", SdkEncrypt.pbeLocalEncrypt(jsonString)));

        StringBuffer url = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
        url.append("user/completeUserInfo.do");
        String urlString = url.toString();

        CashierBeanRequest request = new CashierBeanRequest(urlString, formParams, mcompleteUserInfoListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request,this);
    }


}
