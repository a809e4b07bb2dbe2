/*
 * Holds the price and promotion state of one product parsed from JSON. Most fields are copied as
 * strings. The price is reformatted, and the selling point and text are normalized to empty
 * strings. The promoTypes array is kept as a list and also scanned to set three boolean flags that
 * callers can test directly.
 */
package com.mivaro.mobile.overseasbuy.search.model;

import com.mivaro.mobile.overseasbuy.search.util.SnTextUtils;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Function:商品价格模型
 */
public class DSPriceModel {
    public String cmmdtyCode;
    public String price;
    public String priceType;
    public String bizCount;
    public String bizCode;
    public String type;
    public String subCode;
    public String commondityTry;
    // 预约价
    public String reservationType;
    public String reservationPrice;
    // 定金价
    public String subscribeType;
    public String subscribePrice;

    public String collection;
    public String visited;
    public String sellingPoint;
    public String text;
    public List<String> promoTypes;
    public boolean isOrderDown = false;
    public boolean isCouple = false;
    public boolean isZxtc = false;

    public DSPriceModel() {
    }

    public DSPriceModel(JSONObject jsonObj) {
        cmmdtyCode = jsonObj.optString("cmmdtyCode");
        price = jsonObj.optString("price");
        // The price goes through StringUtil.formatPrice2 only when SnTextUtils.isEmpty does not
        // treat it as empty; otherwise it stays as read.
        if (!SnTextUtils.isEmpty(price)) {
            price = StringUtil.formatPrice2(price);
        }
        priceType = jsonObj.optString("priceType");
        bizCount = jsonObj.optString("bizCount");
        bizCode = jsonObj.optString("bizCode");

        type = jsonObj.optString("type");
        subCode = jsonObj.optString("subCode");
        commondityTry = jsonObj.optString("commondityTry");

        // 预约价
        reservationType = jsonObj.optString("reservationType");
        reservationPrice = jsonObj.optString("reservationPrice");
        // 定金价
        subscribeType = jsonObj.optString("subscribeType");
        subscribePrice = jsonObj.optString("subscribePrice");

        collection = jsonObj.optString("collection");
        visited = jsonObj.optString("visited");

        sellingPoint = jsonObj.optString("sellingPoint");
        // Any value that SnTextUtils.isEmpty treats as empty is replaced with an empty string, and
        // text below is handled the same way.
        if (SnTextUtils.isEmpty(sellingPoint)) {
            sellingPoint = "";
        }
        text = jsonObj.optString("text");
        if (SnTextUtils.isEmpty(text)) {
            text = "";
        }

        JSONArray promoTypeJArry = jsonObj.optJSONArray("promoTypes");
        String promoTypeValue = null;
        // promoTypes stays null when the array is missing or empty. Each flag is set once any
        // element matches and is never cleared, so for ["3", "99"] both isCouple and isZxtc become
        // true while isOrderDown stays false.
        if (promoTypeJArry != null && promoTypeJArry.length() > 0) {
            promoTypes = new ArrayList<String>();
            int n = promoTypeJArry.length();
            for (int i = 0; i < n; i++) {
                promoTypeValue = promoTypeJArry.optString(i);
                promoTypes.add(promoTypeValue);
                if ("4".equals(promoTypeValue)) {
                    isOrderDown = true;
                }
                if ("3".equals(promoTypeValue) || "9".equals(promoTypeValue)) {
                    isCouple = true;
                }
                if ("99".equals(promoTypeValue)) {
                    isZxtc = true;
                }
            }
        }

    }

}
