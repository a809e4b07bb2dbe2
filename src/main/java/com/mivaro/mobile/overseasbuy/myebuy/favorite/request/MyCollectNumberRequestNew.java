/*
 * Queries the favorite products list on the VIP favorite host, with a timeout of 20000. It uses
 * the same endpoint and the same three parameters as MyCollectListRequestNew. Callers set page
 * size and current page through setParams(String, int); the no-argument overload does nothing.
 */
package com.mivaro.mobile.overseasbuy.myebuy.favorite.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 功能： 收藏商品的个数
 */
public class MyCollectNumberRequestNew extends JSONRequest {

    public MyCollectNumberRequestNew(IHttpListener iHttpListener) {
        super(iHttpListener);
    }

    @Override
    protected int getTimeOutDuration() {
        return 20000;
    }
    public void setParams() {

    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mVipFavoritePrefix;
    }

    @Override
    public String getAction() {
        return "getProductFavForTheSea.do";
    }
    /**
     * pageSize is sent as given and is null if setParams was never called; currentPage defaults to
     * 0.
     */
    private String pageSize;
    private int currentPage;

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("pageSize", pageSize));
        nvps.add(new SuningNameValuePair("currentPage", String.valueOf(currentPage)));
        // The callback parameter is always sent empty.
        nvps.add(new SuningNameValuePair("callback", ""));
        return nvps;
    }

    public void setParams(String pageSize, int currentPage) {
        this.pageSize = pageSize;
        this.currentPage = currentPage;
    }
}
