/*
 * Posts a coupon number and password to the coupon binding action under the shared cart prefix.
 * setParams fills the body list and must run before the request is sent.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.AvoidNullNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class BindCouponRequest extends JSONRequest {

    /**
     * The same list is handed out by getPostParams. setParams only appends, so a second call adds
     * a second couponNum and password pair rather than replacing the first.
     */
    private List<NameValuePair> mParams;

    public BindCouponRequest(IHttpListener l) {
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
        return "cardcoupon/private/bindCouponInfo.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return mParams;
    }

    public void setParams(String couponNum, String couponPsd) {
        mParams.add(new AvoidNullNameValuePair("couponNum", couponNum));
        mParams.add(new AvoidNullNameValuePair("password", couponPsd));
    }
}
