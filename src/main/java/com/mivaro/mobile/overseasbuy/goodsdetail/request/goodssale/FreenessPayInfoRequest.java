/*
 * Fetches pay information for a sale price by placing the price in the page name under the
 * configured pds base. Nothing is posted: getPostParams returns null rather than an empty list.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.List;

import org.apache.http.NameValuePair;

public class FreenessPayInfoRequest extends JSONRequest {

    private String sallePrice;

    public FreenessPayInfoRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        this.enableShowAll(false);
    }

    public void setParam(String sallePrice) {
        this.sallePrice = sallePrice;
        // A null or empty price becomes an empty string, so the page reads
        // getFreenessPayInfo_.html rather than getFreenessPayInfo_null.html. If setParam is never
        // called, the null text still appears.
        if (TextUtils.isEmpty(this.sallePrice)) {
            this.sallePrice = "";
        }
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return null;
    }

    @Override
    public String getPrefix() {
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(SuningEBuyConfig.getInstance().pdsRxgUrl);
        urlBuffer.append("pds-web/ajax/getFreenessPayInfo_");
        urlBuffer.append(sallePrice);
        urlBuffer.append(".html");
        return urlBuffer.toString();
    }

    @Override
    public String getAction() {
        return "";
    }
}
