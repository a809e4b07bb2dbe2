/*
 * Callbacks for a web view host: decide redirects, and react before and after page loads and to
 * load errors.
 */
package com.mivaro.mobile.sdk.webview;

import android.webkit.WebView;

/**
 * 
 * 页面回调监听类
 */
public interface OnPageLoadListener {
	/**
	 * <p>
	 * Description: 页面跳转
	 * <p>
	 */
	boolean handleRedirect(WebView view, String url);

	void onBeforePageLoad(WebView webview, String url);

	void onAfterPageLoad(WebView webview, String url);

	void onReceivedError(WebView view, int errorType, String description,
			String failingUrl);
}
