/*
 * Builds the request for one page of promotion products, with module, city and page number encoded
 * in the action path and no post parameters sent. Call setParams before the request is issued,
 * since getAction reads the three fields it sets.
 */
package com.mivaro.mobile.overseasbuy.promotion.goodslist.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class ProductListRequest extends JSONRequest {

    private static final String ACTION = "product/get_";

    private String mPageNumber;

    private String mModuleId;

    private String mCityId;

    public ProductListRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mApiMtsUrl;
    }

    @Override
    public String getAction() {
        // Example: setParams("12", "3", "025") gives product/get_12_025_2_3.html; a field left
        // unset appends the text null.
        StringBuffer buffer = new StringBuffer(ACTION);
        buffer.append(mModuleId).append("_")
                .append(mCityId).append("_")
                .append("2").append("_")
                .append(mPageNumber).append(".html");
        return buffer.toString();
    }

    public void setParams(String moduleId, String pageNum, String cityId) {
        mPageNumber = pageNum;
        mModuleId = moduleId;
        mCityId = cityId;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // A fresh empty list on each call, so the request carries no post parameters.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        return nameValuePairs;
    }


}
