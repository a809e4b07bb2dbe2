/*
 * Request for the current time whose prefix is the current-time URL from config and whose action
 * is the fixed getCurrentTime.do. It sends null post parameters and calls enableShowAll(false) at
 * construction.
 */
package com.mivaro.mobile.overseasbuy.homemenu.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * FileName:CurrentTimeRequest
 *
 */
public class CurrentTimeRequest extends JSONRequest {

    public CurrentTimeRequest(IHttpListener httpListener) {
        super(httpListener);
        this.enableShowAll(false);
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // Returns null instead of a list, so no parameters are added.
        return null;
    }

    @Override
    public String getPrefix() {
        // Looked up on every call rather than cached in a field.
        return SuningEBuyConfig.getInstance().obCurrentTimeURL;
    }

    @Override
    public String getAction() {
        return "getCurrentTime.do";
    }
}
