/*
 * ListAdapter that also builds a header view for each item position and reports a header id per
 * position.
 */
package com.mivaro.mobile.overseasbuy.myebuy.favorite.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {
	View getHeaderView(int position, View convertView, ViewGroup parent);

	long getHeaderId(int position);

}
