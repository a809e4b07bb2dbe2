/*
 * Holds the DiscountCouponNew entries that share one kind code, and turns that code into a section
 * heading. An empty kind stands for the group of coupons that cannot be used on the current order.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 优惠券分组：按照kind分组
 */

public class DiscountGroup extends Cart2BaseModel {

    /**
     * The kind value of the voucher-code group, whose heading is "优惠券".
     */
    public static final String TYPE_VOUCHERCODE = "VOUCHERCODE";
    /**
     * Starts as "", which getKindName shows as the heading for coupons that cannot be used.
     */
    public String kind = "";
    public List<DiscountCouponNew> coupons = new ArrayList<DiscountCouponNew>();

    /**
     * The argument is not read; kind stays "" until a caller assigns it.
     */
    public DiscountGroup(boolean isUnUseable) {
    }

    /**
     * An out-of-range position returns null instead of throwing, so callers must check for null.
     */
    public DiscountCouponNew getCoupons(int pos) {
        DiscountCouponNew dcn = null;
        try {
            dcn = coupons.get(pos);
        } catch (IndexOutOfBoundsException e) {

        }
        return dcn;
    }

    /**
     * Maps "", "0", "1", "5", "6" and TYPE_VOUCHERCODE to headings; any other kind gives "".
     */
    private String getKindName() {
        String kindName = "";
        if (TextUtils.isEmpty(kind)) {
            kindName = "以下为当前订单不可用券";
        } else if ("0".equals(kind)) {
            kindName = "云券";
        } else if ("1".equals(kind)) {
            kindName = "易券";
        } else if ("5".equals(kind)) {
            kindName = "运费券";
        } else if ("6".equals(kind)) {
            kindName = "无敌券";
        } else if (TYPE_VOUCHERCODE.equals(kind)) {
            kindName = "优惠券";
        }
        return kindName;
    }

    public String getText() {
        return coupons.isEmpty() ? getKindName() : getKindName();
    }
}
