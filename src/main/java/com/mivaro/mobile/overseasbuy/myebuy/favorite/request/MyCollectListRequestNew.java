/*
 * Requests a page of favorite products from getProductFavForTheSea.do on the VIP favorite host,
 * with a timeout of 20000 instead of the base class value. setParams(String, int) must run before
 * the request is built; the no-argument overload changes nothing.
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
 * 初始化列表
 *
 */
public class MyCollectListRequestNew extends JSONRequest {

    public MyCollectListRequestNew(IHttpListener iHttpListener) {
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
     * pageSize is sent exactly as given, so it is null if never set; currentPage defaults to 0.
     */
    private String pageSize;
    private int currentPage;

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("pageSize", pageSize));
        nvps.add(new SuningNameValuePair("currentPage", String.valueOf(currentPage)));
        // The callback parameter is always sent as an empty string.
        nvps.add(new SuningNameValuePair("callback", ""));
        return nvps;
    }

    public void setParams(String pageSize, int currentPage) {
        this.pageSize = pageSize;
        this.currentPage = currentPage;
    }
}
