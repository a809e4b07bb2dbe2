/*
 * Shows search history words as plain text rows from a HistoryModel list, keeping the list object
 * it was given. getHotWords returns that same list. When the adapter is built with isDelete true,
 * each row gets the sku_selected_delete background.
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
import com.mivaro.mobile.overseasbuy.search.model.HistoryModel;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<HistoryModel> mHistoryList;
    private boolean isDel;

    public HistoryAdapter(Context context, List<HistoryModel> historywords, boolean isDelete) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mHistoryList = historywords;
        this.isDel = isDelete;
    }

    @Override
    public int getCount() {
        return mHistoryList != null ? mHistoryList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // There is no null check, unlike getCount. Positions come from the list, which is empty
        // when the list is null.
        return mHistoryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_history_layout, null);
            holder.tvHotItemWord = (TextView) convertView.findViewById(R.id.hot_item_word);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // isDel is fixed at construction, so this adapter applies the background to every row or
        // to none.
        if (isDel) {
            convertView.setBackgroundResource(R.drawable.sku_selected_delete);
        }
        HistoryModel hotword = mHistoryList.get(position);
        String hisName = hotword.getHistoryWord();
        // A null or empty word sets "", so a recycled row does not keep the previous word's text.
        if (!TextUtils.isEmpty(hisName)) {
            holder.tvHotItemWord.setText(hisName);
        } else {
            holder.tvHotItemWord.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvHotItemWord;
    }

    public List<HistoryModel> getHotWords() {
        return mHistoryList;
    }

}
