/*
 * Holds one brand store entry parsed from JSON. Every field is an empty string when its key is
 * missing, the last two through optString's own default. It extends SearchBaseModel but reads the
 * JSON object directly rather than through the base class's map helpers.
 */
package com.mivaro.mobile.overseasbuy.search.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Function:品牌店铺模型
 */
public class BrandShopBean extends SearchBaseModel implements Serializable {
    private static final long serialVersionUID = -4760113427721575622L;
    public String brandName;
    public String description;
    public String url;
    public String brandImage;
    public String storeId;
    public String storeType;
    
    public BrandShopBean(JSONObject jsonObj) {
        brandName = jsonObj.optString("brandName", "");
        description  = jsonObj.optString("description", "");
        url = jsonObj.optString("url", "");
        brandImage = jsonObj.optString("brandImage", "");
        storeId = jsonObj.optString("storeId");
        storeType = jsonObj.optString("storeType");
    }

}
