/*
 * Two-column product list whose second price shows only when the regular price beats the promotion
 * price by at least about one cent. Layout and binding come unchanged from the two-column parent.
 */
package com.mivaro.mobile.overseasbuy.promotion.goodslist.server;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

public class ProductListTemplate10 extends ProductListTemplate3 {
    public ProductListTemplate10(BaseFragmentActivity activity, ImageLoader imageLoader) {
        super(activity, imageLoader);
    }

    @Override
    protected boolean isShow2ndPriceAfterComparePrice(String promotionPriceStr, String priceStr) {
        double price = parseDouble(priceStr);
        double promotionPrice = parseDouble(promotionPriceStr);

        // The 0.009999 margin absorbs floating-point error. "10.00" and "9.99" differ by
        // 0.009999999999999787, which still passes, while equal prices give 0 and fail.
        if (price - promotionPrice > 0.009999) {
            return true;
        }
        return false;
    }

    /**
     * A malformed string is read as NaN, so no comparison against it counts as higher.
     */
    private double parseDouble(String priceStr) {
        double price = 0;
        try {
            price = Double.parseDouble(priceStr);
        } catch (NumberFormatException e) {
            price = Double.NaN;
        }
        return price;
    }
}
