/*
 * Lets the user switch the pay mode from a list that marks the one currently chosen on the pay
 * page. The chosen index arrives as the "checkedModel" argument, and the rows come from the shared
 * CashierPrepareResponseBean. Tapping a usable row pops this screen and opens a fresh
 * CashierPayFragment carrying that row index. The footer row opens QPayFirstActivity, and on
 * teardown the pay fragment found by tag has resetTitle called, since this screen rewrote the
 * shared dialog header.
 */
package com.mivaro.mobile.paysdk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.paysdk.BaseDialogActivity;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.model.sdk.CashierPrepareResponseBean;
import com.mivaro.mobile.paysdk.model.sdk.EppAccountStampBean;
import com.mivaro.mobile.paysdk.ui.QPayFirstActivity;
import com.mivaro.mobile.paysdk.ui.adapter.SdkChannelCheckedAdapter;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

/**
 * 已收银台Fragment
 * 
 */
public class CashierCheckedFragment extends CashierChannelFragment implements View.OnClickListener {
	/** Dialog基类 */
	BaseDialogActivity mContext;
	
	/** 由支付页面传递过来的已选支付方式 */
	int checkedModel;
	
	private SdkChannelCheckedAdapter adapter;

	private CashierPrepareResponseBean mResponseBean;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtils.i("jone", "checked  onCreate");
		mResponseBean = CashierPrepareResponseBean.getInstance();
		if (getArguments() != null) {
			// Defaults to 0 when the key is absent.
			checkedModel = getArguments().getInt("checkedModel");
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be a BaseDialogActivity; the cast throws otherwise.
		mContext = (BaseDialogActivity) getActivity();
		mContext.setDialogHeadLeftBtn(R.drawable.sdk2_back, this);
		mContext.setHeadTitle(R.string.sdk_pay_select);
		initData();
		LogUtils.i("jone", "checked  onActivityCreated");
	}
	
	private void initData() {
		adapter = new SdkChannelCheckedAdapter(mContext);
		adapter.addAll(mResponseBean.getPayModeStamp());
		channelListView.setAdapter(adapter);
		adapter.setCheckedItem(checkedModel);
		channelListView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 点击列表监听(跳转支付页面)
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The footer added by the parent class is the list's last row, so it is excluded; e.g.
			// three pay modes plus the footer give a count of 4, accepting positions 0 to 2, which
			// index the pay mode list directly.
			if (position < parent.getCount() - 1) {
				EppAccountStampBean stampBean = (EppAccountStampBean) CashierPrepareResponseBean.getInstance().getPayModeStamp().get(position);
				if (stampBean.isIsUsable()) {
					// Removes this screen before the new pay fragment goes in; rows marked
					// unusable are ignored.
					getFragmentManager().popBackStack();
					Bundle bundle = new Bundle();
					bundle.putInt("checkedModel", position);
					CashierPayFragment fragment = new CashierPayFragment();
					fragment.setArguments(bundle);
					mContext.replaceFragment(fragment, CashierPayFragment.class
							.getSimpleName(),false);
					
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sdk2_top_img_left) {
			LogUtils.i("jone", "back click");
			getFragmentManager().popBackStack();
		}
		// These are separate checks: the header back button pops this screen, and the footer
		// starts QPayFirstActivity.
		if (v == footView) {
			Intent intent = new Intent(getActivity(), QPayFirstActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void initListener() {
		footView.setOnClickListener(this);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.i("jone", "checked onDestroyView");
		if (getFragmentManager().findFragmentByTag(CashierPayFragment.class.getSimpleName()) != null) {
			CashierPayFragment fragment = ((CashierPayFragment) getFragmentManager()
					.findFragmentByTag(CashierPayFragment.class.getSimpleName()));
			fragment.resetTitle();
		}
	}
}
