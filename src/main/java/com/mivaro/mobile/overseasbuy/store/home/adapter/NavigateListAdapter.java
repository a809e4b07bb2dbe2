/*
 * Binds a list of navigation entries to rows inflated from store_item_navigate, each showing an
 * icon, title and description. A click goes to an optional AdapterView.OnItemClickListener
 * supplied through a constructor or setData. When none is set, the click opens the entry's
 * targetUrl through PageRouterUtils and records a click statistic for the first ten positions.
 * mData may be null, in which case the list is empty.
 */
package com.mivaro.mobile.overseasbuy.store.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.store.base.model.NavigateDomain;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;

import org.apache.http.util.TextUtils;

public class NavigateListAdapter extends BaseAdapter {

	/**
	 * Optional; when set it replaces the built-in URL routing for every row.
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener;
	private ArrayList<NavigateDomain> mData;
	private BaseFragmentActivity mActivity;
	private ImageLoader mImageLoader;

	public NavigateListAdapter(BaseFragmentActivity activity, ImageLoader imageLoader,
			ArrayList<NavigateDomain> data) {
		this.mActivity = activity;
		this.mImageLoader = imageLoader;
		this.mData = data;
	}

	public NavigateListAdapter(BaseFragmentActivity activity, ImageLoader imageLoader,
			ArrayList<NavigateDomain> data, AdapterView.OnItemClickListener onItemClickListener) {
		this.mActivity = activity;
		this.mImageLoader = imageLoader;
		this.mData = data;
		this.mOnItemClickListener = onItemClickListener;
	}

	public void setData(ArrayList<NavigateDomain> data) {
		this.mData = data;
		notifyDataSetChanged();
	}

	/**
	 * Swaps data and click listener together; passing a null listener switches rows back to URL
	 * routing.
	 */
	public void setData(ArrayList<NavigateDomain> data, AdapterView.OnItemClickListener onItemClickListener) {
		this.mData = data;
		this.mOnItemClickListener = onItemClickListener;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// ViewHolder pattern: look up the three child views once per inflated row and keep them in
		// the row's tag for reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.store_item_navigate, null);
			holder.ivIcon = (ImageView) convertView
					.findViewById(R.id.iv_navigate_icon);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_navigate_title);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_navigate_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Writes the fallback icon into the data item itself, so later binds of the same entry
		// skip this check.
		if (mData.get(position).defaultIconResId <= 0) {
			mData.get(position).defaultIconResId = R.drawable.store_home_navigate_default;
		}
		// Show the default icon at once so a recycled row does not keep the previous entry's
		// picture while the URL loads.
		holder.ivIcon.setImageResource(mData.get(position).defaultIconResId);
		mImageLoader.loadImage(mData.get(position).iconUrl, holder.ivIcon,
				mData.get(position).defaultIconResId);
		holder.tvTitle.setText(mData.get(position).title);
		holder.tvContent.setText(mData.get(position).desc);
		// Captured as final so the click listener reads the URL of the entry bound at this time.
		final String targetUrl = mData.get(position).targetUrl;
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnItemClickListener != null){
					// Passes a null parent and the position as both position and id.
					mOnItemClickListener.onItemClick(null, view, position, position);
				}else if (!TextUtils.isEmpty(targetUrl)) {
					PageRouterUtils.homeBtnForward(mActivity,targetUrl);
					// The event id is built from the position: positions 0 to 8 give "1240501" to
					// "1240509", position 9 gives "1240510", and rows beyond that record nothing.
					if(position == 9){
						StatisticsTools.setClickEvent("1240510");
					}else if(position < 9){
						StatisticsTools.setClickEvent("124050"+(position+1));
					}
				}
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		private ImageView ivIcon;
		private TextView tvTitle;
		private TextView tvContent;
	}
}
