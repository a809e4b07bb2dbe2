/*
 * Feeds parsed JSON rows (maps from field name to JSONDataHolder) into a grouped favourites list.
 * getView shows each row's productName and loads a thumbnail built from its partnumber.
 * getHeaderView and getHeaderId group rows by the first ten characters of createTime. Rows with
 * the same date text get the same header id, so the sticky-header list treats a run of such rows
 * as one group.
 */
package com.mivaro.mobile.overseasbuy.myebuy.favorite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.views.StickyListHeadersAdapter;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

/**
 * 收藏商品列表，按收藏日期(createTime 的 yyyy-MM-dd 部分)分组
 */
public class StickyListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    /**
     * The rows as passed to the constructor; every position argument indexes this list directly,
     * so changes to it must be followed by notifyDataSetChanged.
     */
    private List<Map<String, DefaultJSONParser.JSONDataHolder>> mList;

    public StickyListAdapter(Context context, ImageLoader imageLoader,
            List<Map<String, DefaultJSONParser.JSONDataHolder>> list) {
        mInflater = LayoutInflater.from(context);
        mImageLoader = imageLoader;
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
        return position;
    }

    /**
     * 取某行某字段，没有时为空串
     */
    private String getString(int position, String key) {
        Map<String, DefaultJSONParser.JSONDataHolder> map = mList.get(position);
        // A missing key gives an empty string, so getView and getDate get text rather than null
        // for an absent field.
        return map.containsKey(key) ? map.get(key).getString() : "";
    }

    /**
     * 收藏日期，取 createTime 的前 10 位
     */
    private String getDate(int position) {
        String time = getString(position, "createTime");
        // A value in yyyy-MM-dd HH:mm:ss form is cut to its 10-character yyyy-MM-dd part; text of
        // ten characters or fewer, including the empty string for a missing createTime, is
        // returned whole.
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row carries its ViewHolder as its tag, so the findViewById lookups run only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_my_favourite_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.img_goods);
            holder.name = (TextView) convertView.findViewById(R.id.txt_goods_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(getString(position, "productName"));
        // The image URI is derived from the partnumber field with the fixed arguments 1 and "160";
        // the small default background drawable is passed along with the target view.
        mImageLoader.loadImage(ImageURIBuilder.buildImgURI(getString(position, "partnumber"), 1, "160"),
                holder.image, R.drawable.default_background_small);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.stickylist_headview, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_header_date)).setText(getDate(position));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Equal date strings give equal ids, and that is what puts rows in one group. The list
        // view compares the ids of neighbouring rows, so each date forms a single group only when
        // the rows are already ordered by date.
        return getDate(position).hashCode();
    }

    static class ViewHolder {
        ImageView image;
        TextView name;
    }
}
