/*
 * Checks DiscountCoupon's rule for which pairs of coupons exclude each other, and its usable flag,
 * with each coupon built from a small JSON object.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscountCouponTest {

    /**
     * Builds a coupon with the one-argument constructor, unlike the voucher-code form that takes a
     * boolean.
     */
    private static DiscountCoupon coupon(String json) throws Exception {
        return new DiscountCoupon(new JSONObject(json));
    }

    /**
     * Expected exclusions: a platform coupon and a shop coupon exclude each other both ways. Two
     * coupons of the same shop exclude each other, and so do two coupons with exclusionFlag 1.
     * Coupons of different shops do not, nor does an exclusive coupon paired with a plain shop
     * coupon.
     */
    @Test
    public void couponsThatCannotBeUsedTogether() throws Exception {
        DiscountCoupon platform = coupon("{\"couponNum\":\"P\",\"isPlatform\":\"1\"}");
        DiscountCoupon shopA = coupon("{\"couponNum\":\"A\",\"shopCode\":\"S1\"}");
        DiscountCoupon shopA2 = coupon("{\"couponNum\":\"A2\",\"shopCode\":\"S1\"}");
        DiscountCoupon shopB = coupon("{\"couponNum\":\"B\",\"shopCode\":\"S2\"}");
        DiscountCoupon exclusive1 = coupon("{\"couponNum\":\"E1\",\"exclusionFlag\":\"1\"}");
        DiscountCoupon exclusive2 = coupon("{\"couponNum\":\"E2\",\"exclusionFlag\":\"1\"}");

        assertTrue(platform.isExclusion(shopA));
        assertTrue(shopA.isExclusion(platform));
        assertTrue(shopA.isExclusion(shopA2));
        assertTrue(exclusive1.isExclusion(exclusive2));
        assertFalse(shopA.isExclusion(shopB));
        assertFalse(exclusive1.isExclusion(shopB));
    }

    @Test
    public void onlyFlagOneMakesACouponUsable() throws Exception {
        assertTrue(coupon("{\"usefulFlag\":\"1\"}").isUseable());
        assertFalse(coupon("{\"usefulFlag\":\"0\"}").isUseable());
        // A voucher code without a flag counts as usable.
        assertTrue(new DiscountCoupon(new JSONObject("{\"couponNo\":\"V\"}"), true).isUseable());
    }
}
