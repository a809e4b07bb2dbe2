/*
 * Describes the request for the member's level and point data. The prefix is the configured
 * mApiMtsWebUrl with no extra path segment, and the action is the custlv path held in ACTION.
 * Show-all is turned off here, unlike the integral activity request.
 */
package com.mivaro.mobile.overseasbuy.memunit.memunion.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 获取会员等级积分请求
 * 
 *
 */
public class GetLevelPointRequest extends JSONRequest implements IStrutsAction{
   
    private static final String ACTION = "custlv/private/getLevelPoint.do";
    
    public GetLevelPointRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }
    
    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mApiMtsWebUrl;
    }

    @Override
    public String getAction() {
        return ACTION;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // cardNo is always sent as an empty string. No value is taken from the listener or the
        // config.
        nvps.add(new SuningNameValuePair("cardNo", ""));
        return nvps;
    }
}
