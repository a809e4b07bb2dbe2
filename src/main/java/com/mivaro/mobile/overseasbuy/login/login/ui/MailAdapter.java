/*
 * Serves a list of strings as one-line dropdown rows and hands out a Filter that never narrows it,
 * so whatever is in mList shows for any typed text. Callers fill mList directly. The filter's
 * publish step only calls notifyDataSetChanged, so the rows reload from the list.
 */
package com.mivaro.mobile.overseasbuy.login.login.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号输入框的下拉建议：登录历史和邮箱后缀补全。LogonView 自己填充 mList，
 * 过滤器不再筛选，原样给出 mList。
 */
public class MailAdapter extends BaseAdapter implements Filterable {

    /**
     * Public and filled from outside; count, items and row text all read it live, so a change
     * shows after the next notify.
     */
    public List<String> mList = new ArrayList<String>();

    private LayoutInflater mInflater;

    private Filter mFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // The constraint is ignored and the result is the list itself: typing "ab" with three
            // entries in the list still yields all three.
            results.values = mList;
            results.count = mList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            notifyDataSetChanged();
        }
    };

    public MailAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when none is recycled; the root of the framework layout is a
            // TextView, and the cast below relies on that.
            convertView = mInflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }
}
