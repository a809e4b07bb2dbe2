/*
 * Posts one uuid field to the passport prefix under the action qrLoginMobileScan. It uses the same
 * form, prefix and 20000 timeout as AuthorizeLoginMobile, but a different action, and it also
 * calls enableShowAll(false).
 */
package com.mivaro.mobile.overseasbuy.login.login.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 扫码登录
 */
public class ScanLoginMobile extends JSONRequest implements IStrutsAction {

    /**
     * Defaults to "" so an unset uuid is still posted, as an empty value. Being public, it can be
     * set without setParams.
     */
    public String uuid = "";


    public ScanLoginMobile(IHttpListener httpListener) {
        super( httpListener );
        enableShowAll( false );
    }

    @Override
    protected int getTimeOutDuration() {

        return 20000;
    }

    public void setParams(String uuid) {
        this.uuid = uuid;
    }


    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mHttpsPassPortPrefix;
    }

    @Override
    public String getAction() {
        return "qrLoginMobileScan";
    }


    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add( new SuningNameValuePair( "uuid", uuid ) );
        return nvps;
    }
}
