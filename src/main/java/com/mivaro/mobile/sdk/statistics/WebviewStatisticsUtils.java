/*
 * Loads a URL into a WebView, through SNInstrumentation when HTTP statistics are enabled and
 * directly otherwise; the flag is read on each call.
 */
package com.mivaro.mobile.sdk.statistics;

import android.webkit.WebView;

import com.mivaro.statistics.tools.SNInstrumentation;

/**
 * Webview统计
 */
public class WebviewStatisticsUtils {

    /**
     * load
     * @param v
     * @param url
     */
    public static void loadUrl(WebView v, String url) {
        if (StatisticsManager.mHttpStatisticsEnable) {
            SNInstrumentation.loadUrl(v, url);
        } else {
            v.loadUrl(url);
        }
    }
}
