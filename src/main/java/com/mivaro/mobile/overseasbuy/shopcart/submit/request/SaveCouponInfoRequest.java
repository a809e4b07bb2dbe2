/*
 * Saves the coupons chosen for an order by posting a used-coupon list string to the card-coupon
 * action. setParams fills the body and must run before sending.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.AvoidNullNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SaveCouponInfoRequest extends JSONRequest {

    /**
     * Returned directly by getPostParams. setParams appends to it, so each extra call adds another
     * useCouponList pair.
     */
    private List<NameValuePair> mParams;

    public SaveCouponInfoRequest(IHttpListener l) {
        super(l);
        enableShowParserError(false);
        mParams = new ArrayList<>();
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "cardcoupon/private/recCouponInfo.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return mParams;
    }

    public void setParams(String usedCouponList) {
        // Sent under the key useCouponList, which differs from the parameter name usedCouponList.
        mParams.add(new AvoidNullNameValuePair("useCouponList", usedCouponList));
    }
}
