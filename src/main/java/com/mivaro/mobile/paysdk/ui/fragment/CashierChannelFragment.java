/*
 * Base list page for the cashier channel screens: it inflates a layout holding the channel list,
 * attaches a bottom footer row to that list and leaves click wiring to subclasses. onCreateView
 * fixes the order: find the views, add the footer, then call initListener, so subclasses can rely
 * on channelListView and footView already being set.
 */
package com.mivaro.mobile.paysdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.utils.FunctionUtils;

/**
 * 列表页Fragment
 * 
 */
public abstract class CashierChannelFragment extends BaseFragment {
	
	/** 最外层的渲染视图 */
	protected View rootView;

	/** 支付通道底部布局 */
	protected View footView;
	
	protected ListView channelListView;
	
	protected LinearLayout channelLayout;
	
	LayoutInflater inflater;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Kept for initFootView, which inflates the footer with this inflater rather than with the
		// one passed to onCreateView.
		inflater = LayoutInflater.from(super.getActivity());
		FunctionUtils.hideSoftInputFromWindow(getActivity());
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.sdk2_channel_fragment, null);
		interceptViewClickListener(rootView);
		initView();
		initFootView();
		initListener();
		return rootView;
	};
	
	private void initFootView() {
		footView = inflater.inflate(R.layout.sdk2_activity_channel_bottom, null);
		// Guard so the same list never gets a second copy of the footer row.
		if(channelListView.getFooterViewsCount() == 0) {
			channelListView.addFooterView(footView);
		}
	}
	
	private void initView() {
		channelListView = (ListView)rootView.findViewById(R.id.sdk2_channel_listView);
		channelLayout = (LinearLayout)rootView.findViewById(R.id.sdk2_channel_content_layout);
	}
	
	protected abstract void initListener();
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
