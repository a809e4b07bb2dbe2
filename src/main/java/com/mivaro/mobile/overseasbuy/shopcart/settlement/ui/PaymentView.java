/*
 * Binds the payment row on the settlement page. It shows the chosen method's label, forwards taps
 * on the row to the given listener, and shows an optional prompt driven by remote switch values.
 * setPayment stores a code and picks its label; getPayment returns the stored code.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.DeliveryAndPayInfo;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

public class PaymentView {

	private TextView tvPayPrompt;
	private TextView tvPayment;
	private LinearLayout llPayment;

	private int mPayment = 0;

	public PaymentView(View view, View.OnClickListener listener) {
		llPayment = (LinearLayout) view.findViewById(R.id.ll_payment);
		tvPayment = (TextView) view.findViewById(R.id.tv_payment);
		tvPayPrompt = (TextView) view.findViewById(R.id.tv_pay_prompt);
		llPayment.setOnClickListener(listener);
	}

	/**
	 * For C orders the prompt is hidden and the method returns before the row is made clickable.
	 * Otherwise the prompt shows only when the app's version name appears in the comma-separated
	 * "payment_a" switch and "payment_aswitchDetail" is non-empty. For example, "a,b" with version
	 * "b" and a non-empty detail shows the detail text.
	 */
	public void init(Context mContext, boolean isCOrder) {
		if (isCOrder) {
			tvPayPrompt.setVisibility(View.GONE);
			return;
		}
		llPayment.setClickable(true);
		String payment_a = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("payment_a", "");
		String[] str = payment_a.split(",");
		boolean sameVersion = Boolean.FALSE;
		for (String value : str) {
			if (FunctionUtils.getAppVersionName(mContext).equals(value)) {
				sameVersion = Boolean.TRUE;
				break;
			}
		}
		String swithDetail = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("payment_aswitchDetail", "");
		if (sameVersion && !TextUtils.isEmpty(swithDetail)) {
			tvPayPrompt.setText(swithDetail);
			tvPayPrompt.setVisibility(View.VISIBLE);
		} else {
			tvPayPrompt.setVisibility(View.GONE);
		}
	}

	/**
	 * Unknown codes fall back to the online label, but mPayment still keeps the unknown value for
	 * getPayment.
	 */
	public void setPayment(int payment) {
		this.mPayment = payment;
		int resource = R.string.pay_paymode_online;
		switch (mPayment) {
		case DeliveryAndPayInfo.PAYMENT_ONLINE:
			resource = R.string.pay_paymode_online;
			break;
		case DeliveryAndPayInfo.PAYMENT_CASH:
			resource = R.string.pay_selectpaymode_cod_cash_prompt;
			break;
		case DeliveryAndPayInfo.PAYMENT_POS:
			resource = R.string.pay_selectpaymode_cod_pos_prompt;
			break;
		case DeliveryAndPayInfo.PAYMENT_STORE:
			resource = R.string.pay_submitorder_paymode_storepay;
			break;
		}
		tvPayment.setText(resource);
	}

	public int getPayment() {
		return this.mPayment;
	}

}
