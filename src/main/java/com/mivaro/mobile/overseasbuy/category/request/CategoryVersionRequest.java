/*
 * Builds the request that fetches the newest category version, sharing the mDSUrl prefix with
 * CategoryRequest but using a .json action that embeds the constructor's string, with no post
 * parameters.
 */
package com.mivaro.mobile.overseasbuy.category.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 分类的版本
 *
 */
public class CategoryVersionRequest extends JSONRequest implements IStrutsAction {

    private String mAction;

    public CategoryVersionRequest(IHttpListener OnResultListener, String jsonp) {
        super(OnResultListener);
        enableShowAll(false);
        mAction = jsonp;
    }

    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mDSUrl;
    }

    public String getAction() {
        // For jsonp "abc" the action becomes "newestCiVersion/abc-.json"; unlike the category
        // request, the suffix is .json rather than .jsonp.
        StringBuffer sb = new StringBuffer();
        sb.append("newestCiVersion/");
        sb.append(mAction);
        sb.append("-.json");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();
        return nvps;
    }
}
