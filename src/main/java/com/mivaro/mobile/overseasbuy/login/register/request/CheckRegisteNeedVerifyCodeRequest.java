/*
 * Describes a registration-service request to app/checkshow.do that carries no POST parameters. It
 * reads its prefix from the shared config on each call and replaces the base timeout with a fixed
 * value.
 */
package com.mivaro.mobile.overseasbuy.login.register.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class CheckRegisteNeedVerifyCodeRequest extends JSONRequest implements IStrutsAction {

    public CheckRegisteNeedVerifyCodeRequest(IHttpListener httpListener) {
        super(httpListener);
        enableShowAll(false);
    }

    @Override
    protected int getTimeOutDuration() {
        // Fixed value of 20000, replacing whatever duration the base JSONRequest would otherwise
        // use.
        return 20000;
    }

    /**
     * @return prefix
     */
    @Override
    public String getPrefix() {
        // Read from the config singleton on every call, so a prefix changed after construction is
        // still picked up.
        return SuningEBuyConfig.getInstance().srsRegisterPrefix;
    }

    /**
     * @return 请求的服务路径
     */
    @Override
    public String getAction() {
        return "app/checkshow.do";
    }

    /**
     * @return Post参数列表
     */
    @Override
    public List<NameValuePair> getPostParams() {
        // Returns a new empty list on each call, so the request body carries no fields.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        return nvps;
    }

}
