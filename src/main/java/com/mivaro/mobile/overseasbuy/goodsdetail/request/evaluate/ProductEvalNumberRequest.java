/*
 * Gets review counts for a product from the review base URL. The product type and type value come
 * from an EvaluateProduct passed to setParams. getPrefix builds the whole address and nothing is
 * posted.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.evaluate;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EvaluateProduct;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 商品详情页-评价数目
 */

public class ProductEvalNumberRequest extends JSONRequest implements IStrutsAction {

    private String shopId;

    public ProductEvalNumberRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }

    private String prdTypeVal;
    private String prdType;

    /**
     * The fields are copied out at call time, so reassigning the EvaluateProduct's fields later
     * does not reach this request. A null argument throws NullPointerException here.
     */
    public void setParams(EvaluateProduct evaluateProduct) {
        shopId = evaluateProduct.shopId;
        prdType = evaluateProduct.prdType;
        prdTypeVal = evaluateProduct.prdTypeVal;
    }

    @Override
    public String getPrefix() {
        final StringBuffer url = new StringBuffer();
        url.append(SuningEBuyConfig.getInstance().reviewUrl).append("mobile/getReviewCnt/");
        url.append(prdType);
        url.append("-");
        url.append(prdTypeVal);
        url.append("-");
        // Type "A" and value "B" give "mobile/getReviewCnt/A-B------.htm", and unset values appear
        // as "null".
        url.append("-----.htm");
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
