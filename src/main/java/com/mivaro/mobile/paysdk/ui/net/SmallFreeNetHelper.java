/*
 * Sends the isOPenJotPay flag as an encrypted data form field to the jotPaySetting endpoint and
 * passes the response, with its data object wrapped in a nested CashierBean, to the listener set
 * through setSmallFreeObserver; that listener must be set before the response arrives or the
 * response is dropped.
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
 * 类描述：小额免密支付监听类
 */
public class SmallFreeNetHelper extends NetDataHelper {
    private NetDataListener<CashierBean> mSmallfreeListener;


    public void setSmallFreeObserver(NetDataListener<CashierBean> listener) {
        mSmallfreeListener = listener;
    }

    /**
     * Forwards every response when a listener is set, leaving the success flag for it to check; a
     * JSONException while wrapping data is logged and the response passes through unchanged.
     */
    private Response.Listener<CashierBean> mListener = new Response.Listener<CashierBean>() {

        @Override
        public void onResponse(CashierBean response) {
            if (mSmallfreeListener != null) {
                JSONObject json = response.getJsonObject();
                if (json.has("data")) {
                    try {
                        response.setData(new CashierBean(json.getJSONObject("data")));
                    } catch (JSONException e) {
                        LogUtils.logException(e);
                    }
                }
                mSmallfreeListener.onUpdate(response);
            }
        }
    };

    /**
     * 设置是否开通小额免密
     *
     * @param isOPenJotPay 是否开通小额免密标志
     */
    public void setSmallFree(String isOPenJotPay) {
        //设置请求参数
        Map<String, Object> params = new HashMap<>();
        // The flag is sent as a string under the exact key isOPenJotPay, and the method passes it
        // through without checking its value.
        params.put("isOPenJotPay", isOPenJotPay);
        String jsonString = JSON.toJSONString(params);
        LogUtils.d(jsonString);
        List<NameValuePair> formParams = new ArrayList<>();
        formParams.add(new BasicNameValuePair("data", SdkEncrypt.pbeLocalEncrypt(jsonString)));

        StringBuffer url = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
        url.append("common/jotPaySetting.do");
        String urlString = url.toString();
        CashierBeanRequest request = new CashierBeanRequest(urlString, formParams, mListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }


}
