/*
 * Describes a parameterless JSON request for the brand category page. The prefix comes from the
 * shared config singleton's mBrandCategory field, the action is a fixed .json name, and the
 * caller's listener is handed to the JSONRequest base.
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
 * 品牌分类
 *
 */
public class BrandCategoryRequest extends JSONRequest implements IStrutsAction {

    public BrandCategoryRequest(IHttpListener OnResultListener) {
        super(OnResultListener);
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mBrandCategory;
    }

    @Override
    public String getAction() {
        return "brandpage.json";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // A fresh empty list is returned on each call, so no form parameters are posted.
        List<NameValuePair> nvps = new ArrayList<>();
        return nvps;
    }

}
