/*
 * Gives StoreHomeActivity a static measuring hook with an empty body.
 */
package com.mivaro.mobile.overseasbuy.store.home.ui;

/** 门店首页 */
public class StoreHomeUiMeasure {

    protected static void uiMeasure(final StoreHomeActivity storeHomeActivity) {
    }

}
