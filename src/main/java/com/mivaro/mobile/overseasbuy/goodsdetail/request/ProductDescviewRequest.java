/*
 * Picks one of two static HTML description addresses for a product, depending on whether it is a
 * book. setParams sets the id, shop code and book flag that getPrefix reads. No form parameters
 * are posted and getAction is empty, so the address is complete once getPrefix returns.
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
 * 单品页基本参数展示
 */

public class ProductDescviewRequest extends JSONRequest implements IStrutsAction {

    private String mProductCode;
    private String mProductId;
    private String mShopCode;
    private boolean isBook;

    public ProductDescviewRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        final StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(SuningEBuyConfig.getInstance().staticUrl);
        // Books use only the product id, and the shop code plays no part on this branch. For id
        // "P1", a book gets the tail "snmtBookPrdInfo_10052_P1_.html", while a non-book with shop
        // "S1" gets "snmtPrdDesc_10052_10051_P1_S1_.html".
        if (isBook) {
            urlBuffer.append("snmtBookPrdInfo_10052_");
            urlBuffer.append(mProductId);
            urlBuffer.append("_.html");
        } else {
            urlBuffer.append("snmtPrdDesc_10052_10051_");
            urlBuffer.append(mProductId);
            urlBuffer.append("_");
            urlBuffer.append(mShopCode);
            urlBuffer.append("_.html");
        }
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

    public void setParams(String productCode, String productId, String shopcode, boolean isABook) {
        mProductCode = productCode;
        mProductId = productId;
        mShopCode = shopcode;
        isBook = isABook;
    }

}
