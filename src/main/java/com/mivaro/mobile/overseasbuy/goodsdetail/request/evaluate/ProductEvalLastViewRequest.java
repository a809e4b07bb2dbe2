/*
 * Fetches a page of the latest show-order entries for a product as static JSON from the new
 * evaluation base URL. setParams supplies the product code, page number, product type and supplier
 * code. getPrefix joins them with fixed and empty dash-separated slots, and nothing is posted.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.evaluate;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 单品页信息显示  最新晒单显示
 */

public class ProductEvalLastViewRequest extends JSONRequest implements IStrutsAction {

    private String mPageNum;
    private String mProductCode;
    private String prdType;
    private String supplierCode;

    public ProductEvalLastViewRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }

    /**
     * The argument order differs from the URL order: code, page, type, supplier. Swapping the page
     * and type arguments still builds an address, just a wrong one.
     */
    public void setParams(String productCode, String pageNum, String prdType, String supplierCode) {
        mPageNum = pageNum;
        mProductCode = productCode;
        this.prdType = prdType;
        this.supplierCode = supplierCode;
    }

    @Override
    public String getPrefix() {
        final StringBuffer url = new StringBuffer();
        url.append(SuningEBuyConfig.getInstance().newEvaluateUrl).append("json/product_showorders/");
        url.append(mProductCode);
        url.append("-");
        url.append(supplierCode);
        url.append("-");
        url.append(prdType);
        url.append("-");
        url.append(mProductCode);
        url.append("-");
        // The two empty appends leave blank slots between dashes. Code "C", supplier "S", type "T"
        // and page "3" give "json/product_showorders/C-S-T-C---10-3-.html", with the 10 fixed.
        url.append("");
        url.append("-");
        url.append("");
        url.append("-");
        url.append("10");
        url.append("-");
        url.append(mPageNum);
        url.append("-");
        url.append("");
        url.append(".html");
        return url.toString();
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

}
