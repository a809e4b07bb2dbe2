/*
 * Hosts the cashier's channel flow and picks its first screen from the prepared cashier response.
 * onCreate reads the shared CashierPrepareResponseBean and its stamps and hands off to
 * switchFragment; any exception on that path ends the SDK with FAILURE. Back presses pop fragments
 * while any are stacked, and otherwise end the SDK with ABORT.
 */
package com.mivaro.mobile.paysdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.paysdk.BaseDialogActivity;
import com.mivaro.mobile.paysdk.core.SNPay;
import com.mivaro.mobile.paysdk.model.sdk.CashierPrepareResponseBean;
import com.mivaro.mobile.paysdk.model.sdk.EppAccountStampBean;
import com.mivaro.mobile.paysdk.ui.QPayFirstActivity;
import com.mivaro.mobile.paysdk.ui.fragment.CashierPayFragment;
import com.mivaro.mobile.paysdk.ui.fragment.CashierUnCheckedFragment;
import com.mivaro.mobile.paysdk.utils.SDKUtils;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

import java.util.ArrayList;

/**
 * 收银台渠道的容器管理弹窗，包括列表及支付加载过程
 */

public class CashierChannelActivity extends BaseDialogActivity {

	private CashierPrepareResponseBean mResponseBean;
	private ArrayList<EppAccountStampBean> mStampBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.i("mira", "oncreat Activity");
		try {
			mResponseBean = CashierPrepareResponseBean.getInstance();
			mStampBeans = mResponseBean.getPayModeStamp();
			switchFragment();
		} catch (Exception e) {
			LogUtils.s("sdk1.0_result", "CashierChannerAcctivity onCreate:"
					+ e.getMessage());
			SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
		}

	}

	private void switchFragment() { 
		// 遍历查找是否列表中有channel默认选中，如果有默认直接加载支付
		if (mStampBeans == null || mStampBeans.size() == 0) {
			Intent i = new Intent(this, QPayFirstActivity.class);
			this.startActivity(i);
			return;
		}
		// The first stamp flagged as checked wins, and its list index becomes checkedModel; with
		// stamps [unchecked, checked, checked], the pay fragment opens for index 1. If no stamp is
		// flagged, the channel list is shown.
		for (int i = 0; i < mStampBeans.size(); i++) {
			EppAccountStampBean mBean = mStampBeans.get(i);
			if (mBean.isIsChecked()) {
				LogUtils.i("支付加载");
				replacePayFragment(i);
				return;
			}
		}
		LogUtils.i("列表加载");
		replaceUnCheckedFragment();
	}

	/**
	 * 替换CashierPayFragment
	 * 
	 * @param checkedModel
	 */
	public void replacePayFragment(int checkedModel) {

		Bundle bundle = new Bundle();
		// The index is the only argument this path puts in the bundle.
		bundle.putInt("checkedModel", checkedModel);
		CashierPayFragment mCashierPayFragment = new CashierPayFragment();
		mCashierPayFragment.setArguments(bundle);

		// 1个参数单纯fragment 2 fragment的tag名称(非必须，看需求) 3 是否stack操作
		replaceFragment(mCashierPayFragment,
				CashierPayFragment.class.getSimpleName(), false);
	}

	/**
	 * 未判定锁定渠道，显示列表
	 */
	public void replaceUnCheckedFragment() {

		CashierUnCheckedFragment mCashierUnCheckedFragment = new CashierUnCheckedFragment();
		// 1个参数单纯fragment 2 fragment的tag名称(非必须，看需求) 3 是否stack操作
		replaceFragment(mCashierUnCheckedFragment,
				CashierUnCheckedFragment.class.getSimpleName(), false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Every new intent delivered to this activity replaces the current screen with the channel
		// list, whatever was showing.
		replaceUnCheckedFragment();
	}

	@Override
	public void onBackPressed() {
		if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
			getSupportFragmentManager().popBackStack();
		} else {
			SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
		}
	}
}
