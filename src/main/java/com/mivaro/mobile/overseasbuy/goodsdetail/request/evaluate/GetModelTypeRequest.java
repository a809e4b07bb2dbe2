/*
 * Asks the consultation service for its consultation types, using the fixed action
 * getConsultationType.do on the consultation base URL. The request keeps no state and posts an
 * empty body, so it needs no setup before use.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.evaluate;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 商品详情页-点击在线咨询跳转到咨询详情页面
 */

public class GetModelTypeRequest extends JSONRequest implements IStrutsAction {

    public GetModelTypeRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mConsultUrl;
    }

    @Override
    public String getAction() {
        return "getConsultationType.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // A fresh empty list is returned on each call.
        return nvps;
    }

}
