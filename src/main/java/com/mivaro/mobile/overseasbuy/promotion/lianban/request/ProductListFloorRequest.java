/*
 * GET request for one promotion floor page whose parameters all sit in the URL path, so the post
 * parameter list is empty. setParams must be called before the request is sent, since getAction
 * reads both values.
 */
package com.mivaro.mobile.overseasbuy.promotion.lianban.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class ProductListFloorRequest extends JSONRequest {
    private static final String ACTION = "broadcast/get_";
    private String mAdvertisementsId;
    private String mCityId;

    public ProductListFloorRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mApiMtsUrl;
    }

    @Override
    public String getAction() {
        // Builds "broadcast/get_<id>_<city>_2.html" with the id trimmed; id " 88 " and city "10"
        // give "broadcast/get_88_10_2.html".
        StringBuffer action = new StringBuffer(ACTION);
        action.append(mAdvertisementsId.trim()).append("_").append(mCityId)
                .append("_").append("2")
                .append(".html");
        return action.toString();
    }

    public void setParams(String advertisementsId, String cityId) {
        mAdvertisementsId = advertisementsId;
        mCityId = cityId;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        return nvps;
    }
}
