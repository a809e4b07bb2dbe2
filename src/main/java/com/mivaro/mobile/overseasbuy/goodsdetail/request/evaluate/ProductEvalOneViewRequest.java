/*
 * Builds the address of one page of product reviews from six string values that setParams stores.
 * No POST pairs are sent and getAction is empty, so the whole path comes from getPrefix. setParams
 * must run before getPrefix, because any field never set is appended as the text null.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.evaluate;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class ProductEvalOneViewRequest extends JSONRequest implements IStrutsAction {
    private String mProductCode;
    private String mStatus;
    private String mPageNum;
    private String pageSize;
    private String prdType;
    private String supplierCode;

    public ProductEvalOneViewRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        this.enableShowAll(false);
    }

    public void setParams(String pageNum, String productCode, String status, String pageSize, String prdType, String supplierCode) {
        this.mPageNum = pageNum;
        this.mProductCode = productCode;
        this.mStatus = status;
        this.pageSize = pageSize;
        this.prdType = prdType;
        this.supplierCode = supplierCode;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        return nvps;
    }

    @Override
    public String getPrefix() {
        StringBuffer url = new StringBuffer();
        // Segments are joined with dashes in a fixed order: the product code appears twice and two
        // segments are left empty. With product P1, supplier S1, status 0, type T, page size 10
        // and page 1, the tail reads P1-S1-0-T-P1---10-1-.html.
        url.append(SuningEBuyConfig.getInstance().newEvaluateUrl).append("json/product_reviews/");
        url.append(mProductCode).append("-");
        url.append(supplierCode).append("-");

        url.append(mStatus).append("-");
        url.append(prdType).append("-");
        url.append(mProductCode).append("-");
        url.append("").append("-");

        url.append("").append("-");

        url.append(pageSize).append("-");
        url.append(mPageNum).append("-");
        url.append("").append(".html");
        return url.toString();
    }
}
