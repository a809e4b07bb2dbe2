/*
 * Queries the available pay types under the shared cart prefix. It posts two fixed fields, so the
 * request needs no setup beyond the listener.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 查询支付方式
 */
public class QueryPayTypeRequest extends JSONRequest {

    public QueryPayTypeRequest(IHttpListener l) {
        super(l);
        enableShowParserError(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "cart2/private/queryPayType.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // Fresh on each call, holding operationTerminal 01 and operationChannel 50 in that order.
        // Neither value can be changed from outside this class.
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("operationTerminal", "01"));
        nvps.add(new SuningNameValuePair("operationChannel", "50"));
        return nvps;
    }

}
