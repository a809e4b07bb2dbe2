/*
 * Holds one coupon used on the order, read from a JSON object, with amounts, validity times and
 * usage rules kept as text.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import org.json.JSONObject;

/**
 * 优惠券使用信息
 * 
 */
public class Cart2CouponUseInfo extends Cart2BaseModel {

    /**
     * 卡类型
     */
    public String couponType;

    /**
     * 卡号
     */
    public String couponNo;

    /**
     * 优惠券名称
     */
    public String couponName;

    /**
     * 抵用金额
     */
    public String payAmount;

    /**
     * 卡内余额
     */
    public String totalAmount;

    /**
     * 生效时间
     */
    public String effectiveTime;

    /**
     * 失效时间
     */
    public String expireTime;

    /**
     * 优惠券使用规则
     */
    public String useRuleDesc;

    /**
     * 优惠券使用方式
     */
    public String useMode;

    /**
     * couponType, couponNo and couponName are read from the keys cardType, cardNo and cardName, so
     * the JSON uses the same key names as the entries Cart2CardUseInfo reads. The other fields use
     * their own names.
     */
    public Cart2CouponUseInfo(JSONObject j) {
        this.couponType = this.getString(j, "cardType");
        this.couponNo = this.getString(j, "cardNo");
        this.couponName = this.getString(j, "cardName");
        this.payAmount = this.getString(j, "payAmount");
        this.totalAmount = this.getString(j, "totalAmount");
        this.effectiveTime = this.getString(j, "effectiveTime");
        this.expireTime = this.getString(j, "expireTime");
        this.useRuleDesc = this.getString(j, "useRuleDesc");
        this.useMode = this.getString(j, "useMode");
    }
}
