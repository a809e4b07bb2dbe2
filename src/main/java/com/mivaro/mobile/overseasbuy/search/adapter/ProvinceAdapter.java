/*
 * Lists province names and marks at most one row as selected. setSelectedPosition stores the
 * chosen index and triggers a redraw. getView then marks that row's name as selected and hides its
 * flag view, while every other row shows its flag.
 */
package com.mivaro.mobile.overseasbuy.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.model.ProvinceModel;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
	 private Context mContext;
	 private LayoutInflater mInflater;
	 private List<ProvinceModel> mProvinceList;
	/**
	 * -1 means nothing is selected, since positions start at 0.
	 */
	private int mSelectedPosition = -1;

	 public ProvinceAdapter(Context context,List<ProvinceModel> provinceList )
	 {
		 this.mContext = context;
		 mProvinceList= provinceList;
		 mInflater = LayoutInflater.from(mContext);
	 }
	  	 
	 @Override
	 public int getCount(){
		 // A null list gives zero rows; getItem and getView guard against null in the same way.
		 return mProvinceList == null?0:mProvinceList.size();
	 }
	 
	 @Override
	 public Object getItem(int position){
		 return mProvinceList != null?mProvinceList.get(position):null;
	 }
	 
	 @Override
	 public long getItemId(int position){
		 return position ;
	 }
	 
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent){
		
		 ViewHolder viewHolder = null;
		 if(convertView == null){
			 viewHolder = new ViewHolder();
			 convertView = mInflater.inflate(R.layout.search_item_province,null);
			 viewHolder.tvProvinceName = (TextView)convertView.findViewById(R.id.search_province_name);
			 viewHolder.mFlag = convertView.findViewById(R.id.province_sel_flag);
			 convertView.setTag(viewHolder);
		 }
		 else{
			 viewHolder = (ViewHolder)convertView.getTag();
		 }

		 if(mProvinceList != null){
			 ProvinceModel json = mProvinceList.get(position);
		 	 viewHolder.tvProvinceName.setText(json.provinceName);

			 // After setSelectedPosition(2), row 2 gets a selected name and a GONE flag, and every
			 // other row gets VISIBLE. Both branches are written out so recycled views are reset.
			 if(mSelectedPosition == position){
				 LogX.i("true========true","=========");
				 viewHolder.tvProvinceName.setSelected(true);
				 viewHolder.mFlag.setVisibility(View.GONE);
			 }else{
				 LogX.i("false========false","=========");
				 viewHolder.tvProvinceName.setSelected(false);
				 viewHolder.mFlag.setVisibility(View.VISIBLE);

			 }
		 }

		return convertView;
	 }
	/**
	 * No range check: a position outside the list just leaves every row unselected.
	 */
	public void setSelectedPosition(int position) {
		mSelectedPosition = position;
		notifyDataSetChanged();
	}

	 static class ViewHolder{
		 TextView tvProvinceName;
		 View mFlag;
	 }


}
