/*
 * Backs the online customer-service channel list. Each row shows the icon resource and the name of
 * one ChannelItem from the list given to the constructor. A recycled row is reused when the list
 * hands one in.
 */
package com.mivaro.mobile.overseasbuy.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.chat.model.ChannelItem;

import java.util.List;

/**
 * 在线客服通道列表：图标和通道名
 */
public class ChannelAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied; getCount and getView read it directly, so it must not be
     * null.
     */
    private List<ChannelItem> mList;
    private LayoutInflater mInflater;

    public ChannelAdapter(Context context, List<ChannelItem> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled one; a reused row has both views
        // overwritten below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.chat_online_chanel_item, null);
        }
        ChannelItem item = mList.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.chanel_icon);
        TextView name = (TextView) convertView.findViewById(R.id.chanel_name);
        icon.setImageResource(item.iconSourceId);
        name.setText(item.chanelName);
        return convertView;
    }
}
