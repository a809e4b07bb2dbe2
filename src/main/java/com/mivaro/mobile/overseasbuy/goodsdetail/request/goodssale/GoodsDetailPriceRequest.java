/*
 * Requests the price of one product for one vendor and delivery area. setParam stores the four
 * values unchanged, and getPrefix writes them, separated by underscores, into a path under the
 * configured http prefix. No post pairs or action are added, so the path alone carries the query.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 详情价格请求
 */
public class GoodsDetailPriceRequest extends JSONRequest {


    private String partNumber;
    private String vendorCode;
    private String cityId;
    private String districtId;

    public GoodsDetailPriceRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }

    /**
     * Nothing is padded or defaulted here, so callers must pass codes already in the form the path
     * needs. A null value would be appended by StringBuffer as the text null.
     */
    public void setParam(String productCode, String vendorCode, String cityId, String districtId) {
        this.partNumber = productCode;
        this.vendorCode = vendorCode;
        this.cityId = cityId;
        this.districtId = districtId;

    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        return pairList;
    }

    @Override
    public String getPrefix() {
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(SuningEBuyConfig.getInstance().httpPrefix);
        urlBuffer.append("webapp/wcs/stores/ItemPrice/");
        urlBuffer.append(partNumber);
        urlBuffer.append("_");
        urlBuffer.append(vendorCode);
        urlBuffer.append("_");
        urlBuffer.append(cityId);
        urlBuffer.append("_");
        urlBuffer.append(districtId);
        // The fixed 2 segment and the underscore before .html end every price path, as in
        // ..._cityId_districtId_2_.html.
        urlBuffer.append("_2_");
        urlBuffer.append(".html");

        return urlBuffer.toString();
    }

    @Override
    public String getAction() {
        return "";
    }
}
