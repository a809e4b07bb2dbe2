/*
 * Backs a grid of colour or version choices. setList hands in the ClusterBean list and redraws the
 * grid. getView then shows each bean's name with a background and text colour chosen from its
 * checked and clickable flags. Each row's TextView is stored as the view's tag, so a recycled row
 * skips findViewById.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ClusterBean;

import java.util.List;

/**
 * The colour or version choices of a product as a grid of names: the current choice is marked,
 * choices that don't go with the current colour are greyed out.
 */
public class ClusterAdapter extends BaseAdapter {

    /**
     * Kept only to read text colours from resources in getView.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Null until setList is called. Until then getCount returns 0, so the grid asks for no rows.
     */
    private List<ClusterBean> mList;

    public ClusterAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself and redraws.
     */
    public void setList(List<ClusterBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cluster_list_item, null);
            name = (TextView) convertView.findViewById(R.id.cluster_name);
            // The TextView itself is the tag, and the else branch casts it back; any other tag
            // type would fail that cast.
            convertView.setTag(name);
        } else {
            name = (TextView) convertView.getTag();
        }
        ClusterBean bean = mList.get(position);
        name.setText(bean.getName());
        // Checked is tested first, so a bean that is both checked and not clickable still shows as
        // selected. Only unchecked beans can show the disabled look.
        if (bean.isChecked()) {
            name.setBackgroundResource(R.drawable.cluster_selected_bg);
            name.setTextColor(mContext.getResources().getColor(R.color.goods_cluster_selected_text));
        } else if (!bean.isCanClick()) {
            name.setBackgroundResource(R.drawable.cluster_disable_bg);
            name.setTextColor(mContext.getResources().getColor(R.color.goods_cluster_disable_text));
        } else {
            name.setBackgroundResource(R.drawable.cluster_unselected_bg);
            name.setTextColor(mContext.getResources().getColor(R.color.goods_cluster_normal_text));
        }
        return convertView;
    }
}
