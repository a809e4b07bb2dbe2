/*
 * Fetches a product's attribute page from a static HTML address built from the product id and
 * code. No form parameters are posted and getAction returns an empty string, so the whole target
 * is built in getPrefix. setParams must run first, or both ids are appended as the text "null".
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 单品页信息显示
 */

public class ProductAttrViewRequest extends JSONRequest implements IStrutsAction {

    private String mProductCode;
    private String mProductId;

    public ProductAttrViewRequest(IHttpListener listener) {
        super(listener);
    }

    @Override
    public String getPrefix() {
        final StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(SuningEBuyConfig.getInstance().staticUrl);
        urlBuffer.append("snmtNewPrdAttr_10052_10051_");
        // The id comes before the code here, although setParams takes the code first. For code
        // "C1" and id "P1", the prefix ends in "snmtNewPrdAttr_10052_10051_P1_C1_.html".
        urlBuffer.append(mProductId);
        urlBuffer.append("_");
        urlBuffer.append(mProductCode);
        urlBuffer.append("_.html");
        return urlBuffer.toString();
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        return nvps;
    }

    public void setParams(String productCode, String productId) {
        mProductCode = productCode;
        mProductId = productId;
    }

}
