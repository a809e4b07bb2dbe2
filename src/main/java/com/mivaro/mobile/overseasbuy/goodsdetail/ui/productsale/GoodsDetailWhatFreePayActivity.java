/*
 * Shows a static help page: an HTML text file is read through GoodsDetailGetSourceTool and
 * rendered in a WebView, with the page title set and the satellite menu turned off.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.util.GoodsDetailGetSourceTool;

public class GoodsDetailWhatFreePayActivity extends BaseFragmentActivity {
    private TextView btnBack;
    private WebView mWebview;

    public final String mimeType = "text/html";
    public final String encoding = "utf-8";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_detail_freeness_what_layout);
		setIsUseSatelliteMenu(false);
		setPageTitle(R.string.act_goods_detail_ren_xin_introduction);
		setBackBtnVisibility(0);
		mWebview = (WebView) findViewById(R.id.goods_detail_webView);
		// Zoom is turned off in both forms, gesture support and the built-in controls, so the page
		// stays at its layout scale.
		WebSettings webSettings = mWebview.getSettings();
        webSettings.setSupportZoom(false); 
        webSettings.setBuiltInZoomControls(false); 
		String html = GoodsDetailGetSourceTool.readTextFile(this, "free_ness_pay_what.html");
		// The base URL is null, so the WebView uses about:blank as the page's base; the HTML is
		// passed as utf-8 text/html through the two fields above.
		mWebview.loadDataWithBaseURL(null, html, mimeType, encoding, null);
	}
}
