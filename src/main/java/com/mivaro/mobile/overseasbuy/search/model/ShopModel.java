/*
 * Builds a serializable shop record from one JSON object by copying string fields, with two
 * adjustments. supplySatisfyStar keeps only the text before the first underscore and defaults to
 * "0.00" when absent. The brandname array is joined into one space-separated string.
 */
package com.mivaro.mobile.overseasbuy.search.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Description: 店铺信息 </p>
 */
public class ShopModel implements Serializable {

    private static final long serialVersionUID = 7694551147150718606L;
    public String shopName;
    public String shopAddress;
    public String catalog;
    public String supplySatisfyStar;
    public String shopId;
    public String shopType;
    public String logoUrl;
    public String brandname;
    public String serviceScore;

    public ShopModel(JSONObject jsonObject) {
        shopName = jsonObject.optString("shopName");
        shopAddress = jsonObject.optString("shopAddress");
        catalog = jsonObject.optString("catalog");
        supplySatisfyStar = jsonObject.optString("supplySatisfyStar");
        if (!TextUtils.isEmpty(supplySatisfyStar)) {
            // For example "4.5_2" becomes "4.5"; a value without an underscore is kept whole.
            supplySatisfyStar = supplySatisfyStar.split("_")[0];
        } else {
            supplySatisfyStar = "0.00";
        }
        shopId = jsonObject.optString("shopId");
        shopType = jsonObject.optString("shopType");
        logoUrl = jsonObject.optString("logoUrl");

        JSONArray brand = jsonObject.optJSONArray("brandname");
        // ["A", "B"] yields "A B", since trim drops the trailing space; a missing or empty array
        // leaves brandname null.
        if (brand != null && brand.length() > 0) {
            int length = brand.length();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < length; i++) {
                String strBrand = brand.optString(i);
                sb.append(strBrand).append(" ");
            }
            brandname = sb.toString().trim();
        }
        serviceScore = jsonObject.optString("serviceScore");
    }
}
