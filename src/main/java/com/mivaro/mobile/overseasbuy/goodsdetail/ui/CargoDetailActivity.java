/*
 * Shows one product detail page and drives the chain of asynchronous requests that fills it. Each
 * processor posts its reply to mmHandler, which advances the load. The order is base info, then
 * the district list (only on the first pass for a city), then the first fusion request, then the
 * second, and finally the views are filled. City and district codes are read from and written back
 * to SuningEBuyConfig preferences, so a region chosen elsewhere steers every request. Favourites
 * are kept in step both on the server, through the collect processors, and locally, through
 * MyFavouriteDao, while scrolling drives a pinned tab bar and a header that fades in.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nineoldandroids.view.ViewHelper;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.barcode.ui.CaptureActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.AddCollectProcessorNew;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.DeleteCollectProcessorNew;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.IsOrNoCollectProcessorNew;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale.GoodsDetailFusionOneProcess;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale.GoodsDetailFusionTwoProcess;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale.GoodsDetailsInfoProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.BigSaleInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ReservationInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.SubscribeInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale.GoodsDetailAddHistory;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale.GoodsDetailGoodsDetialDispose;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale.GoodsDetailsViewHelp;
import com.mivaro.mobile.overseasbuy.goodsdetail.view.GoodsDetailScrollView;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.homemenu.ui.UpdateStateResolver;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.login.login.ui.LogonActivity;
import com.mivaro.mobile.overseasbuy.model.persistent.Area;
import com.mivaro.mobile.overseasbuy.myebuy.area.logical.GoodsDetialDistrictProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.dao.MyFavouriteDao;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1CloudInfo;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.sdk.statistics.BPSTools;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 海外购商品详情
 * 
 */
@SuppressLint("ResourceAsColor")
public class CargoDetailActivity extends BaseFragmentActivity implements GoodsDetailScrollView.OnRefreshListener {
	private static final int ZERO_NUM = 0;
	private GoodsDetailsViewHelp mGoodsDetailsViewHelp;
	/**
	 * Screen width and height in pixels plus density, filled by iniSystemInfo in onCreate before
	 * setContentView.
	 */
	public int phoneWidth = 0;
	public int phoneHeight = 0;
	public float phoneDensity;
	// 是否第一次设置位置
	private boolean isFirst = true;
	// 是否第一次设置CheckBox状态
	private boolean isFirstSetCheck = true;
	/**
	 * Created in onCreate after getPassData; onResume, onDestroy, back and the cart helpers check
	 * it for null before using it.
	 */
	private GoodsDetailGoodsDetialDispose mGoodsDetialDispose;
	
	/**
	 * Positive action for the load-failure dialogs, built in initDetailActivity: it reopens the
	 * scanner when the page came from a barcode scan, then finishes this page.
	 */
	public IDialogAccessor mGotoAlertAccessor;
	private String productCode;
	private String barCode;
	private String shopCode;
	private String pageType;
	public String allianceId;
	public ProductInfo mProductInfo;
	private BigSaleInfo mBigSaleInfo;
	private ReservationInfo mReservationInfo;
	private SubscribeInfo mSubscribeInfo;
	private final static int ZERO = 0;
	private static final int ONE = 1;
    private static final int TWO = 2;
	private static final int THREE = 3;
	/**
	 * City and district codes captured by getFusionfo when it sends the fusion query, and copied
	 * into mProductInfo by getGoodsShopInfoSuccess when that reply arrives.
	 */
	private String mCityCode;
	private String mXsection;
	/**
	 * When true, the next getFusionfo call resolves the province and requests the district list
	 * instead of the fusion query. It starts true and is set true again when onResume sees a city
	 * change.
	 */
	private boolean isTheFirstCity = true;
	
	private GoodsIntroductionView mMpIntroductionView1;
	private GoodsIntroductionView mMpIntroductionView2;
	private boolean moreFlag = false;
	/**
	 * Lets getFusionfo skip the statistics pause and resume cycle on the very first fusion
	 * request.
	 */
	private boolean isFirstSendRequest = true;
	/**
	 * Suppresses the city-change reload in onResume on the first resume. It also suppresses it on
	 * the resume that follows onActivityResult, where changeCity has already reloaded.
	 */
	private boolean isFirstonResume = true;
	//是否登录 从登录界面返回或者第一次进入 为true,登录没有成功点击取消按钮返回时为false 不响应收藏回调
	private boolean isLogin = true;
	private String home;
	private ArrayList<View> intentArrayList;
	public static final int FREENESS_RESULT_CODE = 100;
	private int currIndex = 0;
	
	private String countyTemp;
	
	/**
	 * Set when the base info request starts; getFareAddPrescriptionSuccess reports the elapsed
	 * milliseconds to BPSTools.
	 */
	private long startTime=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this page in the application's activity list, but only when that list exists.
		if(SuningEBuyApplication.getInstance().mActivity != null)
			SuningEBuyApplication.getInstance().mActivity.add(this);
		
		PerfTool.onTaskStart(PerfConstants.FUNCTION_ID.GOODDETAIL, PerfConstants.TASK_ID.GOODDETAIL);
		BPSTools.start(this, getString(R.string.cp_goods_detial_name));

		iniSystemInfo();
		setContentView(R.layout.goodsdetail_new_main_layout);
		// The view helper must exist before getPassData, which may animate its top and bottom
		// bars, and before the dispose helper, which receives it.
		mGoodsDetailsViewHelp = new GoodsDetailsViewHelp(this);
		setIsUseSatelliteMenu(false);
		initDetailActivity();
		getPassData(savedInstanceState);
		mGoodsDetialDispose = new GoodsDetailGoodsDetialDispose(this,mGoodsDetailsViewHelp);
		// Starts the load chain with the productCode or barCode that getPassData just read; the
		// loading view stays up until mmHandler hides it.
		getGoodsBaseInfo(true);
		showGoodsInfoTab();
	}
	
	private void showGoodsInfoTab(){
		// Both tab bars, the one inside the page and the copy pinned under the header, share the
		// same two listeners: index 0 for details and 1 for parameters.
		mGoodsDetailsViewHelp.mTvSecurityGoodsinfo.setOnClickListener(new MyOnClickListener(0));
		mGoodsDetailsViewHelp.mTvSecurityZheng.setOnClickListener(new MyOnClickListener(1));
		mGoodsDetailsViewHelp.mTvSecurityGoodsinfoTop.setOnClickListener(new MyOnClickListener(0));
		mGoodsDetailsViewHelp.mTvSecurityZhengTop.setOnClickListener(new MyOnClickListener(1));
		final View parentLayout = (View)findViewById(R.id.parent_layout);
		// Rerunning onScroll on every global layout keeps the pinned tab and the header fade in
		// step with the current offset, even before the user scrolls.
		parentLayout
		.getViewTreeObserver()
		.addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						onScroll(mGoodsDetailsViewHelp.mSlvScroll.getScrollY());
					}
				});
		// The scroll view reports each new offset back through onScroll.
		mGoodsDetailsViewHelp.mSlvScroll.setonRefreshListener(this);
	}
	
	/**
	 * Switches between the detail and parameter sections using the index fixed at construction;
	 * any index other than 0 or 1 only invalidates the scroll view.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = ZERO;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			switch (index) {
			case ZERO:
				mGoodsDetailsViewHelp.mIvGoTopcInfo.setVisibility(View.GONE);
				StatisticsTools.setClickEvent("007003011");
				mGoodsDetailsViewHelp.mLlGoodsDetails.setImageStatue();
				setTabLeft();
				break;
			case ONE:
				mGoodsDetailsViewHelp.mIvGoTopcInfo.setVisibility(View.GONE);
				StatisticsTools.setClickEvent("007003012");
				setTabRight();
				break;
			default:
				break;
			}
			// Redraws the scroll view after one section became visible and the other gone.
			mGoodsDetailsViewHelp.mSlvScroll.invalidate();
		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// iniView runs once, on the first focus gain; later focus changes skip it.
		if (isFirst) {
			isFirst = false;
			mGoodsDetailsViewHelp.iniView(this);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only these five values survive recreation; countyId and ishome come from the intent
		// alone.
		outState.putString("productCode", productCode);
		outState.putString("shopCode", shopCode);
		outState.putString("pagetype", pageType);
		outState.putString("allianceId", allianceId);
		outState.putString("barCode", barCode);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false here and in onPrepareOptionsMenu keeps the options menu from being
		// shown.
		return false;
	}

	

	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

	@Override
	protected void onResume() {
		super.onResume();
		String mCity = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
		// A reload happens only when a product is loaded, the stored city no longer matches the
		// one it was fetched for, and this is not a suppressed resume. Resetting isTheFirstCity
		// makes the chain refetch the district list for the new city.
		if (mProductInfo != null && mCity!=null && !mCity.equals(mProductInfo.cityCode) && !isFirstonResume) {
			isTheFirstCity = true;
			getGoodsBaseInfo(true);
		}
		// The cart badge is refreshed on every resume.
		if (mGoodsDetialDispose != null) 
			mGoodsDetialDispose.updateCartNum();
		isFirstonResume = false;
	}

	@Override
	protected void onDestroy() {
		if (mGoodsDetialDispose != null) {
			mGoodsDetialDispose.clearData();
		}
		super.onDestroy();
	}

	/**
	 * tab点击选中
	 */
	private void setTabLeft() {
		// 商品详情tab
		mGoodsDetailsViewHelp.mTvSecurityGoodsinfo.setTextColor(Color.WHITE);
		mGoodsDetailsViewHelp.mTvSecurityGoodsinfo.setBackgroundResource(R.drawable.ob_tab_left_d);
		// 参数tab
		mGoodsDetailsViewHelp.mTvSecurityZheng.setTextColor(getResources().getColor(R.color.menu_bg));
		mGoodsDetailsViewHelp.mTvSecurityZheng.setBackgroundResource(R.drawable.ob_tab_right_n);
		// 商品详情tab
		mGoodsDetailsViewHelp.mTvSecurityGoodsinfoTop.setTextColor(Color.WHITE);
		mGoodsDetailsViewHelp.mTvSecurityGoodsinfoTop.setBackgroundResource(R.drawable.ob_tab_left_d);
		// 参数tab
		mGoodsDetailsViewHelp.mTvSecurityZhengTop.setTextColor(getResources().getColor(R.color.menu_bg));
		mGoodsDetailsViewHelp.mTvSecurityZhengTop.setBackgroundResource(R.drawable.ob_tab_right_n);
		// 显示商品详情数据
		mGoodsDetailsViewHelp.mLlGoodsDetails.setVisibility(View.VISIBLE);
		// 隐藏参数
		mGoodsDetailsViewHelp.mLlGoodsParams.setVisibility(View.GONE);
	}

	/**
	 * tab点击选中
	 */
	private void setTabRight() {
		// 商品详情tab
		mGoodsDetailsViewHelp.mTvSecurityGoodsinfo.setTextColor(Color.WHITE);
		// The second setTextColor call wins, so both details tabs end up in the menu_bg colour
		// while the parameter tabs turn white.
		mGoodsDetailsViewHelp.mTvSecurityGoodsinfo.setTextColor(getResources().getColor(R.color.menu_bg));
		mGoodsDetailsViewHelp.mTvSecurityGoodsinfo.setBackgroundResource(R.drawable.ob_tab_left_n);
		// 参数tab
		mGoodsDetailsViewHelp.mTvSecurityZheng.setTextColor(Color.WHITE);
		mGoodsDetailsViewHelp.mTvSecurityZheng.setBackgroundResource(R.drawable.ob_tab_right_d);
		// 商品详情tab
		mGoodsDetailsViewHelp.mTvSecurityGoodsinfoTop.setTextColor(Color.WHITE);
		mGoodsDetailsViewHelp.mTvSecurityGoodsinfoTop.setTextColor(getResources().getColor(R.color.menu_bg));
		mGoodsDetailsViewHelp.mTvSecurityGoodsinfoTop.setBackgroundResource(R.drawable.ob_tab_left_n);
		// 参数tab
		mGoodsDetailsViewHelp.mTvSecurityZhengTop.setTextColor(Color.WHITE);
		mGoodsDetailsViewHelp.mTvSecurityZhengTop.setBackgroundResource(R.drawable.ob_tab_right_d);
		// 显示参数
		mGoodsDetailsViewHelp.mLlGoodsParams.setVisibility(View.VISIBLE);
		// 隐藏商品详情数据
		mGoodsDetailsViewHelp.mLlGoodsDetails.setVisibility(View.GONE);
	}

	/**
	 * First reply of the chain. A ProductInfo in msg.obj replaces the current product and drops
	 * any big-sale or reservation info from a previous load. It also receives the barCode and
	 * countyTemp read from the intent. A message with no object is turned into the out-of-stock
	 * message.
	 */
	private void getGoodsInfoSuccess(Message msg) {
		if(msg!=null && msg.obj != null){
			ProductInfo info =(ProductInfo) msg.obj;
			if(info != null){
				mBigSaleInfo = null;
				mReservationInfo = null;
				mProductInfo = info;
				mProductInfo.barCode = barCode;
				// Later collect requests and the statistics page name use the code as returned by
				// the server.
				productCode = mProductInfo.goodsCode;
				mProductInfo.countyTemp = countyTemp;
				if (mGoodsDetialDispose != null) {
					mGoodsDetialDispose.setGoodsInfoBaseOne(mProductInfo);
				}
				// 判断是否商品被收藏
				setFavoritState();
				// Continues the chain; on the first pass for a city this detours through the
				// district list.
				getFusionfo();
			}else{
				mmHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_LOAD_OUT_OF_STOCK);
			}
		}else{
			mmHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_LOAD_OUT_OF_STOCK);
		}
	}
	
	/**
	 * Reconciles the stored district with the list for the current city. A match keeps its code
	 * and refreshes the stored name; otherwise the first entry becomes the stored district.
	 * Example: stored code A with list [B, A] keeps A, while with list [B, C] it stores B. Every
	 * path, including a null or empty list, ends in getFusionfo, which now takes the fusion
	 * branch.
	 */
	private void getDistrictIdSuccess(List<Area> list) {
		if(list!=null && list.size()>ZERO){
			int size = list.size();
			// This local hides the field of the same name; the field itself is set later in
			// getFusionfo.
			String mXsection = SuningEBuyConfig.getInstance().getPreferencesVal("districtCode", "11365");
			for(int i =0; i < size; i++){
				Area mArea = list.get(i);
				if(mArea != null && !TextUtils.isEmpty(mXsection) && mXsection.equals(mArea.districtCodeB2C)){
					SuningEBuyConfig.getInstance().putPreferencesVal("district", mArea.districtName);
					getFusionfo();
					return;
				}
			}
			// Fallback used when the stored district code is not in the list.
			if(list.get(0) != null){
				SuningEBuyConfig.getInstance().putPreferencesVal("districtCode", list.get(ZERO).districtCodeB2C);
				SuningEBuyConfig.getInstance().putPreferencesVal("district", list.get(ZERO).districtName);
			}
			getFusionfo();
		}else{
			getFusionfo();
		}
	}

	/**
	 * 根据城市Code,取得省区码
	 */
	private void checkProCode(String mCityCode) {
		// The city code is concatenated into the SQL text, and descending _id order makes
		// moveToFirst land on the matching row with the highest _id.
		String queryStr = "select * from table_city where citycode_b2c=" + mCityCode + " order by _id desc";
		Cursor cursor = null;
		String proCode;
		String provinceCode = SuningEBuyConfig.getInstance().getPreferencesVal("provinceCode", "100");
		// Any exception from the query or a column lookup is swallowed, leaving the stored
		// province values as they were; the finally block closes the cursor on every path.
		try {
			cursor = SuningEBuyConfig.getInstance().getDBHelper().doQuery(queryStr);
			if (cursor != null) {
				if(cursor.moveToFirst() != false){
					if (cursor.getCount() > 0) {
						proCode = cursor.getString(cursor.getColumnIndex("pro_code"));
						// The province name is written in both branches; the province code only
						// when it changed.
						if (!provinceCode.equals(proCode)){
							SuningEBuyConfig.getInstance().putPreferencesVal("provinceCode", proCode);
							SuningEBuyConfig.getInstance().putPreferencesVal("province", cursor.getString(cursor.getColumnIndex("pro_name")));
						}else{
							SuningEBuyConfig.getInstance().putPreferencesVal("province", cursor.getString(cursor.getColumnIndex("pro_name")));
						}
					}
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	
	/**
	 * 融合查询
	 */
	private void getFusionfo() {
		String mCityCode = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
		// First pass for a city: the province is resolved from the local table and the district
		// list is requested. Its reply, success or failure, calls back into this method, which
		// then goes on to the fusion query.
		if (isTheFirstCity) {
				checkProCode(mCityCode);
				GoodsDetialDistrictProcessor mDistrictProcessor = new GoodsDetialDistrictProcessor(mmHandler);
				mDistrictProcessor.getDistrictList(mCityCode);
            	isTheFirstCity = false;
				return;
		}
		
		String mXsection = SuningEBuyConfig.getInstance().getPreferencesVal("districtCode", "11365");
		// The codes used for this request are kept so getGoodsShopInfoSuccess can stamp them on
		// the product when the reply arrives.
		this.mCityCode = mCityCode;
		this.mXsection = mXsection;
		GoodsDetailFusionOneProcess mFusionOneProcess = new GoodsDetailFusionOneProcess(mmHandler, mProductInfo,this);
		mFusionOneProcess.sendRequest(mProductInfo.goodsCode, shopCode, mCityCode, mXsection);

		// Every fusion request after the first restarts the page statistics session.
		if (!isFirstSendRequest) {
			this.onStatisticsPause();
			this.onStatisticsResume();
		}
		isFirstSendRequest = false;
	}
	
	/**
	 * 请求返回
	 * 判断是否C店及商品上架状态
	 */
	private void getGoodsShopInfoSuccess() {
		// Second reply: it stamps the region that was queried, classifies the vendor and starts
		// the second fusion request. A vendorCode of ten zeros, or an empty one, gives isCshop
		// false; any other code gives true.
		mProductInfo.cityCode = mCityCode;
		mProductInfo.mXsection = mXsection;
			if ("0000000000".equals(mProductInfo.vendorCode) || TextUtils.isEmpty(mProductInfo.vendorCode)) {
				mProductInfo.isCshop = false;
			} else {
				mProductInfo.isCshop = true;
			}
		// A product not published as "1" and not isCshop is marked "X" here;
		// getFareAddPrescriptionSuccess only revisits products still marked "Y".
		if (!"1".equals(mProductInfo.published) && !mProductInfo.isCshop) {
			mProductInfo.hasStorage = "X";
		}
		GoodsDetailFusionTwoProcess mFusionTwoProcess = new GoodsDetailFusionTwoProcess(mmHandler, mProductInfo);
		mFusionTwoProcess.sendRequest();
	}
	
	/**
	 * 根据运费、SWL及配送信息判断库存状态
	 */
	private void getFareAddPrescriptionSuccess() {
		// Runs on both fare success and failure, so the page always finishes loading. Starting
		// from "Y", a fare of "-1" on an isCshop product without SWL gives "Z", and an empty
		// shipOffSetText on a non-isCshop or SWL product also gives "Z". Example: isCshop false,
		// isSWL false and an empty shipOffSetText turn "Y" into "Z".
		if ("Y".equals(mProductInfo.hasStorage)) {
			if ("-1".equals(mProductInfo.fare) && mProductInfo.isCshop && !mProductInfo.isSWL) {
				mProductInfo.hasStorage = "Z";
			}
			if (TextUtils.isEmpty(mProductInfo.shipOffSetText) && (!mProductInfo.isCshop || mProductInfo.isSWL)) {
				mProductInfo.hasStorage = "Z";
			}
		}
		long endTime=System.currentTimeMillis();
		// Reports the time since getGoodsBaseInfo set startTime as the load duration.
		BPSTools.success(this, getString(R.string.cp_goods_detial_name), endTime-startTime);
		judgmentActivityType();
	}

	/**
	 * Final step of the chain. It removes the loading view, fills the base and asynchronous info,
	 * and hands the product to both tab sections. It also asks for the cart count, whose answer
	 * arrives on mmHandler, and sets the statistics title.
	 */
	private void judgmentActivityType() {
		hideInnerLoadView();
		showGoodsInfo();
		mGoodsDetailsViewHelp.mLlGoodsDetails.onLoadViewListener(mProductInfo);
		mGoodsDetailsViewHelp.mLlGoodsParams.onLoadViewListener(mProductInfo);
		CartManager.getInstance().cloudShow(mmHandler);
		setStatisticsTitle();
		// Reservation state is only set when isGwHwg is empty.
		if (TextUtils.isEmpty(mProductInfo.isGwHwg)) {
			mGoodsDetialDispose.setReservationState();
		}
		// The sale format label is hidden when the price view shows one of three status strings
		// instead of a price; this relies on showGoodsInfo having written that text just before.
		if(getString(R.string.no_sales).equals(mGoodsDetailsViewHelp.mTvSalePrice.getText().toString())
				|| getString(R.string.act_goods_detail_mp_xia_jia).equals(mGoodsDetailsViewHelp.mTvSalePrice.getText().toString())
				||getString(R.string.act_search_no_product).equals(mGoodsDetailsViewHelp.mTvSalePrice.getText().toString())){
			mGoodsDetailsViewHelp.mTvSaleFormat.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示商品的基本数据
	 */
	private void showGoodsInfo() {
		moreFlag = false;
		// Info given through setBigSaleInfo, setReservationInfo and setSubscribeInfo is passed on
		// here; getGoodsInfoSuccess clears the first two on each reload.
		mGoodsDetialDispose.setGoodsInfoBase();
		mGoodsDetialDispose.getAndShowAsynGoodsInfo(mBigSaleInfo, mReservationInfo, mSubscribeInfo);
		if(mGoodsDetailsViewHelp != null){
			mGoodsDetailsViewHelp.mLlBottom.setVisibility(View.VISIBLE);
		}
		// 添加历史浏览商品
		GoodsDetailAddHistory mAddHistory = new GoodsDetailAddHistory();
		// Records the product in browsing history on every completed load, including reloads after
		// a city change.
		mAddHistory.addHistory(mProductInfo);
	}

	/**
	 * Single dispatcher for every processor reply. It ignores messages once the activity is
	 * finishing. After any case it hides the inner loading view, so even cart-count or collect
	 * replies clear it.
	 */
	Handler mmHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(isFinishing() || msg == null){
				return;
			}
			switch(msg.what){
			case SuningEbuyHandleMessage.MSG_GOODS_DETAIL_LOAD_SUCCESS:// 商品信息返回
				getGoodsInfoSuccess(msg);
				break;
			case SuningEbuyHandleMessage.MSG_GOODS_DETAIL_CHANGECITY_SUCCESS:// 区县列表返回
				// obj carries the district list for the requested city.
				List<Area> list = (List<Area>)msg.obj;
				getDistrictIdSuccess(list);
				break;
			case SuningEbuyHandleMessage.MSG_GOODS_SHOP_INFO_SUCCESS:
				getGoodsShopInfoSuccess();
				break;
			case SuningEbuyHandleMessage.MSG_GOODS_FARE_AND_LOGISTICS_SUCCESS:
			case SuningEbuyHandleMessage.MSG_GOODS_FARE_AND_LOGISTICS_FAIL:
				// Failure also continues, so a missing fare still lets the page render.
				getFareAddPrescriptionSuccess();
				break;

			case SuningEbuyHandleMessage.MSG_GOODS_DETAIL_LOAD_FAIL:// 无网络
				hideInnerLoadView();
				// Both error dialogs use mGotoAlertAccessor, whose button leaves the page.
				showDialog(getResources().getString(R.string.network_withoutnet), mGotoAlertAccessor, getResources().getString(R.string.pub_confirm));
				break;

			case SuningEbuyHandleMessage.MSG_GOODS_DETAIL_LOAD_OUT_OF_STOCK:// 没有相关信息的消息处理
				hideInnerLoadView();
				String em = getString(R.string.no_relevant_information);
				showDialog(em, mGotoAlertAccessor, getString(R.string.pub_confirm));
				break;

			case 10008:// 购物车数量返回
				Cart1CloudInfo cloudInfo=(Cart1CloudInfo)msg.obj;
				// Refreshes the shared cart quantity before the badge is redrawn from it.
				CartManager.getInstance().updateCartQuntity();
				updateCartNum();
				break;
			case SuningEbuyHandleMessage.MSG_GOODS_DETAIL_CHANGECITY_FAIL:
				// Without a district list the chain still continues, using the stored district
				// code.
				getFusionfo();
				break;
			case SuningEbuyHandleMessage.MESSAGE_ADDCOLLECT_SUCESS:// 添加收藏成功
				addCollectToDB();
				break;
			case SuningEbuyHandleMessage.MESSAGE_ADDCOLLECT_ERROR:// 添加收藏失败
				// A failed server add reverts the tick the user set.
				mGoodsDetailsViewHelp.mIvFavorImage.setChecked(false);
				ToastUtil.showMessage("添加收藏失败");
				break;
			case SuningEbuyHandleMessage.MESSAGE_DELETECOLLECT_SUCESS:// 取消收藏成功
				deletCollectToDB();
				break;
			case SuningEbuyHandleMessage.MESSAGE_DELETECOLLECT_ERROR:// 取消收藏失败
				// A failed server removal restores the tick.
				mGoodsDetailsViewHelp.mIvFavorImage.setChecked(true);
				ToastUtil.showMessage("取消收藏失败");
				break;
			case SuningEbuyHandleMessage.MESSAGE_ISORNOCOLLECT_SUCESS:// 已经收藏
				// The server reports the product as collected: the box is ticked, and the local
				// favourites table gets a row if it lacks one.
				mGoodsDetailsViewHelp.mIvFavorImage.setChecked(true);
				installCollect();
				break;
			case SuningEbuyHandleMessage.MESSAGE_ISORNOCOLLECT_ERROR:// 没有收藏
				mGoodsDetailsViewHelp.mIvFavorImage.setChecked(false);
				break;
			case SuningEbuyHandleMessage.MESSAGE_ISADDSTCOLLECT_SUCESS:
				// Already collected on the server, so only the local copy is synced.
				ToastUtil.showMessage("商品已经收藏过");
				installCollect();
				break;
			default:
				hideInnerLoadView();
				break;
			}
			hideInnerLoadView();
		}
	};
	
	/** 弹出对话框 */
	public void showDialog(String content,IDialogAccessor iDialogAccessor,String button) {
		// Shows a dialog with an empty title and one button wired to the given accessor.
		AlertUtil.displayTitleMessageDialog(this, iDialogAccessor, "", content,button,null);
	}
	/**
	 * 点击收藏按钮回调
	 */
	CompoundButton.OnCheckedChangeListener favoritChange = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
			if(isLogin){
				if (!Login.isLogin() ||SuningEBuyApplication.getInstance().mUserInfo == null ||
						SuningEBuyApplication.getInstance().mUserInfo.userId == null) {
					FunctionUtils.redirectActivity(CargoDetailActivity.this, LogonActivity.class);
					LogonActivity.mJumpActivityHandler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if (msg.what == SuningEbuyHandleMessage.MSG_JUMPACTIVITY) {//登录成功回调
								SystemClock.sleep(500);
								operationFacvorit(isChecked);
								isLogin = true;
							}else{//登录失败回调
								isLogin = false;
							}
						}
					};
					return;
				}
				//登陆成功
				operationFacvorit(isChecked);
			}
		}
	};
	
	/**
	 * Touches only local storage and the UI. A check adds a row when the product is not yet a
	 * favourite, an uncheck deletes the row, and a check on an existing favourite changes nothing.
	 * Both changes notify favourite lists through the content resolver and UpdateStateResolver.
	 */
	private void operationFacvorit(boolean isChecked){
		//登陆成功
		if(!MyFavouriteDao.getInstance().isFavourite(SuningEBuyApplication.getInstance().mUserInfo.userId, mProductInfo.goodsCode) && isChecked){
			StatisticsTools.setClickEvent("007003005");
			MyFavouriteDao.getInstance().insertFavouriteInfos(SuningEBuyApplication.getInstance().mUserInfo.userId
					, mProductInfo.cityCode, mProductInfo.sellingPrice, mProductInfo.goodsCode, mProductInfo.goodsId
					, mProductInfo.goodsName, mProductInfo.vendorCode);
			mGoodsDetailsViewHelp.mIvFavorImage.setChecked(true);
			ToastUtil.showImageToast(this,getString(R.string.favor_success), R.drawable.icon_confirm);
			getContentResolver().notifyChange(HomeMenuActivity.ListStateChangeURI.FAVORITE_CHANGE_STATE,null);
			UpdateStateResolver.getInstance().notifyState(HomeMenuActivity.ListStateChangeURI.FAVORITE_CHANGE_STATE);
		} else if (!isChecked) {
			StatisticsTools.setClickEvent("007003006");
			MyFavouriteDao.getInstance().deleteFavourite(SuningEBuyApplication.getInstance().mUserInfo.userId, mProductInfo.goodsCode);
			mGoodsDetailsViewHelp.mIvFavorImage.setChecked(false);
			ToastUtil.showImageToast(this,getString(R.string.favor_cancel_success), R.drawable.icon_confirm);
			getContentResolver().notifyChange(HomeMenuActivity.ListStateChangeURI.FAVORITE_CHANGE_STATE,null);
			UpdateStateResolver.getInstance().notifyState(HomeMenuActivity.ListStateChangeURI.FAVORITE_CHANGE_STATE);
		}
	}

	
	/**
	 * 设置点击事件
	 */
	private void setFavoritState() {
		// Runs only for the first product loaded; reloads keep the listener installed here. For a
		// logged-in user the favourite state is fetched from the server, and the answer arrives on
		// mmHandler.
		if (isFirstSetCheck) {// 第一次加载 判断是否已收藏
			if (Login.isLogin()) {
				isornoCollect();
			}
			// A CheckBox toggles before onClick runs, so isChecked is already the state the user
			// asked for. The server request follows, and its reply either updates local storage or
			// reverts the box.
			mGoodsDetailsViewHelp.mIvFavorImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					if(!Login.isLogin()){
						FunctionUtils.redirectActivity(CargoDetailActivity.this, LogonActivity.class);
						// After a successful login the click is replayed using the CheckBox state
						// at that moment.
						LogonActivity.mJumpActivityHandler = new Handler() {
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								if (msg.what == SuningEbuyHandleMessage.MSG_JUMPACTIVITY) {//登录成功回调
									if(((CheckBox)v).isChecked()){
										addCollect();
									}else{
										deletCollect();
									}
							}
						}
						};
					}else{
						if(((CheckBox)v).isChecked()){
							StatisticsTools.setClickEvent("007003005");
							addCollect();
						}else{
							StatisticsTools.setClickEvent("007003006");
							deletCollect();
						}
					}                                            
				}
			});

			isFirstSetCheck = false;
		}
	}

	
	// 实现收藏接口

	private void addCollectToDB() {
		// Mirrors a successful server add into MyFavouriteDao; unlike installCollect it inserts
		// without first looking for a row. It then ticks the box, shows a toast and notifies
		// favourite lists.
		MyFavouriteDao.getInstance().insertFavouriteInfos(
				SuningEBuyApplication.getInstance().mUserInfo.userId, 
				mProductInfo.cityCode,
				mProductInfo.sellingPrice, 
				mProductInfo.goodsCode,
				mProductInfo.goodsId, 
				mProductInfo.goodsName,
				mProductInfo.vendorCode);
		mGoodsDetailsViewHelp.mIvFavorImage.setChecked(true);
		ToastUtil.showImageToast(this,getString(R.string.favor_success), R.drawable.icon_confirm);
		// 通知收藏列表添加收藏
		getContentResolver().notifyChange(HomeMenuActivity.ListStateChangeURI.FAVORITE_CHANGE_STATE,null);
		UpdateStateResolver.getInstance().notifyState(HomeMenuActivity.ListStateChangeURI.FAVORITE_CHANGE_STATE);
	}

	/**
	 * 收藏接口
	 */
	private void addCollect() {
		// Each collect call builds a new processor bound to mmHandler and sends productCode and
		// shopCode. The add result comes back as MESSAGE_ADDCOLLECT_SUCESS or
		// MESSAGE_ADDCOLLECT_ERROR.
		AddCollectProcessorNew addCollectProcessor = new AddCollectProcessorNew(
				mmHandler);
		addCollectProcessor.requestContent(productCode, shopCode);
	}

	/**
	 * 取消收藏接口
	 */
	private void deletCollect() {
		// The result comes back as MESSAGE_DELETECOLLECT_SUCESS or MESSAGE_DELETECOLLECT_ERROR.
		DeleteCollectProcessorNew deleteCollectProcessor = new DeleteCollectProcessorNew(
				mmHandler);
		deleteCollectProcessor.requestContent(productCode, shopCode);
	}

	/**
	 * 是否已经收藏接口
	 */
	private void isornoCollect() {
		// The answer is MESSAGE_ISORNOCOLLECT_SUCESS when collected and
		// MESSAGE_ISORNOCOLLECT_ERROR otherwise.
		IsOrNoCollectProcessorNew isOrNoCollectProcessor = new IsOrNoCollectProcessorNew(
				mmHandler);
		isOrNoCollectProcessor.requestContent(productCode, shopCode);
	}

	private void deletCollectToDB() {
		// Mirrors a successful server removal locally, unticks the box and notifies favourite
		// lists.
		MyFavouriteDao.getInstance().deleteFavourite(
				SuningEBuyApplication.getInstance().mUserInfo.userId,
				mProductInfo.goodsCode);
		mGoodsDetailsViewHelp.mIvFavorImage.setChecked(false);
		ToastUtil.showImageToast(this,getString(R.string.favor_cancel_success), R.drawable.icon_confirm);
		// 通知收藏列表取消收藏
		getContentResolver().notifyChange(HomeMenuActivity.ListStateChangeURI.FAVORITE_CHANGE_STATE,null);
		UpdateStateResolver.getInstance().notifyState(HomeMenuActivity.ListStateChangeURI.FAVORITE_CHANGE_STATE);
	}

	private void iniSystemInfo() {
		DisplayMetrics metric = new DisplayMetrics();
		// Fills the public screen fields from the default display's metrics.
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		phoneWidth = metric.widthPixels; // 屏幕宽度（像素）
		phoneHeight = metric.heightPixels; // 屏幕高度（像素）
		phoneDensity = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
	}

	public void initDetailActivity() {
		View.OnClickListener posListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Pages opened from a barcode scan reopen the scanner before this one finishes.
				if ("isFromBarcode".equals(pageType)) {
					Intent barcodeIntent = new Intent();
					barcodeIntent.setClassName(CargoDetailActivity.this,
							CaptureActivity.class.getName());
					startActivity(barcodeIntent);
				}
				finish();
			}
		};
		mGotoAlertAccessor = AlertUtil.registerMutableDialogAccessor(this, posListener, null);
	}

	private void getPassData(Bundle savedInstanceState) {
		Intent mIntent = getIntent();
		// Intent extras win; the saved bundle is read only when getIntent returns null, and it
		// holds no countyId or ishome.
		if (mIntent != null) {
			productCode = mIntent.getStringExtra("productCode");
			shopCode = mIntent.getStringExtra("shopCode");
			pageType = mIntent.getStringExtra("pagetype");
			allianceId = mIntent.getStringExtra("allianceId");
			barCode = mIntent.getStringExtra("barCode");
			countyTemp = mIntent.getStringExtra("countyId");
			home = mIntent.getStringExtra("ishome");
			// Arriving from home plays the entry animations on the top and bottom bars.
			if("home".equals(home)){
				doStartAnimation(mGoodsDetailsViewHelp.mLlTop, R.anim.anim_goodsdetials_down);
				doStartAnimation(mGoodsDetailsViewHelp.mLlBottom, R.anim.anim_goodsdetails_up);
			}
		} else if (savedInstanceState != null) {
			productCode = savedInstanceState.getString("productCode");
			shopCode = savedInstanceState.getString("shopCode");
			pageType = savedInstanceState.getString("pagetype");
			allianceId = savedInstanceState.getString("allianceId");
			barCode = savedInstanceState.getString("barCode");
		}
		// Codes shorter than ten characters get nine zeros prepended, so "12345" becomes the
		// fourteen-character "00000000012345"; codes of ten or more characters are kept as they
		// are.
		if (!TextUtils.isEmpty(productCode) && productCode.length()<10) {
			productCode = "000000000" + productCode;
		}
		// An empty shop code becomes ten zeros, the same vendor code that getGoodsShopInfoSuccess
		// treats as not isCshop. A null code becomes empty, so later requests receive a string.
		if ("".equals(shopCode)) {
			shopCode = "0000000000";
		}
		if(shopCode == null)
			shopCode = "";
	}

	private void setStatisticsTitle() {
		setPageStatisticsTitle(getGoodsDetailPage());
	}

	/**
	 * The page name is the display_for_details text plus productCode, with "_" and vendorCode
	 * added once a product is loaded. Example: prefix P, code C and vendor V give "PC_V".
	 */
	public String getGoodsDetailPage() {
		String page;
		if (mProductInfo != null) {
			page = getString(R.string.display_for_details) + productCode + "_" + mProductInfo.vendorCode;
		} else {
			page = getString(R.string.display_for_details) + productCode;
		}
		return page;
	}

	public void pageChanged(boolean ischange) {
	}

	public void sendGoodsInfoRequest(String productCode, String shopCode) {
		// Empty arguments keep the current codes; the page then reloads with the loading view.
		if (!TextUtils.isEmpty(productCode))
			this.productCode = productCode;
		if (!TextUtils.isEmpty(shopCode))
			this.shopCode = shopCode;
		getGoodsBaseInfo(true);
	}

	/**
	 * These setters store values until showGoodsInfo passes them to the dispose helper.
	 */
	public void setReservationInfo(ReservationInfo reservationInfo) {
		mReservationInfo = reservationInfo;
	}

	public void setBigSaleInfo(BigSaleInfo bigSalInfo) {
		mBigSaleInfo = bigSalInfo;
	}

	public void setSubscribeInfo(SubscribeInfo subscribeInfo) {
		mSubscribeInfo = subscribeInfo;
	}

	private void getGoodsBaseInfo(boolean ifNeedDialog) {
		startTime=System.currentTimeMillis();
		GoodsDetailsInfoProcessor mGoodsDetailsInfoProcessor = new GoodsDetailsInfoProcessor(mmHandler);
		
		// productCode takes precedence over barCode. With both empty no request is sent, yet the
		// loading view is still shown when ifNeedDialog is true.
		if(!TextUtils.isEmpty(productCode)){
			mGoodsDetailsInfoProcessor.sendRequest(productCode,"");
		}else if(!TextUtils.isEmpty(barCode)){
			mGoodsDetailsInfoProcessor.sendRequest("",barCode);
		}
		if (ifNeedDialog) {
			displayInnerLoadView();
		}
	}

	public void rushProductNum(){
		if (mGoodsDetialDispose != null) {
			mGoodsDetialDispose.rushProductNum();
		}
	}
	
	public String getOneLevelSource() {
		return SuningEBuyApplication.getInstance().oneLevelSource;
	}

	public String getTwoLevelSource() {
		// Falls back to the page name when the application holds no source, then adds the storeID
		// prefix with "%&%" when one exists. Example: storeID "S" and source "X" give "S%&%X".
		String twoLevelSource = SuningEBuyApplication.getInstance().twoLevelSource;
		if(TextUtils.isEmpty(twoLevelSource))
			twoLevelSource = getGoodsDetailPage();
		if(!TextUtils.isEmpty(SuningEBuyApplication.getInstance().storeID)){
			twoLevelSource = SuningEBuyApplication.getInstance().storeID+"%&%"+twoLevelSource;
		}
		return twoLevelSource;
	}
	
	@Override
	public boolean back() {
		// Checks run in this order: an open cluster panel, an open seller panel, a widget launch,
		// a favourites launch with bookmarkFlag "0", a home launch, and otherwise a plain finish.
		// Only the favourites case returns the product and vendor codes; the home case returns
		// RESULT_OK with no extras. The method always returns true.
		if (mGoodsDetialDispose != null && mGoodsDetialDispose.isClusterOpen()) {
			mGoodsDetialDispose.closeClusterLayout();
			return true;
		}
		if (mGoodsDetialDispose != null && mGoodsDetialDispose.isSellerOpen()) {
			mGoodsDetialDispose.closeSellerLayout();
			return true;
		}
		if (pageType != null && "isfromwidget".equals(pageType)) {
			finish();
			return true;
		}
		if (mProductInfo != null && "favorite".equals(pageType) && "0".equals(mProductInfo.bookmarkFlag)) {
			Intent data = new Intent();
			data.putExtra("productCode", mProductInfo.goodsCode);
			data.putExtra("shopCode", mProductInfo.vendorCode);
			setResult(RESULT_OK, data);
			finish();
			return true;
		}if ("home".equals(home)) {
				Intent data = new Intent();
				setResult(RESULT_OK, data);
				finish();
		} else {
			finish();
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back-key press is handled by back(); key repeats and other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == ZERO_NUM) {
			StatisticsTools.setClickEvent("1210148");
			back();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	public void closeClusterLayout(){
		if (mGoodsDetialDispose != null) {
			mGoodsDetialDispose.closeClusterLayout();
		}
	}

	public void changeCity() {
		// Reloads through the base info request when the application has a city code, and
		// otherwise shows a failure alert. isTheFirstCity is not reset here, so the district
		// stored by onActivityResult is used as is once the chain reaches the fusion query.
		String cityCode = SuningEBuyApplication.getInstance().getCityCode();
		if (cityCode != null)
			getGoodsBaseInfo(true);
		else if (cityCode == null) {
			displayAlertMessage(R.string.change_ctiy_failed);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK carries a new region: province, city and district are stored, then changeCity
		// reloads. isFirstonResume is set so the onResume that follows does not reload a second
		// time. FREENESS_RESULT_CODE refreshes the cluster panel, and other result codes are
		// ignored.
		switch (resultCode) {
		case RESULT_OK:
			Bundle bundle = data.getExtras();
			SuningEBuyConfig.getInstance().putPreferencesVal("provinceCode", bundle.getString("provinceCode"));
			SuningEBuyConfig.getInstance().putPreferencesVal("province", bundle.getString("province"));
			// 记录城市code,name.
			SuningEBuyApplication.getInstance().setCityCode(bundle.getString("cityCode"));
			SuningEBuyConfig.getInstance().putPreferencesVal("cityCode", bundle.getString("cityCode"));
			SuningEBuyConfig.getInstance().putPreferencesVal("city", bundle.getString("city"));
			SuningEBuyConfig.getInstance().putPreferencesVal("setcity", true);
			// 记录区县Id
			SuningEBuyConfig.getInstance().putPreferencesVal("districtCode", bundle.getString("districtCode"));
			SuningEBuyConfig.getInstance().putPreferencesVal("district", bundle.getString("district"));
			isFirstonResume = true;
			changeCity();
			break;
		case FREENESS_RESULT_CODE:
			if (mGoodsDetialDispose != null) {
				mGoodsDetialDispose.setClusterDisposeStatus();
			}
			break;
		}
	}

	/** 根据滚动位置显示顶部tab,并设置标题栏渐变 **/
	@Override
	public void onScroll(int mScrollY) {
		// 判断参数信息顶部tab消失情况
		if (mScrollY >= (mGoodsDetailsViewHelp.mLlGoodsInfoTab.getTop() - (mGoodsDetailsViewHelp.mRlServiceheader.getHeight()))) {
			mGoodsDetailsViewHelp.mLlGoodsInfoTabTop.setVisibility(View.VISIBLE);
			mGoodsDetailsViewHelp.mLlGoodsInfoTabTop.layout(0, mGoodsDetailsViewHelp.mRlServiceheader.getHeight(),
					/*
					 * 获取控件的宽度
					 */
					mGoodsDetailsViewHelp.mLlGoodsInfoTabTop.getWidth(),
					/*
					 * 获取控件的高度
					 */
					mGoodsDetailsViewHelp.mLlGoodsInfoTabTop.getHeight() +0
					+ mGoodsDetailsViewHelp.mRlServiceheader.getHeight());
			mGoodsDetailsViewHelp.goBackToTop.setVisibility(View.VISIBLE);
		} else {
			mGoodsDetailsViewHelp.mLlGoodsInfoTabTop.setVisibility(View.GONE);
			mGoodsDetailsViewHelp.goBackToTop.setVisibility(View.GONE);
		}
		// 判断header渐变情况
		if (mGoodsDetailsViewHelp.mRlGoodsName.getBottom() > ZERO) {
		if (mGoodsDetailsViewHelp.mSlvScroll.getScrollY() >= ZERO) {
			float valueColor;
			// valueColor is scrollY as a fraction of the distance between the header bottom and
			// the top area's bottom, set to 1 with white icons beyond that distance. Example: a
			// distance of 400 and scrollY 100 give 0.25. The title alpha becomes 0.25, the header
			// background (int)63.75 = 63, and the button backgrounds 255 - 63 = 192.
			if(mGoodsDetailsViewHelp.mSlvScroll.getScrollY() > (mGoodsDetailsViewHelp.mLlTop.getBottom()
					- mGoodsDetailsViewHelp.mRlServiceheader.getBottom())){
				valueColor = 1f;
				mGoodsDetailsViewHelp.mIvbtnBack.setImageResource(R.drawable.ob_img_details_back_w);
				mGoodsDetailsViewHelp.mIvFavorImage.setBackgroundResource(R.drawable.collection_white);
				mGoodsDetailsViewHelp.mIvnaviYi.setImageResource(R.drawable.ob_img_details_fshare_w);
			}else{
				mGoodsDetailsViewHelp.mIvbtnBack.setImageResource(R.drawable.ob_img_details_back_b);
				mGoodsDetailsViewHelp.mIvFavorImage.setBackgroundResource(R.drawable.collection);
				mGoodsDetailsViewHelp.mIvnaviYi.setImageResource(R.drawable.ob_img_details_share_b);
				valueColor = (float) ((mGoodsDetailsViewHelp.mSlvScroll.getScrollY()*1.0)
						/(mGoodsDetailsViewHelp.mLlTop.getBottom() 
						- mGoodsDetailsViewHelp.mRlServiceheader.getBottom()));
			}
			ViewHelper.setAlpha(mGoodsDetailsViewHelp.mTvTitle, valueColor);
			// Button backgrounds fade out as the header background fades in.
			setLayoutAlpha((255 - (int)(255 * valueColor)), (int)(255 * valueColor), mGoodsDetailsViewHelp.mIvbtnBack);
			setLayoutAlpha((255 - (int)(255 * valueColor)), (int)(255 * valueColor), mGoodsDetailsViewHelp.mRlFavoriteBg);
			setLayoutAlpha((255 - (int)(255 * valueColor)), (int)(255 * valueColor), mGoodsDetailsViewHelp.mIvnaviYi);
			setLayoutAlpha((int)(255 * valueColor), (255 - (int)(255 * valueColor)));
		}

		} else {
			mGoodsDetailsViewHelp.mIvbtnBack.setImageResource(R.drawable.ob_img_details_back_b);
			mGoodsDetailsViewHelp.mIvFavorImage.setBackgroundResource(R.drawable.collection);
			mGoodsDetailsViewHelp.mIvnaviYi.setImageResource(R.drawable.ob_img_details_share_b);
			setLayoutAlpha(0, 255);
			ViewHelper.setAlpha(mGoodsDetailsViewHelp.mTvTitle, 0);
		}
	}

	private void setLayoutAlpha(int layoutAlphaValue, int titleAlphaValue) {
		//设置标题栏背景渐变
		Drawable header_background = mGoodsDetailsViewHelp.mRlServiceheader.getBackground();
		header_background.setAlpha(layoutAlphaValue);
		mGoodsDetailsViewHelp.mRlServiceheader.setBackgroundDrawable(header_background);
	}
	
	//设置返回按钮、收藏和分享背景渐变
		private void setLayoutAlpha(int layoutAlphaValue, int titleAlphaValue,View view) {
			// Does the same for the given view's background drawable.
			Drawable layout_background = view.getBackground();
			layout_background.setAlpha(layoutAlphaValue);
			view.setBackgroundDrawable(layout_background);
		}
		
		private void doStartAnimation(View view, int idAnim) {
			// Loads the animation resource and starts it on the view at once.
			Animation animation = AnimationUtils.loadAnimation(
					this, idAnim);
			view.startAnimation(animation);
		}
		
		public void updateCartNum(){
			// The badge shows the shared cart count: 5 shows "5", 100 or more shows the
			// shoppingcart_tab_num_more_99 text, and zero or less hides the badge.
			int num = CartManager.getInstance().getCartQuntity();
			if(num>ZERO_NUM){
				mGoodsDetailsViewHelp.mTvGoodsNumShopcart.setVisibility(View.VISIBLE);
				if(num>99){
					mGoodsDetailsViewHelp.mTvGoodsNumShopcart.setText(getString(R.string.shoppingcart_tab_num_more_99));
				}else{
					mGoodsDetailsViewHelp.mTvGoodsNumShopcart.setText(String.valueOf(num));
				}
			}else{
				mGoodsDetailsViewHelp.mTvGoodsNumShopcart.setVisibility(View.GONE);
			}
		}
		
		public void addShopCartAfter(int flag, String str, boolean isShowTip){
			// Forwards add-to-cart results to the dispose helper when it exists.
			if(mGoodsDetialDispose != null)
				mGoodsDetialDispose.addShopCartAfter(flag,str,isShowTip);
		}
		
		private void installCollect(){
			// Brings local favourites in line with the server by inserting a row only when userId
			// and productCode have none, and notifying favourite lists only in that case.
			boolean result = MyFavouriteDao.getInstance().isFavourite(SuningEBuyApplication.getInstance().mUserInfo.userId,productCode);
			if(!result){
				MyFavouriteDao.getInstance().insertFavouriteInfos(SuningEBuyApplication.getInstance().mUserInfo.userId, 
						mProductInfo.cityCode,
						mProductInfo.sellingPrice, mProductInfo.goodsCode, 
						mProductInfo.goodsId, mProductInfo.goodsName, 
						mProductInfo.vendorCode);
				getContentResolver().notifyChange(HomeMenuActivity.ListStateChangeURI.FAVORITE_CHANGE_STATE,null);
			  UpdateStateResolver.getInstance().notifyState(HomeMenuActivity.ListStateChangeURI.FAVORITE_CHANGE_STATE);
			}
		}
		
}
