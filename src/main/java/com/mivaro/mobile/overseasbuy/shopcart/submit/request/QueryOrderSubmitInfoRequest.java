/*
 * Loads the hidden submit-order info from the cart2 action under the shared cart prefix. Its only
 * post field is a constant, so callers supply nothing.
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
 *查询提交订单信息
 */
public class QueryOrderSubmitInfoRequest extends JSONRequest {

    public QueryOrderSubmitInfoRequest(IHttpListener l) {
        super(l);
        enableShowParserError(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "cart2/private/showCartHideInfo.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // A new list is built per call, holding one pair with operationTerminal set to the literal
        // 01, which differs from the 11 used by the coupon list requests.
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("operationTerminal", "01"));
        return nvps;
    }

}
