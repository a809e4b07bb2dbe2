/*
 * Posts product, city, price and location fields to shops/getNearStoreList.do under the web base
 * address. setParams replaces null or empty inputs with "" and sets the base class's enableShowAll
 * switch, overriding the false set in the constructor.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class NearStoreListRequest extends JSONRequest implements IStrutsAction {

    private String mProductCode;
    private String cityCode;
    private String latitude;
    private String longitude;
    private String price;

    public NearStoreListRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        // Starts with the switch off; a later setParams or setEnableShowAll call can turn it on.
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mWebUrl;
    }

    @Override
    public String getAction() {
        return "shops/getNearStoreList.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // storeId and oprType are fixed literals, and the rest come from setParams. If this runs
        // before setParams, null values are added.
        nvps.add(new SuningNameValuePair("storeId", "10052"));
        nvps.add(new SuningNameValuePair("cityId", cityCode));
        nvps.add(new SuningNameValuePair("partnumber", mProductCode));
        nvps.add(new SuningNameValuePair("oprType", "1"));
        nvps.add(new SuningNameValuePair("price", price));
        // The callback field is always empty.
        nvps.add(new SuningNameValuePair("callback", ""));
        nvps.add(new SuningNameValuePair("longitude", longitude));
        nvps.add(new SuningNameValuePair("latitude", latitude));
        return nvps;
    }

    /**
     * Each null or empty string is stored as "", so the posted list holds no null after this runs.
     * Latitude precedes longitude in this signature, while the post list adds longitude first.
     */
    public void setParams(String productCode, String cityId, String price, String latitude,
                          String longitude, boolean isCanLoadMore) {
        this.mProductCode = TextUtils.isEmpty(productCode) ? "" : productCode;
        this.cityCode = TextUtils.isEmpty(cityId) ? "" : cityId;
        this.price = TextUtils.isEmpty(price) ? "" : price;
        this.latitude = TextUtils.isEmpty(latitude) ? "" : latitude;
        this.longitude = TextUtils.isEmpty(longitude) ? "" : longitude;
        setEnableShowAll(isCanLoadMore);
    }

    /**
     * Forwards the flag to the base enableShowAll. Being public, it lets callers change the flag
     * after setParams.
     */
    public void setEnableShowAll(boolean enableShowAll) {
        enableShowAll(enableShowAll);
    }

}
