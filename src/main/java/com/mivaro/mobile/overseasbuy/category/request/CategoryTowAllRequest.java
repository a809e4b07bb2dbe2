/*
 * Declares the request for store category info: the config's mApiMtsWebUrl is the prefix, the
 * action is a fixed .do path, and three fixed name-value pairs are sent as post parameters. It
 * takes no input beyond the result listener.
 */
package com.mivaro.mobile.overseasbuy.category.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 获取店铺分类信息
 *
 */
public class CategoryTowAllRequest extends JSONRequest implements IStrutsAction {

    public CategoryTowAllRequest(IHttpListener OnResultListener) {
        super(OnResultListener);
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mApiMtsWebUrl;
    }

    @Override
    public String getAction() {
        return "appbuy/public/getShopKindsInfo.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // Values are constant, so every instance posts the same three pairs in this order:
        // channelId (sent empty), appId, then isShowTopic.
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("channelId", ""));
        nvps.add(new SuningNameValuePair("appId", "2"));
        nvps.add(new SuningNameValuePair("isShowTopic", "1"));
        return nvps;
    }
}
