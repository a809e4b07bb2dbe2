/*
 * Holds one shop's code, name, delivery fee, phone and card flag, each read from the matching key
 * of its JSON object. remarks is not read from the JSON; it starts as an empty string rather than
 * null.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import org.json.JSONObject;

public class Cart2ShopInfo extends Cart2BaseModel {

    public String shopCode;
    public String shopName;
    // 门店运费
    public String shopDeliveryFee;
    // 门店电话
    public String shopTel;
    // 是否可以刷卡
    public String isCardFlag;

    public String remarks;// 页面备注信息

    public Cart2ShopInfo(JSONObject json) {
        shopCode = getString(json, "shopCode");
        shopName = getString(json, "shopName");
        shopDeliveryFee = getString(json, "shopDeliveryFee");
        shopTel = getString(json, "shopTel");
        isCardFlag = getString(json, "isCardFlag");
        remarks = "";
    }
}
