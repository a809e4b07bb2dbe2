/*
 * Posts an empty parameter list to the abtest/gateway/queryAb.do path under the
 * mCloudCartReqPrefix prefix, so the request carries no fields of its own.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 购物车ab测 查询
 */
public class CartQueryAbRequest extends JSONRequest implements IStrutsAction {
	
    public CartQueryAbRequest(IHttpListener httpListener) {
        super(httpListener);
        // Turns off the base class's show-all option as soon as the request is constructed.
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "abtest/gateway/queryAb.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        return nvps;
    }

}
