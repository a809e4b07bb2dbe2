/*
 * Bridges payment requests from the web page into native payment flows and reports the results
 * back. openSDK parses a JSON string for an auth token and passes it to a pay helper. Its listener
 * turns each SDK result into a JavaScript payResult call on the web view, or into an auto-login on
 * NEEDLOGON. preparePayWithSDK and seckillPayWithSDK each build a WAP-origin PayInfo, create a new
 * PayAssistant bound to the shared Handler and start payment. A failure or cancel then opens a
 * dialog that leads to the order list. The Handler passes every message to the PayAssistant
 * created last.
 */
package com.mivaro.mobile.overseasbuy.host.webview;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.model.SNNameValuePair;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyOrderListActivity;
import com.mivaro.mobile.overseasbuy.payment.payselect.model.PayInfo;
import com.mivaro.mobile.overseasbuy.payment.payselect.ui.PayAssistant;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.paysdk.pay.CashierInterface;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YifubaoJSBridge implements Handler.Callback {
	
	private String TAG = "YifubaoJSBridge";

	protected BusyWebView mBusyWebView;
	private WebViewActivity mActivity;
	/**
	 * Built with this object as its callback, so messages the PayAssistant posts to it come back
	 * through handleMessage on the thread that created the bridge.
	 */
	private Handler mHandler;
	/**
	 * Null until one of the pay methods runs; each call replaces it, so only the latest payment
	 * receives Handler messages.
	 */
	private PayAssistant mPayAssistant;
	/**
	 * Shared by both pay paths; success returns false and does nothing else here.
	 */
	private PayAssistant.OnPayResultListener mPayResultLitener = new PayAssistant.OnPayResultListener() {
		@Override
		public boolean onPaySuccess(PayAssistant payAssistant) {
			return false;
		}

		@Override
		public void onPayFail(PayAssistant payAssistant, String errorCode, String errorMsg) {
			// A null or empty errorMsg falls back to the generic pay_order_fail text.
			String hint = TextUtils.isEmpty(errorMsg) ? mActivity.getString(R.string.pay_order_fail) : errorMsg;
			showToOrderInfoDialog(hint);
		}

		@Override
		public void onPayCancel(PayAssistant payAssistant) {
			showToOrderInfoDialog(mActivity.getString(R.string.act_cart2_pay_sdk_canceled));
		}
	};

	public YifubaoJSBridge(WebViewActivity activity) {
		mActivity = activity;
		mBusyWebView = mActivity.getWebView();
		mHandler = new Handler(this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns true so every message counts as handled, including one that arrives before any
		// assistant exists and is dropped.
		if (mPayAssistant != null) {
			mPayAssistant.handleMessage(msg);
		}
		return true;
	}

	/**
	 * 息付宝sdk支付
	 * 
	 * @param data
	 */
	public void openSDK(String data) {
		// Stays null if the JSON is malformed or lacks authInfo; the helper is then called with
		// null.
		String authInfo = null;
		try {
			LogX.d(TAG, data);
			JSONObject jsonObject = new JSONObject(data);
			authInfo = jsonObject.getString("authInfo");
			// The appId value is discarded; if it is missing, the exception is logged, but
			// authInfo, already read, is still used.
			jsonObject.getString("appId");
		} catch (JSONException e) {
			LogX.je(TAG, e);
		}

		CashierInterface mPayListener = new CashierInterface() {
			@Override
			public void onCashierUpdate(SNPay.SDKResult resultCode, Map<String, Object> resultMap) {
				// SUCCESS maps to 'success', FAILURE and ERROR to 'fail', and ABORT to 'cancel';
				// the last three also show the same fail toast. NEEDLOGON only triggers autoLogin
				// and sends nothing to the page.
				switch (resultCode) {
				case SUCCESS:
					mBusyWebView.loadUrl("javascript:payResult('success')");
					break;
				case FAILURE:
				case ERROR:
					ToastUtil.showMessage(R.string.pay_order_fail);
					mBusyWebView.loadUrl("javascript:payResult('fail')");
					break;
				case ABORT:
					ToastUtil.showMessage(R.string.pay_order_fail);
					mBusyWebView.loadUrl("javascript:payResult('cancel')");
					break;
				case NEEDLOGON:
					mActivity.autoLogin();
					break;
				default:
					break;
				}
			}
		};
		SuningFunctionUtils.turnToYfbSDKPay(authInfo, mPayListener, mActivity);
	}

	/**
	 * SDK支付的预支付方法
	 * @param orderId
	 * @param payPrice
	 * @param partnerId
	 * @param orderDate
	 * @param orderProductCode
	 */
	public void preparePayWithSDK(String orderId, String payPrice, String partnerId, String orderDate,
			String orderProductCode) {
		// The list stays null when there is no code; otherwise the whole string goes into one pair
		// with an empty name and is not split.
		ArrayList<SNNameValuePair> shopProductCodeList = null;
		if (!TextUtils.isEmpty(orderProductCode)) {
			shopProductCodeList = new ArrayList<SNNameValuePair>();
			shopProductCodeList.add(new SNNameValuePair("", orderProductCode));
		}
		PayInfo payInfo = new PayInfo(orderId, payPrice, partnerId, orderDate, PayInfo.PayFrom.WAP, shopProductCodeList);
		// Replaces any earlier assistant, so the Handler now routes messages to this payment.
		mPayAssistant = new PayAssistant(mActivity, mHandler, payInfo);
		mPayAssistant.setOnPayResultListener(mPayResultLitener);
		mPayAssistant.excutePay();
	}
	
	/**
	 * H5秒杀支付前的预支付方法
	 */
	public void seckillPayWithSDK(String orderId, String payPrice, String productCodes) {
		ArrayList<SNNameValuePair> shopProductCodeList = null;
		if (!TextUtils.isEmpty(productCodes)) {
			shopProductCodeList = new ArrayList<SNNameValuePair>();
			shopProductCodeList.add(new SNNameValuePair("", productCodes));
		}
		// The seckill constructor takes no partnerId or orderDate and tags the payment as
		// SECKILL_PAY.
		PayInfo payInfo = new PayInfo(orderId, payPrice, shopProductCodeList, PayInfo.PayFrom.WAP, PayInfo.PayType.SECKILL_PAY);
		mPayAssistant = new PayAssistant(mActivity, mHandler, payInfo);
		mPayAssistant.setOnPayResultListener(mPayResultLitener);
		mPayAssistant.excutePay();
	}
	
	private void showToOrderInfoDialog(String hint) {
		android.view.View.OnClickListener posListener = new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent turn2OrderIntent = new Intent();
				turn2OrderIntent.setClass(mActivity, MyOrderListActivity.class);
				turn2OrderIntent.putExtra("updateAgain", true);
				// CLEAR_TOP finishes any activities above an existing order list instance instead
				// of stacking a new one on top.
				turn2OrderIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 去掉所有orderlist堆栈状态.
				turn2OrderIntent.putExtra("fromFlag", "notPay");
				mActivity.startActivity(turn2OrderIntent);
			}
		};
		AlertUtil.MutableDialogAccessor dialogAccessor = (AlertUtil.MutableDialogAccessor) AlertUtil.registerMutableDialogAccessor(mActivity, posListener, null);
		// The title and negative button are passed as null; the confirm button runs posListener.
		dialogAccessor.setCancelable(false);
		AlertUtil.displayTitleMessageDialog(mActivity, dialogAccessor, null, hint, mActivity.getString(R.string.pub_confirm), null);
	}
}
