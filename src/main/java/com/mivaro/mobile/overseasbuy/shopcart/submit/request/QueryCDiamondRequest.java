/*
 * Queries the points balance with an empty body. It uses the same action path as
 * QueryPointsBalanceRequest, and the two differ only in that this class has a setParams member.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 查询积分余额
 */
public class QueryCDiamondRequest extends JSONRequest {

    public QueryCDiamondRequest(IHttpListener l) {
        super(l);
        enableShowParserError(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "cart2/private/queryPointsBalance.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // Built fresh and empty on each call, so the body never carries fields.
        return new ArrayList<>();
    }

    public void setParams() {

    }
}
