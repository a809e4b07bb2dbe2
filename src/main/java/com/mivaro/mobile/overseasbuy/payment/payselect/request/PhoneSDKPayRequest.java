/*
 * Builds the mobile phone top-up request and posts it to a path under the API URL. It sends
 * number, amount, carrier and province details read from the Bundle given to the constructor, plus
 * fixed partner and terminal values. Each value is URL-encoded by getParam before it is added.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.request;

import android.os.Bundle;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Desc：话费充值
 *
 */

public class PhoneSDKPayRequest extends JSONRequest implements IStrutsAction {

    private Bundle mParams;
    public PhoneSDKPayRequest(IHttpListener listener,Bundle params) {
        super(listener);
        mParams = params;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mApiUrl;
    }

    @Override
    public String getAction() {
        return "mylife/private/newMobilePay.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // Every Bundle key read here must be present, since a missing key gives null to
        // URLEncoder.encode.
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(getParam("partner", "SN_ANDROID"));
        //充值手机号码
        list.add(getParam("mobileNum", mParams.getString("mobileNum")));
        //充值金额
        list.add(getParam("amount", mParams.getString("amount")));

        list.add(getParam("ispType", mParams.getString("ispType")));
        list.add(getParam("providerNO", mParams.getString("providerNO")));
        list.add(getParam("provinceId", mParams.getString("provinceId")));
        list.add(getParam("provinceName", mParams.getString("provinceName")));


        list.add(getParam("terminalId", "13"));
        return list;
    }

    /**
     * Encodes as UTF-8 form data, then turns each "+" (an encoded space) into "%20", so "a b c"
     * becomes "a%20b%20c". A literal plus was already encoded as "%2B" and is untouched. The catch
     * path, which keeps the raw value, runs only if UTF-8 is unsupported, and the Java platform
     * requires UTF-8.
     */
    private NameValuePair getParam(String key, String param) {
        NameValuePair para;
        try {
            String edcodedParam = URLEncoder.encode(param, "UTF-8")
                    .replaceAll("[+]", "%20");
            para = new SuningNameValuePair(key, edcodedParam);
        } catch (UnsupportedEncodingException e) {
            para = new SuningNameValuePair(key, param, "UTF-8");
        }
        return para;
    }
}
