/*
 * Option column for one FilterBean, installed by FlitrationCategoryAdapter when a category is
 * chosen. Tapping a row toggles that position in the static FlitrationCategoryAdapter.selectItem
 * under the bean's fieldName. It also records the option's value and description in
 * MixSearchActivitys' shared check maps through FilterUtil.checkHighFilter with single-select,
 * then redraws this list and the category list so the category badge updates. getView draws the
 * mark from selectItem, which holds one position per field.
 */
package com.mivaro.mobile.overseasbuy.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.model.FilterBean;
import com.mivaro.mobile.overseasbuy.search.ui.MixSearchActivitys;
import com.mivaro.mobile.overseasbuy.search.util.FilterUtil;

import java.util.List;

public class FlitrationContentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private boolean isClick=false;//是否点击了
    /**
     * Starts false, so the first getView that finds a stored pick for this field scrolls to it and
     * then sets it true. A tap also sets it true, so picking a row never causes a jump. Because
     * each category tap builds a new adapter, reopening a category scrolls to its pick again.
     */
    private boolean isFirst;//第一个
    private List<FilterBean.FilterChildBean> mContentList;
    private FlitrationCategoryAdapter categoryAdapter;
    ListView mLvContent;
    private FilterBean filterBean;

    public FlitrationContentAdapter(Context context, FlitrationCategoryAdapter categoryAdapter, List<FilterBean.FilterChildBean> filterbeanlist, FilterBean filterBean,ListView mLvContent) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.categoryAdapter = categoryAdapter;
        this.mContentList = filterbeanlist;
        this.filterBean = filterBean;
        this.mLvContent=mLvContent;
    }

    @Override
    public int getCount() {
        return mContentList != null ? mContentList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // An empty or null list returns Integer 0 rather than null.
        return (mContentList != null && !mContentList.isEmpty()) ? mContentList.get(i) : 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.flitration_category_content_item, null);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_flitration_content);
            holder.imgSelect = (ImageView) convertView.findViewById(R.id.img_flitration_content);
            holder.mTvLine = (TextView) convertView.findViewById(R.id.tv_line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FilterBean.FilterChildBean childBean = mContentList.get(position);
        holder.tvContent.setText(childBean.valueDesc);

        convertView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirst=true;
                // Toggle example: with selectItem {"size": 2}, tapping row 2 removes the entry and
                // tapping row 4 replaces it with 4.
                if (filterBean.fieldName != null&&FlitrationCategoryAdapter.selectItem!=null) {
                    if (FlitrationCategoryAdapter.selectItem.containsKey(filterBean.fieldName) && position == FlitrationCategoryAdapter.selectItem.get(filterBean.fieldName)) {
                        FlitrationCategoryAdapter.selectItem.remove(filterBean.fieldName);
                    } else {
                        FlitrationCategoryAdapter.selectItem.put(filterBean.fieldName, position);
                    }
                }
                // Runs whether the tap marked or unmarked the row, passing only the option's value
                // and description.
                setFilterParams(childBean);
                notifyDataSetChanged();
                // The category list redraws so its badge, which reads mCurrentCheckValue, reflects
                // this pick.
                if (categoryAdapter != null) {
                    categoryAdapter.notifyDataSetChanged();
            }
                isClick=true;
            }
        });
        // Only the stored position for this field is marked, and every other row is reset because
        // rows are recycled.
        if (filterBean != null && filterBean.fieldName != null && FlitrationCategoryAdapter.selectItem.containsKey(filterBean.fieldName)) {
            if (position == FlitrationCategoryAdapter.selectItem.get(filterBean.fieldName)) {
                holder.imgSelect.setVisibility(View.VISIBLE);
            } else {
                holder.imgSelect.setVisibility(View.GONE);
            }
        } else {
            holder.imgSelect.setVisibility(View.GONE);
        }

        // setSelection scrolls the content list so the stored row is in view.
        if (filterBean != null && filterBean.fieldName != null && FlitrationCategoryAdapter.selectItem.containsKey(filterBean.fieldName)&&!isFirst) {
            mLvContent.setSelection(FlitrationCategoryAdapter.selectItem.get(filterBean.fieldName));
            isFirst=true;
        }

        // The divider is hidden on the last option only.
        if (mContentList != null && !mContentList.isEmpty() && position == (mContentList.size() - 1)) {
            holder.mTvLine.setVisibility(View.GONE);
        } else {
            holder.mTvLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvContent;
        ImageView imgSelect;
        TextView mTvLine;
    }

    /**
     * Writes the value into mCurrentCheckValue and the description into mCurrentCheckDesc, both
     * under the bean's fieldName. multiSel is always false here, so the field is handled as
     * single-select.
     */
    private void setFilterParams(FilterBean.FilterChildBean childBean) {
        String value = childBean.value;
        String valueDesc = childBean.valueDesc;

        String filterName = filterBean.fieldName;
        boolean multiSel = false;
        FilterUtil.checkHighFilter(filterName, value, MixSearchActivitys.mCurrentCheckValue, multiSel);
        FilterUtil.checkHighFilter(filterName, valueDesc, MixSearchActivitys.mCurrentCheckDesc, multiSel);
    }
}
