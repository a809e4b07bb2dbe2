/*
 * Feeds the nearby-sample list. Each row shows a store's name and address, plus its distance when
 * that is positive. setData swaps in a new list and refreshes the view; with no list set, the
 * adapter reports zero rows. Rows are recycled through a ViewHolder kept in the view's tag, and
 * getConversion turns a distance into metre or kilometre text.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.StoreInfos;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 附近样品列表适配器
 */
public class GoodsDetailNearSampleListAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mInflater;

	private ArrayList<StoreInfos> nearSampleList;

	public GoodsDetailNearSampleListAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return nearSampleList == null ? 0 : nearSampleList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for positions past the end instead of throwing.
		return (nearSampleList != null && nearSampleList.size() > position) ? nearSampleList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// Read before the row is built. This needs the list to be set and position to be valid,
		// which holds when the ListView asks only for positions below getCount.
		float distance = nearSampleList.get(position).getStoreDistance();
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.near_store_list_item_layout, null);
			mViewHolder.mTvStoreName = (TextView) convertView.findViewById(R.id.store_name_text);
			mViewHolder.mTvAddress = (TextView) convertView.findViewById(R.id.store_address_text);
			mViewHolder.mBtnPickup = (Button) convertView.findViewById(R.id.now_ziti_bt);
			mViewHolder.mTvDistance = (TextView) convertView.findViewById(R.id.store_distance_text);
			mViewHolder.mIvDistance = (ImageView) convertView.findViewById(R.id.now_sample_bt);
			// Each newly inflated row hides the pickup button and shows the sample icon. Reused
			// rows keep this setup.
			mViewHolder.mBtnPickup.setVisibility(View.GONE);
			mViewHolder.mIvDistance.setVisibility(View.VISIBLE);
			// Sets right padding of 33 multiplied by the application's mDensity value.
			mViewHolder.mTvAddress.setPadding(0, 0, (int) (33 * SuningEBuyApplication.getInstance().mDensity), 0);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.mTvStoreName.setText(nearSampleList.get(position).getSiteName());
		mViewHolder.mTvAddress.setText(nearSampleList.get(position).getAddress());
		// A distance of about zero or less hides the distance text. Because rows are reused,
		// visibility is set in both branches.
		if (distance > 0.0001) {
			String distances = getConversion(distance);
			mViewHolder.mTvDistance.setText(distances);
			mViewHolder.mTvDistance.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.mTvDistance.setVisibility(View.GONE);
		}
		return convertView;
	}

	public void setData(ArrayList<StoreInfos> nearStoreList) {
		this.nearSampleList = nearStoreList;
		notifyDataSetChanged();
	}

	// 计算距离单位转换
	private String getConversion(float distance) {
		String distances;
		// getView never takes this branch, since it passes only values above 0.0001.
		if (distance < 0.0001) {
			distances = String.valueOf(distance);
		} else {
			// Below 1, the value is multiplied by 1000, truncated and followed by the
			// act_goods_detail_m string: 0.5 becomes 500. From 1 up, it keeps one decimal and is
			// followed by the act_goods_detail_km string: 12 becomes 12.0.
			if (distance < 1) {
				distance = distance * 1000;
				distances = String.valueOf((int) distance) + mContext.getString(R.string.act_goods_detail_m);
			} else {
				DecimalFormat df = new DecimalFormat("###.0");
				distances = df.format(distance);
				distances = distances + mContext.getString(R.string.act_goods_detail_km);
			}
		}
		return distances;
	}

	class ViewHolder {
		public TextView mTvStoreName;
		public TextView mTvAddress;
		public ImageView mIvDistance;
		public Button mBtnPickup;
		public TextView mTvDistance;
	}
}
