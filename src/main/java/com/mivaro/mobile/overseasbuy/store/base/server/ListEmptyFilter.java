/*
 * Inflates an empty-state view with a message and attaches it either to a given parent, shown or
 * hidden by whether data exists, or as a ListView's empty view. onFindViews must run first,
 * because both other methods use the view it creates.
 */
package com.mivaro.mobile.overseasbuy.store.base.server;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

/**
 * 门店搜索列表空数据状态 控制规则, 当有数据时候默认隐藏
 * 
 */
public class ListEmptyFilter {
	private Activity mActivity;
	private View layoutEmptyView;

	public ListEmptyFilter(Activity activity) {
		mActivity = activity;
	}

	public ListEmptyFilter onFindViews(String content) {
		layoutEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.store_empty_has_button, null);
		TextView tvContent = (TextView) layoutEmptyView.findViewById(R.id.tv_content);
		tvContent.setText(content);
		return this;
	}

	/**
	 * Adds the view only while it has no parent, so repeated calls never add it twice.
	 */
	public void showEmptyView(ViewGroup parent, boolean hasData) {
		if (layoutEmptyView.getParent() == null) {
			parent.addView(layoutEmptyView);
		}
		layoutEmptyView.setVisibility(hasData ? View.GONE : View.VISIBLE);
	}

	/**
	 * Attaches the view to the list's own parent, then the ListView itself toggles it by its item
	 * count.
	 */
	public void afterSetAdapter(ListView listView) {
		if (layoutEmptyView.getParent() == null) {
			ViewGroup viewGroup = (ViewGroup) listView.getParent();
			viewGroup.addView(layoutEmptyView);
		}
		listView.setEmptyView(layoutEmptyView);
	}
}
