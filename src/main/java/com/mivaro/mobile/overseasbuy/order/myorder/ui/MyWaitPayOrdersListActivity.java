/*
 * Lists the user's orders filtered by the "orderStatus" extra: "M" sets the awaiting-payment title
 * and hint, "MB_C" the awaiting-receipt ones. When logged in, onCreate fetches the user info and
 * then builds a MyOrderListAdapter with the logon ID. Otherwise it sends SEND_LOGON, which starts
 * an auto login whose outcome comes back through handleMessage. A successful login, a cancelled
 * order or an "updateAgain" intent each build a fresh adapter. Messages the switch does not handle
 * go to mPayAssistant when it is set.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.login.login.ui.AutoLogin;
import com.mivaro.mobile.overseasbuy.payment.payselect.ui.PayAssistant;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;

/**
 * 待付款订单列表，待收货订单列表
 * 
 */
public class MyWaitPayOrdersListActivity extends BaseFragmentActivity {
	private ImageLoader mImageLoader;
	private PullUpLoadListView mWaitOrderList;
	/**
	 * Replaced as a whole on every refresh rather than reloaded in place.
	 */
	private SubpageAdatper mCRLAdapter;
	/**
	 * Holds the list; when the list is empty its children are replaced with the hint layout.
	 */
	private LinearLayout mLinearLayout;
	private PayAssistant mPayAssistant;
	/**
	 * Set only in the user-info success callback, then passed to every adapter built afterward.
	 */
	private String mUserId;

	/**
	 * Drives the title, the empty hint and the two boolean flags given to each adapter.
	 */
	private String mStatus;
	
	private PayAssistant.OnPayResultListener mPayResultListener = new PayAssistant.OnPayResultListener() {

		@Override
		public boolean onPaySuccess(PayAssistant payAssistant) {
			return false;
		}

		@Override
		public void onPayFail(PayAssistant payAssistant, String errorCode,
				String errorMessage) {
			// This error code triggers an auto login. Any other failure shows the server's
			// message, or a generic failure text when that message is empty.
			if ("5015".equals(errorCode)) {
                // 登录失效
				autoLogin(mHandler);
			} else {
				if(TextUtils.isEmpty(errorMessage)){
					ToastUtil.showMessage(R.string.pay_order_fail);
				}else{
					ToastUtil.showMessage(errorMessage);
				}
			}
		}

		@Override
		public void onPayCancel(PayAssistant payAssistant) {
		}
	};
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Shows the loading view first; hideInnerLoadView is called later by the jump, cancel or
		// empty branches.
		case SuningEbuyHandleMessage.SEND_LOGON:
			displayInnerLoadView();
			autoLogin(mHandler);
			break;
		case SuningEbuyHandleMessage.AUTO_LOGIN_FAIL:
			showLoginView(mHandler);
			break;

		// After a successful login the list is rebuilt from scratch with the current status.
		case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
			hideInnerLoadView();
			updateAdapter(new MyOrderListAdapter(this, mHandler, mImageLoader,"M".equals(mStatus),"MB_C".equals(mStatus),mPayResultListener,mUserId,"all",mStatus));
			break;
		// If the user backs out of login, the list cannot load, so the screen closes.
		case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
			hideInnerLoadView();
			finish();
			break;
		// After an order is cancelled, the list is rebuilt so the cancelled order no longer shows.
		case SuningEbuyHandleMessage.SHOPCAER_ORDER_CANCEL_SUCCESS:
			hideInnerLoadView();
			displayToast(R.string.order_cancel_success);
			updateAdapter(new MyOrderListAdapter(this, mHandler, mImageLoader,"M".equals(mStatus),"MB_C".equals(mStatus),mPayResultListener,mUserId,"all",mStatus));
			break;
		// The hint text is set only for "M" or "MB_C"; any other status keeps the layout's own
		// text.
		case SuningEbuyHandleMessage.ORDER_LIST_EMPTY:
			hideInnerLoadView();
			LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_empty_order_list_layout, null);
			TextView emptyTextView = (TextView) linearLayout.findViewById(R.id.empty_hint_text);
			if("M".equals(mStatus)){
				emptyTextView.setText(R.string.act_myebuy_order_wait_no_pay);
			}
			if("MB_C".equals(mStatus)){
				emptyTextView.setText(R.string.act_myebuy_order_wait_no_delivery);
			}
			mLinearLayout.removeAllViews();
			mLinearLayout.setGravity(Gravity.CENTER);
			mLinearLayout.addView(linearLayout);
			break;
		default:
			if (mPayAssistant != null)
				mPayAssistant.handleMessage(msg);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orders_wait_pay_view, true);
		setBackBtnVisibility(View.VISIBLE);
		mImageLoader = new ImageLoader(this);
		mWaitOrderList = (PullUpLoadListView) findViewById(R.id.order_wait_listview);
		mLinearLayout = (LinearLayout)findViewById(R.id.order_list_layout);

		mStatus = getIntent().getStringExtra("orderStatus");
		if ("M".equals(mStatus)) {
			setPageTitle(R.string.wait_for_pay);
			setPageStatisticsTitle(R.string.wait_pay_title_statistic);
		}
		if ("MB_C".equals(mStatus)) {
			setPageTitle(R.string.wait_for_receipt);
			setPageStatisticsTitle(R.string.wait_recieve_title_statistic);
		}
		
		// A logged-in user still needs the user info fetched first, because the adapter needs the
		// logon ID.
		if(isLogin()){
			getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
				@Override
				public void sucess() {
					mUserId = SuningEBuyApplication.getInstance().mUserInfo.logonID;
					updateAdapter(new MyOrderListAdapter(MyWaitPayOrdersListActivity.this, mHandler, mImageLoader,"M".equals(mStatus),"MB_C".equals(mStatus),mPayResultListener,mUserId,"all",mStatus));
				}
			});
		}else{
			//如果当前不是登录状态，也不是自动登录状态则发起登录
			if (!AutoLogin.isAutoLogining)
				mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
		}
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The status and user id from the first launch are reused; only the adapter is replaced.
		boolean updateAgain = intent.getBooleanExtra("updateAgain", false);
		if(updateAgain){
			updateAdapter(new MyOrderListAdapter(MyWaitPayOrdersListActivity.this, mHandler, mImageLoader,"M".equals(mStatus),"MB_C".equals(mStatus),mPayResultListener,mUserId,"all",mStatus));
		}
	}
	
	/**
	 * Stores the adapter and attaches it to the list, replacing the previous one.
	 */
	protected void updateAdapter(SubpageAdatper adapter) {
		mCRLAdapter = adapter;
		mWaitOrderList.setAdapter(mCRLAdapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press closes the screen; repeated back events and all other keys
		// return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the image loader created in onCreate, which every adapter shares.
		mImageLoader.destory();
	}
}
