/*
 * Requests a coupon list for a region and order context. setParams turns six strings into
 * name-value pairs in the list that getPostParams returns, so call setParams once before sending.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.AvoidNullNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 按照地区查询优惠券列表
 */
public class QueryCouponListRequest extends JSONRequest {

    /**
     * Holds the body pairs in insertion order. getPostParams returns this same list, and further
     * setParams calls append to it.
     */
    private List<NameValuePair> mParams;

    public QueryCouponListRequest(IHttpListener l) {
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
        return "cardcoupon/private/queryCouponListInfo.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return mParams;
    }

    /**
     * The arguments are not sent in parameter order. The pairs go out as operationTerminal,
     * cityCode, productList, payment, deliveryMode, shopInfos, so jsonProductList, the first
     * argument, becomes the third pair, and payMent is sent under the key payment.
     */
    public void setParams(String jsonProductList, String cityCode, String orderType, String payMent,
                          String deliveryMode, String jsonShopInfos) {
        // A fixed literal that every call adds first, ahead of all caller-supplied values.
        mParams.add(new AvoidNullNameValuePair("operationTerminal", "11"));
        mParams.add(new AvoidNullNameValuePair("cityCode", cityCode));
        mParams.add(new AvoidNullNameValuePair("productList", jsonProductList));
        mParams.add(new AvoidNullNameValuePair("payment", payMent));
        mParams.add(new AvoidNullNameValuePair("deliveryMode", deliveryMode));
        mParams.add(new AvoidNullNameValuePair("shopInfos", jsonShopInfos));
    }
}
