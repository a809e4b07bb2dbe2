/*
 * Turns a payment-info reply into a Handler message for the payment screen. sendRequest picks one
 * of two request types by the bgOrder flag and posts it with this processor attached. The
 * onDataSuccess and onDataFail overrides report the outcome only through mHandler, so the
 * processor keeps no result of its own. On a reply with isSuccess "1", the decoded punchoutForm
 * markup becomes the message object, and the message code is chosen by pay mode. Otherwise the
 * reply's errorCode is mapped to a message code and a localized text, and a transport failure is
 * reported as the bare code -1000.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.payment.payselect.request.BGOrderUnionPayRequest;
import com.mivaro.mobile.overseasbuy.payment.payselect.request.UnionPayRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class UnionPayProcessor extends SuningEBuyProcessor {
	private Handler mHandler;
	/**
	 * Chooses which success message code onDataSuccess sends, and is passed to the request
	 * unchanged. It is compared with the literals that equal ONLINE_PAYMODE_EPPWAPPAY and
	 * ONLINE_PAYMODE_CYBERPAY; any other value, ONLINE_PAYMODE_UNIONPAY included, falls to the
	 * union pay code.
	 */
	private String mPayMode;
	/**
	 * Only the exact string "1" selects the BGOrderUnionPayRequest path; null, which the
	 * two-argument constructor leaves, or any other value selects UnionPayRequest.
	 */
	private String bgOrder;
	public static final String ONLINE_PAYMODE_CYBERPAY = "cyberPay";
	public static final String ONLINE_PAYMODE_EPPWAPPAY = "eppWapPay";
	public static final String ONLINE_PAYMODE_UNIONPAY="unionPay";
	/**
	 * Leaves bgOrder null, so sendRequest always builds a UnionPayRequest for processors made this
	 * way.
	 */
	public UnionPayProcessor(Handler handler, String payMode) {
		mHandler = handler;
		mPayMode = payMode;
	}

	public UnionPayProcessor(Handler handler, String payMode, String bgorder) {
		mHandler = handler;
		mPayMode = payMode;
		bgOrder = bgorder;
	}

	@Override
	public void sendRequest(String... params) {
		// For example, bgOrder "1" posts a BGOrderUnionPayRequest, while "0", "" or null post a
		// UnionPayRequest. Putting the constant first keeps a null bgOrder from throwing, and both
		// requests get this processor and the same pay mode.
		if ("1".equals(bgOrder)){
			BGOrderUnionPayRequest request = new BGOrderUnionPayRequest(this, mPayMode);
			// Only the first argument is passed on and extra ones are ignored. An empty varargs
			// array throws ArrayIndexOutOfBoundsException here, so callers must supply at least
			// one value.
			request.setParams(params[0]);
			request.httpPost();
		}else{
			UnionPayRequest unionPayRequest = new UnionPayRequest(this, mPayMode);
			unionPayRequest.setParams(params[0]);
			unionPayRequest.httpPost();
		}

	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		// Success is the string "1" only; "T", "true" or a null value all take the error branch
		// below.
		String isSuccess = jsonParcel.get("isSuccess").getString();
		if (isSuccess != null && "1".equals(isSuccess)) {
			// Turns the escaped form back into markup: "&quot;" becomes a double quote and every
			// backslash is dropped, e.g. action=\&quot;x\&quot; becomes action="x".
			String punchoutForm = jsonParcel.get("punchoutForm").getString().trim().replace("&quot;", "\"").replace("\\", "");
			LogX.i("punchoutForm==========>", punchoutForm);
			Message msg = new Message();
			msg.obj = punchoutForm;
			// Mode "eppWapPay" sends MSG_EPPWAP_PAY_GET_INFO_SUCCESS, "cyberPay" sends
			// MSG_CYBER_PAY_GET_INFO_SUCCESS, and "unionPay" or any other mode sends
			// MSG_UNION_PAY_GET_INFO_SUCCESS. The decoded markup rides in msg.obj in every case.
			if (mPayMode.equals("eppWapPay")) {
				msg.what =  SuningEbuyHandleMessage.MSG_EPPWAP_PAY_GET_INFO_SUCCESS;
			}else if (mPayMode.equals("cyberPay")){
				msg.what =  SuningEbuyHandleMessage.MSG_CYBER_PAY_GET_INFO_SUCCESS;
			} else {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_SUCCESS;
			}
			mHandler.sendMessage(msg);
		} else {
			// The code is trimmed once here, so a reply code of " SystemError " still matches the
			// exact comparisons below. errorDesc is only used by the fallback for an unmatched
			// code.
			String errorCode = jsonParcel.get("errorCode").getString().trim();
			String errorDesc = jsonParcel.get("errorDesc").getString().trim();
			LogX.i("errorCode=====errorDesc=====>", errorCode);

			Message msg = mHandler.obtainMessage();
			// The login-required code is checked first and produces SEND_LOGON with no obj, so the
			// receiver gets no text to show.
			if (errorCode.equals(PointConstant.REPONSE_NEEDlOGON_ERROR)) {
				msg.what = SuningEbuyHandleMessage.SEND_LOGON;
			} else if ("PaymentError".equals(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_pay_mode_error);
			} else if ("OrderStateSucess".equals(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_pay_again_success);
			} else if ("OrderError".equals(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_pay_order_error);
			}else if ("OrderStateError".equals(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_pay_order_status_error);
			} else if ("AmountError".equals(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_pay_price_elligel);
			} else if ("LogonError".equals(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_pay_no_logon);
			} else if ("CHECK_ORDER_STATUS_ERROR".equalsIgnoreCase(errorCode.trim())) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_pay_order_elligel);
			} else if ("CHECK_INVENTORY_ERROR".equalsIgnoreCase(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_pay_goods_no_num);
			} else if ("CHECK_VOUCHER_ERROR".equalsIgnoreCase(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_pay_youhui_not_work);
			} else if ("CHECK_ECOUPON_ERROR".equalsIgnoreCase(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_pay_youhui_not_work);
			} else if ("CHECK_ORDER_COUPON_ERROR".equalsIgnoreCase(errorCode.trim())) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_pay_youhui_change);
			} else if ("CHECK_RUSH_PURCH_TIMEOUT".equalsIgnoreCase(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_pay_lost_qiang);
			} else if ("CHECK_POLICYID_ERROR".equalsIgnoreCase(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_pay_mode_exception);
			} else if ("CHECK_PAYMENT_AMOUNT_ERROR".equalsIgnoreCase(errorCode.trim())) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_pay_price_exception);
			} else if ("CHECK_DELIVERYTIME_ERROR".equalsIgnoreCase(errorCode.trim())) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_pay_delivery_time_exception);
			}else if ("CHECK_INSTALLTIME_ERROR".equalsIgnoreCase(errorCode.trim())) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_pay_setup_time_exception);
			} else if ("CHECK_SWAP_ERROR".equalsIgnoreCase(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_pay_goods_no_old_with_new);
			} else if ("CHECK_CONTRACTPLAN_ERROR".equalsIgnoreCase(errorCode.trim())) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_pay_combo_no_work);
			} else if ("SystemError".equals(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_pay_system_exception);
			} else if ("ERR_SIMPLEGROUP_ACT_STATU".equals(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_group_finished);
			} else if ("ERR_SIMPLEGROUP_TOTAL_AMT".equals(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_group_num_no);
			} else if ("ERR_SIMPLEGROUP_USER_AMT".equals(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_group_num_over);
			} else if ("checkgrpException".equals(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_group_check_exception);
			}else if ("2110".equals(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_state_check_exception);
			}else if ("CHECK_ORDER_SHIPPING_CHARGE_ERROR".equalsIgnoreCase(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_no_delivery_exception);
			} else if ("CHECK_INCOUPON_ERROR".equals(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_INCOUPON_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_huhui_no_more_enough);
			} else if ("GROUP_OUT_SIMPLE_LIMIT".equals(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_BIG_PARTY_PRODUCT_NUM_OVER;
				msg.obj = StringUtil.getString(R.string.act_order_goods_num_over);
			} else if ("GROUP_TATAL_AMOUT_SHORT".equals(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_BIG_PARTY_PRODUCT_NUM_DWON;
				msg.obj = StringUtil.getString(R.string.act_order_goods_num_no_more);
			} else if ("GROUP_ACT_TIME_OUT".equals(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_BIG_PARTY_EVENT_FINISHED;
				msg.obj = StringUtil.getString(R.string.act_order_group_active_finished);
			} else if ("GROUP_PARAM_ERROR".equals(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_BIG_PARTY_PARAM_EXCEPTION;
				msg.obj = StringUtil.getString(R.string.act_order_pay_order_elligel);
			} else if ("CHECK_CLOUDDIAMOND_ERROR".equals(errorCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				msg.obj = StringUtil.getString(R.string.act_order_clound_zuan_no_more);
			} else {
				msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
				if (!TextUtils.isEmpty(errorDesc)) {
					msg.obj = errorDesc;
				} else {
					msg.obj = StringUtil.getString(R.string.act_order_system_error);
				}
			}
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		// Transport or parse failures send -1000 with no obj, so no reason text reaches the
		// receiver.
		mHandler.sendEmptyMessage(-1000);
	}
}
