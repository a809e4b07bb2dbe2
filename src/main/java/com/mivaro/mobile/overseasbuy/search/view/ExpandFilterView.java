/*
 * Builds a vertical stack of ExpandFilterItemView groups, one for each FilterBean whose field name
 * is not "bnf", and keeps them in mItemViews in screen order. All groups share two maps from field
 * name to chosen values and chosen descriptions; the maps come from the caller and are held by
 * reference. When a group opens, the others are closed. A tap on an option updates both maps
 * through FilterUtil, refreshes that group's summary and adapter, and then calls the outside
 * listeners. setData must run before notifyDataChanged, or before any tap, because it creates the
 * groups and stores the maps.
 */
package com.mivaro.mobile.overseasbuy.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.mivaro.mobile.overseasbuy.search.adapter.CommonFilterAdapter;
import com.mivaro.mobile.overseasbuy.search.model.FilterBean;
import com.mivaro.mobile.overseasbuy.search.util.FilterUtil;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandFilterView extends LinearLayout implements ExpandFilterItemView.OnExpandListener,
        ExpandFilterItemView.OnItemFilterClickListener {

    private Context mContext;
    private List<ExpandFilterItemView> mItemViews = new ArrayList<ExpandFilterItemView>();
    private HashMap<String, List<String>> mCheckValue;
    private HashMap<String, List<String>> mCheckDesc;

    private OnFilterCollapseOtherListener mOnFilterCollapseOthersListener;
    private AdapterView.OnItemClickListener mOnFilterItemClickListener;
    private FilterClickListener mFilterClickListener;

    public ExpandFilterView(Context context) {
        super(context);
        init(context);
    }

    public ExpandFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpandFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
    }

    /**
     * Clears the old groups first, so a second call rebuilds the stack instead of adding to it.
     */
    public void setData(List<FilterBean> data, HashMap<String, List<String>> checkValue, HashMap<String, List<String>> checkDesc) {
        mItemViews.clear();
        removeAllViews();
        mCheckValue = checkValue;
        mCheckDesc = checkDesc;
        // Removes the first "bnf" bean from the caller's own list, so the caller's list changes
        // too.
        if(data != null && data.size() > 0) {
            int size = data.size();
            for(int i=0; i<size; ++i) {
                FilterBean bean = data.get(i);
                if("bnf".equals(bean.fieldName)){
                    data.remove(i);
                    break;
                }
            }
        }
        if(data != null && data.size() > 0) {
            int size = data.size();
            for(int i=0; i<size; ++i) {
                FilterBean bean = data.get(i);
                //过滤品牌
                if("bnf".equals(bean.fieldName)){
                    continue;
                }
                ExpandFilterItemView view = new ExpandFilterItemView(mContext);
                view.setTitle(bean.fieldNameDesc);
                CommonFilterAdapter adapter = new CommonFilterAdapter(mContext, bean, mCheckValue);
                view.setAdapter(adapter);
                // The tag is this group's index in mItemViews, not its index in data; collapse
                // compares tags with the indexes of mItemViews.
                view.setTag(mItemViews.size());
                view.setOnExpandListener(this);
                view.setOnItemFilterClickListener(this);
                // Fills in the summary at once from mCheckDesc, so options chosen earlier are
                // shown before any tap.
                displayFilterSelected(bean.fieldName, view);
                mItemViews.add(view);
                addView(view);
            }
        }
    }

    /**
     * Rebuilds nothing. It reads each group's summary again from the maps stored by setData and
     * refreshes each adapter. The cast holds because setData installs only CommonFilterAdapter.
     */
    public void notifyDataChanged(List<FilterBean> data, HashMap<String, List<String>> checkValue, HashMap<String, List<String>> checkDesc) {
        if(mItemViews != null && mItemViews.size() > 0) {
            int size = mItemViews.size();
            for(int i=0; i<size; ++i) {
                ExpandFilterItemView view = mItemViews.get(i);
                CommonFilterAdapter adapter = (CommonFilterAdapter)view.getAdapter();
                FilterBean filterBean = adapter.getFilterBean();
                if(filterBean != null && !TextUtils.isEmpty(filterBean.fieldName)) {
                    displayFilterSelected(filterBean.fieldName, view);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void collapse(ExpandFilterItemView view) {
        int viewSize = mItemViews.size();
        int tag = (Integer)view.getTag();
        for(int i=0; i<viewSize; ++i) {
            if(tag != i) {
                ExpandFilterItemView itemView = mItemViews.get(i);
                itemView.collapseGroup();
            }
        }
        if(mOnFilterCollapseOthersListener != null) {
            mOnFilterCollapseOthersListener.onFilterCollapseOthers(this, view);
        }
        //点击统计
        StatisticsTools.setClickEvent("" + (1230713+tag));
    }

    /**
     * Closes every group; groups that are already closed are left as they are.
     */
    public void collapseAllGroup() {
        int viewSize = mItemViews.size();
        for(int i=0; i<viewSize; ++i) {
            ExpandFilterItemView itemView = mItemViews.get(i);
            itemView.collapseGroup();
        }
    }

    public void setOnFilterCollapseOtherListener(OnFilterCollapseOtherListener l) {
        mOnFilterCollapseOthersListener = l;
    }

    public void setOnFilterItemClickListener(AdapterView.OnItemClickListener l) {
        mOnFilterItemClickListener = l;
    }

    public void setOnFilterClickListener(FilterClickListener l) {
        mFilterClickListener = l;
    }

    public List<ExpandFilterItemView> getItemViews() {
        return mItemViews;
    }

    @Override
    public void onItemFilterClick(AdapterView<?> parent, View view, int position, long id, final ExpandFilterItemView itemView) {
        CommonFilterAdapter adapter = (CommonFilterAdapter)parent.getAdapter();
        FilterBean filterBean = adapter.getFilterBean();
        FilterBean.FilterChildBean childBean = (FilterBean.FilterChildBean)adapter.getItem(position);
        String value = childBean.value;
        String valueDesc = childBean.valueDesc;
        String filterName = filterBean.fieldName;
        boolean multiSel = filterBean.multiSel;
        FilterUtil.checkHighFilter(filterName, value, mCheckValue, multiSel);
        FilterUtil.checkHighFilter(filterName, valueDesc, mCheckDesc, multiSel);

        displayFilterSelected(filterName, itemView);
        //单选收起
        if(!multiSel) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    itemView.collapseGroup();
                }
            }, 200);
        }
        adapter.notifyDataSetChanged();
        if(mOnFilterItemClickListener != null) {
            mOnFilterItemClickListener.onItemClick(parent, view, position, id);
        }
        if(mFilterClickListener != null) {
            mFilterClickListener.categoryClicked(itemView);
        }
    }

    /**
     * Joins the chosen descriptions with "、", so ["A","B"] becomes "A、B". A missing map, a missing
     * entry or an empty list all show an empty summary.
     */
    private void displayFilterSelected(String filterName, ExpandFilterItemView itemView) {
        //显示选择项目
        if(mCheckDesc != null) {
            List<String> descList = mCheckDesc.get(filterName);
            if(descList != null && descList.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                int size = descList.size();
                for(int i=0; i<size; ++i) {
                    buffer.append(descList.get(i));
                    if(i != size-1) {
                        buffer.append("、");
                    }
                }
                itemView.setSelectVisible(buffer.toString());
            }else {
                itemView.setSelectVisible("");
            }
        }else {
            itemView.setSelectVisible("");
        }
    }

    /**
     * Called after a group opens and the others have been closed. The group that opened is passed
     * as shouldExpandView.
     */
    public interface OnFilterCollapseOtherListener {
        public void onFilterCollapseOthers(ExpandFilterView expandFilterView, ExpandFilterItemView shouldExpandView);
    }
}
