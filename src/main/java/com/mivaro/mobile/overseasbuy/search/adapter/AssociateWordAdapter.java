/*
 * Shows one text row per word model, taking keywordView and falling back to keyword. The row's
 * TextView is kept in the view tag when the row is inflated, so recycled rows skip findViewById.
 */
package com.mivaro.mobile.overseasbuy.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.model.AssociateModel.AssociateWordModel;

import java.util.List;

/**
 * Suggested words for the typed keyword, one per row. A row shows the word's display text, or the
 * keyword itself when there is none; a tap searches the keyword.
 */
public class AssociateWordAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<AssociateWordModel> mWordList;

	public AssociateWordAdapter(Context context, List<AssociateWordModel> wordList) {
		mInflater = LayoutInflater.from(context);
		this.mWordList = wordList;
	}

	/**
	 * Returns the adapter's own list, not a copy; changing it changes the rows after the next
	 * refresh.
	 */
	public List<AssociateWordModel> getmWordList() {
		return mWordList;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of failing.
		return mWordList != null ? mWordList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mWordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvWord;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_associate, parent, false);
			tvWord = (TextView) convertView.findViewById(R.id.tv_associate_word);
			// The tag holds the TextView and getView reads it back by cast, so every convertView
			// must come from this adapter's layout.
			convertView.setTag(tvWord);
		} else {
			tvWord = (TextView) convertView.getTag();
		}
		AssociateWordModel word = mWordList.get(position);
		// TextUtils.isEmpty is true for null and "": keywordView "" with keyword "abc" shows
		// "abc".
		tvWord.setText(TextUtils.isEmpty(word.keywordView) ? word.keyword : word.keywordView);
		return convertView;
	}
}
