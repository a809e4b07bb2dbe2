package com.mivaro.dl.ebuy.dynamicload.webview;

import android.webkit.WebView;

/**
 *  功能：WebView新页面加载监听回调方法
 * 
 *
 */
public interface OnPageLoadListener {

    /**
     * 功能：页面加载结束
     * @param webview 当前WebView容器
     * @param url 当前页面URL地址
     * @return void 
     */
    void onAfterPageLoad(WebView webview, String url); 
    
    /**
     * 功能：页面开始加载
     * @param webview 当前WebView容器
     * @param url 当前页面URL地址
     * @return void 
     */
    void onBeforePageLoad(WebView webview, String url);
    
    /**
     * 功能：处理页面加载失败
     * @param webview 当前WebView容器
     * @param errorCode 加载错误类型
     * @param description 加载失败描述
     * @param failingUrl 加载失败的URL地址
     * @return void 
     */
    void onReceivedError(WebView webview, int errorCode, String description, String failingUrl);
    
    /**
     * 功能：处理页面重定向
     * @param webview 当前WebView容器
     * @param url 重定向后的URL地址
     * @return boolean 
     */
    boolean handleRedirect(WebView webview, String url);

}
