/*
 * Builds a JSON request for category info whose action path embeds the string given at
 * construction; the prefix is the config's mDSUrl and no parameters are posted.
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
 * 分类
 *
 */
public class CategoryRequest extends JSONRequest implements IStrutsAction {

    /**
     * Set once in the constructor and read on every getAction call.
     */
    private String mAction;

    public CategoryRequest(IHttpListener OnResultListener, String jsonp) {
        super(OnResultListener);
        enableShowAll(false);
        mAction = jsonp;
    }

    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mDSUrl;
    }

    public String getAction() {
        // For jsonp "abc" this yields "categoryInfo/abc-.jsonp"; a null value is appended as the
        // text "null" by StringBuffer.
        StringBuffer sb = new StringBuffer();
        sb.append("categoryInfo/");
        sb.append(mAction);
        sb.append("-.jsonp");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();
        return nvps;
    }
}
