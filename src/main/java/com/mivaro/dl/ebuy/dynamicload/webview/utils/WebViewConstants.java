/*
 * Shared constants for the WebView pages: keys for passing page parameters, login page paths for
 * three environments, and marker strings for URLs or page messages. MAX_PROGRESS is the only
 * number.
 */
package com.mivaro.dl.ebuy.dynamicload.webview.utils;

public class WebViewConstants {

    /**
     * MAX进度值
     */
    public static final int MAX_PROGRESS = 80;

    /**
     * Webview页面参数常量
     */
    public static final String PARAM_TITLE = "activityName";
    /**
     * The key for the page URL is the string "background", not "url", so the code that sends it
     * and the code that reads it must both use this constant.
     */
    public static final String PARAM_URL = "background";
    public static final String PARAM_PARAM = "param";
    public static final String PARAM_IS_POST = "isPost";
    public static final String PARAM_IS_SHOW_TITLE = "isShowTitle";
    public static final String PARAM_IS_NEED_CLEAR = "isNeedClearTop";
    public static final String PARAM_SOURCE = "webview_source";

    /**
     * These three login paths have no scheme; each one starts with "//" and is followed by the
     * host.
     */
    public static final String LOGIN_PRD_URL = "//passport.shop.example/ids/login";
    public static final String LOGIN_PRE_URL = "//passportpre.shop-test.example/ids/login";
    public static final String LOGIN_SIT_URL = "//passportsit.shop-test.example/ids/login";
    public static final String LOGIN_PARAM = "gateway=true";
    public static final String PAGE_ROUTE = "adTypeCode=";
    public static final String LOGIN_URL = "redirect:login";
    public static final String SHARE_CHAR = "/suningwapactivityshare.do?";

    /**
     * snbook 返回字符串
     */
    public static final String RETURN_CHAR_SNBOOK = "snbookgoback:";

    /**
     * 返回字符串
     */
    public static final String RETURN_CHAR = "redirect:back";
    /**
     * suningRedirect
     */
    public static final String SUNING_LOGIN_URL = "suningredirect:login";


}
