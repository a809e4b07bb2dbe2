/*
 * Binds the near-store list for the pickup screen; the activity calls setData after each
 * successful load. Each row shows the store name and address, a distance label only when a
 * distance is known, and a pickup button. The button posts MSG_GOODS_NOW_ZITI with the row index
 * to the activity's handler. The index, not the store, is sent, so the activity resolves it
 * against its own nearStoreList.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.StoreInfos;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GoodsDetailNearStoreListAdapter extends BaseAdapter {

	/**
	 * Cached in the row view's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		public TextView mTvStoreName;
		public TextView mTvAddress;
		public Button mBtnPickup;
		public TextView mTvDistance;
	}
	
	private ArrayList<StoreInfos> nearStoreList;
	private Handler mHandler;
	private LayoutInflater mInflater;
	private Context mContext;
	
	public GoodsDetailNearStoreListAdapter(Context context , Handler handler) {
		super();
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mHandler = handler;
	}

	@Override
	public int getCount() {
		// Reports zero rows until setData supplies a list.
		return (nearStoreList == null ? 0 : nearStoreList.size());
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position yields null instead of throwing.
		return (nearStoreList != null && nearStoreList.size() > position ? nearStoreList.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		
		//获取门店距离
		float Distance = nearStoreList.get(position).getStoreDistance();
		
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.near_store_list_item_layout, null);
			mViewHolder.mTvStoreName = (TextView) convertView.findViewById(R.id.store_name_text);
			mViewHolder.mTvAddress = (TextView) convertView.findViewById(R.id.store_address_text);
			mViewHolder.mBtnPickup = (Button) convertView.findViewById(R.id.now_ziti_bt);
			mViewHolder.mTvDistance = (TextView) convertView.findViewById(R.id.store_distance_text);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		mViewHolder.mTvStoreName.setText(nearStoreList.get(position).getSiteName());
		mViewHolder.mTvAddress.setText(nearStoreList.get(position).getAddress());
		
		// Distances of 0.001 or less count as unknown and hide the label. The else branch must
		// hide it explicitly, or a recycled row would keep the previous store's distance.
		if(Distance > 0.001){
			String distances = getConversion(Distance);
			mViewHolder.mTvDistance.setText(distances);
			mViewHolder.mTvDistance.setVisibility(View.VISIBLE);
		}else{
			mViewHolder.mTvDistance.setVisibility(View.GONE);
		}
	
		
		// The listener is replaced on every bind so a recycled row posts its current position.
		mViewHolder.mBtnPickup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = mHandler.obtainMessage();
				msg.obj = position;
				msg.what = SuningEbuyHandleMessage.MSG_GOODS_NOW_ZITI;
				mHandler.sendMessage(msg);
			}
		});
		
		return convertView;
	}
	
	public void setData(ArrayList<StoreInfos> nearStoreList) {
		this.nearStoreList = nearStoreList;
		notifyDataSetChanged();
	}
	
	/**
	 * Below 1 the value is multiplied by 1000 and truncated, with the m suffix: 0.4567 gives
	 * "456". Otherwise it keeps one decimal, with the km suffix: 12.34 gives "12.3".
	 */
	private String getConversion(float distance){
		String distances;
		
		if(distance<1){
			distances = String.valueOf((int) (distance*1000))+ mContext.getString(R.string.act_goods_detail_m);
		}else{
			DecimalFormat df=new DecimalFormat("###.0");
			
			distances = df.format(distance);
			
			distances = distances +mContext.getString(R.string.act_goods_detail_km);
		}
		
		return distances;
	}
	
}
