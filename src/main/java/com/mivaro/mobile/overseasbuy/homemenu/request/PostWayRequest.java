/*
 * Builds a shipping lookup path from fixed leading text, the product code, the vendor code, the
 * stored city code and, when present, the stored district code, ending in callback.html. The
 * prefix is the post-way URL from config, and no post parameters are sent.
 */
package com.mivaro.mobile.overseasbuy.homemenu.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * FileName:PostWayRequest
 */
public class PostWayRequest extends JSONRequest {
    private String productCode;
    private String vendorCode;
    /**
     * Not set by the constructor; each getAction call overwrites it from preferences.
     */
    private String areaCode;

    public PostWayRequest(IHttpListener httpListener, String productCode, String vendorCode) {
        super(httpListener);
        this.enableShowAll(false);
        this.productCode = productCode;
        this.vendorCode = vendorCode;
    }

    @Override
    public String getPrefix() {
        return getAPIUrl();
    }

    @Override
    public String getAction() {
        StringBuffer sb = new StringBuffer();
        sb.append("hwgship_10052_10051_");
        sb.append(productCode).append("_");
        sb.append(vendorCode).append("_");
        sb.append(SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173")).append("_");
        // The district defaults to empty. Example with product P1, vendor V1, city 9173 and
        // district D1: hwgship_10052_10051_P1_V1_9173_D1_callback.html, or ..._9173_callback.html
        // when there is no district.
        areaCode = SuningEBuyConfig.getInstance().getPreferencesVal("districtCode", "");
        if(!TextUtils.isEmpty(areaCode)){
            sb.append(areaCode).append("_");
        }
        sb.append("callback.html");
        return sb.toString();
    }

    private String getAPIUrl() {
        return SuningEBuyConfig.getInstance().obPostWayURL;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return null;
    }

}
