/*
 * Requests a product's deal message from the configured pds base by packing eight values into one
 * underscore-separated page name, in the order setParam takes them. Nothing is posted
 * (getPostParams returns null) and getAction is empty, so setParam must be called before the
 * address is built.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.List;

import org.apache.http.NameValuePair;

public class GoodsDetailCommRequest extends JSONRequest {

    private String partNumber;
    private String vendorCode;
    private String vendorType;
    private String catentIds;
    private String factorySendFlag;
    private String sizeAttribute;
    private String promotionPrice;
    private String snslt;

    public GoodsDetailCommRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        this.enableShowAll(false);
    }

    /**
     * Stores every argument as given, with no empty-string defaulting or length normalization.
     */
    public void setParam(String partNumber, String vendorCode, String vendorType, String catentIds,
                         String factorySendFlag, String sizeAttribute, String promotionPrice, String snslt) {
        this.partNumber = partNumber;
        this.vendorCode = vendorCode;
        this.vendorType = vendorType;
        this.catentIds = catentIds;
        this.factorySendFlag = factorySendFlag;
        this.sizeAttribute = sizeAttribute;
        this.promotionPrice = promotionPrice;
        this.snslt = snslt;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return null;
    }

    @Override
    public String getPrefix() {
        StringBuffer urlBuf = new StringBuffer();
        urlBuf.append(SuningEBuyConfig.getInstance().pdsUrl);
        urlBuf.append("pds-web/app/dealMsg_");
        // Underscores go between values but not after the last one, so values a through h give
        // dealMsg_a_b_c_d_e_f_g_h.html. A null value is written as the text null in its segment.
        urlBuf.append(partNumber).append("_");
        urlBuf.append(vendorCode).append("_");
        urlBuf.append(vendorType).append("_");
        urlBuf.append(catentIds).append("_");
        urlBuf.append(factorySendFlag).append("_");
        urlBuf.append(sizeAttribute).append("_");
        urlBuf.append(promotionPrice).append("_");
        urlBuf.append(snslt);
        urlBuf.append(".html");
        return urlBuf.toString();
    }

    @Override
    public String getAction() {
        return "";
    }
}
