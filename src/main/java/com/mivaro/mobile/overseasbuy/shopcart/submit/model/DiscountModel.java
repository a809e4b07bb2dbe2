/*
 * Shared base for coupon and card models: it fixes the key prefixes and type codes, and each
 * subclass reports its type and whether it can be used.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

/**
 * @description 优惠券、卡的抽象基类
 */

public abstract class DiscountModel extends Cart2BaseModel {

    public static final String PREFIX_COUPON = "coupon_";
    public static final String PREFIX_CARD = "card_";
    public static final int TYPE_COUPON = 0;
    public static final int TYPE_CARD = 1;

    public abstract boolean isUseable();

    public abstract int getType();
}
