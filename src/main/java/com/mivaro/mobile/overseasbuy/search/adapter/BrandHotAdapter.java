/*
 * Lists the hot brands of a LetterFilterModel as rows of text. A row is marked selected when its
 * value appears in the check map under the fixed key "bnf". The check map is held by reference, so
 * changes made to it elsewhere show up on the next getView. getMultile reports whether the model
 * allows multiple selection.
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
import com.mivaro.mobile.overseasbuy.search.model.LetterFilterModel;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.HashMap;
import java.util.List;

public class BrandHotAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private LetterFilterModel mLetterFilterModel;
    /**
     * Maps a filter field name to its selected values; may be null or empty, in which case no row
     * is selected.
     */
    private HashMap<String, List<String>> mCheckValue;

    public BrandHotAdapter(Context context, LetterFilterModel model,
            HashMap<String, List<String>> checkValue) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mLetterFilterModel = model;
        mCheckValue = checkValue;
    }

    @Override
    public int getCount() {
        int size = 0;
        if (mLetterFilterModel != null
                && mLetterFilterModel.hotBrandList != null) {
            LogX.i("=====size ====", "" + mLetterFilterModel.hotBrandList.size());
            size = mLetterFilterModel.hotBrandList.size();
        }
        return size;
    }

    @Override
    public FilterBean.FilterChildBean getItem(int position) {
        // Callers must stay within getCount, which is 0 when the model or its list is null.
        return mLetterFilterModel.hotBrandList.get(position);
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
            // The ViewHolder is built once per inflated row and stored as the tag, so recycled
            // views skip the findViewById lookup.
            convertView = mInflater.inflate(R.layout.search_item_common, null);
            viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.tv_item_common);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FilterBean.FilterChildBean childBean = mLetterFilterModel.hotBrandList.get(position);
        String valueDesc = childBean.valueDesc;
        String value = childBean.value;
        // Brand selections are always looked up under this fixed key rather than a field name
        // taken from the model.
        String filterName = "bnf";
        viewHolder.tvDesc.setText(valueDesc);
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

    public boolean getMultile() {
        // Returns false when no model is set.
        return mLetterFilterModel != null ? mLetterFilterModel.multisel : false;
    }

}
