/*
 * Shows a list of top-level categories by name and highlights one row chosen by position.
 * mSelectedPosition starts at -1, so no row is highlighted until setSelectedPosition is called.
 * That call stores the position and redraws the list.
 */
package com.mivaro.mobile.overseasbuy.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.model.CategoryBean;

import java.util.List;

/**
 * 分类管理
 */
public class CategoryLeftAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<CategoryBean> mCategoryBeans;
    /**
     * -1 means no selection; any position outside the list likewise matches no row.
     */
    private int mSelectedPosition = -1;

    public CategoryLeftAdapter(Context context, List<CategoryBean> categoryBeans) {
        mContext = context;
        mCategoryBeans = categoryBeans;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        int size = 0;
        if (mCategoryBeans != null) {
            size = mCategoryBeans.size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set; a position out of range still throws from the list.
        return mCategoryBeans != null ? mCategoryBeans.get(position) : null;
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
            convertView = mInflater.inflate(R.layout.search_item_province, null);
            viewHolder.tvCategoryName = (TextView) convertView.findViewById(R.id.search_province_name);
            viewHolder.mSelFlag = convertView.findViewById(R.id.province_sel_flag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // With a null or empty list, the recycled row is returned without rebinding.
        if (mCategoryBeans != null && mCategoryBeans.size() > 0) {
            CategoryBean bean = mCategoryBeans.get(position);
            viewHolder.tvCategoryName.setText(bean.name);
            // The selected row gets the selected text state and hides its flag view, while every
            // other row shows the flag. Both branches reset state that a recycled view may carry.
            if (mSelectedPosition == position) {
                viewHolder.tvCategoryName.setSelected(true);
                viewHolder.mSelFlag.setVisibility(View.GONE);
            } else {
                viewHolder.tvCategoryName.setSelected(false);
                viewHolder.mSelFlag.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        // Redraws the visible rows so the old highlight is cleared and the new one applied.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tvCategoryName;
        View mSelFlag;
    }

}
