/*
 * Builds the address of a price lookup for one product at one shop. getPrefix is empty, so
 * getAction returns the whole address. setParams must run first; it replaces empty inputs with
 * defaults. getAction reads the city code from preferences on every call and falls back to a fixed
 * value when none is stored.
 */
package com.mivaro.mobile.overseasbuy.myebuy.favorite.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 功能：价格查询请求类
 */
public class SearchPriceRequest extends JSONRequest implements IStrutsAction {

    private String partnumber;
    private String shopId;
    private String supplierState;
    
    public SearchPriceRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        enableShowAll(false);
    }
    
    @Override
    public String getPrefix() {
        return "";
    }
    
    @Override
    public String getAction() {
        // For partnumber "P1", shopId "S1", supplierState "0" and city code C, this gives
        // staticUrl + "priceService_C_P1|||S1_2__.html"; with supplierState "1" it gives
        // "priceService_C_P1||2|_2__.html".
        StringBuffer sb = new StringBuffer();
        sb.append(SuningEBuyConfig.getInstance().staticUrl)
                .append("priceService")
                .append("_")
                .append(SuningEBuyConfig.getInstance().getPreferencesVal(
                        "cityCode",
                        "9173"))
                .append("_").append(partnumber);
        // After setParams, supplierState is never null. Calling getAction before setParams throws
        // NullPointerException here.
        if (supplierState.equals("1")) {
            sb.append("||2|");
        } else {
            sb.append("|||");
        }
        sb.append(shopId).append("_2").append("__").append(".html");
        // The multi-argument URI constructor quotes characters that are illegal in a path, such as
        // '|'. Any failure leaves uri null, and the action becomes "".
        URI uri = null;
        try {

            URL mUrl = new URL(sb.toString());
            uri = new URI(mUrl.getProtocol(),
                    mUrl.getHost(), mUrl.getPath(), mUrl.getQuery(), null);
        } catch (Exception e) {
            // 捕获所有异常
            LogX.i("SeearchPriceRequest==" + sb.toString(), "=====");
        }

        LogX.i("价格请求", "" + sb.toString());
        return uri == null ? "" : uri.toString();

    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();
        return nvps;
    }

    public void setParams(String partNumber, String supplierState, String shopId) {
        // Empty or null inputs become "", or "-1" for supplierState, so getAction never appends
        // "null".
        if (TextUtils.isEmpty(partNumber)) {
            this.partnumber = "";

        } else {
            this.partnumber = partNumber;
        }
        if (TextUtils.isEmpty(supplierState)) {
            this.supplierState = "-1";
        } else {
            this.supplierState = supplierState;
        }
        // A supplierState of "1" always blanks the shop id, which matches the "||2|" form that
        // getAction builds.
        if (TextUtils.isEmpty(shopId) || "1".equals(supplierState)) {
            this.shopId = "";
        } else {
            this.shopId = shopId;
        }
    }
}
