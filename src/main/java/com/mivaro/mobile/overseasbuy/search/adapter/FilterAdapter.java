/*
 * Lists the child options of one FilterBean as rows, each marked chosen or not from a map of field
 * name to selected values. getView sets each row's text and passes the row's icon to
 * setSelectState, and row 0 also shows an "all" row whose icon is on when the field has no
 * selected values. Tapping that row removes the field from both the value map and the description
 * map, redraws the list and then calls the optional OnClickFilterAllListener. The maps are kept as
 * the same objects the caller passed, so changes made here are visible to the caller and changes
 * made there are visible here.
 */
package com.mivaro.mobile.overseasbuy.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.model.FilterBean;

import java.util.HashMap;
import java.util.List;

public class FilterAdapter extends BaseAdapter {
    /**
     * Callback run after the "all" row has cleared the field's selections. The layout is visible
     * only on row 0, so the position it receives is 0.
     */
    public interface OnClickFilterAllListener {
        public void clickFilterAll(int position);
    }

    private Context mContext;
    private FilterBean mFilterBean;
    /**
     * Keyed by FilterBean.fieldName, with each list holding the selected child values. A key whose
     * list is empty draws the "all" row the same way as a missing key.
     */
    private HashMap<String, List<String>> mCheckValue;
    /**
     * Uses the same keys as mCheckValue but holds descriptions. This class only removes entries
     * from it and never reads them.
     */
    private HashMap<String, List<String>> mCheckDesc;

    private LayoutInflater mInflater;
    private OnClickFilterAllListener mFilterAllListener;

    public FilterAdapter(Context context, FilterBean filterBeans, HashMap<String, List<String>> checkValue, HashMap<String, List<String>> checkDesc) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mFilterBean = filterBeans;
        this.mCheckValue = checkValue;
        this.mCheckDesc = checkDesc;
    }

    @Override
    public int getCount() {
        // A missing child list gives zero rows, but mFilterBean itself must be non-null.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            holder = new ViewHolder();

            // The row is inflated without a parent and is then kept in the holder, so convertView
            // reuse skips the findViewById lookups.
            convertView = mInflater.inflate(R.layout.search_filter_item, null);
            holder.filterValue = (TextView) convertView.findViewById(R.id.search_filter_value);
            holder.drawImage = (ImageView) convertView.findViewById(R.id.search_filter_icon);

            holder.mAllLayout = (RelativeLayout) convertView.findViewById(R.id.search_filter_all_layout);
            holder.mAllImg = (ImageView) convertView.findViewById(R.id.search_filter_all_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FilterBean.FilterChildBean childBean = mFilterBean.filterChildList.get(position);

        String valueDesc = childBean.valueDesc;
        String value = childBean.value;

        final String filterName = mFilterBean.fieldName;
        boolean multiSel = mFilterBean.multiSel;

        holder.filterValue.setText(valueDesc);
        setSelectState(multiSel, holder.drawImage, filterName, value);

        // Example: with {"color": ["red"]} and multiSel true, the "all" icon is checkbox_off.
        // Single-select clears the image instead. With no entry for the field, the icon is
        // checkbox_on for multi-select and contact_way_pressed for single-select.
        if (position == 0) {
            holder.mAllLayout.setVisibility(View.VISIBLE);
            if (mCheckValue != null && mCheckValue.size() > 0 && mCheckValue.containsKey(filterName) && mCheckValue.get(filterName).size()>0) {
                if (multiSel) {
                    holder.mAllImg.setImageResource(R.drawable.checkbox_off);
                } else {
                    holder.mAllImg.setImageDrawable(null);
                }
            } else {
                if (multiSel) {
                    holder.mAllImg.setImageResource(R.drawable.checkbox_on);
                } else {
                    holder.mAllImg.setImageResource(R.drawable.contact_way_pressed);
                }
            }
        } else {
            // GONE also hides the listener set below, so only row 0 can fire it.
            holder.mAllLayout.setVisibility(View.GONE);
        }
        holder.mAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is removed rather than its list emptied. Both setSelectState and the
                // "all" check then take their unfiltered branch.
                if (mCheckValue.containsKey(filterName)) {
                    mCheckValue.remove(filterName);
                }
                if (mCheckDesc.containsKey(filterName)) {
                    mCheckDesc.remove(filterName);
                }
                // The redraw and the callback both run after the maps are cleared, so the listener
                // sees the field with no selections.
                FilterAdapter.this.notifyDataSetChanged();
                if(mFilterAllListener != null){
                    mFilterAllListener.clickFilterAll(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView filterValue;
        ImageView drawImage;
        RelativeLayout mAllLayout;
        ImageView mAllImg;
    }

    /**
     * Draws one option's icon. Multi-select icons stay visible and switch between checkbox_on and
     * checkbox_off. Single-select shows contact_way_pressed only for the chosen value and
     * otherwise uses INVISIBLE, which keeps the icon's space so the row text does not shift.
     * Example: key "size" mapped to ["M"] marks only the row whose value is "M".
     */
    public void setSelectState(boolean multiSel, ImageView drawImage, String key, String value) {
        if (mCheckValue != null && mCheckValue.size() > 0 && mCheckValue.containsKey(key)) {//筛选的大分类
            if (mCheckValue.get(key).contains(value)) {//用户已经选择(大分类下的项)
                drawImage.setVisibility(View.VISIBLE);
                if (multiSel) {// 多选
                    drawImage.setImageResource(R.drawable.checkbox_on);
                } else {
                    drawImage.setImageResource(R.drawable.contact_way_pressed);
                }
            } else {// 用户未选择（大分类下的项）
                if (multiSel) {// 多选
                    drawImage.setVisibility(View.VISIBLE);
                    drawImage.setImageResource(R.drawable.checkbox_off);
                } else {// 单选
                    drawImage.setVisibility(View.INVISIBLE);
                    drawImage.setImageResource(R.drawable.contact_way_pressed);
                }
            }
        } else {// 未筛选的大分类
            if (multiSel) {
                drawImage.setVisibility(View.VISIBLE);
                drawImage.setImageResource(R.drawable.checkbox_off);
            } else {
                drawImage.setVisibility(View.INVISIBLE);
                drawImage.setImageResource(R.drawable.contact_way_pressed);
            }
        }
    }

    public FilterBean getFilterBean() {
        return mFilterBean;
    }

    public void setOnClickFilterAllListener(OnClickFilterAllListener filterAllListener) {
        this.mFilterAllListener = filterAllListener;
    }
}
