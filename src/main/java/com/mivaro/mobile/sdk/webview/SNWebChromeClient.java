package com.mivaro.mobile.sdk.webview;

import android.content.Context;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The chrome client of a SuningWebView: passes the page title to handleTitle, tells the web view
 * when a page has fully loaded, lets JavaScript alerts through only when the web view allows them,
 * and keeps the callback of a file chooser for the screen that picks the file.
 */
public class SNWebChromeClient extends WebChromeClient {

    protected Context mContext;
    protected SuningWebView mWebview;
    /** Waiting for the file the page asked for; given the chosen file's Uri, or null. */
    protected ValueCallback<Uri> mUploadMessage;

    public SNWebChromeClient(Context context, SuningWebView webview) {
        this.mContext = context;
        this.mWebview = webview;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        mWebview.handleTitle(title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress >= 100) {
            mWebview.onAfterPageLoad(view, view.getUrl());
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (mWebview.isJSAlertEnable()) {
            return super.onJsAlert(view, url, message, result);
        }
        result.cancel();
        return true;
    }

    /**
     * A page asks for a file (input type=file). The callback is kept; subclasses show a chooser.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        this.mUploadMessage = uploadMsg;
    }

    public ValueCallback<Uri> getValueCallback() {
        return mUploadMessage;
    }
}
