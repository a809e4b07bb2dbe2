/*
 * Requests a product's parameter data by writing its product code and two category codes into a
 * path under the configured pds address. setParam must be called first. getPostParams sends
 * nothing and getAction is empty, so every value travels in the path built by getPrefix.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 商品参数请求
 */
public class GoodsDetailParameterRequest extends JSONRequest {
    private String partNumber;    //商品code
    private String categoryCode;    //商品三级分类code
    private String catalogId;      //商品二级分类code

    public GoodsDetailParameterRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }

    public void setParam(String productCode, String categoryCode, String catalogId) {
        this.partNumber = productCode;
        this.categoryCode = categoryCode;
        this.catalogId = catalogId;

        // productCode must not be null. An 18-character code keeps only its last nine characters,
        // so 000000000123456789 becomes 123456789. Codes of any other length pass through
        // unchanged.
        if (partNumber.length() == 18) {
            partNumber = partNumber.substring(9);
        }

    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        return pairList;
    }

    @Override
    public String getPrefix() {
        // Example: code 123456789 with categories A and B gives pdsUrl +
        // pds-web/app/itemParameterInfo_123456789_A_B.html.
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(SuningEBuyConfig.getInstance().pdsUrl);
        urlBuffer.append("pds-web/app/itemParameterInfo_");
        urlBuffer.append(partNumber);
        urlBuffer.append("_");
        urlBuffer.append(categoryCode);
        urlBuffer.append("_");
        urlBuffer.append(catalogId);
        urlBuffer.append(".html");

        return urlBuffer.toString();
    }

    @Override
    public String getAction() {
        return "";
    }
}
