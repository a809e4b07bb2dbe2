/*
 * Builds the JSON request bodies for each cashier-pay step from a Bundle of order fields, encrypts
 * them, and queues them as Volley POST requests. sendNetRequest picks the step by its module
 * number. Step 0 (channelNetRequest) chooses one of three cashier endpoints and RSA-encrypts its
 * body with the configured public key. The payment, SMS-send, SMS-payment and instalment steps
 * encrypt with SdkEncrypt.pbeLocalEncrypt instead. Every request posts a single "data" form field.
 * On success, the caller's class is parsed from the response's "data" JSON and attached to the
 * CashierBean before it reaches the NetDataListener.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.core.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.core.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.utils.DeviceInfoUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.utils.JsonUtils;
import com.mivaro.mobile.paysdk.utils.RSACoder;
import com.mivaro.mobile.paysdk.utils.SdkEncrypt;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * T is the class that each response's "data" payload is parsed into. Every request is queued with
 * this helper instance passed alongside it.
 */
public class SdkChannelNetHelper<T> extends SdkNetDataHelperBuilder<T> {

    public static final String TAG = SdkChannelNetHelper.class.getSimpleName();



    /**
     * Chooses the endpoint by checking the bundle's keys in order: a non-empty payOrderId wins
     * over a non-empty authInfo, and if neither is present the order fields are sent. For example,
     * a bundle holding both payOrderId "P1" and an authInfo string goes to rePayShowCashierNew.do,
     * and its authInfo is ignored.
     */
    private void channelNetRequest(Bundle bundle, final NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorListener, final Class<T> clazz) {
        // Endpoint paths without a leading slash are appended to this base, so the base has to end
        // where a path can begin.
        String url = ConfigNetwork.getInstance().sdkServiceUrl;

        // The body is assembled by hand as a JSON object string. Each branch appends its authInfo
        // entry plus a trailing comma, so the fixed entries below can follow without another
        // separator.
        StringBuilder paramBuilder = new StringBuilder();
        Map<String, Object> authMap = new HashMap<String, Object>();
        paramBuilder.append("{");
        if (bundle.containsKey("payOrderId") && !TextUtils.isEmpty(bundle.getString("payOrderId"))) {
            LogUtils.d(TAG, "repay second pay");
            url += "showCashier/rePayShowCashierNew.do?";
            authMap.put("payOrderId", bundle.getString("payOrderId"));
            authMap.put("orderType", bundle.getString("orderType"));
            // On repay, payOrderId and orderType together form the authInfo object.
            paramBuilder.append(JsonUtils.buildJsonParamByMapObject(authMap, "authInfo")).append(",");
        } else if (bundle.containsKey("authInfo") && !TextUtils.isEmpty(bundle.getString("authInfo"))) {
            LogUtils.d(TAG, "All Account");
            url += "showCashier/showCashierAPSNew.do?";
            // Here authInfo is passed through as a ready string via buildJsonParamByStr, rather
            // than built from a map.
            paramBuilder.append(JsonUtils.buildJsonParamByStr(bundle.getString("authInfo"), "authInfo")).append(",");
        } else {
            LogUtils.d(TAG, "only EPP  Account");
            url += "showCashier/showCashier.do?";
            // A missing orderInfo or orderType key puts a null value into the map, because
            // Bundle.getString returns null for absent keys.
            authMap.put("orderInfo", bundle.getString("orderInfo"));
            authMap.put("orderType", bundle.getString("orderType"));
            paramBuilder.append(JsonUtils.buildJsonParamByMapObject(authMap, "authInfo")).append(",");
        }

        // These trailing entries are the same for all three endpoints: device details, a fixed
        // platformType, app details, and a clientKey. The clientKey is freshly generated by
        // SdkEncrypt.createRandomPass on every call.
        paramBuilder.append(JsonUtils.buildJsonParamByMapObject(deviceInfoMap(), "deviceInfo"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject("02", "platformType"))
                .append(",")
                .append(JsonUtils.buildJsonParamByMapObject(platFormInfoMap(bundle), "platformInfo"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(SdkEncrypt.createRandomPass(), "clientKey"))
                .append("}");
        LogUtils.i("paysdk", "channel request url:" + url);
        // encrypt data
        String params = paramBuilder.toString();
        Map<String, String> paramData = new HashMap<String, String>();
        CashierBeanRequest request = null;
        try {
            // The whole JSON text is RSA-encrypted with the configured public key, then
            // URL-encoded as UTF-8. Any exception thrown while encrypting or building the request
            // is only logged.
            paramData.put("data", URLEncoder.encode(RSACoder.encryptByPublicKey(params, ConfigNetwork
                    .getInstance().publicKey), "UTF-8"));
            request = new CashierBeanRequest(Method.POST, url, paramData,getRequestObserver(callbackListener,clazz),errorListener);

        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        // The helper itself is passed as the second argument, together with the request.
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * Builds the submit-pay body from payMode, instalments, payOrderId, orderType, tradeOrderId,
     * and the value FunctionUtils.getMD5Str returns for payPwd. It then PBE-encrypts the body and
     * posts it to pay/submitPay.do.
     */
    private void paymentNetRequest(Bundle bundle,
            final NetDataListener<CashierBean> callbackListener,final Class<T> clazz) {

        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append("{")
                .append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payMode"), "payMode"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(bundle.getString("instalments"),
                        "instalments"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payOrderId"),
                        "payOrderId"))
                .append(",")
                .append(JsonUtils
                        .buildJsonParamByStrObject(bundle.getString("orderType"), "orderType"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(bundle.getString("tradeOrderId"),"tradeOrderId"))
                .append(",")

                .append(JsonUtils.buildJsonParamByStrObject(FunctionUtils.getMD5Str(bundle.getString("payPwd")), "payPwd"));
                // quickPayInfo is added only when authPK is neither null nor empty, carrying
                // authPK together with bankRescId. The comma is added here because the last fixed
                // entry has none; with no authPK the body ends right after payPwd.
                if (!TextUtils.isEmpty(bundle.getString("authPK"))) {
                    Map<String, Object> quickPayInfoMap = new HashMap<String, Object>();
                    quickPayInfoMap.put("authPK", bundle.getString("authPK"));
                    quickPayInfoMap.put("bankRescId", bundle.getString("bankRescId"));
                    paramBuilder.append(",").append(
                            JsonUtils.buildJsonParamByMapObject(quickPayInfoMap, "quickPayInfo"));
                }
                paramBuilder.append("}");
        // Only payOrderId is logged for this step.
        LogUtils.i("paysdk", "payment request payOrderId:" + bundle.getString("payOrderId"));
        // encrypt data
        String params = paramBuilder.toString();
        Map<String, String> paramData = new HashMap<String, String>();
        CashierBeanRequest request = null;
        try {
            // The PBE output goes into "data" as is, unlike the cashier step, which URL-encodes
            // its RSA output.
            String pbeParam = SdkEncrypt.pbeLocalEncrypt(params);
            paramData.put("data", pbeParam);
            // Failures go to handlerErrorListener, so the callback receives null.
            request = new CashierBeanRequest(Method.POST,ConfigNetwork.getInstance().sdkServiceUrl + "pay/submitPay.do?",paramData,getRequestObserver(callbackListener, clazz), handlerErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);

    }

    /**
     * Requests an SMS of the bundle's smsType for the order and posts to sendSms/sendSmsByType.do.
     * quickPayInfo follows the same authPK rule as the payment step.
     */
    private void smsSendNetRequest(Bundle bundle,
            final NetDataListener<CashierBean> callbackListener, final Class<T> clazz) {
        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder
                .append("{")
                .append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payOrderId"),
                        "payOrderId"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(bundle.getString("smsType"), "smsType"))
                .append(",")
                .append(JsonUtils
                        .buildJsonParamByStrObject(bundle.getString("orderType"), "orderType"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payMode"), "payMode"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(bundle.getString("tradeOrderId"), "tradeOrderId"));
                if (!TextUtils.isEmpty(bundle.getString("authPK"))) {
                    Map<String, Object> quickPayInfoMap = new HashMap<String, Object>();
                    quickPayInfoMap.put("authPK", bundle.getString("authPK"));
                    quickPayInfoMap.put("bankRescId", bundle.getString("bankRescId"));
                    paramBuilder.append(",").append(
                            JsonUtils.buildJsonParamByMapObject(quickPayInfoMap, "quickPayInfo"));
                }
                paramBuilder.append("}");
        LogUtils.i("paysdk", "sms send request param:" + paramBuilder.toString());
        // encrypt data
        String params = paramBuilder.toString();
        Map<String, String> paramData = new HashMap<String, String>();
        CashierBeanRequest request = null;
        try {
            String pbeParam = SdkEncrypt.pbeLocalEncrypt(params);
            paramData.put("data", pbeParam);
            request=new CashierBeanRequest(Method.POST,ConfigNetwork.getInstance().sdkServiceUrl + "sendSms/sendSmsByType.do?",paramData,getRequestObserver(callbackListener, clazz), handlerErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * Confirms a payment with the SMS code by sending smsValideCode, smsSessionId and securityStr
     * along with the order fields. It posts to pay/validateSmsAndPay.do, and quickPayInfo follows
     * the same authPK rule.
     */
    private void smsPaymentNetRequest(Bundle bundle,
            final NetDataListener<CashierBean> callbackListener, final Class<T> clazz) {

        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append("{")
                .append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payOrderId"), "payOrderId"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(bundle.getString("instalments"), "instalments"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(bundle.getString("tradeOrderId"),"tradeOrderId"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(bundle.getString("orderType"), "orderType"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payMode"),"payMode"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(bundle.getString("smsValideCode"),"smsValideCode"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(bundle.getString("smsSessionId"),"smsSessionId"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(bundle.getString("securityStr"),"securityStr"));
                if (!TextUtils.isEmpty(bundle.getString("authPK"))) {
                    Map<String, Object> quickPayInfoMap = new HashMap<String, Object>();
                    quickPayInfoMap.put("authPK", bundle.getString("authPK"));
                    quickPayInfoMap.put("bankRescId", bundle.getString("bankRescId"));
                    paramBuilder.append(",").append(
                            JsonUtils.buildJsonParamByMapObject(quickPayInfoMap, "quickPayInfo"));
                }
                paramBuilder.append("}");

        LogUtils.i("paysdk", "sms payment request payOrderId:" + bundle.getString("payOrderId"));
        // encrypt data
        String params = paramBuilder.toString();
        Map<String, String> paramData = new HashMap<String, String>();
        CashierBeanRequest request=null;
        try {
            String pbeParam = SdkEncrypt.pbeLocalEncrypt(params);
            paramData.put("data", pbeParam);
            request=new CashierBeanRequest(Method.POST, ConfigNetwork.getInstance().sdkServiceUrl
                    + "pay/validateSmsAndPay.do?",paramData,getRequestObserver(callbackListener, clazz), handlerErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);

    }

    /**
     * Queries instalment info for payOrderId and amount, so the body has exactly two entries and
     * no optional parts. It is public and can also be reached through module 1004.
     */
    public void sendInstallment(Bundle bundle,
                                final NetDataListener<CashierBean> callbackListener,final
                                Class<T> clazz) {
        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder
                .append("{")
                .append(JsonUtils.buildJsonParamByStrObject(bundle.getString("payOrderId"), "payOrderId"))
                .append(",")
                .append(JsonUtils.buildJsonParamByStrObject(bundle.getString("amount"), "amount"));

        paramBuilder.append("}");

        LogUtils.i(TAG, "Installment send request param:" + paramBuilder.toString());
        String params = paramBuilder.toString();
        Map<String, String> paramData = new HashMap<String, String>();
        CashierBeanRequest request=null;
        try{
        String pbeParam=SdkEncrypt.pbeLocalEncrypt(params);

        paramData.put("data", pbeParam);
            request=new CashierBeanRequest(Method.POST, ConfigNetwork.getInstance().sdkServiceUrl
            + "creditPay/queryInstalmentInfo.do?",paramData,getRequestObserver(callbackListener, clazz), handlerErrorListener(callbackListener));

        }catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }


    /**
     * Turns a Volley failure into the listener's contract: the callback receives null instead of
     * the error, and a null callback is skipped.
     */
    private Response.ErrorListener handlerErrorListener(final NetDataListener<CashierBean> callbackListener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.d("mErrorListener");
                if(callbackListener!=null){
                callbackListener.onUpdate(null);
                }

            }
        };
    }

    /**
     * Shared success path for every step. The "data" field of the response JSON is parsed by
     * fastjson into clazz and stored on the same CashierBean via setData, then that bean is handed
     * to the callback.
     */
    private Response.Listener<CashierBean> getRequestObserver(final NetDataListener<CashierBean> callbackListener, final Class<T> clazz) {
        return new Response.Listener<CashierBean>() {

            @Override
            public void onResponse(CashierBean response) {

                // A null response is reported as null. A non-null response with no JSON object
                // reaches no callback at all.
                if(response==null){
                    if(callbackListener!=null){
                        callbackListener.onUpdate(null);
                    }
                }
                if(response!=null&&response.getJsonObject() != null){
                    LogUtils.i("volley", "request　observer  :" + response.getJsonObject().toString());
                        // Any exception thrown by fastjson while parsing is not caught in this
                        // method.
                        T bean = JSON

                                        .parseObject(response.getJsonObject().optString("data"),
                                                clazz);
                        response.setData(bean);

                                if (callbackListener != null) {
                                    callbackListener.onUpdate(response);
                                }
                }
            }
        };
    }

    /**
     * Dispatches on module: 0 is the cashier, 1001 submit pay, 1002 SMS send, 1003 SMS pay, and
     * 1004 the instalment query. Any other value sends nothing and never calls the callback.
     */
    @Override
    public void sendNetRequest(Bundle bundle, int module,
            final NetDataListener<CashierBean> callbackListener, final Class<T> clazz) {
        // the pay.* screens number the steps 0, 1001, 1002, ...
        switch (module) {
        case 0:
            // Step 0 gets the internal error listener here, so a failed cashier request reaches
            // the callback as null.
            channelNetRequest(bundle, callbackListener, handlerErrorListener(callbackListener), clazz);
            break;
        case 1001:
            paymentNetRequest(bundle, callbackListener, clazz);
            break;
        case 1002:
            smsSendNetRequest(bundle, callbackListener, clazz);
            break;
        case 1003:
            smsPaymentNetRequest(bundle, callbackListener, clazz);
            break;
        case 1004:
            sendInstallment(bundle, callbackListener, clazz);
            break;
        default:
            break;
        }
    }

    /**
     * The cashier request (step 0), with the caller's handling of a failed request.
     */
    @Override
    public void sendNetRequestWithErrorListener(Bundle bundle, int module, NetDataListener<CashierBean> callbackListener,
            Response.ErrorListener errorListener, Class<T> clazz) {
        // The module argument is ignored; this always runs the cashier step with the caller's
        // error listener.
        channelNetRequest(bundle, callbackListener, errorListener, clazz);
    }

    /**
     * The cashier again for the order's payOrderId, after the coupons were picked.
     */
    public void paymentwidthticketNetRequest(Bundle bundle, NetDataListener<CashierBean> callbackListener,
            Response.ErrorListener errorListener, Class<T> clazz) {
        // Runs the same cashier step. The repay endpoint is used only if the bundle holds a
        // non-empty payOrderId.
        channelNetRequest(bundle, callbackListener, errorListener, clazz);
    }

    /**
     * 设备信息
     */
    private Map<String, Object> deviceInfoMap() {
        // Each value comes from DeviceInfoUtil; deviceSysVersion is sent as the decimal text of
        // the SDK int.
        Map<String, Object> deviceInfo = new HashMap<String, Object>();
        deviceInfo.put("deviceId", DeviceInfoUtil.getDeviceId());
        deviceInfo.put("deviceName", DeviceInfoUtil.getModel());
        deviceInfo.put("deviceSysVersion", DeviceInfoUtil.getVersionSDKINT() + "");
        deviceInfo.put("serialNumber", DeviceInfoUtil.getSerialNum());
        deviceInfo.put("wlanMacAddress", DeviceInfoUtil.getMacAddress());
        return deviceInfo;
    }

    /**
     * 应用信息
     */
    private Map<String, Object> platFormInfoMap(Bundle bundle) {
        Map<String, Object> platFormInfo = new HashMap<String, Object>();
        // A missing appId is written back into the caller's bundle, so later reads of that bundle
        // see the default. A key that is present but holds null stays null.
        if (!bundle.containsKey("appId")) {
            bundle.putString("appId","120001");
        }
        platFormInfo.put("appId", bundle.getString("appId"));

        // sdkVersion is a fixed string, not read from the bundle.
        platFormInfo.put("sdkVersion", "2");
        return platFormInfo;
    }


}
