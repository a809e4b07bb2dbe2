/*
 * Builds the request for the service-product icon list of one city. It is a JSONRequest rather
 * than a store request, so it supplies its own URL prefix under the configured moisUrl, and it
 * carries the city id in the action name, which setParams must fill first.
 */
package com.mivaro.mobile.overseasbuy.store.home.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * <p/>
 * 服务号与特殊产品图标接口
 * </p>
 */
public class QueryServiceProductListRequest extends JSONRequest {

    private static final String ACTION = "queryServiceProductList";

    private String mCityId;


    public QueryServiceProductListRequest(IHttpListener httpListener) {
        super(httpListener);
        enableShowAll(true);
    }

    public void setParams(String cityId) {
        mCityId = cityId;

    }

    @Override
    public String getPrefix() {
        // The prefix is read from the config singleton on each call, so a change to moisUrl
        // affects the next request built.
        return SuningEBuyConfig.getInstance().moisUrl + "serviceProduct/";
    }

    @Override
    public String getAction() {
        // City "9173" produces "queryServiceProductList_9173.html", appended after the
        // "serviceProduct/" prefix.
        StringBuffer builder = new StringBuffer(ACTION);
        builder.append("_").append(mCityId).append(".html");
        return builder.toString();
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return null;
    }
}
