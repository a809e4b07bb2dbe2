/*
 * Shows a bottom-anchored sheet of four payment choices (online, cash, POS, store), marks the
 * current one, greys out the ones the order cannot use, and reports a tap back to the caller. The
 * caller's Handler receives the choice as a MESSAGE_UPDATE_PAYMENT message whose obj is the
 * payment code, and then the dialog closes. Availability comes from one of two sources, picked by
 * the constructor used: a PaymentInfo with string flags and reason texts, or a list of short code
 * strings. onCreate finds the views first; initView then marks the selection and applies whichever
 * source is non-null.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.DeliveryAndPayInfo;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.PaymentInfo;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.List;

public class PaymentDialog extends Dialog implements View.OnClickListener {

	/**
	 * Value of Message.what for the payment update; the receiving Handler tells this message apart
	 * from its others by this number.
	 */
	public final static int MESSAGE_UPDATE_PAYMENT = 3;

	private Context mContext;
	/**
	 * Current payment code; it starts as the caller's value and is overwritten on each option tap
	 * before it is sent.
	 */
	private int mPayment = 0;
	private Handler mContextHandler;
	/**
	 * Each constructor sets only one of these two; with neither set, the selection is shown but no
	 * option is disabled.
	 */
	private List<String> mPaymentList;
	private PaymentInfo mPaymentInfo;

	private RelativeLayout rlOnline;
	private RelativeLayout rlCash;
	private RelativeLayout rlPos;
	private RelativeLayout rlStore;
	private TextView tvCash;
	private TextView tvPos;
	private TextView tvStore;
	private TextView tvOnline;
	private TextView tvCancel;
	private TextView tvCashPrompt;
	private TextView tvPosPrompt;
	private TextView tvStorePrompt;
	private TextView tvOnlinePrompt;
	private ImageView ivOnline;
	private ImageView ivCash;
	private ImageView ivPos;
	private ImageView ivStore;

	/**
	 * Commerce-mode constructor: availability is later read from paymInfo's flags and reason
	 * texts.
	 */
	public PaymentDialog(Context context, Handler handler, int curretPayment, PaymentInfo paymInfo) {
		super(context, R.style.dialog_float_up);
		this.mContext = context;
		this.mContextHandler = handler;
		this.mPayment = curretPayment;
		this.mPaymentInfo = paymInfo;
	}

	/**
	 * List-mode constructor: availability is later read from the code strings in paymInfo.
	 */
	public PaymentDialog(Context context, List<String> paymInfo, int currentPayment, Handler handler) {
		super(context, R.style.dialog_float_up);
		this.mContext = context;
		this.mContextHandler = handler;
		this.mPayment = currentPayment;
		this.mPaymentList = paymInfo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_cart2_select_payment, null, false);

		rlOnline = (RelativeLayout) view.findViewById(R.id.rl_online);
		rlCash = (RelativeLayout) view.findViewById(R.id.rl_cash);
		rlPos = (RelativeLayout) view.findViewById(R.id.rl_pos);
		rlStore = (RelativeLayout) view.findViewById(R.id.rl_store);

		ivOnline = (ImageView) view.findViewById(R.id.iv_online);
		ivCash = (ImageView) view.findViewById(R.id.iv_cash);
		ivPos = (ImageView) view.findViewById(R.id.iv_pos);
		ivStore = (ImageView) view.findViewById(R.id.iv_store);

		tvCashPrompt = (TextView) view.findViewById(R.id.tv_cash_prompt);
		tvPosPrompt = (TextView) view.findViewById(R.id.tv_pos_prompt);
		tvStorePrompt = (TextView) view.findViewById(R.id.tv_store_prompt);
		tvOnlinePrompt = (TextView) view.findViewById(R.id.tv_online_prompt);

		tvCash = (TextView) view.findViewById(R.id.tv_cash);
		tvPos = (TextView) view.findViewById(R.id.tv_pos);
		tvStore = (TextView) view.findViewById(R.id.tv_store);
		tvOnline = (TextView) view.findViewById(R.id.tv_online);

		tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(this);

		rlOnline.setOnClickListener(this);
		rlCash.setOnClickListener(this);
		rlPos.setOnClickListener(this);
		rlStore.setOnClickListener(this);

		// initView reads every view field assigned above, so it must stay after the findViewById
		// calls.
		initView();
		setContentView(view);

		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// Anchors the sheet to the bottom of the screen, with its height fitted to its content.
		lp.gravity = Gravity.BOTTOM;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.setCanceledOnTouchOutside(true);

	}

	/**
	 * 初始化view
	 */
	private void initView() {
		// Any code other than cash, POS or store marks the online row, so an unknown or default
		// value still shows exactly one selection.
		if (mPayment == DeliveryAndPayInfo.PAYMENT_CASH) {
			ivCash.setVisibility(View.VISIBLE);
			tvCash.setSelected(true);
			tvCashPrompt.setSelected(true);
		} else if (mPayment == DeliveryAndPayInfo.PAYMENT_POS) {
			ivPos.setVisibility(View.VISIBLE);
			tvPos.setSelected(true);
			tvPosPrompt.setSelected(true);
		} else if (mPayment == DeliveryAndPayInfo.PAYMENT_STORE) {
			ivStore.setVisibility(View.VISIBLE);
			tvStore.setSelected(true);
			tvStorePrompt.setSelected(true);
		} else {
			ivOnline.setVisibility(View.VISIBLE);
			tvOnline.setSelected(true);
			tvOnlinePrompt.setSelected(true);
		}
		// A PaymentInfo wins when both sources are present; availability is applied after
		// selection, so a preselected option can also appear disabled.
		if (mPaymentInfo != null) {
			initCommerce();
		} else if (mPaymentList != null) {
			initCloud();
		}
	}

	private void initCommerce() {
		// Only the exact string "false" disables an option; null or any other value leaves it
		// enabled. When cash on delivery as a whole is off, cash and POS share one reason text and
		// the per-method flags are not consulted.
		if ("false".equals(mPaymentInfo.supportCOD)) {
			tvCashPrompt.setText(mPaymentInfo.unSupportCODReason);
			tvPosPrompt.setText(mPaymentInfo.unSupportCODReason);
			rlCash.setEnabled(false);
			rlPos.setEnabled(false);
			tvCash.setEnabled(false);
			tvPos.setEnabled(false);
			tvCashPrompt.setEnabled(false);
			tvPosPrompt.setEnabled(false);
		} else {
			if ("false".equals(mPaymentInfo.supportCash)) {
				tvCashPrompt.setText(mPaymentInfo.codUnacceptableCASHReason);
				rlCash.setEnabled(false);
				tvCashPrompt.setEnabled(false);
				tvCash.setEnabled(false);
			}
			if ("false".equals(mPaymentInfo.supportPos)) {
				tvPosPrompt.setText(mPaymentInfo.codUnacceptablePOSReason);
				rlPos.setEnabled(false);
				tvPosPrompt.setEnabled(false);
				tvPos.setEnabled(false);
			}
		}
		// Store delivery takes precedence over self pickup for the prompt text; only when neither
		// flag is "1" is the store row disabled and given the reason text.
		if ("1".equals(mPaymentInfo.isStoreAcceptable)) {
			tvStorePrompt.setText(R.string.store_pay_detail_deliver_prompt);
		} else if ("1".equals(mPaymentInfo.isPickUPAcceptable)) {
			tvStorePrompt.setText(R.string.store_pay_detail_deliver_self_pick);
		} else {
			tvStorePrompt.setText(mPaymentInfo.storeUnacceptableReason);
			rlStore.setEnabled(false);
			tvStorePrompt.setEnabled(false);
			tvStore.setEnabled(false);
		}
	}

	private void initCloud() {
		boolean isPickUPAcceptable = false;
		boolean isStoreAcceptable = false;
		boolean isSupportCASH = false;
		boolean isSupportPOS = false;
		// Maps codes to flags: "02" pickup, "05" store, "03" cash, "04" POS; other codes are
		// ignored and duplicates are harmless. For example, ["03","02"] leaves POS disabled and
		// shows the self-pickup prompt on the store row.
		for (String s : mPaymentList) {
			if ("02".equals(s)) {
				isPickUPAcceptable = true;
			} else if ("05".equals(s)) {
				isStoreAcceptable = true;
			} else if ("03".equals(s)) {
				isSupportCASH = true;
			} else if ("04".equals(s)) {
				isSupportPOS = true;
			}
		}
		// Unlike commerce mode, disabled rows keep their layout's prompt text. The online row is
		// never disabled here, so an empty list still leaves online selectable.
		if (!isSupportCASH) {
			rlCash.setEnabled(false);
			tvCashPrompt.setEnabled(false);
			tvCash.setEnabled(false);
		}
		if (!isSupportPOS) {
			rlPos.setEnabled(false);
			tvPosPrompt.setEnabled(false);
			tvPos.setEnabled(false);
		}
		if (isStoreAcceptable) {
			tvStorePrompt.setText(R.string.store_pay_detail_deliver_prompt);
		} else if (isPickUPAcceptable) {
			tvStorePrompt.setText(R.string.store_pay_detail_deliver_self_pick);
		} else {
			rlStore.setEnabled(false);
			tvStorePrompt.setEnabled(false);
			tvStore.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		// Disabled views do not deliver clicks on Android, so only enabled option rows reach
		// afterClick.
		switch (v.getId()) {
		case R.id.rl_online:
			afterClick(DeliveryAndPayInfo.PAYMENT_ONLINE);
			StatisticsTools.setClickEvent("1211102");
			break;
		case R.id.rl_cash:
			afterClick(DeliveryAndPayInfo.PAYMENT_CASH);
			StatisticsTools.setClickEvent("1211103");
			break;
		case R.id.rl_pos:
			afterClick(DeliveryAndPayInfo.PAYMENT_POS);
			StatisticsTools.setClickEvent("1211104");
			break;
		case R.id.rl_store:
			afterClick(DeliveryAndPayInfo.PAYMENT_STORE);
			StatisticsTools.setClickEvent("1211105");
			break;
		// Cancel only records its click event; the current selection is not sent.
		case R.id.tv_cancel:
			StatisticsTools.setClickEvent("1211106");
			break;
		}
		// Every branch, including an id not listed above, ends by closing the dialog.
		dismiss();
	}

	/**
	 * Updates the marks before notifying the handler; onClick dismisses the dialog right after
	 * this returns.
	 */
	private void afterClick(int payment) {
		mPayment = payment;
		setChecked();
		sendMessage();
	}

	/**
	 * Clears all four rows first so exactly one row ends up marked; the branch order matches
	 * initView, with online as the fallback.
	 */
	private void setChecked() {
		ivCash.setVisibility(View.INVISIBLE);
		ivPos.setVisibility(View.INVISIBLE);
		ivStore.setVisibility(View.INVISIBLE);
		ivOnline.setVisibility(View.INVISIBLE);
		tvCashPrompt.setSelected(false);
		tvPosPrompt.setSelected(false);
		tvStorePrompt.setSelected(false);
		tvOnlinePrompt.setSelected(false);
		tvCash.setSelected(false);
		tvPos.setSelected(false);
		tvStore.setSelected(false);
		tvOnline.setSelected(false);
		if (mPayment == DeliveryAndPayInfo.PAYMENT_CASH) {
			ivCash.setVisibility(View.VISIBLE);
			tvCashPrompt.setSelected(true);
			tvCash.setSelected(true);
		} else if (mPayment == DeliveryAndPayInfo.PAYMENT_POS) {
			ivPos.setVisibility(View.VISIBLE);
			tvPosPrompt.setSelected(true);
			tvPos.setSelected(true);
		} else if (mPayment == DeliveryAndPayInfo.PAYMENT_STORE) {
			ivStore.setVisibility(View.VISIBLE);
			tvStorePrompt.setSelected(true);
			tvStore.setSelected(true);
		} else {
			ivOnline.setVisibility(View.VISIBLE);
			tvOnlinePrompt.setSelected(true);
			tvOnline.setSelected(true);
		}
	}

	/**
	 * obj carries the payment code boxed as an Integer; mContextHandler must be non-null or this
	 * call throws.
	 */
	private void sendMessage() {
		Message message = new Message();
		message.what = MESSAGE_UPDATE_PAYMENT;
		message.obj = mPayment;
		mContextHandler.sendMessage(message);
	}
}
