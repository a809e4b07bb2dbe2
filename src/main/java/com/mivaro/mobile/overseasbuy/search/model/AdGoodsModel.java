/*
 * Holds one advertised product read from a JSON object, with each field copied as a string and the
 * price reformatted.
 */
package com.mivaro.mobile.overseasbuy.search.model;

import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.utils.StringUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Function:广告商品模型
 */
public class AdGoodsModel implements Serializable {
    private static final long serialVersionUID = 4390935520994221784L;

    public String adSrc;
    public String title;
    public String cmdCode;
    public String companyCode;
    public String sellpoint;
    public String apsClickUrl;
    public String cmdPrice;
    public String tid;

    public AdGoodsModel() {
    }

    public AdGoodsModel(JSONObject jsonObj) {
        adSrc = jsonObj.optString("adSrc");
        title = jsonObj.optString("title");
        cmdCode = jsonObj.optString("cmdCode");
        companyCode = jsonObj.optString("companyCode");
        sellpoint = jsonObj.optString("sellpoint");
        apsClickUrl = jsonObj.optString("apsClickUrl");
        cmdPrice = jsonObj.optString("cmdPrice");
        // optString gives an empty string for a missing key and the text "null" for a JSON null,
        // so both are left as read and only real values pass through StringUtil.formatPrice2.
        if (!TextUtils.isEmpty(cmdPrice) && !"null".equals(cmdPrice)) {
            cmdPrice = StringUtil.formatPrice2(cmdPrice);
        }
        tid = jsonObj.optString("tid");
    }

}
