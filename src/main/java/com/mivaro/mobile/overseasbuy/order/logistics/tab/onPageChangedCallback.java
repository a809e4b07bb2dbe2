/*
 * Page lifecycle hooks. LayoutTabIndicator calls onPageLoad when a page is shown and onPageUnLoad
 * just before hiding it.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.tab;

public interface onPageChangedCallback {

    /**
     * 加载完毕
     */
    void onPageLoad();

    void onPageReClick();

    /**
     * 切走的时候回调
     */
    void onPageUnLoad();
}
