/*
 * Requests a supplier's evaluation grade. setParam stores the vendor code, replacing a null or
 * empty one with ten zeros, and getPrefix appends it to the configured evaluation address.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 商品详情店铺等级请求
 */
public class GoodsDetailShopGradeRequest extends JSONRequest {
    private String vendorCode;           //供应商代码

    public GoodsDetailShopGradeRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }

    public void setParam(String vendorCode) {
        this.vendorCode = vendorCode;

        // The parameter and the field hold the same value at this point, so checking either gives
        // the same result. Both null and empty become 0000000000.
        if (TextUtils.isEmpty(vendorCode)) {
            this.vendorCode = "0000000000";
        }
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        return pairList;
    }

    @Override
    public String getPrefix() {
        StringBuffer url = new StringBuffer();
        url.append(SuningEBuyConfig.getInstance().newEvaluateUrl);
        // Example: vendor 0012345678 gives newEvaluateUrl + ajax/supplierEval/0012345678-.html. A
        // hyphen always comes before .html.
        url.append("ajax/supplierEval");
        url.append("/");
        url.append(vendorCode);
        url.append("-");
        url.append(".html");
        return url.toString();
    }

    @Override
    public String getAction() {
        return "";
    }
}
