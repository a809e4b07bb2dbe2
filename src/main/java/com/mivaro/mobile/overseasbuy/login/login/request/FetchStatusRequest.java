/*
 * Posts an empty form to mts-web/wapdata/private/fetchStatus.do under the general mUrl prefix. It
 * takes no input, so setParams does nothing and getPostParams returns a new empty list on every
 * call.
 */
package com.mivaro.mobile.overseasbuy.login.login.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 获取登录状态
 */
public class FetchStatusRequest extends JSONRequest implements
        IStrutsAction {


    public FetchStatusRequest(IHttpListener httpListener) {
        super( httpListener );
        enableShowAll( false );
    }

    /**
     * Replaces the base timeout with 20000.
     */
    @Override
    protected int getTimeOutDuration() {

        return 20000;
    }

    /**
     * Does nothing, because getPostParams reads no field.
     */
    public void setParams() {
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mUrl;
    }

    @Override
    public String getAction() {
        return "mts-web/wapdata/private/fetchStatus.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        return nvps;
    }

}
