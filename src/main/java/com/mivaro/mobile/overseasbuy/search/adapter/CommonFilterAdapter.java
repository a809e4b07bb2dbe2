/*
 * Shows the values of one filter field as text rows. A row is marked selected when its value is
 * listed in the check map under that field's name. It works like the brand adapter but takes the
 * key from FilterBean.fieldName, and getFilterBean exposes the bound bean.
 */
package com.mivaro.mobile.overseasbuy.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.model.FilterBean;

import java.util.HashMap;
import java.util.List;

public class CommonFilterAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private FilterBean mFilterBean;
    /**
     * Field name to selected values; it is read at bind time, so edits to the shared map show on
     * the next redraw.
     */
    private HashMap<String, List<String>> mCheckValue;

    public CommonFilterAdapter(Context context, FilterBean filterBean,
            HashMap<String, List<String>> checkValue) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mFilterBean = filterBean;
        mCheckValue = checkValue;
    }

    @Override
    public int getCount() {
        // mFilterBean must be non-null; only its child list may be null, which gives an empty
        // list.
        return mFilterBean.filterChildList != null ? mFilterBean.filterChildList.size() : 0;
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
            convertView = mInflater.inflate(R.layout.search_item_common, null);
            viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.tv_item_common);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FilterBean.FilterChildBean childBean = mFilterBean.filterChildList.get(position);
        String valueDesc = childBean.valueDesc;
        String value = childBean.value;
        String filterName = mFilterBean.fieldName;
        viewHolder.tvDesc.setText(valueDesc);
        // Example: a fieldName of "color" with the map holding "color" -> ["red"] selects the
        // "red" row. A missing key, a null map or an empty map clears the selection.
        if (mCheckValue != null && mCheckValue.size() > 0 && mCheckValue.containsKey(filterName)
                && (mCheckValue.get(filterName).contains(value))) {
            viewHolder.tvDesc.setSelected(true);
        } else {
            viewHolder.tvDesc.setSelected(false);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvDesc;
    }

    public FilterBean getFilterBean() {
        return mFilterBean;
    }

}
