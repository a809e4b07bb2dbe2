package com.mivaro.mobile.overseasbuy.view.pullrefresh.internal;

import android.view.View;

/**
 * Two separate entry points, so a caller can choose the wrapper's empty-view handling or the
 * wrapped View's own method.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Calls PullToRefreshBase's internal setEmptyView() method
	 * 
	 * @param newEmptyView
	 *            - Empty View to set
	 */
	public void setEmptyViewInternal(View newEmptyView);

	/**
	 * Calls the View's internal setEmptyView() method
	 * 
	 * @param newEmptyView
	 *            - Empty View to set
	 */
	public void setEmptyView(View newEmptyView);
}
