/*
 * A Volley request that sends cashier calls and turns the JSON reply into a CashierBean.
 * Constructors either join a parameter map into a form body or append encoded name-value pairs to
 * a GET URL, and all of them chain to one that sets a two-minute timeout with no retries. On the
 * response, special headers can end the SDK with a NEEDLOGON result. A login header also skips
 * body parsing, so the listener gets an unsuccessful bean.
 */
package com.mivaro.mobile.paysdk.core.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CashierBeanRequest extends JsonRequest<CashierBean> {
    /**
     * Charset for request.
     */
    private static final String PROTOCOL_CHARSET = "utf-8";

    /**
     * Content type for request.
     */
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/x-www-form-urlencoded; charset=%s",
            PROTOCOL_CHARSET);

    /**
     * Returns the content type of the POST body.
     */
    @Override
    public String getBodyContentType() {
        // The form-encoded type is sent even though the class extends JsonRequest, because the
        // body from paramstoString is key=value pairs, not JSON.
        return PROTOCOL_CONTENT_TYPE;
    }

    public CashierBeanRequest(int method, String url, Map<String, String> params, Response.Listener<CashierBean> listener, Response.ErrorListener errorListener) {
        // The map is flattened first; a null or empty map yields a null body rather than an empty
        // string.
        this(method, url, paramstoString(params), listener, errorListener);
    }

    public CashierBeanRequest(int method, String url, String requestBody, Response.Listener<CashierBean> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        LogUtils.i("volley request url", url);
        // A 120000 ms timeout, 0 retries and a backoff multiplier of 1.0 give a single attempt
        // that waits up to two minutes.
        setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
    }

    /**
     * get方法
     *
     * @param url
     * @param listener
     * @param errorListener
     */
    public CashierBeanRequest(String url, Response.Listener<CashierBean> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, "", listener, errorListener);
    }

    /**
     * get方法，参数拼接在url上
     *
     * @param url
     * @param params
     * @param listener
     * @param errorListener
     */
    public CashierBeanRequest(String url, List<NameValuePair> params, Response.Listener<CashierBean> listener, Response.ErrorListener errorListener) {
        // Builds the query URL first, then chains to the plain GET constructor, which passes an
        // empty body.
        this(urlBuilder(url, params), listener, errorListener);
    }

    @Override
    protected Response<CashierBean> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset from the Content-Type header; Volley's parser falls back to
            // ISO-8859-1 when none is given.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            LogUtils.d("volley network result", jsonString);
            boolean needLogin = false;
            // Only header names are checked, not their values. Each matching name calls exitSDK(),
            // so a reply that carries both headers exits twice.
            for (Map.Entry<String, String> entry : response.headers.entrySet()) {
                if (entry.getKey().equals("passport.login.flag")) {
                    LogUtils.d("passport need login  ");
                    needLogin = true;
                    exitSDK();
                }
                // A session timeout ends the SDK but leaves needLogin false, so the body is still
                // parsed and delivered to the listener.
                if (entry.getKey().equals("sdk.session.timeout")) {
                    exitSDK();
                }
            }

            JSONObject jsonObject = new JSONObject();
            CashierBean result = new CashierBean();
            // With needLogin set, the body is never parsed, so a non-JSON reply cannot raise a
            // ParseError here; the caller gets a bean with success false.
            if (needLogin) {
                result.setSuccess(false);
            } else {
                jsonObject = new JSONObject(jsonString);
                result = new CashierBean(jsonObject);
            }

            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Only encoding and JSON errors are turned into a ParseError; any other exception is
            // not caught here.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    /**
     * Joins entries as key=value with '&' in the map's iteration order, e.g. {a=1, b=2} gives
     * a=1&b=2. Keys and values are appended as given, not URL-encoded, and a null value becomes
     * the text null.
     */
    private static String paramstoString(Map<String, String> params) {
        if (params != null && params.size() > 0) {
            StringBuilder encodedParams = new StringBuilder();
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            Map.Entry<String, String> entry;

            while (iterator.hasNext()) {
                entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                encodedParams.append(key);
                encodedParams.append('=');
                encodedParams.append(value);
                if (iterator.hasNext()) {
                    encodedParams.append('&');
                }
            }
            return encodedParams.toString();
        }
        return null;
    }

    private static String urlBuilder(String url, List<NameValuePair> params) {
        StringBuilder urlBuilder = new StringBuilder(url);
        // Always appends '?', so an empty list gives a URL ending in '?'. Pairs are form-encoded
        // as UTF-8, e.g. the pair (k, "a b") gives url?k=a+b.
        urlBuilder.append("?").append(URLEncodedUtils.format(params, "UTF-8"));
        return urlBuilder.toString();
    }

    private void exitSDK() {
        // Uses the SNPay class in the pay package and ends the SDK with NEEDLOGON for both the
        // login header and the session-timeout header.
        SDKUtils.exitSDK(SNPay.SDKResult.NEEDLOGON);
    }


}
