/*
 * Requests guides and stores for a product in a city. setParam records the city, product and
 * vendor codes along with the location coordinates. getPrefix writes the city, product and vendor
 * codes into a path under the configured store address. Post pairs are empty and the action is
 * blank.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 门店导购-导购与门店
 */
public class StoreTestListRequest extends JSONRequest {
    private String cityId;
    private String produceCode;
    private String vendorCode;
    private String locationX;
    private String locationY;

    public StoreTestListRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }

    /**
     * No value is checked, padded or defaulted, so callers must supply codes in the form the path
     * expects. A null value would be appended as null.
     */
    public void setParam(String cityId, String produceCode, String vendorCode, String locationX, String locationY) {
        this.cityId = cityId;
        this.produceCode = produceCode;
        this.vendorCode = vendorCode;
        this.locationX = locationX;
        this.locationY = locationY;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        return pairList;
    }

    @Override
    public String getPrefix() {
        StringBuffer urlBuffer = new StringBuffer();
        // Example: city 025, product 123456789 and vendor 0000000000 give storeUrl +
        // mois-web/storeGuide/getGuideShopInfo_025_123456789_0000000000__.html, ending with two
        // underscores.
        urlBuffer.append(SuningEBuyConfig.getInstance().storeUrl);
        urlBuffer.append("mois-web/storeGuide/getGuideShopInfo_");
        urlBuffer.append(cityId);
        urlBuffer.append("_");
        urlBuffer.append(produceCode);
        urlBuffer.append("_");
        urlBuffer.append(vendorCode);
        urlBuffer.append("_");
        urlBuffer.append("_");
        urlBuffer.append(".html");

        return urlBuffer.toString();
    }

    @Override
    public String getAction() {
        return "";
    }
}
