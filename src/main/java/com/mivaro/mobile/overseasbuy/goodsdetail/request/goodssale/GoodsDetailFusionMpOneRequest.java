/*
 * Builds a getMpPrice request for one product at a city and district. setParam normalizes the part
 * number and vendor code, then getPrefix joins them with underscores under the configured pds
 * base. The POST list is empty and getAction returns an empty string.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class GoodsDetailFusionMpOneRequest extends JSONRequest {

    private String partNumber;
    private String vendorCode;
    private String cityId;     //   地址id
    private String districtId;  //   商圈id

    public GoodsDetailFusionMpOneRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        this.enableShowAll(false);
    }

    public void setParam(String partNumber, String vendorCode, String cityId, String districtId) {
        this.partNumber = partNumber;
        // A null or empty vendor code becomes an empty string. The padding check below reads the
        // argument rather than the field, and its null test keeps a null argument from throwing.
        this.vendorCode = TextUtils.isEmpty(vendorCode) ? "" : vendorCode;
        this.cityId = cityId;
        this.districtId = districtId;
        if (vendorCode != null && vendorCode.length() == 8) {
            this.vendorCode = "00" + vendorCode;
        }
        // partNumber must not be null, since its length is read here. An 18-character code keeps
        // its last nine characters, so 000000000123456789 becomes 123456789. An 8-character vendor
        // code such as 12345678 has already been padded to 0012345678.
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
        urlBuffer.append("pds-web/app/getMpPrice_");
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
