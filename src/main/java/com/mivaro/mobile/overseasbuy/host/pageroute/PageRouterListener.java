/*
 * Lets a caller replace the home-page fallback of PageRouter.startDefaultPage.
 */
package com.mivaro.mobile.overseasbuy.host.pageroute;

public interface PageRouterListener {

    /**
     * 跳转到默认的页面。
     */
    void startDefaultPage();
}
