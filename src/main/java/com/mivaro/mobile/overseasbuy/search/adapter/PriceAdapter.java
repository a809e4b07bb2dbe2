/*
 * Shows one text row per price option of a FilterBean. The text view is marked selected when the
 * option's value is in the check map's list under the bean's fieldName.
 */
package com.mivaro.mobile.overseasbuy.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.model.FilterBean;

import java.util.HashMap;
import java.util.List;

public class PriceAdapter  extends BaseAdapter{
	 private Context mContext;
	 private LayoutInflater mInflater;
	 private FilterBean mFilterBean;

	 /**
	  * This is the caller's selection map, keyed by field name.
	  */
	 private HashMap<String,List<String>>  mCheckValue;
		
	 public PriceAdapter(Context context,FilterBean filterBean, HashMap<String,List<String>>  checkValue)
	 {
		 this.mContext = context;
		 mInflater = LayoutInflater.from(mContext);
		 mFilterBean = filterBean;
		 mCheckValue = checkValue;
	 }
	 
	 @Override
	 public int getCount(){
		 // A null child list gives zero rows.
		 return mFilterBean.filterChildList != null? mFilterBean.filterChildList .size():0;
	 }
	 
	 @Override
	 public Object getItem(int position){
		 return mFilterBean.filterChildList .get(position);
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
			 convertView = mInflater.inflate(R.layout.search_price_common,null);
			 viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.tv_item_common);
			 convertView.setTag(viewHolder);
		 }
		 else{
			 viewHolder = (ViewHolder) convertView.getTag();
		 }
		 FilterBean.FilterChildBean childBean = mFilterBean.filterChildList.get(position);
	   	 String valueDesc = childBean.valueDesc;
		 String value = childBean.value;
		 String filterName = mFilterBean.fieldName;
		 viewHolder.tvDesc.setText(valueDesc);

		 // Both branches set the state, so a recycled row never keeps the previous row's
		 // selection. The map must be non-empty and must hold the key before its list is searched.
		 if (mCheckValue!= null && mCheckValue.size() > 0 && mCheckValue.containsKey(filterName) &&
		 	mCheckValue.get(filterName).contains(value)){
			viewHolder.tvDesc.setSelected(true);
		}else{
   			viewHolder.tvDesc.setSelected(false);
   		 }

		return convertView;
	 }

	/**
	 * Gives callers the bean behind the rows, e.g. to read fieldName.
	 */
	public FilterBean getFilterBean() {
		return mFilterBean;
	}

	static class ViewHolder{
		 TextView tvDesc;		 
	 }
}
