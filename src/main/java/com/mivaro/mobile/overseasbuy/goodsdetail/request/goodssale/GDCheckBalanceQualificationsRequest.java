/*
 * Checks whether balance payment is allowed by placing an activity ID, a goods code and a vendor
 * code in the path under the configured yushouUrl base. getPostParams returns null and getAction
 * is empty.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.List;

import org.apache.http.NameValuePair;

public class GDCheckBalanceQualificationsRequest extends JSONRequest {

    private String actionId;    // 预售活动ID
    private String goodsCode;   // 商品编码
    private String vendorId;    // 供应商编码

    public GDCheckBalanceQualificationsRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
    }

    public void setParam(String bookActionId, String goodsCode, String vendorId) {
        this.actionId = bookActionId;
        this.goodsCode = goodsCode;
        this.vendorId = vendorId;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return null;
    }

    @Override
    public String getPrefix() {
        StringBuffer urlBuf = new StringBuffer();
        urlBuf.append(SuningEBuyConfig.getInstance().yushouUrl);
        urlBuf.append("book/outerIntf/validatePayBalanceByJson-");
        // Values are joined with dashes and the path is closed with .do. For A1, G1 and V1 it ends
        // validatePayBalanceByJson-A1-G1-V1.do, and any value not set through setParam appears as
        // null.
        urlBuf.append(actionId).append("-");
        urlBuf.append(goodsCode).append("-");
        urlBuf.append(vendorId);
        urlBuf.append(".do");
        return urlBuf.toString();
    }

    @Override
    public String getAction() {
        return "";
    }
}
