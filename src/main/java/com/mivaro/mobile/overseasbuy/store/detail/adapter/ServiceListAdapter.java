/*
 * Binds a list of store services to rows showing name, description and logo, reusing rows through
 * a holder kept in each view's tag. Row, logo and text sizes are set through SuningFunctionUtils
 * with fixed factors, only when a row is first inflated.
 */
package com.mivaro.mobile.overseasbuy.store.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreServiceDomain;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;

/**
 * 服务信息 视图绘制
 * 
 */
public class ServiceListAdapter extends BaseAdapter {
	private BaseFragmentActivity mActivity;
	private ArrayList<StoreServiceDomain> mServices;
	private ImageLoader mImageLoader;

	public ServiceListAdapter(BaseFragmentActivity activity, ImageLoader imageLoader, ArrayList<StoreServiceDomain> services) {
		mActivity = activity;
		mImageLoader = imageLoader;
		mServices = services;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row.
		return mServices == null ? 0 : mServices.size();
	}

	@Override
	public Object getItem(int position) {
		// Null for a null list; otherwise a position out of range throws.
		return mServices == null ? null : mServices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and sizes a row only when none is recycled; a recycled row keeps its holder and
		// sizes, so only its content is rebound below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.store_item_service, null);
			holder.layoutService = convertView.findViewById(R.id.layout_service);
			holder.tvServiceName = (TextView) convertView.findViewById(R.id.tv_service_name);
			holder.tvServiceDesc = (TextView) convertView.findViewById(R.id.tv_service_desc);
			holder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_service_pic);
			SuningFunctionUtils.initWidgetDimens(mActivity, holder.layoutService, -0.5f, 0.194f, true);
			SuningFunctionUtils.initWidgetDimens(mActivity, holder.ivLogo, 0.125f, 0.125f, true);
			SuningFunctionUtils.initTextSize(mActivity, holder.tvServiceName, 0.042f, true);
			SuningFunctionUtils.initTextSize(mActivity, holder.tvServiceDesc, 0.033f, true);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Text and image are set on every call because a recycled row still shows the previous
		// item's values.
		holder.tvServiceName.setText(mServices.get(position).serviceName);
		holder.tvServiceDesc.setText(mServices.get(position).description);
		String picUrl = mServices.get(position).logoUrl;
		// Loads the logo into the reused ImageView, passing a default drawable resource to the
		// image loader.
		mImageLoader.loadImage(picUrl, holder.ivLogo, R.drawable.default_background_band_edge_small);
		LogX.d(this, "StoreServicePicUrl=" + picUrl);
		return convertView;
	}

	/**
	 * Caches the child views so findViewById runs only when a row is inflated.
	 */
	private static class ViewHolder {
		private View layoutService;
		private ImageView ivLogo;
		private TextView tvServiceName;
		private TextView tvServiceDesc;
	}
}
