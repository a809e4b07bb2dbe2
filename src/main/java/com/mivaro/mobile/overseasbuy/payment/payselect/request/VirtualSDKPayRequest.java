/*
 * Posts a charge order to the API prefix using values from a Bundle passed at construction.
 * getPostParams reads eight keys from that Bundle, adds a fixed partner and terminal id, and
 * passes every value through getParam, which URL-encodes it before wrapping it in a pair.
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

public class VirtualSDKPayRequest extends JSONRequest implements IStrutsAction {

    private Bundle mParams;

    public VirtualSDKPayRequest(IHttpListener listener, Bundle params) {
        super(listener);
        mParams = params;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mApiUrl;
    }

    @Override
    public String getAction() {
        return "mylife/private/newLifeCharge.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        ArrayList<NameValuePair> param = new ArrayList<>();
        param.add(getParam("partner", "SN_ANDROID"));
        // A key missing from the Bundle yields null from getString, and URLEncoder.encode then
        // throws a NullPointerException, so every key read here has to be present.
        param.add(getParam("modelId", mParams.getString("modelId")));
        param.add(getParam("chargeAccount", mParams.getString("chargeAccount")));
        param.add(getParam("payAmount", mParams.getString("payAmount")));
        param.add(getParam("customerName", mParams.getString("customerName")));
        param.add(getParam("contractNo", mParams.getString("contractNo")));
        param.add(getParam("beginDate", mParams.getString("beginDate")));
        param.add(getParam("endDate", mParams.getString("endDate")));
        param.add(getParam("accountTerm", mParams.getString("accountTerm")));
        param.add(getParam("terminalId", "13"));

        return param;
    }

    /**
     * Builds a pair with the URL-encoded value, spaces encoded as %20.
     */
    private NameValuePair getParam(String key, String value) {
        NameValuePair param;
        try {
            // URLEncoder emits "+" for a space and "%2B" for a literal plus, so replacing "+"
            // changes only spaces: "a b" becomes "a+b" and then "a%20b".
            param = new SuningNameValuePair(key,
                    URLEncoder.encode(value, "UTF-8").replaceAll("[+]", "%20"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; it falls back to the raw, unencoded value with a UTF-8 argument.
            param = new SuningNameValuePair(key, value, "UTF-8");
        }
        return param;
    }
}
