/*
 * Shows one row per child of a FilterBean: the value's description plus a marker icon. The icon
 * depends on two things: whether the bean allows multiple selection, and whether the value is in
 * the check map's list under the bean's fieldName. getView reads these and passes them to
 * setSelectState, which sets both the icon's visibility and its image.
 */
package com.mivaro.mobile.overseasbuy.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.model.FilterBean;

import java.util.HashMap;
import java.util.List;

public class MoreFilterAdapter extends BaseAdapter  {
	private Context mContext;
	private LayoutInflater mInflater;
	private FilterBean mFilterBean;

	/**
	 * Maps a field name to its selected values; this is the caller's map, so its changes appear on
	 * the next redraw.
	 */
	private HashMap<String,List<String>> mCheckValue;
	
	public MoreFilterAdapter(Context context, FilterBean filterBean, HashMap<String,List<String>> checkValue) {
		
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mFilterBean = filterBean;
		mCheckValue = checkValue;
	}

	@Override
	public int getCount() {
		// A null child list gives zero rows instead of failing.
		return mFilterBean.filterChildList != null? mFilterBean.filterChildList .size():0;
	}

	@Override
	public Object getItem(int position) {
		return mFilterBean.filterChildList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.search_filter_item_three, null);
			viewHolder.filterValue = (TextView)convertView.findViewById(R.id.search_three_select_value);
			viewHolder.drawImage = (ImageView) convertView.findViewById(R.id.search_three_slect_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		FilterBean.FilterChildBean childBean = mFilterBean.filterChildList.get(position);
    	String valueDesc = childBean.valueDesc;
		String value = childBean.value;
		String filterName = mFilterBean.fieldName;
		boolean multiSel = mFilterBean.multiSel;
		viewHolder.filterValue.setText(valueDesc);
		// The state is set on every bind, so a recycled row never keeps another value's icon.
		setSelectState(multiSel,viewHolder.drawImage,filterName,value);
		return convertView;
	}
	static class ViewHolder {
		public TextView filterValue;
		public ImageView drawImage;
	}
	/**
	 * A value counts as selected only if the map is non-null and non-empty, has the key, and its
	 * list contains the value. That gives four cases: multi and selected shows checkbox_on, single
	 * and selected shows contact_way_pressed, multi and unselected shows checkbox_off, and single
	 * and unselected hides the icon.
	 */
	public void setSelectState(boolean multiSel,ImageView imageView,String key,String value){

		if(mCheckValue != null && mCheckValue.size() > 0 && mCheckValue.containsKey(key) && mCheckValue.get(key).contains(value)){

			imageView.setVisibility(View.VISIBLE);
			if(multiSel) {//多选  off,on
				imageView.setImageResource(R.drawable.checkbox_on);
			}else{//单选
				imageView.setImageResource(R.drawable.contact_way_pressed);
			}
		}else{//不包含，认为未选中
			if(multiSel) {
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageResource(R.drawable.checkbox_off);
			}else{
				// INVISIBLE keeps the icon's space in the layout, unlike GONE.
				imageView.setVisibility(View.INVISIBLE);
				imageView.setImageResource(R.drawable.contact_way_pressed);
			}
		}
	}
	public FilterBean getFilterBean() {
		return mFilterBean;
	}

}
