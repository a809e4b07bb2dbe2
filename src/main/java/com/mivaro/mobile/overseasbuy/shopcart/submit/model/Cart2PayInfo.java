/*
 * Holds one item's chosen payment type and payment periods. optString returns "" for any missing
 * key, so after construction no field is null.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import org.json.JSONObject;

public class Cart2PayInfo extends Cart2BaseModel {

    public String itemNo;           // 商品编码
    public String payType;          // 支付类型
    public String payPeriods;       // 付款期数

    public Cart2PayInfo(JSONObject data) {
        itemNo = data.optString("itemNo", "");
        payType = data.optString("payType", "");
        payPeriods = data.optString("payPeriods", "");
    }
}
