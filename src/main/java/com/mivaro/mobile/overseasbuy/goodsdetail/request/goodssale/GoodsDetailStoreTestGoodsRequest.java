/*
 * Requests one page of a store's product list for store guidance. It builds the same productList
 * path under the configured store address as GoodsDetailSHopTestGoodsRequest. setParam stores the
 * store ID and page number as given, and no post pairs or action are added.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 门店导购-商品列表
 */
public class GoodsDetailStoreTestGoodsRequest extends JSONRequest {

    private String storeId;
    private String currentPage;

    public GoodsDetailStoreTestGoodsRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }


    public void setParam(String storeId, String currentPage) {
        this.storeId = storeId;
        this.currentPage = currentPage;
    }

    @Override
    public List<NameValuePair> getPostParams() {

        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        return pairList;
    }

    @Override
    public String getPrefix() {
        StringBuffer url = new StringBuffer();
        // Example: store S001 and page 1 give storeUrl +
        // mois-web/storeGuide/productList_S001_1.html. Neither value is validated, so a null
        // prints as null.
        url.append(SuningEBuyConfig.getInstance().storeUrl);
        url.append("mois-web/storeGuide/productList_");
        url.append(storeId);
        url.append("_");
        url.append(currentPage);
        url.append(".html");
        return url.toString();
    }

    @Override
    public String getAction() {
        return "";
    }
}
