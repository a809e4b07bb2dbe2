/*
 * Loads the last shipping info by posting fixed store, catalog, fromStep and needLastShipInfo
 * values to the cart-prefixed action. There is no instance state, so each instance sends the same
 * request.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * function:进入填写收货地址页面时加载上一地址
 */
public class QueryLastAddressRequest extends JSONRequest implements IStrutsAction {

    /**
     * As in QueryInvoiceRequest, only enableShowNetworkError(false) is called, and parser error
     * handling is left at the base default.
     */
    public QueryLastAddressRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        enableShowNetworkError(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNMobileLastShipInfoV2View";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("storeId", "10052"));
        nameValuePairs.add(new BasicNameValuePair("catalogId", "10051"));
        // fromStep here is a view name string, while GiftCouponRequset posts "3" for the same key.
        nameValuePairs.add(new BasicNameValuePair("fromStep", "SNEasilyBuyAddressView"));
        nameValuePairs.add(new BasicNameValuePair("needLastShipInfo", "1"));
        return nameValuePairs;

    }

}
