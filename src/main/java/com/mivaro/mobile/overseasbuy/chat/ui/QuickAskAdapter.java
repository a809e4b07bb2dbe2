/*
 * Backs the quick-phrase list. setData swaps in a new Vector of phrases and redraws the list. Each
 * row shows one phrase in a single TextView and reuses a recycled row when one is handed in.
 */
package com.mivaro.mobile.overseasbuy.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

import java.util.Vector;

/**
 * 常用语列表，每行一句，点击后作为消息发送
 */
public class QuickAskAdapter extends BaseAdapter {

    /**
     * Starts as an empty Vector, so getCount returns 0 before setData is ever called.
     */
    private Vector<String> mData = new Vector<String>();
    private LayoutInflater mInflater;

    public QuickAskAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(Vector<String> data) {
        // A null argument becomes an empty Vector, so getCount and getView never see null. A
        // non-null Vector is kept by reference, not copied.
        mData = data == null ? new Vector<String>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the data is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.quick_ask_list_item, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.quick_ask_text);
        tv.setText(mData.get(position));
        return convertView;
    }
}
