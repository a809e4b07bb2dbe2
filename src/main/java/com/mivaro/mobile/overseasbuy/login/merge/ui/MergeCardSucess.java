/*
 * Displays the outcome of a card merge from the "data" map extra: account, card number, phone and
 * points, with empty points shown as 0. Both the confirm button and the back key call goToLogon,
 * which returns RESULT_OK with the account and the launching intent's password and then finishes.
 */
package com.mivaro.mobile.overseasbuy.login.merge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.appstore.app.logical.PhoneInfoUtil;

import java.util.HashMap;

/**
 * <p>
 * 合并卡成功
 * <p>
 * 合并成功将印葡萄卡的信息存放到苏宁账户
 */

public class MergeCardSucess extends BaseFragmentActivity {
	private TextView mTvAccount; // 账号
	private TextView mTvCard; // 卡号
	private TextView mTvPhone; // 手机号
	private TextView mTvintegral; // 积分
	private String password; // 密码
	private Button mBtnOk; // 进入登录页面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merge_sucess);
		setIsUseSatelliteMenu(false);
		setPageTitle(R.string.account_merge);
		setTitleColor(getResources().getColor(R.color.reg_title_color));
		setPageStatisticsTitle(R.string.page_merge_account);
		init();
		backToLastPage(this, true);
	}

	/** 初始化方法 */
	private void init() {
		mTvAccount = (TextView) findViewById(R.id.account);
		mTvCard = (TextView) findViewById(R.id.cardNo);
		mTvPhone = (TextView) findViewById(R.id.phone);
		mTvintegral = (TextView) findViewById(R.id.integral);
		mBtnOk = (Button) findViewById(R.id.btn_confirm);
		mBtnOk.setOnClickListener(onClickListener);
		// The "data" extra must be present, or the first get below throws; a missing key only
		// leaves its field blank.
		HashMap<String, String> data = (HashMap<String, String>) this.getIntent().getExtras().get("data");
		mTvAccount.setText(data.get("suningAccount"));
		mTvCard.setText(data.get("cardNum"));
		mTvPhone.setText(data.get("cellphone"));
		String achieve = data.get("achieve");
		if (TextUtils.isEmpty(achieve)) {
			mTvintegral.setText("0" + getResources().getString(R.string.signgetpiont));
		} else {
			// The points text is the parsed number plus a localized suffix; an empty value skips
			// parsing and shows "0" with the same suffix.
			mTvintegral.setText(PhoneInfoUtil.getInt(achieve) + getResources().getString(R.string.signgetpiont));
		}
	}

	/** 点击事件 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			goToLogon();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// backRecycle always returns true, so the back key ends in goToLogon and never reaches
			// the superclass handler.
			return backRecycle() || super.onKeyDown(keyCode, event);
		}
		// Other keys are reported as not handled.
		return false;
	}

	@Override
	protected boolean backRecycle() {
		goToLogon();
		return true;
	}

	/** 合并成功，跳转至登录页面 */
	private void goToLogon() {
		Intent intent = new Intent();
		// The merged account shown is returned as the account, together with the password from the
		// launching intent.
		intent.putExtra("account", mTvAccount.getText().toString());
		intent.putExtra("password", this.getIntent().getStringExtra("password"));
		setResult(RESULT_OK, intent);
		MergeCardSucess.this.finish();
	}
}
