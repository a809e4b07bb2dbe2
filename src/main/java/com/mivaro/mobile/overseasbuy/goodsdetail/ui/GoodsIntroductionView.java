/*
 * Shows one tab of a product's detail page inside a custom web view, chosen by the item flag given
 * to the constructor. The constructor inflates the layout, ties the web view to the outer scroll
 * view and turns its zoom buttons off. Then showProductInfo stores the product and, once per
 * clearFlag, fills the web view: flag 0 adds a graphic view as a child, flag 1 adds a parameters
 * view, and flag 2 loads the bundled service page. Messages to mHandler bring the fetched
 * description. A success message runs getInfoSuccess, which builds book sections in a scroll view
 * or loads HTML into the web view, and a failure loads the bundled no-data page. getInfoSuccess
 * reads productInfo, so showProductInfo must have run before a success message arrives.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui;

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
import com.mivaro.mobile.overseasbuy.goodsdetail.model.BookInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.GoodsdetailGraphicInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale.GoodsDetailBookInfoAdapter;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale.GoodsDetailsViewHelp;
import com.mivaro.mobile.overseasbuy.goodsdetail.util.GoodsDetailGetSourceTool;
import com.mivaro.mobile.overseasbuy.goodsdetail.view.GoodsDetailGraphicView;
import com.mivaro.mobile.overseasbuy.goodsdetail.view.GoodsDetailParamsView;
import com.mivaro.mobile.overseasbuy.goodsdetail.view.GoodsDetailScrollView;
import com.mivaro.mobile.overseasbuy.goodsdetail.view.GoodsWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 视图：商品详情
 */
public class GoodsIntroductionView extends LinearLayout {
    /**
     * Hosts the page; for flags 0 and 1 the built content view is added into it as a child.
     */
    public GoodsWebView mWebview;
    /**
     * Container that receives the book section rows when the product is a book.
     */
    public LinearLayout mLvBookInfo;
    /**
     * Scroll view around mLvBookInfo; shown instead of the web view only when book sections exist.
     */
    private ScrollView mSvBookInfo;
    public final String mimeType = "text/html";
    public final String encoding = "utf-8";
    private GoodsDetailsViewHelp mGoodsDetailsViewHelp;
    private Context mContext;
    private ProductInfo productInfo;
    private View pcImage;
    /**
     * Set to true at creation and again by clearFlag; showProductInfo builds the content only
     * while it is true.
     */
    private boolean isFirstLoad = true;
    /**
     * Tab selector from the constructor: 0 graphic view, 1 parameters view, 2 service page; any
     * other value builds nothing.
     */
    private int itemFlag = 0;
    private GoodsdetailGraphicInfo mGraphicInfo;
    /**
     * The child currently added to mWebview, kept so the next build can remove it before adding a
     * new one.
     */
    private View mContentView;
    /**
     * mpScrollView is handed to the web view as its parent scroller, and pcImage is the view
     * toggled by getInfoSuccess; either pcImage or the views it toggles may be null.
     */
    public GoodsIntroductionView(Context context,
                                 GoodsDetailsViewHelp mGoodsDetailsViewHelp,
                                 GoodsDetailScrollView mpScrollView, View pcImage, int item) {
        super(context);
        this.mGoodsDetailsViewHelp = mGoodsDetailsViewHelp;
        this.pcImage = pcImage;
        itemFlag = item;
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no root, then added with match-parent params so it fills this layout.
        View mIntroductionsView = inflater.inflate(R.layout.goodsdetail_web_layout, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addView(mIntroductionsView, params);
        mWebview = (GoodsWebView) findViewById(R.id.goodsDetailWebView);
        mLvBookInfo = (LinearLayout) findViewById(R.id.lsv_goods_detail_book_info);
        mSvBookInfo = (ScrollView) findViewById(R.id.sv_goods_detail_book_info);
        // The same match-parent params object is reused for the web view itself.
        mWebview.setLayoutParams(params);
        mWebview.setparentView(mpScrollView);
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setBuiltInZoomControls(false);
        // Built-in zoom is off, and setZoomControlGone also hides the web view's older zoom button
        // controller.
        setZoomControlGone(mWebview);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void getInfoSuccess(GoodsdetailGraphicInfo graphicInfo) {
        WebSettings webSettings = mWebview.getSettings();
        productInfo.detailParkingList = graphicInfo.detailParkingList;
        productInfo.service = graphicInfo.service;
        if (pcImage != null) {
            pcImage.setVisibility(View.GONE);
        }
        if (productInfo.isbook) {
            getBookContext(graphicInfo);
        } else {

            String detailUrl = "";

            // With hasPhoneDetail equal to "1", the phone HTML is shown and the separate detailUrl
            // is kept in productInfo.
            if ("1".equals(graphicInfo.hasPhoneDetail)) {
                if (pcImage != null) {
                    pcImage.setVisibility(View.VISIBLE);
                }
                detailUrl = graphicInfo.phoneDetail;
                productInfo.detailUrl = graphicInfo.detailUrl;
            } else if (!TextUtils.isEmpty(graphicInfo.detailUrl)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    detailUrl = "<head> <title>Example</title> <meta name=\"viewport\" content=\"target-densitydpi=device-dpi, width=device-width, user-scalable=yes\" /> </head>" + graphicInfo.detailUrl;
                } else {
                    detailUrl = "<head> <title>Example</title> <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,target-densitydpi=device-dpi, user-scalable=no\" /> </head>" + graphicInfo.detailUrl;
                }
            }
            // Content is shown with a wide viewport and overview mode from a 10 percent initial
            // scale, with zoom supported but no built-in controls; the null base URL loads the
            // string as given.
            if (!TextUtils.isEmpty(detailUrl)) {
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                mWebview.setInitialScale(10);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(false);
                mWebview.loadDataWithBaseURL(null, detailUrl, mimeType, encoding, null);
            } else {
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
     * With at least one book section, rows are bound into mLvBookInfo and the scroll view replaces
     * the web view. With none, the web view is shown again and loads the no-data page.
     */
    private void getBookContext(GoodsdetailGraphicInfo graphicInfo) {
        ArrayList<BookInfo> mBookDataList = getBookDataList(graphicInfo);
        if (mBookDataList != null && mBookDataList.size() > 0) {
            GoodsDetailBookInfoAdapter mBookInfoAdapter = new GoodsDetailBookInfoAdapter(mContext);
            mBookInfoAdapter.setData(mBookDataList);
            mBookInfoAdapter.notifyDataSetChanged(mLvBookInfo);
            mWebview.setVisibility(View.GONE);
            mSvBookInfo.setVisibility(View.VISIBLE);
        } else {
            WebSettings webSettings = mWebview.getSettings();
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
     * Turns each non-empty text field into a BookInfo whose itemPoint is fixed per field, from 0
     * for recommend to 6 for summary, in this order. Skipped fields leave gaps: with only author
     * and summary set, the list holds two entries with itemPoint 2 and 6. The result is never null
     * but may be empty.
     */
    private ArrayList<BookInfo> getBookDataList(GoodsdetailGraphicInfo graphicInfo) {
        ArrayList<BookInfo> bookDatalist = new ArrayList<BookInfo>();
        BookInfo mBookInfo;
        if (!TextUtils.isEmpty(graphicInfo.recommend)) {
            mBookInfo = new BookInfo();
            mBookInfo.bookItemContext = graphicInfo.recommend;
            mBookInfo.itemPoint = 0;
            bookDatalist.add(mBookInfo);
        }
        if (!TextUtils.isEmpty(graphicInfo.media)) {
            mBookInfo = new BookInfo();
            mBookInfo.bookItemContext = graphicInfo.media;
            mBookInfo.itemPoint = 1;
            bookDatalist.add(mBookInfo);
        }
        if (!TextUtils.isEmpty(graphicInfo.author)) {
            mBookInfo = new BookInfo();
            mBookInfo.bookItemContext = graphicInfo.author;
            mBookInfo.itemPoint = 2;
            bookDatalist.add(mBookInfo);
        }
        if (!TextUtils.isEmpty(graphicInfo.content)) {
            mBookInfo = new BookInfo();
            mBookInfo.bookItemContext = graphicInfo.content;
            mBookInfo.itemPoint = 3;
            bookDatalist.add(mBookInfo);
        }
        if (!TextUtils.isEmpty(graphicInfo.magazine)) {
            mBookInfo = new BookInfo();
            mBookInfo.bookItemContext = graphicInfo.magazine;
            mBookInfo.itemPoint = 4;
            bookDatalist.add(mBookInfo);
        }
        if (!TextUtils.isEmpty(graphicInfo.directory)) {
            mBookInfo = new BookInfo();
            mBookInfo.bookItemContext = graphicInfo.directory;
            mBookInfo.itemPoint = 5;
            bookDatalist.add(mBookInfo);
        }
        if (!TextUtils.isEmpty(graphicInfo.summary)) {
            mBookInfo = new BookInfo();
            mBookInfo.bookItemContext = graphicInfo.summary;
            mBookInfo.itemPoint = 6;
            bookDatalist.add(mBookInfo);
        }
        return bookDatalist;
    }

    public void showProductInfo(String productCode, String shopCode, ProductInfo productInfo, boolean isABook) {
        // Stored on every call, even when the content was already built, so a later success
        // message uses the newest product.
        this.productInfo = productInfo;
        if (isFirstLoad) {
            isFirstLoad = false;
            // Drops the child from the previous build so the web view does not hold two content
            // views.
            if (mContentView != null) {
                mWebview.removeView(mContentView);
                mContentView = null;
            }
            switch (itemFlag) {
                case 0:
                    // The graphic view gets the helper's go-top view, and the helper's
                    // introduction layout is redrawn after the view is added.
                    final GoodsDetailGraphicView paramsGraphicView = new GoodsDetailGraphicView(mContext, null, mGoodsDetailsViewHelp.mIvGoTopcInfo);
                    final LinearLayout.LayoutParams paramsOne = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    paramsGraphicView.onLoadViewListener(productInfo);
                    paramsGraphicView.setLayoutParams(paramsOne);
                    mWebview.addView(paramsGraphicView);
                    mContentView = paramsGraphicView;
                    mGoodsDetailsViewHelp.mLlGoodsIntroduce.invalidate();
                    break;
                case 1:
//                  产品参数页
                    final GoodsDetailParamsView paramsParamsView = new GoodsDetailParamsView(mContext, mGoodsDetailsViewHelp.mSlvScroll);
                    final LinearLayout.LayoutParams paramsTwo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    paramsParamsView.onLoadViewListener(productInfo);
                    paramsParamsView.setLayoutParams(paramsTwo);
                    mWebview.addView(paramsParamsView);
                    mContentView = paramsParamsView;
                    mWebview.invalidate();
                    break;
                case 2:
                    //          服务
                    mWebview.loadDataWithBaseURL(null, GoodsDetailGetSourceTool.readTextFile(mContext, "mp_service_promise.html"), mimeType, encoding, null);
                    break;
            }
        }
    }

    /**
     * Handles description results on the handler's thread. It ignores a null message and does
     * nothing if the web view is missing. A success message must carry a GoodsdetailGraphicInfo in
     * obj, because it is cast directly.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("deprecation")
        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public void handleMessage(Message msg) {
            if (mWebview != null && msg != null) {
                switch (msg.what) {
                    case SuningEbuyHandleMessage.MSG_INTRODUCTION_SUCCESS:
                        // The last successful result is kept in mGraphicInfo.
                        mGraphicInfo = (GoodsdetailGraphicInfo) msg.obj;
                        getInfoSuccess(mGraphicInfo);
                        break;
                    case SuningEbuyHandleMessage.MSG_INTRODUCTION_FAIL:
                    // Failure and no data are handled alike: only the no-data page is loaded, and
                    // the web settings are not changed.
                    case SuningEbuyHandleMessage.MSG_INTRODUCTION_NO_DATA:
                        mWebview.loadDataWithBaseURL(null, GoodsDetailGetSourceTool.readTextFile(mContext, "goodsdetail_info_nodata.html"), mimeType, encoding, null);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Uses reflection to replace the WebView's private zoom button controller with one whose zoom
     * controls are hidden. If the platform has no such field, or the view is not a WebView, the
     * exception is printed and the view is left as it was.
     */
    public void setZoomControlGone(View view) {
        Field field;
        try {
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                // This throws IllegalArgumentException when view is not a WebView; the exception
                // is caught and printed.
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
     * Lets the next showProductInfo build the page again. For items 0 and 1 the earlier child of
     * the web view is replaced by the new one.
     */
    public void clearFlag() {
        isFirstLoad = true;
    }
}
