/*
 * Screen that shows the desktop-style product description inside a WebView. onCreate sets up the
 * title bar, reads the "pcUrl" extra and loads it. The extra is loaded as HTML text after a
 * viewport header is put in front of it, not fetched as an address.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;

/**
 * @Description pc版本的商详显示
 */
public class GoodsDetailPcInfoActivity extends BaseFragmentActivity {
    /**
     * Passed to loadDataWithBaseURL to give the type and charset of the built HTML string.
     */
    public final String mimeType = "text/html";
    public final String encoding = "utf-8";
    private WebView mWbBook;
    /**
     * Holds the extra's markup at first; showPcInfo then replaces it with the full page string.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goodsdetail_book_info_activity_layout);
        setIsUseSatelliteMenu(false);
        setPageTitle(R.string.act_goods_detail_pc_info_title_name);
        setBackBtnVisibility(View.VISIBLE);

        // The order matters: the WebView must be found and the extra read before showPcInfo uses
        // both.
        findView();
        getData();
        showPcInfo();
    }


    private void findView() {
        mWbBook = (WebView) findViewById(R.id.wb_goodsdetail_book);
    }

    private void getData() {
        url = getIntent().getStringExtra("pcUrl");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void showPcInfo() {
        WebSettings webSettings = mWbBook.getSettings();
        // A wide viewport, overview mode and a 10 percent starting scale let a desktop-width page
        // fit the screen at first, while the zoom settings let the user enlarge it.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWbBook.setInitialScale(10);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        url = "<head> <title>Example</title> <meta name=\"viewport\" content=\"target-densitydpi=device-dpi, width=device-width, user-scalable=yes\" /> </head>" + url;
        // A null base URL means relative links in the markup are not resolved against any site.
        mWbBook.loadDataWithBaseURL(null, url, mimeType, encoding, null);
    }

}
