/*
 * Shows one text row per key of a selection map, labelled with the first string in that key's
 * list. The constructor copies the map's keys and lists into two parallel lists, so index i of
 * getKeyList, getDescList and the row order all refer to the same key. Keys added to or removed
 * from the map afterwards do not change the rows.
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
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterDisplayAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private HashMap<String, List<String>> mChcekMap;
    private List<String> mKeyList;
    private List<List<String>> mDescList;

    public FilterDisplayAdapter(Context context, HashMap<String, List<String>> checkMap) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mChcekMap = checkMap;
        mKeyList = new ArrayList<String>();
        mDescList = new ArrayList<List<String>>();
        // HashMap iteration order is unspecified, so rows need not follow the order in which
        // filters were chosen. A null map gives no rows.
        if (mChcekMap != null) {
            for (Map.Entry<String, List<String>> entry : mChcekMap.entrySet()) {
                String key = entry.getKey();
                List<String> value = entry.getValue();
                mKeyList.add(key);
                mDescList.add(value);
            }
        }
    }

    @Override
    public int getCount() {
        return mDescList != null ? mDescList.size() : 0;
    }

    @Override
    public List<String> getItem(int position) {
        // Returns null when there are no rows, and getView handles that as an empty row.
        return (mDescList != null && mDescList.size() > 0) ? mDescList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.search_filter_display_item, null);
            holder.tvFilterItemWord = (TextView) convertView.findViewById(R.id.search_filter_item_word);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LogX.i("list size ==========", mDescList.size() + "====");
        List<String> descList = getItem(position);
        // Only the first description is shown. For example, ["Red", "Blue"] shows "Red". An empty
        // list or an empty first string hides the text, and recycled rows are reset here.
        if (descList != null && descList.size() > 0) {
            String desc = descList.get(0);
            LogX.i("desc==========", desc + "====");
            if (!TextUtils.isEmpty(desc)) {
                holder.tvFilterItemWord.setVisibility(View.VISIBLE);
                holder.tvFilterItemWord.setText(desc);
            } else {
                holder.tvFilterItemWord.setVisibility(View.GONE);
            }
        } else {
            holder.tvFilterItemWord.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvFilterItemWord;
    }

    public List<String> getKeyList() {
        return mKeyList;
    }

    public List<List<String>> getDescList() {
        return mDescList;
    }
}
