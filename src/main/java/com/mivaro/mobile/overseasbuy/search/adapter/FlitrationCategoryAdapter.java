/*
 * Category column of a two-pane filter, with one row per FilterBean. Tapping a row, or the first
 * bind of row 0, builds a FlitrationContentAdapter for that bean's options and installs it on the
 * given content ListView. The current category is kept in the static FilterNavLayout.currentItem
 * and the selection badge reads the static MixSearchActivitys.mCurrentCheckValue, so row highlight
 * and badge follow state shared with the content adapter. The content adapter calls
 * notifyDataSetChanged here after each pick. setData separately builds
 * ExpandFilterItemView/CommonFilterAdapter pairs into mItemViews, and notifyState refreshes both
 * this list and the current content adapter.
 */
package com.mivaro.mobile.overseasbuy.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.model.FilterBean;
import com.mivaro.mobile.overseasbuy.search.ui.MixSearchActivitys;
import com.mivaro.mobile.overseasbuy.search.view.ExpandFilterItemView;
import com.mivaro.mobile.overseasbuy.search.view.FilterNavLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FlitrationCategoryAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ExpandFilterItemView> mItemViews = new ArrayList<ExpandFilterItemView>();
    private HashMap<String, List<String>> mCheckValue;
    private HashMap<String, List<String>> mCheckDesc;
    private ListView mLvContent;
    List<FilterBean> mFilterDataList;
    public static int brandSelectPos = -1;
    private FlitrationContentAdapter adapter;
    private ViewHolder holder;
    /**
     * Static map from fieldName to the row position picked in the content pane. It is shared with
     * FlitrationContentAdapter and outlives any one adapter instance, so picks survive rebuilding
     * the content adapter.
     */
    public static HashMap<String, Integer> selectItem= new HashMap<String, Integer>();
    /**
     * Makes the automatic opening of the first category happen once per adapter instance.
     */
    private boolean isFirst;

    /**
     * mCheckDesc stays null until setData is called.
     */
    public FlitrationCategoryAdapter(Context context, List<FilterBean> filterBeans, HashMap<String, List<String>> mCategoryList, ListView mLvContent, boolean isDel) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mFilterDataList = filterBeans;
        this.mCheckValue = mCategoryList;
        this.mLvContent = mLvContent;
        isFirst=true;
    }

    @Override
    public int getCount() {
        return mFilterDataList != null ? mFilterDataList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // An empty or null list returns Integer 0 rather than null.
        return (mFilterDataList != null && !mFilterDataList.isEmpty()) ? mFilterDataList.get(i) : 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.flitration_category_item, null);
            holder.tvCategory = (TextView) convertView.findViewById(R.id.tv_flitration_category);
            holder.imgSelect = (ImageView) convertView.findViewById(R.id.img_flitration_category);
            holder.rlContent = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            holder.mTvLine = (TextView) convertView.findViewById(R.id.tv_line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FilterBean filterBean = mFilterDataList.get(position);
        holder.tvCategory.setText(filterBean.fieldNameDesc);
        // Selects the first category and fills the content pane on first display. isFirst is
        // cleared before notifyDataSetChanged so the repaint it triggers does not rebuild the
        // content adapter again.
        if(position==0&&isFirst){
            isFirst=false;
            FilterNavLayout.currentItem=filterBean.fieldName;
            adapter = new FlitrationContentAdapter(mContext, FlitrationCategoryAdapter.this,filterBean.filterChildList,filterBean, mLvContent);
            mLvContent.setAdapter(adapter); 
            notifyDataSetChanged();
        }
        // Each tap builds a new content adapter. Its marks therefore come from the static
        // selectItem, not from state held in the adapter.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterNavLayout.currentItem= filterBean.fieldName;
                adapter = new FlitrationContentAdapter(mContext, FlitrationCategoryAdapter.this, filterBean.filterChildList, filterBean, mLvContent);
                mLvContent.setAdapter(adapter);
                notifyDataSetChanged();
            }
        });

        // Highlights the row whose fieldName matches the global current category, and resets
        // colours on every other row because rows are recycled.
        if(FilterNavLayout.currentItem!=null&&FilterNavLayout.currentItem.equals(filterBean.fieldName)){
            holder.tvCategory.setTextColor(Color.parseColor("#7351c3"));
            holder.rlContent.setBackgroundColor(Color.parseColor("#f8f8f8"));
        }else{
            holder.tvCategory.setTextColor(Color.parseColor("#353d44"));
            holder.rlContent.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The badge reads the global selection map rather than mCheckValue. It shows only when
        // that field's list exists and is non-empty.
        if (MixSearchActivitys.mCurrentCheckValue != null && MixSearchActivitys.mCurrentCheckValue.size() > 0 && filterBean != null && MixSearchActivitys.mCurrentCheckValue.containsKey(filterBean.fieldName) && MixSearchActivitys.mCurrentCheckValue.get(filterBean.fieldName) != null && !MixSearchActivitys.mCurrentCheckValue.get(filterBean.fieldName).isEmpty()) {
            holder.imgSelect.setVisibility(View.VISIBLE);
        } else {

            holder.imgSelect.setVisibility(View.GONE);
        }

        // The divider is hidden on the last row only.
        if (mFilterDataList != null && !mFilterDataList.isEmpty() && position == (mFilterDataList.size() - 1)) {
            holder.mTvLine.setVisibility(View.GONE);
        } else {
            holder.mTvLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvCategory;
        ImageView imgSelect;
        RelativeLayout rlContent;
        TextView mTvLine;
    }

    /**
     * Replaces the check maps and rebuilds mItemViews. mFilterDataList, and so the visible rows,
     * are left unchanged.
     */
    public void setData(List<FilterBean> filterBeans, HashMap<String, List<String>> checkValue, HashMap<String, List<String>> checkDesc) {
        mItemViews.clear();
        this.mCheckValue = checkValue;
        this.mCheckDesc = checkDesc;

        //fieldName为"bnf"这个过滤项屏蔽掉
        if (filterBeans != null && filterBeans.size() > 0) {
            // Removes the first bean named "bnf" from the caller's own list in place and stops
            // there. The check in the next loop skips any later "bnf" entries.
            int size = filterBeans.size();
            for (int i = 0; i < size; i++) {
                FilterBean inFilterBean = filterBeans.get(i);
                String fieldName = inFilterBean.fieldName;
                if ("bnf".equals(fieldName)) {
                    filterBeans.remove(i);
                    break;
                }
            }
        }

        if (filterBeans != null && filterBeans.size() > 0) {
            int size = filterBeans.size();
            for (int i = 0; i < size; i++) {
                FilterBean outFilterBean = filterBeans.get(i);
                String fieldName = outFilterBean.fieldName;
                if (!"bnf".equals(fieldName)) {//fieldName为"bnf"这个过滤项屏蔽掉

                    ExpandFilterItemView itemView = new ExpandFilterItemView(mContext);
                    itemView.setTitle(outFilterBean.fieldNameDesc);

                    CommonFilterAdapter filterAdapter = new CommonFilterAdapter(mContext, outFilterBean, mCheckValue);
                    itemView.setAdapter(filterAdapter);
                    // The tag is the bean's index in the list after the removal above.
                    itemView.setTag(i);
                    mItemViews.add(itemView);
                }
            }
        }

    }

    /**
     * Refreshes this list and, when a category has been opened, the content list, so both redraw
     * from the shared static maps.
     */
    public void notifyState() {
        this.notifyDataSetChanged();
        this.notifyDataSetInvalidated();
        if (adapter != null) {
            adapter.notifyDataSetInvalidated();
            adapter.notifyDataSetInvalidated();
        }
    }
}
