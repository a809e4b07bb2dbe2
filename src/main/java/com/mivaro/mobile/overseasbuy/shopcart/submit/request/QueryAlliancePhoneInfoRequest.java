/*
 * Asks the cart2 action for the hidden alliance phone details under the shared cart prefix, with
 * an empty request body.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 *查询联盟手机
 */
public class QueryAlliancePhoneInfoRequest extends JSONRequest {

    public QueryAlliancePhoneInfoRequest(IHttpListener l) {
        super(l);
        enableShowParserError(false);
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // A new empty list is returned on every call, so nothing set on the object can reach the
        // body and the request takes no input fields.
        return new ArrayList<>();
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "cart2/private/queryAlliancePhoneHideInfo.do";
    }
}
