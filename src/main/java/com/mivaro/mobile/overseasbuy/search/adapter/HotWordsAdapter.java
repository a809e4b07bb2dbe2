/*
 * Binds a list of HotWordModel to single-text rows showing each model's hotwords field, reusing
 * inflated rows through a ViewHolder tag. getCount treats a null list as empty, while getItem and
 * getView index the list directly. getHotWords returns the same list the constructor received.
 */
package com.mivaro.mobile.overseasbuy.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.model.HotWordModel;

import java.util.List;

public class HotWordsAdapter extends BaseAdapter{
	
	private Context mContext;
	private LayoutInflater mInflater;
	private List<HotWordModel> mHotWords;
	
	public HotWordsAdapter(Context context, List<HotWordModel> hotwords) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mHotWords = hotwords;
	}

	@Override
	public int getCount() {
		return mHotWords != null ? mHotWords.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return mHotWords.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.hot_word_item_layout, null);
			holder.tvHotItemWord = (TextView) convertView.findViewById(R.id.hot_item_word);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		HotWordModel hotword = mHotWords.get(position);
		// Text is set on every bind, so a recycled row always shows its current word.
		holder.tvHotItemWord.setText(hotword.hotwords);
		return convertView;
	}
	
	static class ViewHolder{
		TextView tvHotItemWord;
	}

	public List<HotWordModel> getHotWords(){
		return mHotWords;
	}


}
