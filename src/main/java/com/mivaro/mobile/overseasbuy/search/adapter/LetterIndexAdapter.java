/*
 * Feeds a list with one hot-brands grid row at position 0, followed by one row per entry of the
 * letter-sorted child list, so every list index is the adapter position minus one. Letter rows
 * show a letter header only on the first row of each letter group; getSectionForPosition and
 * getPositionForSection find that first row by matching first characters. A row shows a checked
 * box when its value is in the "bnf" list of the check map. That map is the caller's own object
 * and is also handed to BrandHotAdapter, so calling notifyHotAdapter after changing it redraws the
 * grid.
 */
package com.mivaro.mobile.overseasbuy.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.model.LetterFilterModel;
import com.mivaro.mobile.overseasbuy.search.view.NoScrollGridView;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.HashMap;
import java.util.List;

public class LetterIndexAdapter extends BaseAdapter  implements SectionIndexer{
	private Context mContext;
	/**
	 * Letter rows only; the hot row has no entry here, which is why reads use position-1.
	 */
	private List<LetterFilterModel.LetterChildBean> mList = null;
	private LetterFilterModel mLetterFilterModel;
	private LayoutInflater mInflater;
	/**
	 * Maps a field name to its list of selected values; the adapter keeps the caller's map, so
	 * changes made outside show up on the next redraw.
	 */
	private HashMap<String,List<String>>  mCheckValue;
	
    private static final int TYPE_HOT = 0;
    private static final int TYPE_LETTER = 1;
	
	private OnHotBrandItemClickListener mListener;
	
	public LetterIndexAdapter(Context context, LetterFilterModel model, HashMap<String,List<String>>  checkValue) {
		this.mContext = context;
		mCheckValue = checkValue;
		mLetterFilterModel = model;
		this.mList = mLetterFilterModel.filterChildList;
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Replaces the letter rows, for example with a filtered list; position 0 stays the hot row.
	 */
	public void updateListView(List<LetterFilterModel.LetterChildBean> list){
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One extra slot for the hot row, so an empty list still yields a count of 1.
		return mList.size()+1;
	}

	@Override
	public LetterFilterModel.LetterChildBean getItem(int position) {
		// Position 0 is the hot row and has no bean; position 3 returns mList.get(2).
		return position-1>=0?mList.get(position-1):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		HotViewHolder hotViewHolder = null;
		// The type is read before recycling so the tag cast below matches; with two view types the
		// list only passes back a view of the same type.
		int itemType = getItemViewType(position);
		
		if (convertView == null) {
			if(itemType == TYPE_HOT){
				hotViewHolder = new HotViewHolder();
				convertView = mInflater.inflate(R.layout.search_hot_brand_item, null);
				hotViewHolder.hotGridView = (NoScrollGridView)convertView.findViewById(R.id.brand_hot_girdview);
				convertView.setTag(hotViewHolder);
			}else{
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.search_letter_item, null);
				viewHolder.tvDesc = (TextView)convertView.findViewById(R.id.title_desc);
				viewHolder.tvLetter = (TextView)convertView.findViewById(R.id.title_letter);
				viewHolder.imgSelect = (ImageView)convertView.findViewById(R.id.img_brand_select);
				viewHolder.line = convertView.findViewById(R.id.letter_line);
				convertView.setTag(viewHolder);
			}
		
		} else {
			if(itemType == TYPE_HOT){
				hotViewHolder = (HotViewHolder)convertView.getTag();
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
		}
		if(itemType == TYPE_HOT ){
			// A fresh BrandHotAdapter is built each time row 0 is bound, and it is kept in
			// hotAdapter so notifyHotAdapter reaches the current one.
			hotAdapter = new BrandHotAdapter(mContext, mLetterFilterModel, mCheckValue);
			hotViewHolder.hotGridView.setAdapter(hotAdapter);
			hotViewHolder.hotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					if(mListener != null){
						mListener.onHotBrandItemClick(parent, view, position, id);
					}
				}
			});
		}else{
			
			LetterFilterModel.LetterChildBean model = mList.get(position-1);
			int section = getSectionForPosition(position);
			
			// The header shows only on the first row of its letter. With [Apple A, Audi A, BMW B],
			// position 2 maps to index 1 while 'A' starts at index 0, so it gets a divider line;
			// position 3 maps to index 2, which is where 'B' starts, so it shows "B".
			if(position-1 == getPositionForSection(section)){
				viewHolder.line.setVisibility(View.GONE);
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				viewHolder.tvLetter.setText(model.sortLetter);
				
			}else{
				viewHolder.line.setVisibility(View.VISIBLE);
				viewHolder.tvLetter.setVisibility(View.GONE);
			}
			
			viewHolder.tvDesc.setText(mList.get(position-1).valueDesc);
	    	
			// Only the "bnf" key is checked; a missing key or an empty map leaves the box off.
			if(mCheckValue != null && mCheckValue.size() > 0 && mCheckValue.containsKey("bnf") && mCheckValue.get("bnf").contains(model.value)){
	 	 		
	 			viewHolder.imgSelect.setImageResource(R.drawable.checkbox_on);
	 		}else{
	 	 		viewHolder.imgSelect.setImageResource(R.drawable.checkbox_off);
	 	 	}
		}
		return convertView;
	}


	@Override
	public int getSectionForPosition(int position) {
		// Takes an adapter position, not a list index, and returns the character code of the first
		// sort letter as the section number.
		return mList.get(position-1).sortLetter.charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Scans from the top and returns the first list index whose uppercased first character
		// equals the section; getCount()-1 is mList.size(). It returns -1 when no entry matches.
		for (int i = 0; i < getCount()-1; i++) {
			String sortStr = mList.get(i).sortLetter;
			LogX.e("sortStr",sortStr+"===");
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				LogX.e("sortStr pos",section+"==="+i);
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		// No section labels are supplied.
		return null;
	}
	
	public List<LetterFilterModel.LetterChildBean> getList(){
		return mList;
	}
	
	
	@Override
    public int getItemViewType(int position) {
        // Only position 0 is the hot grid.
        return position == 0 ? TYPE_HOT : TYPE_LETTER;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    static final class HotViewHolder {
    	NoScrollGridView hotGridView;
    }
	static final class ViewHolder {
		TextView tvLetter;
		TextView tvDesc;
		ImageView imgSelect;
		View line;
	}
	
	public interface OnHotBrandItemClickListener{
		void onHotBrandItemClick(AdapterView<?> parent, View view, int position, long id);
	}
	
	public void setOnHotBrandItemClickListener(OnHotBrandItemClickListener l){
		this.mListener = l;
	}
	
	private BrandHotAdapter hotAdapter;
	/**
	 * Does nothing until row 0 has been bound at least once.
	 */
	public void notifyHotAdapter(){
		if(hotAdapter != null){
			hotAdapter.notifyDataSetChanged();
		}
	}
	
	public boolean getMultile(){
		// Returns false when there is no model.
		return mLetterFilterModel != null?mLetterFilterModel.multisel:false;
	}
}
