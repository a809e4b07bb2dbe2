/*
 * Shows a product's graphic detail, either as HTML in a web view or as book sections in a scroll
 * view. A load request starts in onLoadViewListener, which saves the shared ProductInfo, sends a
 * GoodsDetailGraphicProcessor request and sets first visibility. The reply comes back through
 * mHandler, which passes successful data to getInfoSuccess and loads a bundled placeholder page on
 * failure or no data. getInfoSuccess writes fields back into the same ProductInfo, so
 * onLoadViewListener must run before any reply arrives.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale.GoodsDetailGraphicProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.BookInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.GoodsdetailGraphicInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale.GoodsDetailBookInfoAdapter;
import com.mivaro.mobile.overseasbuy.goodsdetail.util.GoodsDetailGetSourceTool;
import com.mivaro.mobile.overseasbuy.goodsdetail.util.LoadChildViewListener;

import java.util.ArrayList;

/**
 * 商品详情 - 图文详情展示页
 */
@SuppressLint("NewApi")
public class GoodsDetailGraphicView extends LinearLayout implements LoadChildViewListener {

	private Context mContext;
	// mime类型
	public final String mimeType = "text/html";

	/**
	 * 编码格式
	 */
	public final String encoding = "utf-8";

	/**
	 * 图文详情
	 */
	private GoodsdetailGraphicInfo mGraphicInfo;

	/**
	 * Renders the detail HTML or the placeholder page; it is hidden while book sections are shown.
	 */
	public GoodsDetailWebView mWebview;
	/**
	 * Row container inside mSvBookInfo that GoodsDetailBookInfoAdapter fills with one entry per
	 * book section.
	 */
	public LinearLayout mLvBookInfo;
	private ScrollView mSvBookInfo;
	private boolean isFirstLoad = true;
	private ProductInfo productInfo;
	private GoodsDetailParamsView gParamsView;
	private View pcImage;
	private boolean hasPc = false;

	/**
	 * All three standard constructors pass their arguments to the superclass, then call init with
	 * a null scroll view, so the web view gets no parent scroll view.
	 */
	public GoodsDetailGraphicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, null);
	}

	public GoodsDetailGraphicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, null);
	}

	public GoodsDetailGraphicView(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * Builds the same layout as init and keeps PcImage for setImageStatue. It does not hand
	 * mpScrollView to the web view or install InnerWebViewClient.
	 */
	public GoodsDetailGraphicView(Context context, GoodsDetailScrollView mpScrollView, View PcImage) {
		super(context);
		mContext = context;
		pcImage = PcImage;
		View mIntroductionsView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
			R.layout.goodsdetail_mp_web, null);
		// One MATCH_PARENT params object is shared by the inflated root, the web view and the book
		// scroll view, so each fills this layout.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mIntroductionsView, params);
		mWebview = (GoodsDetailWebView) findViewById(R.id.goodsDetailWebView);
		mLvBookInfo = (LinearLayout) findViewById(R.id.lsv_goods_detail_book_info);
		mSvBookInfo = (ScrollView) findViewById(R.id.sv_goods_detail_book_info);
		mWebview.setLayoutParams(params);
		mSvBookInfo.setLayoutParams(params);

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void getInfoSuccess(GoodsdetailGraphicInfo graphicInfo) {
		// Copies parking list and service from the reply into the shared productInfo, then
		// refreshes the params view when a parking list exists.
		WebSettings webSettings = mWebview.getSettings();
		productInfo.detailParkingList = graphicInfo.detailParkingList;
		productInfo.service = graphicInfo.service;
		if (!TextUtils.isEmpty(productInfo.detailParkingList)) {
			getgParamsView().upPageUi();
		}
		// The PC image is hidden first and shown again only on the phone-detail branch below.
		if (pcImage != null)
			pcImage.setVisibility(View.GONE);
		if (productInfo.isbook) {
			getBookContext(graphicInfo);
		} else {
			String detailUrl = "";
			// A hasPhoneDetail of "1" uses phoneDetail as the page, and the server's detailUrl is
			// kept in productInfo.
			if ("1".equals(graphicInfo.hasPhoneDetail)) {

				if (pcImage != null)
					pcImage.setVisibility(View.VISIBLE);
				detailUrl = graphicInfo.phoneDetail;
				productInfo.detailUrl = graphicInfo.detailUrl;
			} else if (!TextUtils.isEmpty(graphicInfo.detailUrl)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					detailUrl = "<head> <title>Example</title> <meta name=\"viewport\" " + "content=\"target-densitydpi=device-dpi, "
						+ "width=device-width, user-scalable=yes\" /> " + "</head>" + graphicInfo.detailUrl;
				} else {
					detailUrl = "<head> <title>Example</title> " + "<meta name=\"viewport\" "
						+ "content=\"width=device-width,initial-scale=1,target-densitydpi=device-dpi, "
						+ "user-scalable=no\" /> " + "</head>" + graphicInfo.detailUrl;
				}
			}

			// Wide viewport plus overview mode and a 10 percent initial scale let the page zoom
			// out to fit the view width.
			if (!TextUtils.isEmpty(detailUrl)) {
				webSettings.setUseWideViewPort(true);
				webSettings.setLoadWithOverviewMode(true);
				mWebview.setInitialScale(10);
				webSettings.setJavaScriptEnabled(true);
				webSettings.setSupportZoom(true); // 支持缩放
				webSettings.setBuiltInZoomControls(false); // 不支持缩放

				// The HTML string is loaded inline with a null base URL and is not fetched from
				// the network.
				mWebview.loadDataWithBaseURL(null, detailUrl, mimeType, encoding, null);
			} else {
				webSettings.setUseWideViewPort(true);
				webSettings.setLoadWithOverviewMode(true);
				webSettings.setJavaScriptEnabled(true);
				webSettings.setSupportZoom(false);
				webSettings.setBuiltInZoomControls(false); // 不支持缩放
				mWebview.loadDataWithBaseURL(null,
					GoodsDetailGetSourceTool.readTextFile(mContext, "goodsdetail_info_nodata.html"), mimeType, encoding, null);
			}
		}
	}

	/**
	 * A non-empty section list is bound into mLvBookInfo and the scroll view replaces the web
	 * view. An empty list brings the web view back with the no-data page.
	 */
	private void getBookContext(GoodsdetailGraphicInfo graphicInfo) {
		// 书籍图文详情
		ArrayList<BookInfo> mBookDataList = getBookDataList(graphicInfo);
		if (mBookDataList != null && mBookDataList.size() > 0) {
			GoodsDetailBookInfoAdapter mBookInfoAdapter = new GoodsDetailBookInfoAdapter(mContext);
			mBookInfoAdapter.setData(mBookDataList);
			mBookInfoAdapter.notifyDataSetChanged(mLvBookInfo);
			mWebview.setVisibility(GONE);
			mSvBookInfo.setVisibility(VISIBLE);
		} else {
			WebSettings webSettings = mWebview.getSettings();
			mWebview.setVisibility(VISIBLE);
			mSvBookInfo.setVisibility(GONE);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(false);
			webSettings.setBuiltInZoomControls(false); // 不支持缩放
			mWebview.loadDataWithBaseURL(null,
				GoodsDetailGetSourceTool.readTextFile(mContext, "goodsdetail_info_nodata.html"), mimeType, encoding, null);
		}
	}

	/**
	 * The PC image shows only when a reply has arrived and its hasPhoneDetail is "1". Before the
	 * first reply mGraphicInfo is null, so the image is hidden.
	 */
	public void setImageStatue() {
		if (mGraphicInfo != null && "1".equals(mGraphicInfo.hasPhoneDetail)) {
			if (pcImage != null)
				pcImage.setVisibility(View.VISIBLE);
		} else {
			if (pcImage != null)
				pcImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds sections in a fixed order and tags each with itemPoint 0 to 6 for its kind, skipping
	 * empty fields. If only author and summary are set, the list has two entries with itemPoint 2
	 * and 6. The method never returns null.
	 */
	private ArrayList<BookInfo> getBookDataList(GoodsdetailGraphicInfo graphicInfo) {
		ArrayList<BookInfo> bookDatalist = new ArrayList<BookInfo>();
		if (!TextUtils.isEmpty(graphicInfo.recommend)) {
			BookInfo mBookInfo = new BookInfo();
			mBookInfo.bookItemContext = graphicInfo.recommend;
			mBookInfo.itemPoint = 0;
			bookDatalist.add(mBookInfo);
		}
		if (!TextUtils.isEmpty(graphicInfo.media)) {
			BookInfo mBookInfo = new BookInfo();
			mBookInfo.bookItemContext = graphicInfo.media;
			mBookInfo.itemPoint = 1;
			bookDatalist.add(mBookInfo);
		}
		if (!TextUtils.isEmpty(graphicInfo.author)) {
			BookInfo mBookInfo = new BookInfo();
			mBookInfo.bookItemContext = graphicInfo.author;
			mBookInfo.itemPoint = 2;
			bookDatalist.add(mBookInfo);
		}
		if (!TextUtils.isEmpty(graphicInfo.content)) {
			BookInfo mBookInfo = new BookInfo();
			mBookInfo.bookItemContext = graphicInfo.content;
			mBookInfo.itemPoint = 3;
			bookDatalist.add(mBookInfo);
		}
		if (!TextUtils.isEmpty(graphicInfo.magazine)) {
			BookInfo mBookInfo = new BookInfo();
			mBookInfo.bookItemContext = graphicInfo.magazine;
			mBookInfo.itemPoint = 4;
			bookDatalist.add(mBookInfo);
		}
		if (!TextUtils.isEmpty(graphicInfo.directory)) {
			BookInfo mBookInfo = new BookInfo();
			mBookInfo.bookItemContext = graphicInfo.directory;
			mBookInfo.itemPoint = 5;
			bookDatalist.add(mBookInfo);
		}
		if (!TextUtils.isEmpty(graphicInfo.summary)) {
			BookInfo mBookInfo = new BookInfo();
			mBookInfo.bookItemContext = graphicInfo.summary;
			mBookInfo.itemPoint = 6;
			bookDatalist.add(mBookInfo);
		}
		return bookDatalist;
	}

	/**
	 * Inflates the layout, finds the child views, hands mpScrollView to the web view and installs
	 * InnerWebViewClient.
	 */
	private void init(Context context, GoodsDetailScrollView mpScrollView) {
		mContext = context;
		pcImage = pcImage;
		View mIntroductionsView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
			R.layout.goodsdetail_mp_web, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mIntroductionsView, params);
		mWebview = (GoodsDetailWebView) findViewById(R.id.goodsDetailWebView);
		mLvBookInfo = (LinearLayout) findViewById(R.id.lsv_goods_detail_book_info);
		mSvBookInfo = (ScrollView) findViewById(R.id.sv_goods_detail_book_info);
		mWebview.setLayoutParams(params);
		mWebview.setparentView(mpScrollView);
		mWebview.setWebViewClient(new InnerWebViewClient());
		mSvBookInfo.setLayoutParams(params);

	}

	/**
	 * 获取WebView
	 */
	public View getWebView() {
		// Books return the section scroll view. Before productInfo is set, or for other goods, the
		// web view is returned.
		if (productInfo != null && productInfo.isbook) {
			return mSvBookInfo;
		} else {
			return mWebview;
		}
	}

	@Override
	public void clearFlag() {
		isFirstLoad = true;
	}

	@Override
	public void onLoadViewListener(ProductInfo mProductInfo) {
		// Every call sends a new request, because isFirstLoad is not checked here. The request
		// uses passPartNumber when it is non-empty, or else goodsCode.
		isFirstLoad = false;
		productInfo = mProductInfo;
		GoodsDetailGraphicProcessor mProcessor = new GoodsDetailGraphicProcessor(mHandler);
		mProcessor.sendRequest(TextUtils.isEmpty(mProductInfo.passPartNumber) ? mProductInfo.goodsCode : mProductInfo.passPartNumber,
			mProductInfo.vendorCode);
		// Visibility is set at once, before the reply, so the right container is on screen while
		// loading.
		if (mProductInfo.isbook) {
			mWebview.setVisibility(GONE);
			mSvBookInfo.setVisibility(VISIBLE);
		} else {
			mWebview.setVisibility(VISIBLE);
			mSvBookInfo.setVisibility(GONE);
		}
		// At this point mGraphicInfo is still the previous reply, or null on the first load, which
		// hides the PC image.
		setImageStatue();
	}

	/**
	 * Handles replies from GoodsDetailGraphicProcessor on the thread that built this view.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("static-access")
		@Override
		public void handleMessage(Message msg) {
			if (mWebview == null || msg == null) {
				return;
			}
			switch (msg.what) {
			case SuningEbuyHandleMessage.MSG_INTRODUCTION_SUCCESS:
				// Stored so that later setImageStatue calls can read hasPhoneDetail.
				mGraphicInfo = (GoodsdetailGraphicInfo) msg.obj;
				getInfoSuccess(mGraphicInfo);
				break;
			case SuningEbuyHandleMessage.MSG_INTRODUCTION_FAIL:
			// Failure and no data are treated alike: the placeholder page goes into the web view
			// and visibility is left unchanged.
			case SuningEbuyHandleMessage.MSG_INTRODUCTION_NO_DATA:
				mWebview.loadDataWithBaseURL(null,
					GoodsDetailGetSourceTool.readTextFile(mContext, "goodsdetail_info_nodata.html"), mimeType, encoding, null);
				break;
			default:
				break;
			}
		}
	};

	public View getPcImage() {
		return pcImage;
	}

	public GoodsDetailParamsView getgParamsView() {
		return gParamsView;
	}

	public void setgParamsView(GoodsDetailParamsView gParamsView) {
		this.gParamsView = gParamsView;
	}

	/**
	 * Stops every link navigation inside the loaded page and returns true, so the current detail
	 * page stays in place.
	 */
	private class InnerWebViewClient extends WebViewClient {

		public InnerWebViewClient() {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.stopLoading();
			return true;
		}
	}

}
