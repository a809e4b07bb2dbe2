/*
 * Fetches a static .html resource for one site code, built from two fixed literals and that code,
 * with an empty parameter list. setParams must run first, since an unset code is appended as
 * "null".
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class MtshopinfoRequest extends JSONRequest implements IStrutsAction {

    private String sitecode;

    public MtshopinfoRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        // Passes false to the base class's enableShowAll switch.
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        // Example: site code "7001" yields the static base +
        // "snmtshopinfo_10052_10051_7001__.html".
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(SuningEBuyConfig.getInstance().staticUrl);
        urlBuffer.append("snmtshopinfo_");
        urlBuffer.append("10052");
        urlBuffer.append("_");
        urlBuffer.append("10051");
        urlBuffer.append("_");
        urlBuffer.append(sitecode);
        urlBuffer.append("__.html");
        return urlBuffer.toString();
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        return nvps;
    }

    public void setParams(String sitecode) {
        this.sitecode = sitecode;
    }
}
