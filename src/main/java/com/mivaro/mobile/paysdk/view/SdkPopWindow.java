/*
 * Bottom-anchored popup that shows a titled web page with a progress bar. The constructor inflates
 * the layout and passes it with the given size to its base class. initViews binds the child views,
 * and initEvents makes a tap on the bottom bar or the root view dismiss the popup. initCustomPop
 * sets the title and loads the URL, and showPopWindow displays the popup.
 */
package com.mivaro.mobile.paysdk.view;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.pay.common.view.BasePopUpWindow;

public class SdkPopWindow extends BasePopUpWindow implements View.OnClickListener {
    private RelativeLayout mBottomView;
    private TextView titltView;
    /**
     * 屏幕高度
     */
    public static int screenHeight = 0;
    private WebView webViewPop;
    private ProgressBar progressBar;

    /**
     * 类的初始化
     * @param context
     * @param width
     * @param height
     */
    public SdkPopWindow(Context context, int width, int height) {
        super(LayoutInflater.from(context).inflate(
                R.layout.sdk2_sms_pop_fragment, null), width, height);
    }

    @Override
    public void initViews() {
        mBottomView = (RelativeLayout) findViewById(R.id.sdk2_pop_bottom);
        titltView = (TextView) findViewById(R.id.sdk_protol_title);
        webViewPop = (WebView) findViewById(R.id.sdk_wv_pop_sdk);
        progressBar = (ProgressBar) findViewById(R.id.sdk_pb_pop_loading);
    }

    @Override
    public void initEvents() {
        mBottomView.setOnClickListener(this);
        popRootView.setOnClickListener(this);
    }

    @Override
    public void init() {

    }

    /**
     * loadurl 方法需要在init之后加载
     * @param url
     */
    public void initCustomPop(String url,String title) {
        // Uses titltView and webViewPop, so initViews must have bound them already; the WebView
        // gets full width and a height that follows its content.
        titltView.setText(title);
        ViewGroup.LayoutParams laParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        webViewPop.setLayoutParams(laParams);
        webViewPop.getSettings().setSavePassword(false);
        // Removes the JavaScript interface registered under this name, only on API levels above
        // 11.
        if (Build.VERSION.SDK_INT > 11) {
            webViewPop.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        webViewPop.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value shows the bar again if it was hidden and
                // sets its progress, so a new load after completion brings the bar back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webViewPop.loadUrl(url);
    }


    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * @param view 代表显示在哪个控件的位置
     */
    public void showPopWindow(View view) {
        // Gravity.BOTTOM with zero offsets puts the popup at the bottom of the window that view
        // belongs to; the view only identifies that window.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
