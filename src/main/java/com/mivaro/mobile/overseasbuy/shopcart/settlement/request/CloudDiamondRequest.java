/*
 * Posts whether cloud diamonds are used, along with fixed channel values, to an action read from
 * the config singleton on each call. Call setParams first, or the flag field is still null when
 * the params are built.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class CloudDiamondRequest extends JSONRequest {

    public CloudDiamondRequest(IHttpListener httpResponseListener) {
        super(httpResponseListener);
        enableShowParserError(false);
    }

    /**
     * The prefix is empty here, unlike the cart requests, which return the configured cart prefix.
     */
    @Override
    public String getPrefix() {
        return "";
    }

    @Override
    public String getAction() {
        return  SuningEBuyConfig.getInstance().cloudDiamondUrl;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();
        // mIsUseCloudDiamond is passed through unchanged, and no value check is made on it.
        nvps.add(new SuningNameValuePair("isCloudDiamondUsed",mIsUseCloudDiamond));
        nvps.add(new SuningNameValuePair("channel","2"));
        nvps.add(new SuningNameValuePair("mpsChannel","2"));
        return nvps;
    }
    private String mIsUseCloudDiamond;
    public void setParams(String isUseCloudDiamond){
        mIsUseCloudDiamond = isUseCloudDiamond;
    }
}
