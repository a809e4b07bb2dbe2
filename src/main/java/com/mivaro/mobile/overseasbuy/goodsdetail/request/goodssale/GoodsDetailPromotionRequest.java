/*
 * Requests promotion data for a product by building one underscore-separated path under the
 * configured static address. setParam normalizes its inputs first: empty or null prices and sales
 * organization become empty strings, and an empty vendor code becomes ten zeros. getPrefix then
 * lays out fixed segments, followed by city, province, product, store, the two prices and the
 * organization in a set order. The post pair list stays empty and the action is blank.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 商品详情营销请求
 */
public class GoodsDetailPromotionRequest extends JSONRequest {
    private String partNumber;    //物品编号
    private String storeId;
    private String cityId;
    private String provinceId;
    private String listingPrice;
    private String salePrice;
    private String saleorg;

    public GoodsDetailPromotionRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }

    /**
     * @param productCode  商品编号
     * @param vendorCode   供应商编号，为空时使用 "0000000000"
     * @param provinceId   选定的省ID
     * @param cityId       选定的市ID
     * @param listingPrice 商品原价
     * @param salePrice    商品售价
     * @param saleorg      销售组织
     */
    public void setParam(String productCode, String vendorCode, String provinceId, String cityId, String listingPrice, String salePrice, String saleorg) {
        this.partNumber = productCode;
        this.storeId = vendorCode;
        this.cityId = cityId;
        this.provinceId = provinceId;
        // TextUtils.isEmpty is true for null as well as for a zero-length string. These three
        // fields are therefore never null afterwards and never print as null in the path.
        this.listingPrice = TextUtils.isEmpty(listingPrice) ? "" : listingPrice;
        this.salePrice = TextUtils.isEmpty(salePrice) ? "" : salePrice;
        this.saleorg = TextUtils.isEmpty(saleorg) ? "" : saleorg;
        // The default is applied to the field after assignment, so both a null and an empty vendor
        // code map to 0000000000.
        if (TextUtils.isEmpty(storeId)) {
            storeId = "0000000000";
        }


    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();

        return pairList;
    }

    @Override
    public String getPrefix() {
        StringBuffer url = new StringBuffer();
        url.append(SuningEBuyConfig.getInstance().staticUrl);
        url.append("snsearchpromapp");
        url.append("_");
        url.append("10052");
        url.append("_");
        url.append("10051");
        url.append("_");
        url.append("2");
        url.append("_");
        url.append("1");
        url.append("_");
        // City comes before province here, the reverse of their order in setParam's parameters.
        // The path is positional, so this order must be kept.
        url.append(cityId);
        url.append("_");
        url.append(provinceId);
        url.append("_");
        url.append(partNumber);
        url.append("_");
        url.append(storeId);
        url.append("_");
        url.append(listingPrice);
        url.append("_");
        url.append(salePrice);
        url.append("_");
        url.append("1");
        url.append("_");
        // With an empty sales organization the tail reads _1___.html. The empty value sits between
        // two underscores, followed by one more underscore and .html.
        url.append(saleorg);
        url.append("_");
        url.append("_");
        url.append(".html");
        return url.toString();
    }

    @Override
    public String getAction() {
        return "";
    }
}
