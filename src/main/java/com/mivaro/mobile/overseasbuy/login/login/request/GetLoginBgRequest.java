/*
 * Posts an empty form to the address configured as mLoginBg. It takes no input and adds no action
 * name.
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
 * 获取登录页面bg
 */
public class GetLoginBgRequest extends JSONRequest implements IStrutsAction {


    public GetLoginBgRequest(IHttpListener httpListener) {
        super( httpListener );
    }

    @Override
    protected int getTimeOutDuration() {

        return 20000;
    }

    /**
     * Does nothing, because no field is read when the form is built.
     */
    public void setParams() {

    }

    @Override
    public String getPrefix() {

        return SuningEBuyConfig.getInstance().mLoginBg;
    }

    /**
     * Returns an empty action, so mLoginBg is the only address part this class supplies, unlike
     * its siblings, which each name an action.
     */
    @Override
    public String getAction() {

        return "";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        return nvps;
    }

}
