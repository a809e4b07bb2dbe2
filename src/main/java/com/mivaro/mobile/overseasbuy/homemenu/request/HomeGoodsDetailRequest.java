/*
 * Fetches a page's goods detail JSON from the sub URL in config, with an optional city id placed
 * as a leading path segment. Both constructors make the same three calls: without-network set to
 * true, and parser error and network error set to false. Only the three-argument constructor also
 * stores a city id.
 */
package com.mivaro.mobile.overseasbuy.homemenu.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * FileName:HomeGoodsDetailRequest
 */
public class HomeGoodsDetailRequest extends JSONRequest {
    private String pageCode;
    /**
     * Stays null with the two-argument constructor, which leads getAction to choose the path
     * without a city.
     */
    private String cityId;

    public HomeGoodsDetailRequest(IHttpListener httpListener, String pageCode) {
        super(httpListener);
        this.enableShowWithoutNetwork(true);
        this.enableShowParserError(false);
        this.enableShowNetworkError(false);
        this.pageCode = pageCode;
    }

    public HomeGoodsDetailRequest(IHttpListener httpListener, String pageCode,String cityId) {
        super(httpListener);
        this.enableShowWithoutNetwork(true);
        this.enableShowParserError(false);
        this.enableShowNetworkError(false);
        this.pageCode = pageCode;
        this.cityId =cityId;
    }

    @Override
    public String getPrefix() {
        return getAPIUrl();
    }

    @Override
    public String getAction() {
        // TextUtils.isEmpty treats null and empty alike. Example: city 025 and page p1 give
        // 025/p1.json, while a null or empty city gives p1.json.
        return TextUtils.isEmpty(cityId)?pageCode + ".json":cityId +"/"+ pageCode + ".json";
    }

    private String getAPIUrl() {
        return SuningEBuyConfig.getInstance().obSubURL;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return null;
    }

}
