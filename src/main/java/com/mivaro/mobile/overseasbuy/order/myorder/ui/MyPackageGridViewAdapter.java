/*
 * Gives a grid one tab per element of the package list, labelled only by its position, and marks
 * the tab at mSelection as selected so the item layout can highlight it.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

import java.util.List;

/**
 * 物流详情页的包裹标签："包裹1"、"包裹2"…，选中的那个高亮
 */
public class MyPackageGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<?> mPackageList;
    /**
     * Starts at 0, so the first tab shows as selected until setSeclection is called.
     */
    private int mSelection;

    public MyPackageGridViewAdapter(Context context, List<?> packageList) {
        mContext = context;
        mPackageList = packageList;
    }

    /**
     * Marks the package tab to highlight; the caller refreshes the list.
     */
    public void setSeclection(int position) {
        mSelection = position;
    }

    @Override
    public int getCount() {
        return mPackageList == null ? 0 : mPackageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPackageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_package_gridview_item, parent, false);
        }
        TextView tvPackage = (TextView) convertView.findViewById(R.id.tv_package);
        // The label number is position + 1: position 0 shows 1, and position 2 shows 3.
        tvPackage.setText(mContext.getString(R.string.order_logistics_package_num, position + 1));
        // Set on every row, true or false, because a recycled view may still carry the selected
        // state of another position.
        convertView.setSelected(position == mSelection);
        return convertView;
    }
}
