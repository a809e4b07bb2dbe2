/*
 * Shows a protocol page in the quick-pay flow. The base activity builds its frame and title first.
 * A zoomable WebView is then created in code, loaded with the URL passed in the launching Intent,
 * and added to a container found by walking the base layout by child position.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.statistics.tools.SNInstrumentation;

/**
 * 协议网页界面
 *
 */
public class QPayProtocolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle(R.string.paysdk_qpay_protocol_title);

        // The layout is walked by fixed child positions. Index 1 of the top FrameLayout must be a
        // LinearLayout, and index 1 of that must be a FrameLayout; any other structure fails a
        // cast or yields null.
        FrameLayout topLayout = (FrameLayout) getTopView();
        LinearLayout parentLayout = (LinearLayout) topLayout.getChildAt(1);
        FrameLayout webParentLayout = (FrameLayout) parentLayout.getChildAt(1);
        WebView webView = new WebView(this);
        WebSettings setting = webView.getSettings();
        // Both zoom settings are on, so the page can be zoomed and shows the built-in zoom
        // controls.
        setting.setBuiltInZoomControls(true);
        setting.setSupportZoom(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        // The launching Intent must carry extras holding a "url" string, because getExtras()
        // returns null when the Intent has none.
        SNInstrumentation.loadUrl(webView, getIntent().getExtras().getString("url"));
        // The MATCH_PARENT params set above make the WebView fill this container.
        webParentLayout.addView(webView);
    }
}
