/*
 * Submits an order payment and turns the server's errorCode into a Handler message. sendRequest
 * copies the payment fields from the Intent extras into a PaySubmitRequest and posts it. The base
 * processor then calls back onDataSuccess or onDataFail. onDataSuccess stores the trimmed code in
 * a field and, one second later on a Timer thread, sends one of three things: a success message, a
 * logon request, or a failure message whose obj is a localized text. onDataFail sends only the
 * what value -1000.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.logical;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.payment.payselect.request.PaySubmitRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PaySubmitProcessor extends SuningEBuyProcessor {

	/**
	 * Receives every outcome. Its messages are handled on the thread of the Handler's Looper, even
	 * though the delayed result is sent from the Timer thread.
	 */
	private Handler mHandler;
	/**
	 * The request fields below are filled by sendRequest and only passed on to PaySubmitRequest;
	 * nothing else in this class reads them.
	 */
	private String mOrderId;
	private String mPolicyId;
	private String mSubCodpolicyId;
	private String mPhoneNumber;
	private String mPassword;
	private String mSubPolicyId;
	private String mVerificationCode;
	private String mPrepay;
	private boolean isPrepay;
	/**
	 * Written by onDataSuccess and read later by the delayed task. The task therefore sees
	 * whatever code was stored last when it fires, not necessarily the one present when it was
	 * scheduled.
	 */
	private String errorCode;
	public PaySubmitProcessor(Context context, Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * The caller must put the extras on the Intent. A missing string key yields null and a missing
	 * isPrepay yields false, and these values go to the request unchanged. setParams is
	 * positional, so the argument order here decides which value fills which request field.
	 */
	public void sendRequest(Intent intent) {
		Bundle bundle = intent.getExtras();
		mOrderId = bundle.getString("orderId");
		mPolicyId = bundle.getString("policyId");
		mPhoneNumber = bundle.getString("orderPlacerTel");
		mSubCodpolicyId = bundle.getString("subCodpolicyId");
		isPrepay = bundle.getBoolean("isPrepay");
		mPrepay = bundle.getString("prepay");
		mPassword = bundle.getString("eppPayPwd");
		mSubPolicyId = bundle.getString("subpolicyid");
		mVerificationCode = bundle.getString("validateCode");
		PaySubmitRequest mSubmitOrderRequest = new PaySubmitRequest(this);
		mSubmitOrderRequest.setParams(mOrderId, mPolicyId, mPhoneNumber,
				mSubCodpolicyId, isPrepay, mPrepay, mPassword, mSubPolicyId,
				mVerificationCode);
		mSubmitOrderRequest.httpPost();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
							  Object... bindObj) {
		// The response must carry errorCode. After trimming, a whitespace-only code such as "  "
		// becomes "" and counts as success.
		errorCode = jsonParcel.get("errorCode").getString().trim();
		// A fresh Timer per response delays the reply by 1000 ms. Cancelling it inside run ends
		// its thread after that single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				timer.cancel();
				// Branches are tested top to bottom and the first match wins. An empty code means
				// success, the need-logon constant asks the handler to start logon, and everything
				// else becomes a failure message.
				if ("".equals(errorCode)) {
					mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_COD_SUBMIT_SUCCESS);
				} else if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(errorCode)) {// needLogon
					mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
				} else {
					// Because errorCode was already trimmed, the trim calls below change nothing
					// and the branches differ only in case handling. equals checks need the
					// server's exact spelling, while equalsIgnoreCase checks also accept, for
					// example, "check_cod_error".
					Message msg = mHandler.obtainMessage();
					if ("VALIDATE_CODE_ERROR".equalsIgnoreCase(errorCode)) {// VALIDATE_CODE_ERROR
						msg.obj = StringUtil.getString(R.string.act_order_pay_verify_code_error);
					} else if ("OrderError".equals(errorCode)) {// OrderError
						msg.obj = StringUtil.getString(R.string.act_order_pay_order_error);
					} else if ("OrderStateError".equals(errorCode)) {// OrderStateError
						msg.obj = StringUtil.getString(R.string.act_order_pay_order_status_error);
					} else if ("PaymentError".equals(errorCode)) {// PaymentError
						msg.obj = StringUtil.getString(R.string.act_order_pay_mode_error);
					} else if ("CHECK_BALANCE_ERROR".equalsIgnoreCase(errorCode.trim())) {// 预付宝余额不足
						msg.obj = StringUtil.getString(R.string.act_order_pay_yfb_no_enough);
					} else if ("EPP_DEPOSIT_ERROR".equalsIgnoreCase(errorCode.trim())) {// 预付宝扣款失败
						msg.obj = StringUtil.getString(R.string.act_order_pay_yfb_failure);
					} else if ("AmountError".equals(errorCode)) {// 在线支付金额不符合要求
						msg.obj = StringUtil.getString(R.string.act_order_pay_price_elligel);
					} else if ("LogonError".equals(errorCode)) {// 未登陆
						msg.obj = StringUtil.getString(R.string.act_order_pay_no_logon);
					} else if ("CHECK_ORDER_STATUS_ERROR".equalsIgnoreCase(errorCode)) {// 订单状态错误
						msg.obj = StringUtil.getString(R.string.act_order_pay_order_elligel);
					} else if ("CHECK_INVENTORY_ERROR"
							.equalsIgnoreCase(errorCode.trim())) { // 库存不足
						msg.obj = StringUtil.getString(R.string.act_order_pay_goods_no_num);
					} else if ("CHECK_VOUCHER_ERROR"
							.equalsIgnoreCase(errorCode.trim())) { // 优惠券不可用
						msg.obj = StringUtil.getString(R.string.act_order_pay_youhui_not_work);
					} else if ("CHECK_ECOUPON_ERROR"
							.equalsIgnoreCase(errorCode.trim())) {
						// Shares the text used for CHECK_VOUCHER_ERROR, so the user sees the same
						// message for both codes.
						msg.obj = StringUtil.getString(R.string.act_order_pay_youhui_not_work);
					} else if ("CHECK_ORDER_COUPON_ERROR"
							.equalsIgnoreCase(errorCode)) { // 优惠券变更
						msg.obj = StringUtil.getString(R.string.act_order_pay_youhui_change);
					} else if ("CHECK_RUSH_PURCH_TIMEOUT"
							.equalsIgnoreCase(errorCode)) {
						msg.obj = StringUtil.getString(R.string.act_order_pay_lost_qiang);
					} else if ("CHECK_POLICYID_ERROR"
							.equalsIgnoreCase(errorCode.trim())) {
						msg.obj = StringUtil.getString(R.string.act_order_pay_mode_exception);
					} else if ("CHECK_PAYMENT_AMOUNT_ERROR"
							.equalsIgnoreCase(errorCode)) {
						msg.obj = StringUtil.getString(R.string.act_order_pay_price_exception);
					} else if ("CHECK_DELIVERYTIME_ERROR"
							.equalsIgnoreCase(errorCode)) {
						msg.obj = StringUtil.getString(R.string.act_order_pay_delivery_time_exception);
					} else if ("CHECK_INSTALLTIME_ERROR"
							.equalsIgnoreCase(errorCode)) {
						msg.obj = StringUtil.getString(R.string.act_order_pay_setup_time_exception);
					} else if ("CHECK_PHONE_ERROR".equalsIgnoreCase(errorCode.trim())) {
						msg.obj = StringUtil.getString(R.string.act_order_pay_select_num_exception);
					} else if ("CHECK_SWAP_ERROR".equalsIgnoreCase(errorCode.trim())) {
						msg.obj = StringUtil.getString(R.string.act_order_pay_goods_no_old_with_new);
					} else if ("CHECK_CONTRACTPLAN_ERROR"
							.equalsIgnoreCase(errorCode)) {
						msg.obj = StringUtil.getString(R.string.act_order_pay_combo_no_work);
					} else if ("CHECK_COD_ERROR"
							.equalsIgnoreCase(errorCode.trim())) {
						msg.obj = StringUtil.getString(R.string.act_order_pay_no_after_delivery);
					} else if ("SystemError".equals(errorCode)) {
						msg.obj = StringUtil.getString(R.string.act_order_pay_system_exception);
					} else if ("ERR_SIMPLEGROUP_ACT_STATU"
							.equals(errorCode.trim())) {// 团购状态无效
						msg.obj = StringUtil.getString(R.string.act_order_group_finished);
					} else if ("ERR_SIMPLEGROUP_TOTAL_AMT"
							.equals(errorCode.trim())) {// 库存已满
						msg.obj = StringUtil.getString(R.string.act_order_group_num_no);
					} else if ("ERR_SIMPLEGROUP_USER_AMT"
							.equals(errorCode)) {// 已超过最大可买数量
						msg.obj = StringUtil.getString(R.string.act_order_group_num_over);
					} else if ("checkgrpException".equals(errorCode)) {// 购买团购商品异常
						msg.obj = StringUtil.getString(R.string.act_order_group_check_exception);
					}  else if ("2110".equals(errorCode)) {
						msg.obj = StringUtil.getString(R.string.act_order_state_check_exception);
					} else if ("CHECK_ORDER_SHIPPING_CHARGE_ERROR".equalsIgnoreCase(errorCode)) {
						msg.obj = StringUtil.getString(R.string.act_order_no_delivery_exception);
					} else {
						// Any code not listed above falls back to the generic system-error text.
						msg.obj = StringUtil.getString(R.string.act_order_system_error);
					}
					// Set after obj so that every failure branch, including the fallback, is sent
					// with the same what value.
					msg.what = SuningEbuyHandleMessage.MSG_COD_SUBMIT_FAILURE;
					mHandler.sendMessage(msg);
				}
			}
		}, 1000);
	}

	@Override
	public void onDataFail(int statusCode, String headInfo) {
		// No text is attached; the handler only gets the fixed what value -1000, the same one
		// PhoneSDKPayProcessor sends when its request fails.
		mHandler.sendEmptyMessage(-1000);
	}

}
