/*
 * Builds the address for a product's consultation count from the configured evaluate base and a
 * part number. Nothing is posted and getAction is empty.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.List;

import org.apache.http.NameValuePair;

public class GoodsDetailConsultingNumRequest extends JSONRequest {

    private String partNumber;

    public GoodsDetailConsultingNumRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        this.enableShowAll(false);
    }

    public void setParam(String partNumber) {
        this.partNumber = partNumber;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return null;
    }

    @Override
    public String getPrefix() {
        StringBuffer urlBuf = new StringBuffer();
        // 拼接商品详情咨询数
        urlBuf.append(SuningEBuyConfig.getInstance().newEvaluateUrl);
        urlBuf.append("ajax/wcs_consulation_rank/");
        // The part number is followed by a fixed tail, so P1 gives
        // wcs_consulation_rank/P1--false-1-.html. Without setParam, the segment reads null.
        urlBuf.append(partNumber);
        urlBuf.append("--false-1-.html");
        return urlBuf.toString();
    }

    @Override
    public String getAction() {
        return "";
    }
}
