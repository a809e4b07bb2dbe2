/*
 * Builds the whole request address in getPrefix from bigsaleUrl, the part number, the vendor code,
 * the fixed channel MOBILE and a cityId query. getAction is empty and getPostParams sends nothing,
 * so all input travels in the URL. setParams must run before getPrefix.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class BigBenefitsRequest extends JSONRequest implements IStrutsAction {
    private String partNumber;
    private String vendorCode;
    private String channel = "MOBILE";
    private String citycode;
    private String callback = "";

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        return nvps;
    }

    @Override
    public String getAction() {
        return "";
    }
    public BigBenefitsRequest(IHttpListener httpListener) {
        super(httpListener);
        enableShowAll(false);
    }

    /**
     * An 18-character part number keeps only the characters from index 9 on, its last 9; any other
     * length, or an empty or null value, is stored unchanged.
     */
    public void setParams(String pNumber, String shopCode, String city) {
        partNumber = pNumber;
        if(!TextUtils.isEmpty(partNumber) && partNumber.length()==18){
            partNumber=partNumber.substring(9);
        }
        vendorCode = shopCode;
        citycode=city;
    }

    @Override
    public String getPrefix() {
        // With bigsaleUrl B, part number 123456789, shop code S and city C the result is
        // B_123456789_S_MOBILE.html?cityId=C; an unset value is appended as the text null.
        StringBuffer url = new StringBuffer();
        url.append(SuningEBuyConfig.getInstance().bigsaleUrl);
        url.append("_");
        url.append(partNumber);
        url.append("_");
        url.append(vendorCode);
        url.append("_");
        url.append(channel);
        url.append(".html?cityId=");
        url.append(citycode);
        return url.toString();
    }
}
