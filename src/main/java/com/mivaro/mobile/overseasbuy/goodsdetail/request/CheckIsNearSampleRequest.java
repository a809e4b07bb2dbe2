/*
 * Builds the address in getPrefix as mApiUrl plus shops/isHasSampleStore_, the part number, an
 * underscore, the city code and .html. getAction is empty and getPostParams sends nothing, so
 * setParams must run first or the URL contains null.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * <h1 >
 * 查询所在城市是否有样品店
 * </h1>
 *
 */

public class CheckIsNearSampleRequest extends JSONRequest implements IStrutsAction {


    private String partNumber;
    private String cityCode;

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        return nvps;
    }

    @Override
    public String getAction() {
        return "";
    }

    public CheckIsNearSampleRequest(IHttpListener httpListener) {
        super(httpListener);
        enableShowAll(false);
    }

    public void setParams(String pNumber, String cityCode) {
        partNumber = pNumber;
        this.cityCode = cityCode;
    }

    @Override
    public String getPrefix() {
        // /shops/isHasSampleStore_$partnumber$_$cityCode$.html
        StringBuffer UrlBf = new StringBuffer();
        // Example: part 123 and city 025 give mApiUrl followed by
        // shops/isHasSampleStore_123_025.html; values go in without padding or encoding.
        UrlBf.append(SuningEBuyConfig.getInstance().mApiUrl).append("shops/isHasSampleStore_")
                .append(partNumber).append("_").append(cityCode).append(".html");
        return UrlBf.toString();
    }

}
