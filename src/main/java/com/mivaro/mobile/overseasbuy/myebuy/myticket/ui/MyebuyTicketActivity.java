/*
 * Shows the user's coupons on two top tabs: a pull-to-refresh list of mall coupons fed by
 * MyebuyTicketAdatper, and a web page of store coupons loaded into a BusyWebView. init binds the
 * views and opens one tab based on the ticketType extra. listStatus records which tab is active,
 * so tapping the inactive tab switches content, while tapping the active one opens that tab's
 * popup filter, which is built on first use. Each mall filter replaces the adapter with a new one
 * built from a status string, and each store filter picks a page URL by environment. Adapters
 * report back through mHandler, whose messages reach handleMessage for login, refresh completion,
 * errors and the balance.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myticket.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEnvConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.host.webview.BusyWebView;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullRefreshLoadListView;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubListAdapter;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

/**
 * Implements View.OnClickListener for the four status layouts in the tab row; the two top tabs and
 * the popup items use the separate mClickListener instead.
 */
public class MyebuyTicketActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Indices of the four status layouts, used by onClick, showOrderList and loadPageData and
	 * stored in witchPage; loadPageData maps them to adapter status strings 0 to "3", 1 to "6", 2
	 * to "5" and 3 to "4".
	 */
	private static final int TICKET_AVAILABLE = 0;
	private static final int TICKET_OCCUPIED = 1;
	private static final int TICKET_EXPIRED = 2;
	private static final int TICKET_HAVEBEENUSED = 3;

	LinearLayout mLayouttIicketAvailable, mLayoutTicketOccupied,
			mLayoutTicketExpired, mLayoutTicketNoused;
	TextView mViewIicketAvailable, mViewTicketOccupied, mViewTicketExpired,
			mViewTicketNoused;
	View mBtnIicketAvailable, mBtnTicketOccupied, mBtnTicketExpired,
			mBtnTicketNoused;
	/**
	 * Mall coupon adapter currently on the list; it is replaced on every filter change and stays
	 * null until the mall tab is first shown, which the refresh listener and the btn_tab_available
	 * branch check for.
	 */
	private MyebuyTicketAdatper adapter;

	/**
	 * Popup filter menus, built on first use and then reused; while one is null, the highlight
	 * swap in updateCouponFace or updatePonitsCoupon is skipped.
	 */
	private PopupWindow mTicketMenu;

	private PopupWindow mShopTicketMenu;

	private BusyWebView mWebView;

	private PullRefreshLoadListView mPulListView;

	/**
	 * Together with shouldShow, lets TOTAL_AMOUNT set the balance text once, and only after
	 * getUserInfo has reported success.
	 */
	private Boolean isFirst = true;
	private TextView tvBalance;
	private boolean shouldShow = false;
	private View line1 , line2;
	private Button mButtonChange;
	private Button mButtonEubyticket;
	
	
	private int listStatus = 0; // 0表示显示易购抵用券 1表示显示门店券
	/**
	 * Ids of the highlighted items in the mall and store filter popups; selectShopMenuId also
	 * decides which store page URL is loaded.
	 */
	private int selectProdMenuId = R.id.btn_unused;
	private int selectShopMenuId = R.id.btn_shop_ticket_unused;
	public int witchPage = 0;

	/**
	 * Handles messages posted to mHandler, which is passed to every adapter this activity builds
	 * and to autoLogin.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
			finish();
			break;

		case SuningEbuyHandleMessage.SEND_LOGON:
			hideInnerLoadView();
			autoLogin(mHandler);
			break;

		case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
			// Resets the mall list to a fresh adapter with status "3", the same one the unused
			// filter builds; the tab styling and popup highlight are left as they are.
			adapter = new MyebuyTicketAdatper(MyebuyTicketActivity.this,
					mHandler, "3");
			setTicketAdapter(adapter);
			break;
			
		case SuningEbuyHandleMessage.FAVORITY_REFRESH_COMPLETE:
			mPulListView.completeRefresh();
			break;
		case SuningEbuyHandleMessage.TOTAL_AMOUNT:
			// Only the first message after user info succeeded is shown: one arriving while
			// shouldShow is false leaves isFirst true, so a later message can still set the text.
			if (isFirst && shouldShow) {
				isFirst = false;
				// String.valueOf turns a null obj into "null", so it is the null check below, not
				// isEmpty, that catches a missing amount and falls back to "0.00".
				String totalAmount = String.valueOf(msg.obj);
				if (msg.obj != null && !TextUtils.isEmpty(totalAmount)) {
					tvBalance.setText(totalAmount);
				} else {
					tvBalance.setText("0.00");
				}
			}
			break;
		case SuningEbuyHandleMessage.FAIL_MSG:
			// Expects obj to be a String; any other type fails this cast.
			String errStr = ((String) msg.obj);
			ToastUtil.showMessage(errStr);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myebuyticket,true);
		setIsUseSatelliteMenu(false);
		setPageTitle(getString(R.string.my_coupon));
		setPageStatisticsTitle(R.string.page_myebuy_tickets);
		setTitleColor(getResources().getColor(R.color.reg_title_color));
		setBackBtnVisibility(View.VISIBLE);
		// init looks up views with findViewById, so it must run after setContentView.
		init();
		Intent mIntent = new Intent();
		// Records a canceled result with an empty intent, which the caller receives unless a later
		// setResult replaces it.
		setResult(RESULT_CANCELED, mIntent);
	}

	/**
	 * Binds views, wires listeners, shows the starting tab and requests user info.
	 */
	public void init() {
		mLayouttIicketAvailable = (LinearLayout) this
				.findViewById(R.id.layout_ticketavailable);
		mLayoutTicketOccupied = (LinearLayout) this
				.findViewById(R.id.layout_ticketoccupied);
		mLayoutTicketExpired = (LinearLayout) this
				.findViewById(R.id.layout_ticketexpired);
		mLayoutTicketNoused = (LinearLayout) this
				.findViewById(R.id.layout_ticketnoused);
		// 文字TextView
		mViewIicketAvailable = (TextView) this
				.findViewById(R.id.view_ticketavailable);
		mViewTicketOccupied = (TextView) this
				.findViewById(R.id.view_ticketoccupied);
		mViewTicketExpired = (TextView) this
				.findViewById(R.id.view_ticketexpired);
		mViewTicketNoused = (TextView) this.findViewById(R.id.view_ticketnoused);
		// 下线View
		mBtnIicketAvailable = (View) this.findViewById(R.id.btn_ticketavailable);
		mBtnTicketOccupied = (View) this.findViewById(R.id.btn_ticketoccupied);
		mBtnTicketExpired = (View) this.findViewById(R.id.btn_ticketexpired);
		mBtnTicketNoused = (View) this.findViewById(R.id.btn_ticketnoused);
		// 事件
		mLayouttIicketAvailable.setOnClickListener(this);
		mLayoutTicketOccupied.setOnClickListener(this);
		mLayoutTicketExpired.setOnClickListener(this);
		mLayoutTicketNoused.setOnClickListener(this);

		mPulListView = (PullRefreshLoadListView) findViewById(R.id.pull_my_ebuy_ticket);
		// Empty-state icon and message shown by the inner list when an adapter has no rows.
		mPulListView.mPULListView.setEmptyIcon(R.drawable.ob_ticket_shop_eva_empty);
		mPulListView.mPULListView.setEmptyMessage(R.string.coupon_no_data);

		tvBalance = (TextView) findViewById(R.id.tv_totalAmount);

		line1 = findViewById(R.id.view_line_1);
		line2 = findViewById(R.id.view_line_2);
		mButtonChange = (Button) findViewById(R.id.btn_tab_store);
		mButtonEubyticket = (Button) findViewById(R.id.btn_tab_available);

		mWebView = (BusyWebView) findViewById(R.id.webview);


		// Pull-to-refresh reloads the current adapter; before any mall adapter exists, as when the
		// page opens on the store tab, the pull does nothing.
		mPulListView.setOnRefreshListener(new PullRefreshLoadListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if(adapter != null){
					adapter.refresh();
				}
			}
		});

		// ticketType 1, or a missing extra, opens the mall coupon list. Any other value opens the
		// store coupon page with the current store filter and selects the store tab.
		int type = 1;
		Bundle bundle = getIntent().getExtras();
		if(bundle != null && bundle.containsKey("ticketType")){
			type = bundle.getInt("ticketType");
		}
	
		if(type == 1){
			updateCoupon();
		}else{
			// listStatus must be 1 before the store page is shown, so the first tap on the store
			// tab opens its filter popup rather than reloading the page.
			listStatus = 1;
			showStoreTab();
			updatePonitsCoupon(selectShopMenuId);
		}

		// Both top tabs share mClickListener, which also serves the popup items.
		mButtonChange.setOnClickListener(mClickListener);
		mButtonEubyticket.setOnClickListener(mClickListener);

		// The success callback enables the balance display and the fail callback disables it; see
		// TOTAL_AMOUNT in handleMessage.
		getUserInfo(new BaseFragmentActivity.UserInvokeListener() {

			@Override
			public void sucess() {
				shouldShow = true;

			}

			@Override
			public boolean fail() {
				shouldShow = false;
				return false;
			}
		});
	}

	/**
	 * Makes the adapter the row click handler as well as the data source, so taps and rows come
	 * from the same adapter.
	 */
	private void setTicketAdapter(MyebuyTicketAdatper adapter) {
		mPulListView.setOnItemClickListener(adapter);
		showTicketInfo(adapter);
	}

	private void showTicketInfo(SubListAdapter adapter) {
		mPulListView.setAdapter(adapter);
	}

	/**
	 * Hides the mall list and loads the store page. The popup highlight and selectShopMenuId
	 * change only when the popup exists and menuItemId differs; otherwise the current
	 * selectShopMenuId decides the URL. Example: with unused selected, tapping used strips the old
	 * button's drawable and color, gives the new one the check drawable, sets selectShopMenuId to
	 * used and loads the used page.
	 */
	private void updatePonitsCoupon(int menuItemId){
		// Detaches the mall adapter from row clicks while the web page is shown.
		mPulListView.setOnItemClickListener(null);
		mPulListView.setVisibility(View.GONE);
		
		if(mShopTicketMenu != null && menuItemId != selectShopMenuId){
			View content = mShopTicketMenu.getContentView();
			if(content != null){
				Button btnOld = (Button) content.findViewById(selectShopMenuId);
				if(btnOld != null){
					btnOld.setTextColor(getResources().getColor(R.color.pub_color_fifteen));
					btnOld.setCompoundDrawablesWithIntrinsicBounds(null, null,null, null);
				}
				
				Button btnNew = (Button) content.findViewById(menuItemId);
				if(btnNew != null){
					btnNew.setTextColor(getResources().getColor(R.color.ticket_tab_bg));
					btnNew.setCompoundDrawablesWithIntrinsicBounds(0,  0, R.drawable.ticket_menu_item_selected, 0);
				}
				
				selectShopMenuId = menuItemId;
			}
		}
		
		// Must come after selectShopMenuId is updated above, since acquireShopTicketUrl reads it.
		String url = acquireShopTicketUrl();
		mWebView.setPageTitle(getString(R.string.my_coupon));
		mWebView.loadUrl(url);
		mWebView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Chooses the store page by the selected filter and config.env: PRD uses the production host,
	 * while PRE and any other environment use the pre-release host. Returns an empty string if
	 * selectShopMenuId is neither store filter id.
	 */
	private String acquireShopTicketUrl(){
		String url = "";
		SuningEBuyConfig config = SuningEBuyConfig.getInstance();
		if(selectShopMenuId ==  R.id.btn_shop_ticket_unused){//未使用
			if(config.env == SuningEnvConfig.Env.PRD){
				url = "http://res.m.shop.example/project/O2O/viewStoreTickets_unuse.html";
			}
			else if(config.env == SuningEnvConfig.Env.PRE){
				url = "http://res.mpre.shop-pre.example/project/O2O/viewStoreTickets_unuse.html";
			}
			else{
				url = "http://res.mpre.shop-pre.example/project/O2O/viewStoreTickets_unuse.html";
	        }
		}
		else if(selectShopMenuId ==  R.id.btn_shop_ticket_used){//已使用
			if(config.env == SuningEnvConfig.Env.PRD){
				url = "http://res.m.shop.example/project/O2O/viewStoreTickets_use.html";
			}
			else if(config.env == SuningEnvConfig.Env.PRE){
				url = "http://res.mpre.shop-pre.example/project/O2O/viewStoreTickets_use.html";
			}
			else{
				url = "http://res.mpre.shop-pre.example/project/O2O/viewStoreTickets_use.html";
	        }
		}
		
		return url;
	}
	
	
	/**
	 * Shows the mall tab from scratch: hides the web page, installs a new adapter with status "3"
	 * and styles the mall tab as active, with line1 underlined and 30px text against 26px for the
	 * store tab.
	 */
	private void updateCoupon(){
		mWebView.setVisibility(View.GONE);
		mPulListView.setVisibility(View.VISIBLE);
		adapter = new MyebuyTicketAdatper(MyebuyTicketActivity.this, mHandler, "3");
		setTicketAdapter(adapter);
		
		line1.setVisibility(View.VISIBLE);
		line2.setVisibility(View.INVISIBLE);
		mButtonEubyticket.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(
						R.dimen.android_public_text_size_30px));
		mButtonChange.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(
						R.dimen.android_public_text_size_26px));
	}
	
	/**
	 * Moves the mall popup highlight to menuItemId in the same way updatePonitsCoupon does for the
	 * store popup. It then reattaches the current adapter for row clicks and shows the list
	 * instead of the web page. It builds no adapter, so callers set adapter first.
	 */
	private void updateCouponFace(int menuItemId){
		
		if(mTicketMenu != null && menuItemId != selectProdMenuId){
			View content = mTicketMenu.getContentView();
			if(content != null){
				Button btnOld = (Button) content.findViewById(selectProdMenuId);
				if(btnOld != null){
					btnOld.setTextColor(getResources().getColor(R.color.pub_color_fifteen));
					btnOld.setCompoundDrawablesWithIntrinsicBounds(null, null,null, null);
				}
				
				Button btnNew = (Button) content.findViewById(menuItemId);
				if(btnNew != null){
					btnNew.setTextColor(getResources().getColor(R.color.ticket_tab_bg));
					btnNew.setCompoundDrawablesWithIntrinsicBounds(0,  0, R.drawable.ticket_menu_item_selected, 0);
				}
				
				selectProdMenuId = menuItemId;
			}
		}
		mPulListView.setOnItemClickListener(adapter);
		mPulListView.setVisibility(View.VISIBLE);
		mWebView.setVisibility(View.GONE);
	}
	
	/**
	 * Builds the mall filter popup on the first call, wiring its four items to mClickListener, and
	 * drops it down below layout_tab on each call.
	 */
	private void showTicketMenu() {
		if (mTicketMenu == null) {
			View content = getLayoutInflater().inflate(
					R.layout.dialog_ticket_select_menu, null);
			content.findViewById(R.id.btn_unused)
					.setOnClickListener(mClickListener);
			content.findViewById(R.id.btn_used)
					.setOnClickListener(mClickListener);
			content.findViewById(R.id.btn_overdate)
					.setOnClickListener(mClickListener);
			content.findViewById(R.id.btn_takeplace)
					.setOnClickListener(mClickListener);

			mTicketMenu = new PopupWindow(this);
			mTicketMenu.setContentView(content);
			// A full-size window with a translucent black background (alpha 0x99) that dims the
			// page behind the menu.
			mTicketMenu.setWidth(LayoutParams.MATCH_PARENT);
			mTicketMenu.setHeight(LayoutParams.MATCH_PARENT);
			mTicketMenu.setTouchable(true);
			mTicketMenu.setFocusable(true);
			mTicketMenu.setOutsideTouchable(true);
			mTicketMenu.setAnimationStyle(android.R.style.Widget_PopupWindow);
			mTicketMenu.setBackgroundDrawable(new ColorDrawable(Color.argb(
					0x99, 0x00, 0x00, 0x00)));
			// Being focusable and outside-touchable makes a touch outside arrive as
			// ACTION_OUTSIDE, which dismisses the popup and consumes the event; other touches pass
			// on to the content.
			mTicketMenu.setTouchInterceptor(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean handled = false;
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						mTicketMenu.dismiss();
						handled = true;
					}
					return handled;
				}
			});

		}

		View anchor = findViewById(R.id.layout_tab);
		mTicketMenu.showAsDropDown(anchor, 0, 0);
	}
	
	/**
	 * Same popup setup as showTicketMenu, for the two store filters.
	 */
	private void showShopTicketMenu(){
		if (mShopTicketMenu == null) {
			View content = getLayoutInflater().inflate(
					R.layout.dialog_ticket_shop_select_menu, null);
			content.findViewById(R.id.btn_shop_ticket_unused)
					.setOnClickListener(mClickListener);
			content.findViewById(R.id.btn_shop_ticket_used)
					.setOnClickListener(mClickListener);

			mShopTicketMenu = new PopupWindow(this);
			mShopTicketMenu.setContentView(content);
			mShopTicketMenu.setWidth(LayoutParams.MATCH_PARENT);
			mShopTicketMenu.setHeight(LayoutParams.MATCH_PARENT);
			mShopTicketMenu.setTouchable(true);
			mShopTicketMenu.setFocusable(true);
			mShopTicketMenu.setOutsideTouchable(true);
			mShopTicketMenu.setAnimationStyle(android.R.style.Widget_PopupWindow);
			mShopTicketMenu.setBackgroundDrawable(new ColorDrawable(Color.argb(
					0x99, 0x00, 0x00, 0x00)));
			mShopTicketMenu.setTouchInterceptor(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean handled = false;
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						mShopTicketMenu.dismiss();
						handled = true;
					}
					return handled;
				}
			});

		}

		View anchor = findViewById(R.id.layout_tab);
		mShopTicketMenu.showAsDropDown(anchor, 0, 0);
	}
	
	
	/**
	 * For each status layout, records the page in witchPage, logs a click event, updates the
	 * statistics title, then restyles and reloads through showOrderList.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		/**
		 * 可用券
		 */
		case R.id.layout_ticketavailable:
			witchPage = TICKET_AVAILABLE;
			StatisticsTools.setClickEvent("016005001");
			setPageStatisticsTitle(R.string.page_myebuy_oktickets);
			showOrderList(TICKET_AVAILABLE);
			break;
		/**
		 * 占用券
		 */
		case R.id.layout_ticketoccupied:
			witchPage = TICKET_OCCUPIED;
			StatisticsTools.setClickEvent("016005002");
			setPageStatisticsTitle(R.string.page_myebuy_occupied_tickets);
			showOrderList(TICKET_OCCUPIED);
			break;
		/**
		 * 过期券
		 */
		case R.id.layout_ticketexpired:
			witchPage = TICKET_EXPIRED;
			StatisticsTools.setClickEvent("016005003");
			setPageStatisticsTitle(R.string.page_myebuy_expired_tickets);
			showOrderList(TICKET_EXPIRED);
			break;
		/**
		 * 已使用券
		 */
		case R.id.layout_ticketnoused:
			witchPage = TICKET_HAVEBEENUSED;
			StatisticsTools.setClickEvent("016005004");
			setPageStatisticsTitle(R.string.page_myebuy_havebeenused_tickets);
			showOrderList(TICKET_HAVEBEENUSED);
			break;

		default:
			break;
		}
	}

	/**
	 * 切换选项卡，显示pageId指定页签的券
	 * 
	 * @param pageId
	 */
	private void showOrderList(int pageId) {
		// 筛选页面，修改各个筛选项颜色、大小
		switch (pageId) {
		// Each status first restyles the row so its own label shows as selected, and only then
		// loads its data.
		case TICKET_AVAILABLE:
			setOrderAllChecked();
			break;
		case TICKET_OCCUPIED:
			setOrderWaitPayChecked();
			break;
		case TICKET_EXPIRED:
			setOrderWaitReceptChecked();
			break;
		case TICKET_HAVEBEENUSED:
			setOrderWaitEvaChecked();
			break;
		default:
			break;
		}

		// 加载页签数据
		loadPageData(pageId);
	}

	/**
	 * 可用筛选项选中：设置字体及下划线显示
	 */
	private void setOrderAllChecked() {
		// The selected label gets a scaled size of 32, a visible underline and color fifteen; the
		// other three get 28, no underline and color eighteen. The three methods below apply the
		// same pattern to their own label.
		mViewIicketAvailable.setTextSize(getTextSize(32));
		mBtnIicketAvailable.setVisibility(View.VISIBLE);
		mViewIicketAvailable.setTextColor(getResources().getColor(
				R.color.pub_color_fifteen));
		mViewTicketOccupied.setTextSize(getTextSize(28));
		mBtnTicketOccupied.setVisibility(View.GONE);
		mViewTicketOccupied.setTextColor(getResources().getColor(
				R.color.pub_color_eighteen));
		mViewTicketExpired.setTextSize(getTextSize(28));
		mBtnTicketExpired.setVisibility(View.GONE);
		mViewTicketExpired.setTextColor(getResources().getColor(
				R.color.pub_color_eighteen));
		mViewTicketNoused.setTextSize(getTextSize(28));
		mBtnTicketNoused.setVisibility(View.GONE);
		mViewTicketNoused.setTextColor(getResources().getColor(
				R.color.pub_color_eighteen));
	}

	private void setOrderWaitPayChecked() {
		mViewTicketOccupied.setTextSize(getTextSize(32));
		mBtnTicketOccupied.setVisibility(View.VISIBLE);
		mViewTicketOccupied.setTextColor(getResources().getColor(
				R.color.pub_color_fifteen));
		mViewIicketAvailable.setTextSize(getTextSize(28));
		mBtnIicketAvailable.setVisibility(View.GONE);
		mViewIicketAvailable.setTextColor(getResources().getColor(
				R.color.pub_color_eighteen));
		mViewTicketExpired.setTextSize(getTextSize(28));
		mBtnTicketExpired.setVisibility(View.GONE);
		mViewTicketExpired.setTextColor(getResources().getColor(
				R.color.pub_color_eighteen));
		mViewTicketNoused.setTextSize(getTextSize(28));
		mBtnTicketNoused.setVisibility(View.GONE);
		mViewTicketNoused.setTextColor(getResources().getColor(
				R.color.pub_color_eighteen));
	}

	private void setOrderWaitReceptChecked() {
		mViewTicketExpired.setTextSize(getTextSize(32));
		mBtnTicketExpired.setVisibility(View.VISIBLE);
		mViewTicketExpired.setTextColor(getResources().getColor(
				R.color.pub_color_fifteen));
		mViewIicketAvailable.setTextSize(getTextSize(28));
		mBtnIicketAvailable.setVisibility(View.GONE);
		mViewIicketAvailable.setTextColor(getResources().getColor(
				R.color.pub_color_eighteen));
		mViewTicketOccupied.setTextSize(getTextSize(28));
		mBtnTicketOccupied.setVisibility(View.GONE);
		mViewTicketOccupied.setTextColor(getResources().getColor(
				R.color.pub_color_eighteen));
		mViewTicketNoused.setTextSize(getTextSize(28));
		mBtnTicketNoused.setVisibility(View.GONE);
		mViewTicketNoused.setTextColor(getResources().getColor(
				R.color.pub_color_eighteen));
	}

	private void setOrderWaitEvaChecked() {
		mViewTicketNoused.setTextSize(getTextSize(32));
		mBtnTicketNoused.setVisibility(View.VISIBLE);
		mViewTicketNoused.setTextColor(getResources().getColor(
				R.color.pub_color_fifteen));
		mViewIicketAvailable.setTextSize(getTextSize(28));
		mBtnIicketAvailable.setVisibility(View.GONE);
		mViewIicketAvailable.setTextColor(getResources().getColor(
				R.color.pub_color_eighteen));
		mViewTicketOccupied.setTextSize(getTextSize(28));
		mBtnTicketOccupied.setVisibility(View.GONE);
		mViewTicketOccupied.setTextColor(getResources().getColor(
				R.color.pub_color_eighteen));
		mViewTicketExpired.setTextSize(getTextSize(28));
		mBtnTicketExpired.setVisibility(View.GONE);
		mViewTicketExpired.setTextColor(getResources().getColor(
				R.color.pub_color_eighteen));
	}

	/**
	 * Scales a size given for a 720-pixel-wide design to this screen as size times screenWidth
	 * divided by 720 times density. Example: size 32, width 1080 and density 3.0 give 34560 / 2160
	 * = 16; width 720 and density 2.0 also give 16. Values of zero or below are returned
	 * unchanged.
	 */
	private int getTextSize(int size) {
		float wRate = SuningEBuyApplication.getInstance().mDensity;
		int mWidth = SuningEBuyApplication.getInstance().screenWidth;
		// size * mWidth is an int multiplication done before the float division, and the cast
		// truncates toward zero.
		return (size > 0) ? (int) (size * mWidth / (720 * wRate)) : size;
	}

	/**
	 * 按pageId加载对应页签的券数据
	 * 
	 * @param pageId
	 *            ，页签id
	 */
	private void loadPageData(int pageId) {

		// Each status index gets a new adapter with its status string; the popup items use the
		// same strings (btn_unused "3", btn_used "4", btn_overdate "5", btn_takeplace "6"). An
		// unknown index keeps the current adapter.
		switch (pageId) {
		case TICKET_AVAILABLE:
			adapter = new MyebuyTicketAdatper(MyebuyTicketActivity.this,
					mHandler, "3");
			setTicketAdapter(adapter);
			break;
		case TICKET_OCCUPIED:
			adapter = new MyebuyTicketAdatper(MyebuyTicketActivity.this,
					mHandler, "6");
			setTicketAdapter(adapter);
			break;
		case TICKET_EXPIRED:
			adapter = new MyebuyTicketAdatper(MyebuyTicketActivity.this,
					mHandler, "5");
			setTicketAdapter(adapter);
			break;
		case TICKET_HAVEBEENUSED:
			adapter = new MyebuyTicketAdatper(MyebuyTicketActivity.this,
					mHandler, "4");
			setTicketAdapter(adapter);
			break;

		default:
			break;

		}
	}

	/**
	 * Marks the store tab as the one shown: its underline and the larger text.
	 */
	private void showStoreTab() {
		// Mirror of the mall-tab styling in updateCoupon: line2 shows and the store button gets
		// the 30px text.
		line1.setVisibility(View.INVISIBLE);
		line2.setVisibility(View.VISIBLE);
		mButtonEubyticket.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(R.dimen.android_public_text_size_26px));
		mButtonChange.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(R.dimen.android_public_text_size_30px));
	}

	/**
	 * Serves both top tabs and every popup item. For a tab, listStatus before the tap decides the
	 * action: tapping the inactive tab switches content, and tapping the active one opens its
	 * filter popup. listStatus is then set to the tapped tab.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.btn_shop_ticket_unused:
			
				// A store filter loads its page, retitles the store tab with the filter name and
				// closes the popup.
				updatePonitsCoupon(R.id.btn_shop_ticket_unused);
				mButtonChange.setText(R.string.ticket_tab_store_unuse);
				if(mShopTicketMenu != null && mShopTicketMenu.isShowing()){
					mShopTicketMenu.dismiss();
				}
				
				break;
			case R.id.btn_shop_ticket_used:
				mButtonChange.setText(R.string.ticket_tab_store_used);
				updatePonitsCoupon(R.id.btn_shop_ticket_used);
				if(mShopTicketMenu != null && mShopTicketMenu.isShowing()){
					mShopTicketMenu.dismiss();
				}
				break;
			case R.id.btn_unused:
				// Each mall filter logs a click event, installs a new adapter with its status
				// string, retitles the mall tab, moves the popup highlight and closes the popup.
				StatisticsTools.setClickEvent("1300703");
				adapter = new MyebuyTicketAdatper(MyebuyTicketActivity.this, mHandler, "3");
				setTicketAdapter(adapter);
				mButtonEubyticket.setText(R.string.ticket_menu_unused);
				
				updateCouponFace(R.id.btn_unused);
				if(mTicketMenu != null && mTicketMenu.isShowing()){
					mTicketMenu.dismiss();
				}
				
				break;
			case R.id.btn_used:
				StatisticsTools.setClickEvent("1300704");
				adapter = new MyebuyTicketAdatper(MyebuyTicketActivity.this, mHandler, "4");
				setTicketAdapter(adapter);
				mButtonEubyticket.setText(R.string.ticket_menu_used);
				
				updateCouponFace(R.id.btn_used);
				
				if(mTicketMenu != null && mTicketMenu.isShowing()){
					mTicketMenu.dismiss();
				}
				
				break;
			case R.id.btn_overdate:
				StatisticsTools.setClickEvent("1300702");
				adapter = new MyebuyTicketAdatper(MyebuyTicketActivity.this, mHandler, "5");
				setTicketAdapter(adapter);
				mButtonEubyticket.setText(R.string.ticket_menu_overdate);
				
				updateCouponFace(R.id.btn_overdate);
				
				if(mTicketMenu != null && mTicketMenu.isShowing()){
					mTicketMenu.dismiss();
				}
				
				break;
			case R.id.btn_takeplace:
				StatisticsTools.setClickEvent("1300705");
				adapter = new MyebuyTicketAdatper(MyebuyTicketActivity.this, mHandler, "6");
				setTicketAdapter(adapter);
				mButtonEubyticket.setText(R.string.ticket_menu_takeplace);
				
				updateCouponFace(R.id.btn_takeplace);
				
				if(mTicketMenu != null && mTicketMenu.isShowing()){
					mTicketMenu.dismiss();
				}
				
				break;

			case R.id.btn_tab_available:
				
				// Switching back from the store tab restyles the mall tab, then builds a list if
				// none exists or reshows the existing adapter with its current filter.
				if(listStatus == 1){//显示数据
					line1.setVisibility(View.VISIBLE);
					line2.setVisibility(View.INVISIBLE);
					mButtonEubyticket.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimensionPixelSize(
									R.dimen.android_public_text_size_30px));
					mButtonChange.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimensionPixelSize(
									R.dimen.android_public_text_size_26px));
					// Opened on the store tab, no mall list has been loaded yet.
					if (adapter == null) {
						updateCoupon();
					} else {
						updateCouponFace(selectProdMenuId);
					}
				}
				else{//显示菜单
					showTicketMenu();
				}
				
				listStatus = 0;
				break;
			case R.id.btn_tab_store:
				StatisticsTools.setClickEvent("1300706");
				// Switching from the mall tab restyles the tabs and loads the page for the current
				// store filter.
				if(listStatus == 0){//显示数据
					showStoreTab();
					
					updatePonitsCoupon(selectShopMenuId);
				}
				else{
					showShopTicketMenu();
				}
				listStatus = 1;
				break;
			default:
				break;
			}

		}

	};

}
