/*
 * Lets the user pick an online payment method for an order whose id, price, shipping and product
 * codes arrive as Intent extras. init reads the extras and shows the price and shipping lines. It
 * then uses a remote switch value and the user's activation status to decide which of three
 * payment rows are visible and enabled. Tapping a row builds a new PayAssistant. That assistant
 * carries out the payment and receives the handler messages and activity results this activity
 * does not consume. Backing out either finishes directly or asks for confirmation and then goes to
 * the home page.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.login.login.dao.UserInfo;
import com.mivaro.mobile.overseasbuy.model.SNNameValuePair;
import com.mivaro.mobile.overseasbuy.payment.payselect.model.OnlinePayControler;
import com.mivaro.mobile.overseasbuy.payment.payselect.model.PayInfo;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 支付方式选择页面
 */
public class SelectPayModeActivity extends BaseFragmentActivity {
	
	/**
	 * These are the Intent extra keys that initData reads.
	 */
	public static final String KEY_FINISH_IF_CANCEL = "finish_if_cancel";
	public static final String KEY_ORDER_PRICE = "order_price";
	public static final String KEY_ORDER_SHIP = "order_ship";
	public static final String KEY_ORDER_ID = "order_id";
	public static final String KEY_PRODUCT_IDS_STR = "product_ids_str";
	/**
	 * Passing this value as the price or shipping extra hides the matching line instead of
	 * formatting it.
	 */
	public static final String VALUE_NO_ORDER_PRICE = "hide_order_price";
	public static final String VALUE_NO_ORDER_SHIP = "hide_order_ship";
	
	protected ViewHolder mViewHodler;
	protected PayAssistant mPayAssistant;
	protected String mOrderId;
	protected String mOrderPrice;
	protected String mOrderShip;
	protected ArrayList<SNNameValuePair> mShopProductCodeList;
	/**
	 * When true, going back simply finishes. When false, going back shows a confirmation dialog.
	 */
	private boolean finishIfCancel;
	
	@Override
	public void handleMessage(Message msg) {
		// The first three cases handle login flow messages. A successful login jump rebuilds the
		// page through init.
		switch (msg.what) {
		case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
			hideInnerLoadView();
			init();
			break;
		case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
			hideInnerLoadView();
			finish();
			break;
		case SuningEbuyHandleMessage.SEND_LOGON:
			// 未登录状态，跳转至登录页
			hideInnerLoadView();
			showLoginView(mHandler);
			break;
		default:
			// Every other message goes to the current assistant. That assistant is null until the
			// first payment row is tapped, so such messages are dropped before then.
			if (mPayAssistant != null) {
				mPayAssistant.handleMessage(msg);
			}
			break;
		}
	}

	private void sendPayRequest(PayInfo.PayType payType) {
		// Repeated fast taps are ignored, and no assistant is created without an active network.
		if (!TimesUtils.isFastDoubleClick()) {
			if (NetUtils.getActiveNetwork(this) == null) {
				displayToast(R.string.network_withoutnet);
				return;
			}
			PayInfo payInfo = new PayInfo(mOrderId, mOrderPrice, mShopProductCodeList, PayInfo.PayFrom.CART3, payType);
			// Each request replaces the previous assistant. onPayFail compares against this field,
			// so only the latest attempt's failure is shown.
			mPayAssistant = new PayAssistant(this, mHandler, payInfo);
			mPayAssistant.setOnPayResultListener(mPayResultListener);
			mPayAssistant.excutePay();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application keeps a list of open activities. This page is added only when that list
		// exists.
		if (SuningEBuyApplication.getInstance().mActivity != null) {
			SuningEBuyApplication.getInstance().mActivity.add(this);
		}
		
		setContentView(R.layout.activity_select_paymode, true);
		setIsUseSatelliteMenu(false);
		setPageTitle(R.string.pay_paymode_online);
		setPageStatisticsTitle(R.string.select_pay_mode_title);
		setBackBtnVisibility(View.VISIBLE);
		setBackBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backRecycle();
			}
		});
		// Must run after setContentView, because init looks up views in that layout.
		init();
	}
	
	private void init() {
		mViewHodler = new ViewHolder();
		
		mViewHodler.tvTotalPrice = (TextView) findViewById(R.id.tv_cart3_total_price);
		mViewHodler.tvShipPrice = (TextView) findViewById(R.id.tv_cart3_ship_price);
		mViewHodler.epayWapLayout = findViewById(R.id.rl_cart3_epay_wap);
		// All three rows share mClickListener, which tells them apart by view id.
		mViewHodler.epayWapLayout.setOnClickListener(mClickListener);
		mViewHodler.tvEpayWapMsg = (TextView) findViewById(R.id.tv_cart3_epay_wap_msg);
		mViewHodler.epaySdkLayout = findViewById(R.id.rl_cart3_epay_sdk);
		mViewHodler.epaySdkLayout.setOnClickListener(mClickListener);
		mViewHodler.tvEpaySdkMsg = (TextView) findViewById(R.id.tv_cart3_epay_sdk_msg);
		mViewHodler.unionPayLayout = findViewById(R.id.rl_cart3_union_pay);
		mViewHodler.unionPayLayout.setOnClickListener(mClickListener);
		mViewHodler.tvUnionPayMsg = (TextView) findViewById(R.id.tv_cart3_union_pay_msg);
		
		// initData fills the order fields that showOrderPriceInfo and sendPayRequest then read.
		this.initData();
		showOrderPriceInfo();
		showEnabledPayType();
	}
	
	private void initData() {
		Intent intent = getIntent();
		// A missing Intent, missing extras or empty order id all show a parse error toast and
		// finish the activity.
		if (intent == null) {
			this.displayToast(R.string.network_parser_error);
			finish();
			return;
		}
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			this.displayToast(R.string.network_parser_error);
			finish();
			return;
		}
		mOrderId = bundle.getString(KEY_ORDER_ID);
		if (TextUtils.isEmpty(mOrderId)) {
			this.displayToast(R.string.network_parser_error);
			finish();
			return;
		}
		mOrderShip = bundle.getString(KEY_ORDER_SHIP);
		mOrderPrice = bundle.getString(KEY_ORDER_PRICE);
		// getBoolean returns false when the key is absent, so the confirmation dialog on back is
		// the default.
		finishIfCancel = bundle.getBoolean(KEY_FINISH_IF_CANCEL);
		// This stays null if the extra is missing. It is passed to PayInfo as is.
		mShopProductCodeList = bundle.getParcelableArrayList(KEY_PRODUCT_IDS_STR);
	}
	
	private void showOrderPriceInfo() {
		// An empty price becomes "0.00" for the later PayInfo, and the total view keeps its layout
		// text.
		if (TextUtils.isEmpty(mOrderPrice)) {
			mOrderPrice = "0.00";
		} else if (mOrderPrice.equals(VALUE_NO_ORDER_PRICE)) {
			mViewHodler.tvTotalPrice.setVisibility(View.GONE);
		} else {
			// For example, "1234.5" is formatted as "1,234.50" and shown after the total label in
			// a colored font with the price symbol.
			String totalPrice = getFormatPrice(mOrderPrice);
			Spanned spannedPrice = Html.fromHtml(getString(R.string.cart3_total_price) + "<font color='#E21D1D'>" 
							+ getResources().getString(R.string.price_flag) + totalPrice + "</FONT>");
			mViewHodler.tvTotalPrice.setText(spannedPrice);
		}
		// Only an empty value or exactly "0.0" shows the free shipping prompt. A value such as "0"
		// or "0.00" goes to the formatted branch.
		if (TextUtils.isEmpty(mOrderShip) || "0.0".equals(mOrderShip)) {
			mViewHodler.tvShipPrice.setText(getString(R.string.pay_free_portage_prompt));
		} else if (mOrderShip.equals(VALUE_NO_ORDER_SHIP)) {
			mViewHodler.tvShipPrice.setVisibility(View.GONE);
		} else {
			mViewHodler.tvShipPrice.setText(getString(R.string.cart3_ship_price, getFormatPrice(mOrderShip)));
		}
	}
	
	/**
	 * Parses the value as a float and formats it with grouping separators and exactly two
	 * decimals, so "1234.5" becomes "1,234.50". A non-numeric value such as "abc" is returned
	 * unchanged.
	 */
	protected String getFormatPrice(String price) {
		DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");
		String formatPrice;
		try {
			float fPrice = Float.parseFloat(price);
			formatPrice = decimalFormat.format(fPrice);
		} catch (NumberFormatException e) {
			formatPrice = price;
		}
		return formatPrice;
	}
	
	private void showEnabledPayType() {
		String controlStr = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("OnlinePayment_aswitchDetail", "");
		// With no remote switch value, the default is used: WAP e-pay and union pay are shown and
		// SDK e-pay is hidden.
		if (TextUtils.isEmpty(controlStr)) {
			mViewHodler.epayWapLayout.setVisibility(View.VISIBLE);
			mViewHodler.epaySdkLayout.setVisibility(View.GONE);
			mViewHodler.unionPayLayout.setVisibility(View.VISIBLE);
		} else {
			// This value is only logged here and does not affect which rows are shown.
			String redPackageSwitch = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("dingdanhongbao-AswitchDetail", "");
			LogX.d("MSG", "get detail : " + redPackageSwitch);
			OnlinePayControler cotroler = new OnlinePayControler(controlStr);
			LogX.d("MSG", cotroler.toString());
			// The account counts as activated unless the logged-in user has a non-empty status
			// other than "1". A missing user or an empty status leaves this true.
			boolean epaHasActived = true;
			UserInfo userInfo = SuningEBuyApplication.getInstance().mUserInfo;
			if (userInfo != null && !TextUtils.isEmpty(userInfo.eppActiveStat)) {
				epaHasActived = userInfo.eppActiveStat.equals("1");
			}
			if (cotroler.isEpayWapEnable) {
				mViewHodler.epayWapLayout.setVisibility(View.VISIBLE);
				// When the switch asks for verification and the account is not activated, the row
				// stays visible but is disabled, and its text is replaced with the activation
				// warning.
				if (cotroler.isEpayWapVerify && !epaHasActived) {
					mViewHodler.epayWapLayout.setEnabled(false);
					mViewHodler.tvEpayWapMsg.setText(getNeedActiveMessage());
				} else {
					// The switch's own message is shown when present. Otherwise the shared prompt
					// string is used, and the SDK and union rows use the same fallback.
					if (TextUtils.isEmpty(cotroler.epayWapMessage)) {
						mViewHodler.tvEpayWapMsg.setText(R.string.epp_wap_pay_text_prompt);
					} else {
						mViewHodler.tvEpayWapMsg.setText(cotroler.epayWapMessage);
					}
				}
			} else {
				mViewHodler.epayWapLayout.setVisibility(View.GONE);
			}
			if (cotroler.isEpaySdkEnable) {
				mViewHodler.epaySdkLayout.setVisibility(View.VISIBLE);
				if (cotroler.isEpaySdkVerify && !epaHasActived) {
					mViewHodler.epaySdkLayout.setEnabled(false);
					mViewHodler.tvEpaySdkMsg.setText(getNeedActiveMessage());
				} else {
					if (TextUtils.isEmpty(cotroler.epaySdkMessage)) {
						mViewHodler.tvEpaySdkMsg.setText(R.string.epp_wap_pay_text_prompt);
					} else {
						mViewHodler.tvEpaySdkMsg.setText(cotroler.epaySdkMessage);
					}
				}
			} else {
				mViewHodler.epaySdkLayout.setVisibility(View.GONE);
			}
			// Union pay has no activation check and is never disabled here, only shown or hidden.
			if (cotroler.isUnionEnable) {
				mViewHodler.unionPayLayout.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(cotroler.unionMessage)) {
					mViewHodler.tvUnionPayMsg.setText(R.string.epp_wap_pay_text_prompt);
				} else {
					mViewHodler.tvUnionPayMsg.setText(cotroler.unionMessage);
				}
			} else {
				mViewHodler.unionPayLayout.setVisibility(View.GONE);
			}
		}
	}
	
	private Spanned getNeedActiveMessage() {
		// Wraps the activation notice in a colored font tag so it stands out from the normal row
		// messages.
		return Html.fromHtml("<font color='#FF0000'>" + getString(R.string.act_cart3_pay_need_epay_active) + "</FONT>");
	}
	
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Each row id maps to one pay type. Both e-pay rows record the same click event code,
			// and union pay records a different one.
			switch (v.getId()) {
			case R.id.rl_cart3_epay_wap:
				sendPayRequest(PayInfo.PayType.EPAY_WAP);
				StatisticsTools.setClickEvent("1221601");
				break;
			case R.id.rl_cart3_epay_sdk:
				sendPayRequest(PayInfo.PayType.EPAY_SDK);
				StatisticsTools.setClickEvent("1221601");
				break;
			case R.id.rl_cart3_union_pay:
				sendPayRequest(PayInfo.PayType.UNIONPAY);
				StatisticsTools.setClickEvent("1221602");
				break;
			}
		}
	};
	
	protected static class ViewHolder {
		public TextView tvTotalPrice;
		public TextView tvShipPrice;
		public View epayWapLayout;
		public TextView tvEpayWapMsg;
		public View epaySdkLayout;
		public TextView tvEpaySdkMsg;
		public View unionPayLayout;
		public TextView tvUnionPayMsg;
	}
	
	protected PayAssistant.OnPayResultListener mPayResultListener = new PayAssistant.OnPayResultListener() {
		
		@Override
		public boolean onPaySuccess(PayAssistant paperPay) {
			// Returns false and does nothing else on success.
			return false;
		}
		
		@Override
		public void onPayFail(PayAssistant paperPay, String reason, String msg) {
			// A failure from an assistant that is no longer current is ignored, so only the latest
			// attempt shows a toast. A missing message falls back to the generic failure string.
			if (paperPay == null) {
				return;
			}
			if (mPayAssistant != null && paperPay == mPayAssistant) {
				String message = msg;
				if (TextUtils.isEmpty(message)) {
					message = getString(R.string.pay_order_fail);
				}
				SelectPayModeActivity.this.displayToast(message);
			}
		}
		
		@Override
		public void onPayCancel(PayAssistant paperPay) {
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event is handled, so held-key repeats are ignored. The method
		// returns false in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			backRecycle();
		}
		return false;
	}
	
	@Override
	protected boolean backRecycle() {
		// The click event is recorded before either outcome. The method returns true on both
		// paths.
		StatisticsTools.setClickEvent("1221603");
		if (finishIfCancel) {
			finish();
		} else {
			onPayOrderCanceled();
		}
		return true;
	}
	
	private void onPayOrderCanceled() {
		View.OnClickListener posListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toHomePage();
			}
		};
		View.OnClickListener negListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		};
		// Confirming goes to the home page. The negative listener is empty, so cancelling just
		// closes the dialog and keeps the user on this page.
		IDialogAccessor alertAccessor = AlertUtil.registerMutableDialogAccessor(SelectPayModeActivity.this, posListener, negListener);
		AlertUtil.displayTitleMessageDialog(SelectPayModeActivity.this , alertAccessor, null, getString(R.string.submit_order_tip), getString(R.string.pub_confirm), getString(R.string.pub_cancel));
	}
	
	/**
	 * 跳转至首页
	 */
	private void toHomePage() {
		Intent intent = new Intent();
		intent.setClass(this, HomeMenuActivity.class);
		// If the home activity is already in the task, the activities above it are removed instead
		// of stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from screens opened during payment are forwarded to the current assistant.
		// Before any payment attempt they are dropped.
		if (mPayAssistant != null) {
			mPayAssistant.onActivityResult(requestCode, resultCode, data);
		}
	}
}
