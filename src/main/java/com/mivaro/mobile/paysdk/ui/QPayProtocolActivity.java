/*
 * Shows the bank quick payment protocol by hosting QPayProtocolFragment, with the launching
 * intent's extras, such as bankNameAbbr, as its arguments.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.BaseActivity;

/**
 * 银行快捷支付协议活动
 */
public class QPayProtocolActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QPayProtocolFragment qpayFg = new QPayProtocolFragment();
		qpayFg.setArguments(getIntent().getExtras());
		initFragment(qpayFg, "");
	}
}
