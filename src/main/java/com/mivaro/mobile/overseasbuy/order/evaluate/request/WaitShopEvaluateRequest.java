/*
 * Requests the store comment list from the store-order service's getStoreCommentList action. It
 * has no parameters: getPostParams returns a new empty list on each call. The base address is the
 * config singleton's store-order prefix.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class WaitShopEvaluateRequest extends JSONRequest implements IStrutsAction {

    public WaitShopEvaluateRequest(IHttpListener httpListener) {
        super(httpListener);
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mStoreOrderPrefix;
    }

    @Override
    public String getAction() {
        return "comment/private/mobile/getStoreCommentList.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        return nvps;
    }
}
