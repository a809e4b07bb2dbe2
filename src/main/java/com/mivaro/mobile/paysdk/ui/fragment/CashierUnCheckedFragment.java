/*
 * Shows the pay modes from the shared CashierPrepareResponseBean as a list with no selection,
 * where rows do nothing when tapped. The header's left button is a close icon that ends the SDK
 * with an ABORT result, and the footer row opens QPayFirstActivity.
 */
package com.mivaro.mobile.paysdk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.paysdk.BaseDialogActivity;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.SNPay;
import com.mivaro.mobile.paysdk.model.sdk.CashierPrepareResponseBean;
import com.mivaro.mobile.paysdk.ui.QPayFirstActivity;
import com.mivaro.mobile.paysdk.ui.adapter.SdkChannelUnCheckedAdapter;
import com.mivaro.mobile.paysdk.utils.SDKUtils;

/**
 * 未收银台Fragment
 * 
 */
public class CashierUnCheckedFragment extends CashierChannelFragment implements View.OnClickListener {
	
	/** Dialog基类 */
	private BaseDialogActivity mContext;
	
	private SdkChannelUnCheckedAdapter adapter;
	
	private CashierPrepareResponseBean mResponseBean;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		mContext = (BaseDialogActivity) getActivity();
		// The header button click comes back to onClick, which checks for the top-left image id.
		mContext.setDialogHeadLeftBtn(R.drawable.sdk2_close, this);
		mContext.setHeadTitle(R.string.sdk_pay_select);
		mResponseBean = CashierPrepareResponseBean.getInstance();
		initData();
		super.onActivityCreated(savedInstanceState);
	};
	
	private void initData() {
		adapter = new SdkChannelUnCheckedAdapter(getActivity());
		adapter.addAll(mResponseBean.getPayModeStamp());
		channelListView.setAdapter(adapter);
		// Clears any row click listener so that tapping a pay mode has no effect here.
		channelListView.setOnItemClickListener(null);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sdk2_top_img_left) {
			// 结束SDK
			SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
		} else if(v == footView) {
			Intent intent = new Intent(getActivity(), QPayFirstActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void initListener() {
		footView.setOnClickListener(this);
		
	}


}
