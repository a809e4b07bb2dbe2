/*
 * Builds encrypted requests for the SMS verification code and bank card list endpoints, queues
 * them on the shared Volley queue, and turns their responses into data for the listeners
 * registered through the setters. Each send method serializes its parameters to JSON with
 * fastjson, encrypts that string, and appends it as the single data query parameter after the
 * service base URL and endpoint path. The SMS listener wraps the response's data object in a
 * QuickPaySmsBean and forwards only successful responses. The bank-list listener flattens credit
 * and deposit bank groups into pipe-delimited strings and hands a map, or null on any failure, to
 * the bank listener.
 */
package com.mivaro.mobile.paysdk.ui.net;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.core.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.core.net.NetDataHelper;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.core.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.model.quickpay.BankInfo;
import com.mivaro.mobile.paysdk.model.quickpay.QuickPaySmsBean;
import com.mivaro.mobile.paysdk.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.pay.common.utils.ToastUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.view.ProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：收银台Manager 数据请求
 */
public class CashierNetHelper extends NetDataHelper {
    private static final String TAG = CashierNetHelper.class.getSimpleName();

    /**
     * Receives the bank-list result: a CashierBean whose data is the map built by
     * bankListListener, or null when the response failed, lacked data or could not be parsed. Must
     * be set before a bank-list response arrives, because bankListListener calls it without a null
     * check.
     */
    private NetDataListener<CashierBean> mBankList;

    /**
     * Receives only successful SMS responses; while it is null, sdkSMS drops every response,
     * failed ones included, without showing a toast.
     */
    private NetDataListener<CashierBean> mSDKSms;

    private Response.Listener<CashierBean> sdkSMS = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            // Runs first so the progress overlay closes for every response, even when no listener
            // is set or the response is null.
            ProgressView.getInstance().dismissProgress();
            if (mSDKSms != null&&response!=null) {
                if (response.isSuccess()) {
                    JSONObject json = response.getJsonObject();
                    if (json.has("data")) {
                        try {
                            // If data cannot be read as an object, the exception is logged and the
                            // listener still gets the response with whatever data it already held.
                            response.setData(new QuickPaySmsBean(json.getJSONObject("data")));
                        } catch (JSONException e) {
                            LogUtils.logException(e);
                        }
                    }
                    mSDKSms.onUpdate(response);
                }
                else{
                    // Failures never reach mSDKSms; the server message is shown as a toast
                    // instead.
                    ToastUtil.showMessage(response.getMessage());
                }

            }
        }
    };

    private Response.Listener<CashierBean> bankListListener = new Response.Listener<CashierBean>() {
        // Loaded once when the helper is constructed, so the application instance must already
        // exist then; array order decides the order of groups in the output strings, and JSON keys
        // not in the array are skipped.
        private String[] letters=CashierApplication.getInstance().getResources().getStringArray(R.array.sdk_uppercase_letters);
        private int lettersLength=letters.length;
        @Override
        public void onResponse(CashierBean response) {
            if (response.isSuccess()) {
                JSONObject json = response.getJsonObject();
                Map<String, String> map = new HashMap<String, String>();
                try {
                    if (json.has("data")) {
                        JSONObject object = json.getJSONObject("data");
                        // Two parallel strings, names and icon URLs, each a group key followed by
                        // that group's entries, every item ending in "|". For example, if the
                        // array holds "A" before "C" and creditBank is {"C":[x],"A":[y,z]}, the
                        // names string becomes "A|yName|zName|C|xName|" from each bank's
                        // geteBankName, whatever the JSON key order.
                        StringBuffer sbBankName = new StringBuffer(),sbBankUrl = new StringBuffer();
                        List<BankInfo> creditBank = null;
                        int j=0,listLength=0;
                        if (object.has("creditBank")) {
                            creditBank = new ArrayList<BankInfo>();
                            // Only an object-shaped creditBank is walked; any other value leaves
                            // both strings empty and skips the creditBank map key.
                            if(object.get("creditBank") instanceof JSONObject) {
                                JSONObject creditObject = object.getJSONObject("creditBank");
                                for(int i=0;i<lettersLength;i++) {
                                    if(creditObject.has(letters[i])){
                                        sbBankName.append(letters[i]+"|");
                                        sbBankUrl.append(letters[i]+"|");
                                        JSONArray creditArray = creditObject.getJSONArray(letters[i]);
                                        listLength=creditArray.length();

                                        for (j = 0; j < listLength; j++) {
                                            BankInfo bank = new BankInfo(creditArray.getJSONObject(j));
                                            creditBank.add(bank);
                                            sbBankName.append(bank.geteBankName()+"|");
                                            sbBankUrl.append(bank.getBankIconUrl()+"|");
                                        }
                                    }
                                }
                                LogUtils.d(TAG, sbBankName.toString());
                                map.put("creditBank", sbBankName.toString());
                                LogUtils.d(TAG,sbBankUrl.toString());
                            }
                            // Outside the instanceof branch, so creditCardUrl is present, possibly
                            // as an empty string, whenever creditBank exists.
                            map.put("creditCardUrl", sbBankUrl.toString());

                        }



                        List<BankInfo> depositBank = null;
                        if (object.has("depositBank")) {
                            depositBank = new ArrayList<BankInfo>();
                            // Unlike creditBank there is no type check: a non-object value throws
                            // JSONException and the listener gets null.
                            JSONObject debitObject = object.getJSONObject("depositBank");
                            // Fresh buffers so the deposit strings do not carry the credit
                            // entries.
                            sbBankName = new StringBuffer();
                            sbBankUrl = new StringBuffer();
                            for (int i = 0; i < lettersLength; i++) {
                                if(debitObject.has(letters[i])) {
                                    sbBankName.append(letters[i] + "|");
                                    sbBankUrl.append(letters[i] + "|");
                                    JSONArray debitArray = debitObject.getJSONArray(letters[i]);
                                    listLength = debitArray.length();
                                    for (j = 0; j < listLength; j++) {
                                        BankInfo bank = new BankInfo(debitArray.getJSONObject(j));
                                        depositBank.add(bank);
                                        sbBankName.append(bank.geteBankName() + "|");
                                        sbBankUrl.append(bank.getBankIconUrl() + "|");
                                    }
                                }
                            }
                            LogUtils.d(TAG, sbBankName.toString());
                            map.put("depositBank", sbBankName.toString());
                            LogUtils.d(TAG,sbBankUrl.toString());
                            map.put("depositCardUrl", sbBankUrl.toString());
                        }

                        // Each of the four keys creditBank, creditCardUrl, depositBank and
                        // depositCardUrl is present only when its group was in the response.
                        response.setData(map);
                        mBankList.onUpdate(response);
                    } else {
                        LogUtils.d(TAG, "data error");
                        mBankList.onUpdate(null);
                    }
                } catch (JSONException ex) {
                    LogUtils.d(TAG, "json error");
                    mBankList.onUpdate(null);
                }
            } else {
                LogUtils.d(TAG, "success false");
                mBankList.onUpdate(null);
            }
        }
    };



    /**
     * 设置银行卡列表监听器
     */
    public void setBankList(NetDataListener<CashierBean> bankListener){
        mBankList=bankListener;
    }

    /**
     * SDK短信验证码请求监听器
     */
    public void setSDKSms(NetDataListener<CashierBean> sdkSmsListener){
        mSDKSms=sdkSmsListener;
    }

    /**
     * 获取SDK短信验证码请求
     */
    public void sendSDKSmsRequest(String payOrderId) {
        StringBuffer url = new StringBuffer();
        url.append(ConfigNetwork.getInstance().sdkServiceUrl);
        url.append("cashierSms/sendSDKSms.do");
        url.append("?");

        //请求参数
        Map<String, String> params = new HashMap<>();
        params.put("payOrderId", payOrderId);

        String jsonString = JSON.toJSONString(params);
        // The encrypted JSON becomes the only query parameter, data, placed after the "?".
        url.append("data=" + SdkEncrypt.pbeLocalEncrypt(jsonString));

        LogUtils.d(url.toString());


        // Uses the URL-only constructor because the parameters already sit in the query string;
        // sdkSMS handles the response.
        CashierBeanRequest request = new CashierBeanRequest(url.toString(), sdkSMS, this);
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }

    /**
     * 获取银行列表信息
     */
    public void sendBankListRequest(String payOrderId,String orderType) {
        StringBuffer url = new StringBuffer();
        url.append(ConfigNetwork.getInstance().sdkServiceUrl);
        url.append("card/queryBankCards.do");
        url.append("?");

        //请求参数
        Map<String, String> params = new HashMap<>();
        // Same encoding as sendSDKSmsRequest, with orderType alongside payOrderId; the response is
        // parsed by bankListListener.
        params.put("payOrderId", payOrderId);
        params.put("orderType", orderType);

        String jsonString = JSON.toJSONString(params);
        url.append("data=" + SdkEncrypt.pbeLocalEncrypt(jsonString));

        LogUtils.d(url.toString());


        CashierBeanRequest request = new CashierBeanRequest(url.toString(), bankListListener, this);
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }
}
