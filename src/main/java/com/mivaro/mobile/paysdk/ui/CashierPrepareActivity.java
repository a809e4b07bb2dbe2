/*
 * Runs the pre-order request as soon as the screen is created and routes on its result. onCreate
 * captures the intent extras, initView sends them through SdkChannelNetHelper, and PrepareCashier
 * receives the response. A usable response is stored in the CashierPrepareResponseBean singleton,
 * which later screens read, before CashierChannelActivity starts and this activity finishes. Every
 * other outcome ends the SDK with a result code.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.SNPay;
import com.mivaro.mobile.paysdk.core.net.NetDataListener;
import com.mivaro.mobile.paysdk.model.sdk.CashierPrepareResponseBean;
import com.mivaro.mobile.paysdk.model.sdk.SdkCashierPrepareBean;
import com.mivaro.mobile.paysdk.ui.activity.CashierChannelActivity;
import com.mivaro.mobile.paysdk.ui.net.v2.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.ui.net.v2.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.utils.SDKUtils;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

/**
 * <p>
 * 收银台启动页 1.初始化页面 2.调起预下单接口 3.判断下单结果
 */
public class CashierPrepareActivity extends BaseActivity {

	private NetDataListener<SdkCashierPrepareBean> mPrepareCashier;
	SdkNetDataHelperBuilder<SdkCashierPrepareBean> mPrepareNetDataHelperBuilder;
	/**
	 * 页面传入的参数
	 */
	Bundle paramBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdk_activity_prepare);
		paramBundle = getIntent().getExtras();
		initView();
	}

	@Override
	protected void onDestroy() {
		// Pending requests are cancelled so that no callback arrives for this finished activity.
		if (mPrepareNetDataHelperBuilder != null)
			mPrepareNetDataHelperBuilder.cancelPendingRequests();
		super.onDestroy();
	}

	private void initView() {
		mPrepareNetDataHelperBuilder = new SdkChannelNetHelper<SdkCashierPrepareBean>();
		mPrepareCashier = new PrepareCashier();
		// paramBundle is passed to the request as it is, and the 1 is forwarded unchanged to the
		// helper.
		mPrepareNetDataHelperBuilder.sendNetRequest(paramBundle, 1,
				mPrepareCashier, SdkCashierPrepareBean.class);

	}

	private class PrepareCashier implements NetDataListener<SdkCashierPrepareBean> {

		@Override
		public void onUpdate(SdkCashierPrepareBean data) {
			// A response that arrives after destruction is ignored entirely, without exiting the
			// SDK.
			if (ActivityUtil.isActivityDestory(CashierPrepareActivity.this)) {
				return;
			}

			// A null response exits with FAILURE, while a server-side failure or incomplete data
			// exits with ERROR.
			if (data == null) {
				SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
				return;
			}
			if(data!=null){
				LogUtils.i("PrepareCashier onUpdate");
				if (data.isSuccess()) {
					// Both the order info and the account list are required, because the next
					// screens read them from the shared singleton.
					if (data.getData().getOrderInfo() == null || data.getData().getEppAccountUserInfoList() == null) {
						SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
					} else {
						LogUtils.s("sdk1.0_result","CashierPrepareActivity PrepareCashier:"+data.toString());
						// The singleton is updated before the next activity starts so that the
						// activity reads the new data.
						CashierPrepareResponseBean.getInstance().updateResponseBean(data.getData());
						Intent intent = new Intent(CashierPrepareActivity.this, CashierChannelActivity.class);
						startActivity(intent);
						LogUtils.i("start acitivity CashierChannelActivity");
						finish();
					}
				} else {
					SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
					ToastUtil.showMessage(getBaseContext(), data.getMessage());
				}
			}

		}
	}

	@Override
	public void onBackPressed() {
		// 取消算是退出SDK
		if (mPrepareNetDataHelperBuilder != null)
			mPrepareNetDataHelperBuilder.cancelPendingRequests();
		// super.onBackPressed is not called, so exiting with ABORT is the only back action.
		SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
	}

}
