/*
 * Requests the coupon list from the same action as QueryCouponListRequest, but reads its fields
 * from an Intent's extras. A key is included only when the Intent carries that extra, so the body
 * can hold between one and six pairs.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.request;

import android.content.Intent;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.AvoidNullNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class QueryCouponListRequestNew extends JSONRequest {

    /**
     * Returned directly by getPostParams and appended to by setParams, so a repeated call
     * duplicates keys.
     */
    private List<NameValuePair> mParams;

    public QueryCouponListRequestNew(IHttpListener l) {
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
     * The intent must not be null, since hasExtra is called on it directly. operationTerminal is
     * always sent. The other keys follow in the order cityCode, payment, deliveryMode, shopInfos,
     * productList, each only when present. For example, an Intent holding only cityCode and
     * productList yields three pairs: operationTerminal, cityCode, productList.
     */
    public void setParams(Intent intent) {
        mParams.add(new AvoidNullNameValuePair("operationTerminal", "11"));
        // The hasExtra check means a missing key is left out of the body rather than sent empty.
        // getStringExtra can still return null when the extra exists but is not a String.
        if (intent.hasExtra("cityCode"))
            mParams.add(new AvoidNullNameValuePair("cityCode", intent.getStringExtra("cityCode")));
        if (intent.hasExtra("payment"))
            mParams.add(new AvoidNullNameValuePair("payment", intent.getStringExtra("payment")));
        if (intent.hasExtra("deliveryMode"))
            mParams.add(new AvoidNullNameValuePair("deliveryMode", intent.getStringExtra("deliveryMode")));
        if (intent.hasExtra("shopInfos"))
            mParams.add(new AvoidNullNameValuePair("shopInfos", intent.getStringExtra("shopInfos")));
        if (intent.hasExtra("productList"))
            mParams.add(new AvoidNullNameValuePair("productList", intent.getStringExtra("productList")));
    }
}
