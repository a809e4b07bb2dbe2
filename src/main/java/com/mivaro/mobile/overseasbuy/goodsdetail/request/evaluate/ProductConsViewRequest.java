/*
 * Loads one page of consultation content for a product by posting to a fixed action on the general
 * HTTP prefix. setParams takes the page number, product code and product id in that order.
 * getPostParams reads them back and adds constant storeId and catalogId values.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.evaluate;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 单品页信息显示 咨询页面
 */

public class ProductConsViewRequest extends JSONRequest implements IStrutsAction {

    private String mPageNum;
    private String mProductCode;
    private String mProductId;

    public ProductConsViewRequest(IHttpListener listener) {
        super(listener);
    }

    public void setParams(String pageNum, String productCode, String productId) {
        this.mPageNum = pageNum;
        this.mProductCode = productCode;
        this.mProductId = productId;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().httpPrefix;
    }

    @Override
    public String getAction() {
        return "SNiPhoneAppProductConsView";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // The pairs follow a different order from setParams: code, id, page, then storeId "10052"
        // and catalogId "10051". Any field not yet set is handed to its pair as null.
        nvps.add(new SuningNameValuePair("productCode", mProductCode));
        nvps.add(new SuningNameValuePair("productId", mProductId));
        nvps.add(new SuningNameValuePair("pageNum", mPageNum));
        nvps.add(new SuningNameValuePair("storeId", "10052"));
        nvps.add(new SuningNameValuePair("catalogId", "10051"));
        return nvps;
    }

}
