/*
 * Holds two lists of DiscountCoupon, one for coupons the order can use and one for those it
 * cannot. The setters append to the lists and the getters return them directly.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import java.util.ArrayList;
import java.util.List;

public class Shopcart2Coupon {
    //已经可用优惠券信息
    private List<DiscountCoupon> listUseDiscountCoupons = new ArrayList<DiscountCoupon>();
    //不可用优惠券信息
    private List<DiscountCoupon> listUnUsedDiscountCoupons = new ArrayList<DiscountCoupon>();

    /**
     * Appends rather than replaces, so calling it twice adds both batches. Duplicates are kept,
     * and a null or empty argument changes nothing.
     */
    public void setUseDiscountCoupons(List<DiscountCoupon> usedDiscountCoupons) {
        if (usedDiscountCoupons != null && usedDiscountCoupons.size() != 0) {
            this.listUseDiscountCoupons.addAll(usedDiscountCoupons);
        }
    }

    /**
     * Returns the internal list itself, so a caller's changes show up in this object.
     */
    public List<DiscountCoupon> getUseDiscountCoupons() {
        return listUseDiscountCoupons;
    }

    /**
     * Appends the same way as setUseDiscountCoupons, ignoring null or empty input.
     */
    public void setUnUsedDiscountCoupons(List<DiscountCoupon> unUsedDiscountCoupons) {
        if (unUsedDiscountCoupons != null && unUsedDiscountCoupons.size() != 0) {
            this.listUnUsedDiscountCoupons.addAll(unUsedDiscountCoupons);
        }
    }

    /**
     * Returns the internal list itself rather than a copy.
     */
    public List<DiscountCoupon> getUnUsedDiscountCoupons() {
        return listUnUsedDiscountCoupons;
    }
}
