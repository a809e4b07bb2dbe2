package com.mivaro.mobile.overseasbuy.host.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.mivaro.mobile.overseasbuy.R;

/**
 * 支持HTML5全屏视频的WebView：页面请求全屏时把内容放进全屏容器并隐藏网页，
 * 退出全屏时还原。通过 {@link #getLayout()} 取得包含网页和全屏容器的布局。
 */
public class HTML5WebView extends WebView {

    private Context mContext;
    private FrameLayout mLayout;
    private FrameLayout mContentView;
    private FrameLayout mCustomViewContainer;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private MyWebChromeClient mChromeClient;

    public HTML5WebView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        mLayout = new FrameLayout(mContext);
        View browserFrame = LayoutInflater.from(mContext).inflate(R.layout.custom_screen, null);
        mContentView = (FrameLayout) browserFrame.findViewById(R.id.main_content);
        mCustomViewContainer = (FrameLayout) browserFrame.findViewById(R.id.fullscreen_custom_content);
        mLayout.addView(browserFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        WebSettings s = getSettings();
        s.setBuiltInZoomControls(true);
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);

        mChromeClient = new MyWebChromeClient();
        setWebChromeClient(mChromeClient);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        mContentView.addView(this);
    }

    /**
     * 包含网页及全屏容器的布局，供Activity设置为内容视图
     */
    public FrameLayout getLayout() {
        return mLayout;
    }

    /**
     * 是否正在显示页面打开的全屏内容
     */
    public boolean inCustomView() {
        return mCustomView != null;
    }

    /**
     * 关闭页面打开的全屏内容
     */
    public void hideCustomView() {
        mChromeClient.onHideCustomView();
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            HTML5WebView.this.setVisibility(View.GONE);
            // 已有全屏内容时，新的请求立即结束
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomViewContainer.addView(view);
            mCustomView = view;
            mCustomViewCallback = callback;
            mCustomViewContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            mCustomViewContainer.removeView(mCustomView);
            mCustomView = null;
            mCustomViewContainer.setVisibility(View.GONE);
            mCustomViewCallback.onCustomViewHidden();
            HTML5WebView.this.setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return BitmapFactory.decodeResource(getResources(), R.drawable.default_video_poster);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mContext instanceof Activity) {
                ((Activity) mContext).setTitle(title);
            }
        }
    }
}
