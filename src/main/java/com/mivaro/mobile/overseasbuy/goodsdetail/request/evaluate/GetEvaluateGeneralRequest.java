/*
 * Requests the first two reviews of a product from the review base URL, with the commodity type
 * and product code in the path. setParams takes the type first, then the code and the shop code.
 * getPrefix builds the full address, the body is empty and getAction adds nothing.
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
 * 评价
 */
public class GetEvaluateGeneralRequest extends JSONRequest implements IStrutsAction {

    private String mProductCode;
    private String mShopCode;
    private String mCmmdtyType;

    public GetEvaluateGeneralRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }

    public void setParams(String cmmdtyType, String productCode, String shopCode) {
        mProductCode = productCode;
        mCmmdtyType = cmmdtyType;
        mShopCode = shopCode;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        return nvps;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public String getPrefix() {
        final StringBuffer url = new StringBuffer();
        url.append(SuningEBuyConfig.getInstance().reviewUrl).append("mobile/getFirstTwoReviews/");
        url.append(mCmmdtyType);
        url.append("-");
        url.append(mProductCode);
        url.append("-");
        // The trailing constant adds eight more dashes after the one already appended. So type "T"
        // and code "C" give "mobile/getFirstTwoReviews/T-C---------.htm", and unset values appear
        // as "null".
        url.append("--------.htm");
        return url.toString();
    }
}
