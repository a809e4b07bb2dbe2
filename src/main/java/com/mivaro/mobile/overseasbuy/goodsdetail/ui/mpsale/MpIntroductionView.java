/*
 * Shows one tab of a goods detail page, either in a web view or, for books, as a scrolling list of
 * book sections. The constructor inflates the layout, finds the web view and book views, links the
 * web view to the enclosing MpScrollView and hides its zoom buttons. showProductInfo loads content
 * once per load cycle: item 0 sends a request whose reply comes back through mHandler into
 * getInfoSuccess, while items 1 and 2 load bundled HTML files. clearFlag starts a new cycle.
 * productInfo must be set by showProductInfo before a success reply arrives, because
 * getInfoSuccess writes into it.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.mpsale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ZoomButtonsController;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale.GoodsDetailGraphicProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.BookInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.GoodsdetailGraphicInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale.GoodsDetailBookInfoAdapter;
import com.mivaro.mobile.overseasbuy.goodsdetail.util.GoodsDetailGetSourceTool;
import com.mivaro.mobile.overseasbuy.goodsdetail.view.MpScrollView;
import com.mivaro.mobile.overseasbuy.goodsdetail.view.MpWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MpIntroductionView extends LinearLayout {
    private Context mContext;
    private ProductInfo productInfo;
    public MpWebView mWebview;
    /**
     * Guards showProductInfo so content loads only once until clearFlag sets it back to true.
     */
    private boolean isFirstLoad = true;
    private GoodsdetailGraphicInfo mGraphicInfo;
    /**
     * Chooses the content: 0 loads fetched details, 1 and 2 load bundled pages, and any other
     * value loads nothing.
     */
    private int itemFlag = 0;
    public final String mimeType = "text/html";
    public final String encoding = "utf-8";
    private ScrollView mSvBookInfo;
    public LinearLayout mLvBookInfo;
    private View pcImage;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the view, and replies are handled on that thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the web view was never found or no message was given.
            if ((null == mWebview) || (null == msg)) {
                return;
            }
            switch (msg.what) {
                // request succeeded
                case SuningEbuyHandleMessage.MSG_INTRODUCTION_SUCCESS:
                    // The success payload is kept in the field as well as passed on.
                    mGraphicInfo = (GoodsdetailGraphicInfo) msg.obj;
                    getInfoSuccess(mGraphicInfo);
                    break;

                // request failed
                case SuningEbuyHandleMessage.MSG_INTRODUCTION_FAIL:
                // A failed request and an empty reply both show the same bundled no-data page.
                case SuningEbuyHandleMessage.MSG_INTRODUCTION_NO_DATA:
                    mWebview.loadDataWithBaseURL(null, GoodsDetailGetSourceTool.readTextFile(mContext, "goodsdetail_info_nodata.html"), mimeType, encoding, null);
                    break;
            }
        }

    };

    /**
     * pcImage may be null; every use of it below is null-checked.
     */
    public MpIntroductionView(Context context, MpScrollView parentScrollView, View pcImage, int item) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.pcImage = pcImage;
        itemFlag = item;
        mContext = context;
        // Inflated with no root, then added with match-parent params so it fills this layout.
        View mIntroductionsView = inflater.inflate(R.layout.goodsdetail_mp_web_layout, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.addView(mIntroductionsView, params);

        mWebview = (MpWebView) findViewById(R.id.goodsDetailWebView);
        mLvBookInfo = (LinearLayout) findViewById(R.id.lsv_goods_detail_book_info);
        mSvBookInfo = (ScrollView) findViewById(R.id.sv_goods_detail_book_info);
        mWebview.setLayoutParams(params);
        mWebview.setparentView(parentScrollView);

        WebSettings webSettings = mWebview.getSettings();
        // 是否显示-,+
        webSettings.setBuiltInZoomControls(false);
        // Uses reflection to hide the zoom buttons that built-in zoom could still show.
        setZoomControlGone(mWebview);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void getInfoSuccess(GoodsdetailGraphicInfo mGraphicInfo) {
        final WebSettings webSettings = mWebview.getSettings();
        productInfo.detailParkingList = mGraphicInfo.detailParkingList;
        productInfo.service = mGraphicInfo.service;
        if (pcImage != null) {
            pcImage.setVisibility(View.GONE);
        }
        if (productInfo.isbook) {
            getBookContext(mGraphicInfo);
        } else {
            String detailUrl = "";
            // There are three cases. With hasPhoneDetail "1", the phoneDetail HTML is used as is
            // and productInfo keeps detailUrl. Otherwise, a non-empty detailUrl is wrapped in a
            // viewport head. If neither applies, detailUrl stays empty and the no-data page is
            // loaded.
            if ("1".equals(mGraphicInfo.hasPhoneDetail)) {
                if (pcImage != null) {
                    pcImage.setVisibility(View.VISIBLE);
                }
                detailUrl = mGraphicInfo.phoneDetail;
                productInfo.detailUrl = mGraphicInfo.detailUrl;
            } else {
                if (!TextUtils.isEmpty(mGraphicInfo.detailUrl)) {
                    // On KitKat and later the viewport allows user scaling with no initial scale;
                    // older versions get initial-scale=1 and user-scalable=no.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        detailUrl =
                                "<head> <title>Example</title> <meta name=\"viewport\" content=\"target-densitydpi=device-dpi, width=device-width, user-scalable=yes\" /> </head>" +
                                        mGraphicInfo.detailUrl;
                    } else {
                        detailUrl =
                                "<head> <title>Example</title> <meta name=\"viewport\" content=\"width=device-width,initial-scale=1," +
                                        "target-densitydpi=device-dpi, user-scalable=no\" /> </head>" +
                                        mGraphicInfo.detailUrl;
                    }
                }
            }
            // Wide viewport with overview mode plus an initial scale of 10 percent lets the page
            // fit the screen first. Zoom stays supported, but the built-in controls stay off.
            if (!TextUtils.isEmpty(detailUrl)) {
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                mWebview.setInitialScale(10);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(false);
                mWebview.loadDataWithBaseURL(null, detailUrl, mimeType, encoding, null);
            } else {
                // The no-data page is shown with zoom turned off.
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setSupportZoom(false);
                webSettings.setBuiltInZoomControls(false);
                mWebview.loadDataWithBaseURL(null, GoodsDetailGetSourceTool.readTextFile(mContext, "goodsdetail_info_nodata.html"), mimeType, encoding, null);
            }
        }
    }

    /**
     * If getBookDataList returns entries, the adapter receives them and the book scroll view
     * replaces the web view. Otherwise the web view is shown again with the no-data page.
     */
    private void getBookContext(GoodsdetailGraphicInfo mGraphicInfo) {
        ArrayList<BookInfo> mBookDataList;
        mBookDataList = getBookDataList(mGraphicInfo);
        if ((mBookDataList != null) && (mBookDataList.size() > 0)) {
            GoodsDetailBookInfoAdapter mBookInfoAdapter = new GoodsDetailBookInfoAdapter(mContext);
            mBookInfoAdapter.setData(mBookDataList);
            // The adapter is given the container layout mLvBookInfo along with the data set above.
            mBookInfoAdapter.notifyDataSetChanged(mLvBookInfo);
            mWebview.setVisibility(View.GONE);
            mSvBookInfo.setVisibility(View.VISIBLE);
        } else {
            final WebSettings webSettings = mWebview.getSettings();
            mWebview.setVisibility(View.VISIBLE);
            mSvBookInfo.setVisibility(View.GONE);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            mWebview.loadDataWithBaseURL(null, GoodsDetailGetSourceTool.readTextFile(mContext, "goodsdetail_info_nodata.html"), mimeType, encoding, null);
        }
    }

    /**
     * Builds at most seven entries in a fixed order, one for each non-empty field. itemPoint is
     * fixed per field from 0 to 6, so empty fields leave gaps; for example, with only author and
     * summary set, the list holds two entries with itemPoint 2 and 6. The list is empty, not null,
     * when every field is empty.
     */
    private ArrayList<BookInfo> getBookDataList(GoodsdetailGraphicInfo mGraphicInfo) {
        BookInfo mBookInfo;
        ArrayList<BookInfo> bookDatalist = new ArrayList<BookInfo>();
        if (!TextUtils.isEmpty(mGraphicInfo.recommend)) {
            mBookInfo = new BookInfo();
            mBookInfo.bookItemContext = mGraphicInfo.recommend;
            mBookInfo.itemPoint = 0;
            bookDatalist.add(mBookInfo);
        }
        if (!TextUtils.isEmpty(mGraphicInfo.media)) {
            mBookInfo = new BookInfo();
            mBookInfo.bookItemContext = mGraphicInfo.media;
            mBookInfo.itemPoint = 1;
            bookDatalist.add(mBookInfo);
        }
        if (!TextUtils.isEmpty(mGraphicInfo.author)) {
            mBookInfo = new BookInfo();
            mBookInfo.bookItemContext = mGraphicInfo.author;
            mBookInfo.itemPoint = 2;
            bookDatalist.add(mBookInfo);
        }
        if (!TextUtils.isEmpty(mGraphicInfo.content)) {
            mBookInfo = new BookInfo();
            mBookInfo.bookItemContext = mGraphicInfo.content;
            mBookInfo.itemPoint = 3;
            bookDatalist.add(mBookInfo);
        }
        if (!TextUtils.isEmpty(mGraphicInfo.magazine)) {
            mBookInfo = new BookInfo();
            mBookInfo.bookItemContext = mGraphicInfo.magazine;
            mBookInfo.itemPoint = 4;
            bookDatalist.add(mBookInfo);
        }
        if (!TextUtils.isEmpty(mGraphicInfo.directory)) {
            mBookInfo = new BookInfo();
            mBookInfo.bookItemContext = mGraphicInfo.directory;
            mBookInfo.itemPoint = 5;
            bookDatalist.add(mBookInfo);
        }
        if (!TextUtils.isEmpty(mGraphicInfo.summary)) {
            mBookInfo = new BookInfo();
            mBookInfo.bookItemContext = mGraphicInfo.summary;
            mBookInfo.itemPoint = 6;
            bookDatalist.add(mBookInfo);
        }
        return bookDatalist;
    }

    public void showProductInfo(String productId, String productCode, String shopCode, ProductInfo productInfo, boolean isABook) {
        // Stored on every call, even when loading is skipped, so a later success reply writes into
        // the most recent ProductInfo.
        this.productInfo = productInfo;
        if (isFirstLoad) {
            isFirstLoad = false;
            switch (itemFlag) {
                case 0:
                    GoodsDetailGraphicProcessor mProcessor = new GoodsDetailGraphicProcessor(mHandler);
                    // The reply arrives later through mHandler. Visibility is set right away from
                    // isbook, so the right view is showing while the request is pending.
                    mProcessor.sendRequest(productInfo.goodsCode, productInfo.vendorCode);
                    if (productInfo.isbook) {
                        mWebview.setVisibility(View.GONE);
                        mSvBookInfo.setVisibility(View.VISIBLE);
                    } else {
                        mWebview.setVisibility(View.VISIBLE);
                        mSvBookInfo.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    mWebview.loadDataWithBaseURL(null, GoodsDetailGetSourceTool.readTextFile(mContext, "mp_genuine_security.html"), mimeType, encoding, null);
                    // 正品保证
                    break;
                case 2:
                    // Item 2 loads its bundled page directly, with no request.
                    mWebview.loadDataWithBaseURL(null, GoodsDetailGetSourceTool.readTextFile(mContext, "mp_service_promise.html"), mimeType, encoding, null);
                    break;
            }
        }
    }

    /**
     * webview 不显示出现的 放大缩小按钮
     */
    public void setZoomControlGone(View view) {
        // Replaces WebView's private mZoomButtonsController field with a controller whose zoom
        // controls are hidden. If the field does not exist on the running platform, or access is
        // refused, the exception is only printed and the web view keeps its default controller.
        Field field;
        try {
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
            // The controls are hidden before the controller is placed in the field, so the web
            // view only ever holds the hidden version.
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * After this, the next showProductInfo call loads again, which for item 0 means a new request.
     */
    public void clearFlag() {
        isFirstLoad = true;
    }
}
