/*
 * Builds the full address in getPrefix from staticUrl, the fixed segment snmtBookPub_10052_, the
 * product id and _.html. getAction is empty and no post parameters are sent, so the product id is
 * the only input that varies.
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
 * 图书详情请求
 *
 */
public class BooksProductAttrViewRequest extends JSONRequest implements IStrutsAction {
    private String mProductId;


    public BooksProductAttrViewRequest(IHttpListener httpListener) {
        super(httpListener);
    }

    @Override
    public String getPrefix() {
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(SuningEBuyConfig.getInstance().staticUrl).append("snmtBookPub_10052_").append(mProductId).append("_.html");
        return urlBuffer.toString();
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

    /**
     * Only productId is stored and used; e.g. id 123 gives staticUrl followed by
     * snmtBookPub_10052_123_.html.
     */
    public void setParams(String productCode, String productId) {
        mProductId = productId;
    }
}
