/*
 * Builds the itemUnique page address for a product and vendor under the configured pds base,
 * ending in a fixed 0 segment. The POST list is empty and getAction returns an empty string.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class GoodsDetailGraphicRequest extends JSONRequest {

    private String partNumber;
    private String vendorCode;
    public GoodsDetailGraphicRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        this.enableShowAll(false);
    }

    public void setParam(String partNumber,String vendorCode) {
        this.partNumber = partNumber;
        this.vendorCode = vendorCode;
        // A null part number throws on this length read. An 18-character code keeps its last nine
        // characters, so 000000000123456789 with vendor V1 gives itemUnique_123456789_V1_0.html.
        // The vendor code is left as passed.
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
        urlBuffer.append("pds-web/app/itemUnique_");
        urlBuffer.append(partNumber).append("_");
        urlBuffer.append(vendorCode).append("_");
        urlBuffer.append("0");
        urlBuffer.append(".html");
        return urlBuffer.toString();
    }

    @Override
    public String getAction() {
        return "";
    }
}
