/*
 * Hosts the add-card flow with QPaySecondAddCardFragment as its first screen and guards leaving
 * it: the header back button, and the system back key once the fragment back stack is empty, ask
 * for confirmation before aborting the SDK.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.CustomDialog;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.SNPay;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.SDKUtils;

/**
 * 绑卡支付--输入信息活动
 */
public class QPayFirstActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		QPaySecondAddCardFragment qPaySecondAddCardFragment = new QPaySecondAddCardFragment();
		initFragment(qPaySecondAddCardFragment);

		setHeadLeftBtn(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showQuitSDKDialog();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// With stacked fragments, back returns to the previous fragment instead of offering to
		// quit.
		if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
			getSupportFragmentManager().popBackStack();
		} else {
			showQuitSDKDialog();
		}
	}

	/** 显示退出SDK弹框 */
	private void showQuitSDKDialog() {
		// Button texts are put on the bundle both under leftTxt/rightTxt and through
		// CustomDialog's setters.
		Bundle bundle = new Bundle();
		bundle.putString("content", ResUtil.getString(R.string.sdk_pay_not_complete));
		bundle.putString("leftTxt", ResUtil.getString(R.string.sdk_no));
		bundle.putString("rightTxt", ResUtil.getString(R.string.sdk_yes));
		// 左右按钮点击文字
		CustomDialog.setLeftBtnTxt(bundle, ResUtil.getString(R.string.sdk_no));
		CustomDialog.setRightBtnTxt(bundle, ResUtil.getString(R.string.sdk_yes));
		// 左右按钮点击事件
		CustomDialog.setLeftBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomDialog.dismissDialog();
			}
		});

		// Yes dismisses the dialog and exits the SDK with an ABORT result; no only dismisses it.
		CustomDialog.setRightBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomDialog.dismissDialog();
				SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
			}
		});
		CustomDialog.show(getSupportFragmentManager(), bundle);
	}

}
