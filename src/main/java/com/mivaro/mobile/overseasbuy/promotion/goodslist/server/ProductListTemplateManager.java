/*
 * Maps a numeric template id to a new list template instance, creating a fresh object on every
 * call.
 */
package com.mivaro.mobile.overseasbuy.promotion.goodslist.server;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

public class ProductListTemplateManager {
    /**
     * Never returns null, and the adapter also turns unparsable ids into 3 before calling here.
     */
    public static ProductListTemplate getTemplate(BaseFragmentActivity activity, ImageLoader imageLoader,  int templateId) {
        ProductListTemplate template;
        switch (templateId) {
            case 1:
                template = new ProductListTemplate1(activity, imageLoader);
                break;
            case 2:
                template = new ProductListTemplate2(activity, imageLoader);
                break;
            case 3:
                template = new ProductListTemplate3(activity, imageLoader);
                break;
            case 10:
                template = new ProductListTemplate10(activity, imageLoader);
                break;
            // Any id other than 1, 2, 3 or 10 falls back to the two-column template, so an unknown
            // id still yields a usable list.
            default:
                template = new ProductListTemplate3(activity, imageLoader);
                break;
        }
        return template;
    }
}
