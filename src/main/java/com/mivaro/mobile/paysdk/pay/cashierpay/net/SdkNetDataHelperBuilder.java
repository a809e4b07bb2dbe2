package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mivaro.mobile.paysdk.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.core.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.core.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ToastUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.view.ProgressView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the SDK's request helpers: posts the parameters as JSON in the form field "data" to
 * ConfigNetwork's sdkServiceUrl and hands the parsed CashierBean to the listener. Requests are
 * tagged with the helper, so cancelPendingRequests drops only this helper's requests.
 */
public abstract class SdkNetDataHelperBuilder<T> {

    /**
     * @param stepFlag which request (the helper's own numbering)
     * @param cls      class of the reply's responseData
     */
    public abstract void sendNetRequestWithErrorListener(Bundle bundle, int stepFlag, NetDataListener<CashierBean> callbackListener,
                                                         Response.ErrorListener errorListener, Class<T> cls);

    /**
     * As sendNetRequestWithErrorListener; a failed request reaches the listener as null.
     */
    public void sendNetRequest(Bundle bundle, int stepFlag, final NetDataListener<CashierBean> callbackListener, Class<T> cls) {
        sendNetRequestWithErrorListener(bundle, stepFlag, callbackListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.d("paysdk", "request error " + error);
                if (callbackListener != null) {
                    callbackListener.onUpdate(null);
                }
            }
        }, cls);
    }

    public void cancelPendingRequests() {
        VolleyRequestController.getInstance().cancelPendingRequests(this);
    }

    /**
     * Default handling of a failed request: the reason as a toast, and the progress view closed.
     */
    protected Response.ErrorListener toastErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
                ProgressView.getInstance().dismissProgress();
            }
        };
    }

    protected void post(String path, Map<String, Object> params, final NetDataListener<CashierBean> listener,
                        Response.ErrorListener errorListener, final Class<?> cls) {
        String url = ConfigNetwork.getInstance().sdkServiceUrl + path;
        final String data = JSON.toJSONString(params);
        LogUtils.i("paysdk", "request url:" + url);
        final Map<String, String> form = new HashMap<String, String>();
        form.put("data", data);
        Request<CashierBean> request = new Request<CashierBean>(Request.Method.POST, url, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }

            @Override
            protected Response<CashierBean> parseNetworkResponse(NetworkResponse response) {
                try {
                    String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    CashierBean bean = CashierBean.parse(body, cls);
                    if (bean == null) {
                        return Response.error(new ParseError(response));
                    }
                    return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                } catch (RuntimeException e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(CashierBean response) {
                if (listener != null) {
                    listener.onUpdate(response);
                }
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(ConfigNetwork.SO_TIME_OUT, ConfigNetwork.MAX_RETRIES, 1.0f));
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * Every value of the bundle under its key: strings and numbers as they are, arrays as lists,
     * parcelable beans through their getters.
     */
    protected static Map<String, Object> bundleToMap(Bundle bundle) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (bundle == null) {
            return map;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Parcelable || value instanceof ArrayList || value instanceof Object[]) {
                map.put(key, JSON.toJSON(value));
            } else {
                map.put(key, value);
            }
        }
        return map;
    }
}
