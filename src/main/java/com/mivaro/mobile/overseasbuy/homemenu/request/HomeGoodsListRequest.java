/*
 * Requests one page of a goods list. The prefix is the goods-list URL from config, and the action
 * joins a city folder, page id, model id, page number and page size. The four list values are
 * strings, stored as given and appended without checks.
 */
package com.mivaro.mobile.overseasbuy.homemenu.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.util.TextUtils;

/**
 * FileName:HomeGoodsListRequest
 */
public class HomeGoodsListRequest extends JSONRequest {
    private String pageId;
    private String modelFullId;
    private String pageNo;
    private String pageSize;

    public HomeGoodsListRequest(IHttpListener httpListener, String pageId, String modelFullId, String pageNo, String pageSize) {
        super(httpListener);
        this.enableShowAll(false);
        this.pageId = pageId;
        this.modelFullId = modelFullId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return null;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().obGoodsListURL;
    }

    @Override
    public String getAction() {
        StringBuffer sb = new StringBuffer();
        // The stored city code is read on every call, defaulting to 9173. This file uses the
        // Apache TextUtils rather than the Android one.
        String cityId = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
        // An empty city code drops the folder, leaving the path starting at the page id.
        if(!TextUtils.isEmpty(cityId)){
            sb.append(cityId).append("/");
        }
        // Example: city 9173, page 12, model 3, page number 1 and size 20 give
        // 9173/12_3_1_20.json.
        sb.append(pageId).append("_");
        sb.append(modelFullId).append("_");
        sb.append(pageNo).append("_");
        sb.append(pageSize).append(".json");
        return sb.toString();
    }

}
