/*
 * Request with no parameters whose prefix is the country URL from the config singleton and whose
 * action is the fixed name country.json.
 */
package com.mivaro.mobile.overseasbuy.homemenu.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * FileName:CountryRequest
 */
public class CountryRequest extends JSONRequest {
    public CountryRequest(IHttpListener httpListener) {
        super(httpListener);
        // enableShowAll(false) is called in the constructor, so the setting is in place before any
        // other method of the request runs.
        this.enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return getAPIUrl();
    }

    @Override
    public String getAction() {
        return "country.json";
    }

    private String getAPIUrl() {
        // Read on each call rather than stored, so a config change made after construction is
        // still picked up.
        return SuningEBuyConfig.getInstance().obCountryURL;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return null;
    }


}
