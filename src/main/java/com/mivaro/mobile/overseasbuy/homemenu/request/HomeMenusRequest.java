/*
 * Fixed request for obIndex.json under the same sub URL that HomeGoodsDetailRequest uses, with no
 * post parameters.
 */
package com.mivaro.mobile.overseasbuy.homemenu.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * FileName:HomeMenusRequest
 */
public class HomeMenusRequest extends JSONRequest {
    public HomeMenusRequest(IHttpListener httpListener) {
        super(httpListener);
        // Makes the same three calls as HomeGoodsDetailRequest instead of enableShowAll(false):
        // without-network set to true, parser and network errors set to false.
        this.enableShowWithoutNetwork(true);
        this.enableShowParserError(false);
        this.enableShowNetworkError(false);
    }

    @Override
    public String getPrefix() {
        return getAPIUrl();
    }

    @Override
    public String getAction() {
        return "obIndex.json";
    }

    private String getAPIUrl() {
        return SuningEBuyConfig.getInstance().obSubURL;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return null;
    }
}
