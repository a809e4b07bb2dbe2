/*
 * Request keyed by a page code: the prefix is the goods-version URL from config and the action is
 * the page code followed by .json, with no post parameters.
 */
package com.mivaro.mobile.overseasbuy.homemenu.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * FileName:GoodsVersionRequest
 */
public class GoodsVersionRequest extends JSONRequest {
    private String pageCode;

    public GoodsVersionRequest(IHttpListener httpListener, String pageCode) {
        super(httpListener);
        this.enableShowAll(false);
        this.pageCode = pageCode;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return null;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().obGoodsVersionURL;
    }

    @Override
    public String getAction() {
        // Example: page code home1 gives home1.json; the code is appended as given, with no
        // encoding.
        return pageCode + ".json";
    }

}
