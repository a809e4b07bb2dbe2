/*
 * Hosts a WebView that loads the URL passed in the intent extras and watches each navigation to
 * decide when to close. initWebview configures the WebView, syncs cookies and installs both
 * clients, then loads the "url" extra. MyWebViewClient.onPageStarted compares each starting URL
 * with ConfigNetwork fields: a start of epwmRegistTarget or epwmCompleteTarget loads epwmIdentity
 * instead, and a start of epwmIdentityTarget finishes the activity with RESULT_FIRST_USER. When
 * the "isOverseas" extra is true, Back asks for confirmation before finishing with
 * RESULT_CANCELED.
 */
package com.mivaro.mobile.paysdk.pay.wapview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.DeviceInfoUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.ToastUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.config.ConfigNetwork;
import com.mivaro.statistics.tools.SNInstrumentation;

/**
 * Wapview,目前用于 实名认证
 */
@SuppressLint("NewApi")
public class WapViewActivity extends BaseActivity {


    private WebView mWebView;
    private String TargetUrl; // 导航到指定页面的URL

    /**
     * Read from the "isOverseas" extra and false when there are no extras; when true, the Back key
     * opens a confirmation dialog instead of its default handling.
     */
    private boolean isOverseas;// 是否是海投

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paysdk_comm_webview);
        initWebview();

    }

    /**
     * Must run after setContentView because it looks up R.id.wapview. Both clients are set before
     * the URL is loaded, so the very first navigation already passes through
     * MyWebViewClient.onPageStarted.
     */
    private void initWebview() {
        mWebView = (WebView) findViewById(R.id.wapview);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // removeJavascriptInterface exists only from API 11, hence the version check.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // Cookies are synced before any load so that the first request already carries them.
        WebViewCookieUtils.syncCookie(this);
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setHorizontalFadingEdgeEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setSupportZoom(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setSavePassword(false);
        // Appends a suffix with the app's version name, taken from DeviceInfoUtil, to the
        // WebView's default user agent string.
        webSetting.setUserAgentString(webSetting.getUserAgentString().concat("; SNYifubao/" + DeviceInfoUtil.getVerName(getApplicationContext())));
        // Returning true consumes every long press, which suppresses the WebView's default
        // long-press handling such as text selection.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        mWebView.requestFocus();
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());

        Bundle bundle = getIntent().getExtras();
        // TargetUrl is reset to empty first; with no extras at all nothing is loaded and no toast
        // is shown.
        TargetUrl = "";
        if (bundle != null) {
            TargetUrl = bundle.getString("url");
            isOverseas = bundle.getBoolean("isOverseas");

            // A missing or empty "url" extra shows a toast and leaves the WebView blank.
            if (TextUtils.isEmpty(TargetUrl)) {
                ToastUtil.showMessage("网络地址为空");
            } else {
                SNInstrumentation.loadUrl(mWebView,TargetUrl);
            }
        }
    }

    /**
     * Only Back in overseas mode is intercepted; returning true consumes the key, so the default
     * Back handling never finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if( keyCode == KeyEvent.KEYCODE_BACK){
            if( isOverseas){
                showBackDialog();
                return true;
            }else {
                return super.onKeyDown(keyCode,event);
            }
        } else {
            return super.onKeyDown(keyCode,event);
        }
    }

    /**
     * Builds a non-cancelable two-button dialog: the left button only dismisses it, and the right
     * button dismisses it, sets RESULT_CANCELED and finishes. The listeners go through static
     * CustomDialog setters, so they must be set before show.
     */
    private void showBackDialog() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCancelable", false);
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
        CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_confrim);
        CustomDialog.setContent(bundle, "是否放弃实名认证？");
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        CustomDialog.show(getSupportFragmentManager(), bundle);
    }


    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.d("ChromeClient", "onReceivedTitle");
            super.onReceivedTitle(view, title);
        }


        /**
         * Alerts are confirmed at once without showing anything; returning true marks them handled
         * so the page's script carries on.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }


        /**
         * Prompts are cancelled at once without showing anything, so the page's prompt call gets
         * the cancelled result.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            result.cancel();
            return true;
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            // Returning false lets the WebView load every URL itself, so each navigation reaches
            // onPageStarted.
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler stops the load of any page that reports an SSL error.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            LogUtils.d("errorCode", errorCode + "");
            // An exception from stopLoading is only logged, so the default error handling below
            // still runs.
            try {
                mWebView.stopLoading();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.e("WapViewActivity", "onPageStarted-url=" + url);

            // Matching is exact string equality, so a URL carrying extra query parameters does not
            // match. Because the check runs as the page starts, the redirect or finish happens
            // before the matched page renders.
            if (ConfigNetwork.getInstance().epwmRegistTarget.equals(url) || ConfigNetwork.getInstance().epwmCompleteTarget.equals(url)) {
                SNInstrumentation.loadUrl(mWebView,ConfigNetwork.getInstance().epwmIdentity);
            } else if (ConfigNetwork.getInstance().epwmIdentityTarget.equals(url)) {

                setResult(RESULT_FIRST_USER);
                finish();
            }
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.d("WebViewClient", "pageFinish");
            LogUtils.d("currentUrl pageFinish", url);
            super.onPageFinished(view, url);
        }
    }
}
