/*
 * Requests book product details from the general HTTP prefix with a fixed action name. It posts a
 * constant storeId and the product id that setParams supplies. getPrefix and getAction read only
 * the shared config and constants, so only the body depends on setParams.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 单品页信息显示
 */

public class ProductBooksDescviewRequest extends JSONRequest implements IStrutsAction {

    private String mProductId;

    public ProductBooksDescviewRequest(IHttpListener listener) {
        super(listener);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().httpPrefix;
    }

    @Override
    public String getAction() {
        return "SNiPhoneBookProductInfoView";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // storeId is always the literal "10052". Only productId varies, and it stays null until
        // setParams runs.
        nvps.add(new SuningNameValuePair("storeId", "10052"));
        nvps.add(new SuningNameValuePair("productId", mProductId));
        return nvps;
    }

    public void setParams(String productCode, String productId) {
        mProductId = productId;
    }

}
