/*
 * Builds a getAllPrice request for one product at a city and district under the configured pds
 * base. setParam normalizes the part number and vendor code before getPrefix joins them with
 * underscores and a fixed _2 tail. Nothing is posted and getAction is empty.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class GoodsDetailFusionOneRequest extends JSONRequest {

    private String partNumber;
    private String vendorCode;
    private String cityId;     //   地址id
    private String districtId;  //   商圈id

    public GoodsDetailFusionOneRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        this.enableShowAll(false);
    }

    public void setParam(String partNumber, String vendorCode, String cityId, String districtId) {
        this.partNumber = partNumber;
        // Null or empty vendor codes become an empty string. The padding step then tests the
        // original argument, and its null check stops a null argument from throwing.
        this.vendorCode = TextUtils.isEmpty(vendorCode) ? "" : vendorCode;
        this.cityId = cityId;
        this.districtId = districtId;
        if (vendorCode != null && vendorCode.length() == 8) {
            this.vendorCode = "00" + vendorCode;
        }
        // A null part number throws on this length read. An 18-character code is cut to its last
        // nine characters, so 000000000123456789 becomes 123456789, and vendor code 12345678
        // becomes 0012345678.
        if (this.partNumber.length() == 18) {
            this.partNumber = this.partNumber.substring(9);
        }

    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        return nvps;
    }

    @Override
    public String getPrefix() {
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(SuningEBuyConfig.getInstance().pdsUrl);
        urlBuffer.append("pds-web/app/getAllPrice_");
        urlBuffer.append(partNumber).append("_");
        urlBuffer.append(vendorCode).append("_");
        urlBuffer.append(cityId).append("_");
        urlBuffer.append(districtId).append("_2");
        urlBuffer.append(".html");
        return urlBuffer.toString();
    }

    @Override
    public String getAction() {
        return "";
    }
}
