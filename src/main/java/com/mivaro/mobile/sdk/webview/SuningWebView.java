package com.mivaro.mobile.sdk.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mivaro.statistics.tools.SNInstrumentation;

import java.util.Map;

/**
 * The app's web view. It sets itself up with JavaScript, an SNWebViewClient and the chrome
 * client of makeWebChromeClient, shows a loading view while a page loads, and leaves redirects,
 * titles and errors to subclasses through the OnPageLoadListener calls.
 */
public class SuningWebView extends WebView implements OnPageLoadListener {

    /**
     * Told when a page needs the user signed in; true means the listener takes over the login.
     */
    public interface OnLoginStateListener {
        boolean onLoginRequest(Map<String, String> params);
    }

    private SNWebChromeClient mWebChromeClient;
    private SNWebViewClient mWebViewClient;
    /** The hosting screen's bridge for plugins, from makeWebviewInterface. */
    protected WebviewInterface mWebviewInterface;
    private boolean jsAlertEnable = false;
    private OnPageLoadListener mOnPageLoadListener;

    public SuningWebView(Context context) {
        super(context);
        init(context);
    }

    public SuningWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebViewClient = makeWebViewClient(context);
        setWebViewClient(mWebViewClient);
        mWebChromeClient = makeWebChromeClient(context);
        setWebChromeClient(mWebChromeClient);
        mWebviewInterface = makeWebviewInterface();
    }

    /** The web view client; subclasses give their own. */
    public SNWebViewClient makeWebViewClient(Context context) {
        return new SNWebViewClient(context, this);
    }

    /** The chrome client; subclasses give their own. */
    public SNWebChromeClient makeWebChromeClient(Context context) {
        return new SNWebChromeClient(context, this);
    }

    /** The bridge to the hosting screen for plugins; none by default. */
    protected WebviewInterface makeWebviewInterface() {
        return null;
    }

    /** The chrome client this web view was set up with. */
    public SNWebChromeClient getWebChromeClient_2() {
        return mWebChromeClient;
    }

    public void setJSAlertEnable(boolean enable) {
        this.jsAlertEnable = enable;
    }

    public boolean isJSAlertEnable() {
        return jsAlertEnable;
    }

    /**
     * Loads a URL and records it for the HTTP statistics.
     */
    public void loadUrlIns(String url) {
        SNInstrumentation.loadUrl(this, url);
    }

    public void sendLoginMessage(String callBack) {
        mWebViewClient.sendLoginMessage(callBack);
    }

    /**
     * A screen's own handler of the page events; each event goes to it after this view's own work.
     */
    public void setOnPageLoadListener(OnPageLoadListener listener) {
        this.mOnPageLoadListener = listener;
    }

    /** The listener decides; without one nothing is intercepted. */
    @Override
    public boolean handleRedirect(WebView view, String url) {
        return mOnPageLoadListener != null && mOnPageLoadListener.handleRedirect(view, url);
    }

    @Override
    public void onBeforePageLoad(WebView webview, String url) {
        displayLoadView();
        if (mOnPageLoadListener != null) {
            mOnPageLoadListener.onBeforePageLoad(webview, url);
        }
    }

    @Override
    public void onAfterPageLoad(WebView webview, String url) {
        hideLoadView();
        if (mOnPageLoadListener != null) {
            mOnPageLoadListener.onAfterPageLoad(webview, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorType, String description, String failingUrl) {
        hideLoadView();
        if (mOnPageLoadListener != null) {
            mOnPageLoadListener.onReceivedError(view, errorType, description, failingUrl);
        }
    }

    /** A page title arrived; subclasses show it. */
    public void handleTitle(String title) {
    }

    /** Shows the loading view; subclasses give one. */
    protected void displayLoadView() {
    }

    protected void hideLoadView() {
    }
}
