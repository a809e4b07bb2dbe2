/*
 * Fetches a static .html resource whose path encodes a fixed literal, the part number and the city
 * code; no form parameters are sent. setParams must run first, because unset fields are appended
 * as "null".
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.List;

import org.apache.http.NameValuePair;

public class DingJinGroupInfoRequest extends JSONRequest {
    private String mPartNumber;
    private String mCityCode;

    public DingJinGroupInfoRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        // Example: part "123" and city "025" give the static base +
        // "snmtdjtact_10052_123_025__.html".
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(SuningEBuyConfig.getInstance().staticUrl);
        urlBuffer.append("snmtdjtact_");
        urlBuffer.append("10052");
        urlBuffer.append("_");
        urlBuffer.append(mPartNumber);
        urlBuffer.append("_");
        urlBuffer.append(mCityCode);
        urlBuffer.append("__.html");
        return urlBuffer.toString();
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // Returns null rather than an empty list.
        return null;
    }

    public void setParams(String PartNumber, String cityCode) {
        this.mPartNumber = PartNumber;
        this.mCityCode = cityCode;
    }

    @Override
    public String getAction() {
        return "";
    }
}
