/*
 * Holds the summary of a submitted cart: customer, document number, success flag, delivery type
 * and the money fields, all kept as text. getDiscount and getIntegralQuantity turn that text into
 * numbers through Cart2Util.parserDouble. discountAmount is filled only through its setter.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import com.mivaro.mobile.overseasbuy.shopcart.submit.util.Cart2Util;

import org.json.JSONObject;

public class Cart2BasicInfo extends Cart2BaseModel {

    /**
     * 用户代码
     */
    public String customerNo;

    /**
     * 单据号
     */
    public String cart2No;

    /**
     * 是否成功
     */
    public String isSuccess;

    /**
     * 合并配送方式（门店自提/送货上门）
     */
    public String combineDeliveryType;

    /**
     * 应付款
     */
    public String totalAmount;

    /**
     * 实付款
     */
    public String payAmount;

    /**
     * 礼品卡优惠
     */
    public String cardAmount;

    /**
     * 优惠券优惠
     */
    public String couponAmount;

    /**
     * 积分优惠
     */
    public String integralAmount;

    /**
     * 积分使用数量
     */
    public String integralQuantity;
    /**
     * 苏宁电子卡抵扣金额
     */
    public String voucherTotalAmount;


    /**
     * The constructor doesn't read discountAmount, so this returns null until setDiscountAmount
     * has been called.
     */
    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    /**
     * 优惠金额
     */
    public String discountAmount;

    /**
     * 手续费
     */
    public String srvFee;


    /**
     * 快递费
     */
    public String transportFee;

    /**
     * 免邮代码
     */

    public String freeShippingCode;

    /**
     * 差多少免邮
     */
    public String freeShippingAmount;


    /**
     * Each key falls back to an empty string when missing, so every field but discountAmount is
     * non-null after construction.
     */
    public Cart2BasicInfo(JSONObject j) {
        this.customerNo = j.optString("customerNo", "");
        this.cart2No = j.optString("cart2No", "");
        this.isSuccess = j.optString("isSuccess", "");
        this.combineDeliveryType = j.optString("combineDeliveryType", "");
        this.totalAmount = j.optString("totalAmount", "");
        this.payAmount = j.optString("payAmount", "");
        this.cardAmount = j.optString("cardAmount", "");
        this.couponAmount = j.optString("couponAmount", "");
        this.integralAmount = j.optString("integralAmount", "");
        this.integralQuantity = j.optString("integralQuantity", "");
        this.voucherTotalAmount = j.optString("voucherTotalAmount", "");
        this.srvFee = j.optString("srvFee", "");
        this.transportFee = j.optString("transportFee", "");
        this.freeShippingCode = j.optString("freeShippingCode", "");
        this.freeShippingAmount = j.optString("freeShippingAmount", "");
    }

    /**
     * @return the isSuccess
     */
    public boolean isSuccess() {
        // Only the exact string "Y" counts as success, and an empty or any other value gives
        // false.
        return this.isSuccess.equals("Y");
    }

    /**
     * 金额
     *
     * @return
     */
    public double getDiscount() {
        // Adds gift card, coupon, integral and electronic card amounts, leaving out srvFee,
        // transportFee and discountAmount; e.g. "10" and "5.5" with the other two parsed as 0 give
        // 15.5.
        double discount = 0;
        discount += Cart2Util.parserDouble(this.cardAmount);
        discount += Cart2Util.parserDouble(this.couponAmount);
        discount += Cart2Util.parserDouble(this.integralAmount);
        discount += Cart2Util.parserDouble(this.voucherTotalAmount);
        return discount;
    }

    /**
     * 积分
     * @return
     */
    public double getIntegralQuantity() {
        // Parses the integral count with the same helper as getDiscount, so it has the same
        // fallback for empty text.
        return Cart2Util.parserDouble(this.integralQuantity);
    }

}
