/*
 * Queries commodity info for an order from the card-coupon action. It posts four string fields,
 * customerNo, cart2No, combineDeliveryType and operationType, as pairs of the utils name-value
 * type under the shared cart prefix.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class QueryOrderProductInfoRequest extends JSONRequest {

    /**
     * One of the four values copied into the body by getPostParams. All four are read when that
     * method runs, not when the request is created.
     */
    private String customerNo;
    private String cart2No;
    private String combineDeliveryType;
    private String operationType;

    public QueryOrderProductInfoRequest(IHttpListener l) {
        super(l);
        enableShowParserError(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "cardcoupon/private/queryCmmdtyInfo.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // Builds a fresh list each call, in the fixed order customerNo, cart2No,
        // combineDeliveryType, operationType. A field holding null still yields a pair for its
        // key.
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("customerNo", customerNo));
        nvps.add(new SuningNameValuePair("cart2No", cart2No));
        nvps.add(new SuningNameValuePair("combineDeliveryType", combineDeliveryType));
        nvps.add(new SuningNameValuePair("operationType", operationType));
        return nvps;
    }

    public void setParams() {

    }
}
