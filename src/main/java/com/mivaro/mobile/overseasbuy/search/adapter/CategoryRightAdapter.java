/*
 * Shows the child categories of one category and marks the child whose id equals mCi with a
 * selected state and a check image. The selection is kept as an id, not a position, so it stays
 * with the item if the list order differs. setCi changes it without a redraw, while
 * setSelectedPosition maps a position to its id and then redraws.
 */
package com.mivaro.mobile.overseasbuy.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.model.CategoryBean;

import java.util.List;

public class CategoryRightAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<CategoryBean.ChildBean> mChildList;
    /**
     * Id of the selected child; null or empty selects nothing.
     */
    private String mCi;

    public CategoryRightAdapter(Context context, List<CategoryBean.ChildBean> childList, String ci) {
        mContext = context;
        mChildList = childList;
        mCi = ci;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        int size = 0;
        if (mChildList != null) {
            size = mChildList.size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return mChildList != null ? mChildList.get(position) : null;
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
            // Uses the city row layout: a name text plus a check image shown only on the selected
            // row.
            convertView = mInflater.inflate(R.layout.search_item_city, null);
            viewHolder.tvCategoryName = (TextView) convertView.findViewById(R.id.search_city_name);
            viewHolder.imgSelected = (ImageView) convertView.findViewById(R.id.icon_img_selected);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (mChildList != null) {
            CategoryBean.ChildBean bean = mChildList.get(position);
            viewHolder.tvCategoryName.setText(bean.name);
            String ci = bean.id;
            // An empty mCi never matches, even a child whose id is also empty. A null child id
            // never matches a non-empty mCi.
            if (!TextUtils.isEmpty(mCi) && mCi.equals(ci)) {
                viewHolder.tvCategoryName.setSelected(true);
                viewHolder.imgSelected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvCategoryName.setSelected(false);
                viewHolder.imgSelected.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvCategoryName;
        ImageView imgSelected;
    }

    public void setCi(String ci) {
        // Callers must call notifyDataSetChanged themselves for the change to show.
        mCi = ci;
    }

    /**
     * Highlights the child at position by taking its id; -1 or a position past the end highlights
     * none.
     */
    public void setSelectedPosition(int position) {
        // getCount is 0 for a null list, so the bounds check also keeps get from running on null.
        // For example, with three children, position 2 stores the third child's id.
        mCi = position >= 0 && position < getCount() ? mChildList.get(position).id : null;
        notifyDataSetChanged();
    }

}
