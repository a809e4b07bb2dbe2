/*
 * Queries the points balance from the cart2 action with an empty body. It shares its action path
 * with QueryCDiamondRequest.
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
public class QueryPointsBalanceRequest extends JSONRequest {

    public QueryPointsBalanceRequest(IHttpListener l) {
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
        // Each call returns a new empty list, so the request sends no fields.
        return new ArrayList<>();
    }

}
