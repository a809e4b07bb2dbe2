/*
 * Holds one gift card used on the order, read by key from a JSON object, with amounts and expiry
 * kept as text.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import org.json.JSONObject;

/**
 * 礼品卡使用信息
 * 
 */
public class Cart2CardUseInfo extends Cart2BaseModel {

    /**
     * 卡类型
     */
    public String cardType;

    /**
     * 卡号
     */
    public String cardNo;

    /**
     * 抵用金额
     */
    public String payAmount;

    /**
     * 卡内余额
     */
    public String totalAmount;

    /**
     * 有效时间
     */
    public String expireTime;

    /**
     * Each field comes from the key of the same name, and a missing key gives an empty string.
     */
    public Cart2CardUseInfo(JSONObject j) {
        this.cardType = this.getString(j, "cardType");
        this.cardNo = this.getString(j, "cardNo");
        this.payAmount = this.getString(j, "payAmount");
        this.totalAmount = this.getString(j, "totalAmount");
        this.expireTime = this.getString(j, "expireTime");
    }
}
