/*
 * Shows a fixed menu of discount and promotion options, each a display label with a code value. A
 * row is marked selected when its code is in the selected-code list. The menu is built once in the
 * constructor from string resources, so mContext must be set before getInfoList runs. setSp swaps
 * the selected codes and redraws, and how many rows appear depends on the two flags given at
 * construction.
 */
package com.mivaro.mobile.overseasbuy.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.model.DiscountInfoModel;

import java.util.ArrayList;
import java.util.List;

public class DiscountInfoAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Selected codes, compared against each item's value; null selects nothing.
     */
    private List<String> mSpList;
    private List<DiscountInfoModel> mInfoList;
    private boolean mIsCategory = false;
    private boolean mIsNew = false;

    public DiscountInfoAdapter(Context context, List<String> spList, boolean isCategory, boolean isNew) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mIsCategory = isCategory;
        mIsNew = isNew;
        mSpList = spList;
        mInfoList = getInfoList();
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mInfoList != null) {
            // All nine items are shown only when both flags are true. Otherwise the count is fixed
            // at 8, so the last item, newPro, is left out; for example, isCategory true and isNew
            // false gives 8 rows.
            if (mIsCategory && mIsNew) {
                count = mInfoList.size();
            } else {
                count = 8;
            }
        }
        return count;
    }

    @Override
    public DiscountInfoModel getItem(int position) {
        // No bounds check is needed for positions from the count above, which never exceeds the
        // nine-item list.
        return mInfoList.get(position);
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
            viewHolder.tvDiscounType = (TextView) convertView.findViewById(R.id.tv_item_common);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DiscountInfoModel infoModel = getItem(position);
        if (infoModel != null) {
            String name = infoModel.name;
            String value = infoModel.value;
            viewHolder.tvDiscounType.setText(name);
            // A row is selected by code, not label, so the codes passed to setSp highlight the
            // matching rows. Both branches reset recycled rows.
            if (mSpList != null && mSpList.contains(value)) {
                viewHolder.tvDiscounType.setSelected(true);
            } else {
                viewHolder.tvDiscounType.setSelected(false);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        public TextView tvDiscounType;
    }

    public void setSp(List<String> spList) {
        mSpList = spList;
        // The list is kept by reference, not copied.
        notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call. The order here is the display order, and every label comes
     * from a string resource except the one given as a literal.
     */
    public List<DiscountInfoModel> getInfoList() {
        List<DiscountInfoModel> list = new ArrayList<DiscountInfoModel>();
        DiscountInfoModel item2 = new DiscountInfoModel(mContext.getString(R.string.act_search_mobile_zx), "qdzx");
        DiscountInfoModel item3 = new DiscountInfoModel(mContext.getString(R.string.act_search_big_party), "djh");
        DiscountInfoModel item4 = new DiscountInfoModel(mContext.getString(R.string.act_search_hwg), "hwg");
        DiscountInfoModel item5 = new DiscountInfoModel(mContext.getString(R.string.act_search_quickbuy), "qg");
        DiscountInfoModel item6 = new DiscountInfoModel(mContext.getString(R.string.act_search_group), "tg");
        DiscountInfoModel item7 = new DiscountInfoModel(mContext.getString(R.string.act_search_down), "zj");
        DiscountInfoModel item8 = new DiscountInfoModel(mContext.getString(R.string.act_search_coupon), "fq");
        DiscountInfoModel item9 = new DiscountInfoModel("套购优惠", "zxtc");
        DiscountInfoModel item10 = new DiscountInfoModel(mContext.getString(R.string.act_search_new_pro), "newPro");
        list.add(item2);
        list.add(item3);
        list.add(item4);
        list.add(item5);
        list.add(item6);
        list.add(item7);
        list.add(item8);
        list.add(item9);
        list.add(item10);
        return list;
    }
}
