/*
 * Holds one promoted shop parsed from JSON, copying each of its seven fields as a string from the
 * key of the same name. A missing key yields an empty string, and the scores stay as text instead
 * of being parsed as numbers.
 */
package com.mivaro.mobile.overseasbuy.search.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Function:品牌店铺模型
 */
public class BrandShopModel implements Serializable {
    private static final long serialVersionUID = 6335818511855463848L;
    public String shopLogo;
    public String shopName;
    public String shopDesc;
    public String shopScore;
    public String shopServiceScore;
    public String apsClickUrl;
    public String adSrc;

    public BrandShopModel(JSONObject jsonObj) {
        shopLogo = jsonObj.optString("shopLogo");
        shopName = jsonObj.optString("shopName");
        shopDesc = jsonObj.optString("shopDesc");
        shopScore = jsonObj.optString("shopScore");
        shopServiceScore = jsonObj.optString("shopServiceScore");
        apsClickUrl = jsonObj.optString("apsClickUrl");
        adSrc = jsonObj.optString("adSrc");
    }

}
