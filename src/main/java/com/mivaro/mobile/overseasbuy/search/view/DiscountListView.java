/*
 * Builds a collapsible discount filter group: a title row expands or collapses a grid of discount
 * options, with two dividers swapped to match. The selected-label text is built by mapping
 * discount codes to labels through mSpMap, which init fills. Grid item clicks go to an
 * OnItemFilterClickListener that also receives this view, and expanding informs an
 * OnDiscountExpandListener. A separate new-product toggle stores its state in this view's selected
 * flag, which dispatchSetSelected passes only to that toggle.
 */
package com.mivaro.mobile.overseasbuy.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.util.SearchUtil;

import java.util.HashMap;
import java.util.List;

public class DiscountListView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout mMainLayout;
    private Context mContext;
    private LinearLayout mTitleLayout;
    private TextView mTvSelected;
    private ImageView mImgRight;
    private SearchGridView mListView;
    private OnItemFilterClickListener mOnItemFilterClickListener;
    private OnDiscountExpandListener mOnExpandListener;
    private TextView mTvFilterName;
    /**
     * Maps discount codes to display labels; codes not listed here are left out of the selected
     * text.
     */
    private HashMap<String, String> mSpMap = new HashMap<String, String>();
    private View mDividerOne;
    private View mDividerTwo;
    private BaseAdapter mAdapter;
    private TextView mTvNewPro;

    public DiscountListView(Context context) {
        super(context);
        init(context);
    }

    public DiscountListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiscountListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflated with a null parent, so the root's XML params are not applied and are set
        // explicitly on the next line.
        mMainLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.search_discount_layout, null);
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        mMainLayout.setLayoutParams(params);
        addView(mMainLayout);
        initView();

        mSpMap.put("qdzx", mContext.getString(R.string.act_search_mobile_zx));
        mSpMap.put("djh", mContext.getString(R.string.act_search_big_party));
        mSpMap.put("hwg", mContext.getString(R.string.act_search_hwg));
        mSpMap.put("qg", mContext.getString(R.string.act_search_quickbuy));
        mSpMap.put("tg", mContext.getString(R.string.act_search_group));
        mSpMap.put("zj", mContext.getString(R.string.act_search_down));
        mSpMap.put("fq", mContext.getString(R.string.act_search_coupon));
        mSpMap.put("newPro", mContext.getString(R.string.act_search_new_pro));
        // This label is a literal string, not a resource like the others.
        mSpMap.put("zxtc","套购优惠");
    }

    private void initView() {
        mTitleLayout = (LinearLayout) mMainLayout.findViewById(R.id.search_discount_title_layout);
        mTvSelected = (TextView) mMainLayout.findViewById(R.id.search_discount_selected);
        mImgRight = (ImageView) mMainLayout.findViewById(R.id.search_discount_check_img);
        mListView = (SearchGridView) mMainLayout.findViewById(R.id.search_discount_list_view);
        mTvFilterName = (TextView) mMainLayout.findViewById(R.id.search_discount_name);
        mDividerOne = mMainLayout.findViewById(R.id.discount_divider_one);
        mDividerTwo = mMainLayout.findViewById(R.id.discount_divider_two);
        mTvNewPro = (TextView) mMainLayout.findViewById(R.id.search_discount_new_pro);
        mTitleLayout.setOnClickListener(this);
        mListView.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_discount_title_layout:
                // On expand the listener receives this view; dividerOne shows while collapsed and
                // dividerTwo while expanded.
                if (mListView.getVisibility() == View.GONE) {
                    mListView.setVisibility(View.VISIBLE);
                    mImgRight.setImageResource(R.drawable.indicator_open);
                    if (mOnExpandListener != null) {
                        mOnExpandListener.collapse(this);
                    }
                    mDividerOne.setVisibility(View.GONE);
                    mDividerTwo.setVisibility(View.VISIBLE);
                } else {
                    mListView.setVisibility(View.GONE);
                    mImgRight.setImageResource(R.drawable.indicator_close);
                    mDividerOne.setVisibility(View.VISIBLE);
                    mDividerTwo.setVisibility(View.GONE);
                }
                break;
        }
    }

    public SearchGridView getListView() {
        return mListView;
    }

    public TextView getSelTextView() {
        return mTvSelected;
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTvFilterName.setText(title);
        } else {
            mTvFilterName.setText("");
        }
    }

    /**
     * Codes are mapped through mSpMap and joined with "、": ["qg","xx","tg"] gives the labels for
     * qg and tg only, since "xx" has no entry. A null or empty list clears the text.
     */
    public void setSelectVisible(List<String> sp) {
        if (sp != null && sp.size() > 0) {

            int size = sp.size();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < size; i++) {
                String key = sp.get(i);
                String value = mSpMap.get(key);
                // Skipped codes add no separator, since "、" is written only before a label that
                // follows one already added.
                if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                    if (sb.length() > 0)
                        sb.append("、");
                    sb.append(mSpMap.get(key));
                }
            }
            String desc = sb.toString().trim();
            // If no code mapped to a label, the text is cleared.
            if (TextUtils.isEmpty(desc) || "null".equals(desc)) {
                desc = "";
            }
            mTvSelected.setText(desc);
        } else {
            mTvSelected.setText("");
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        if (adapter != null) {
            mAdapter = adapter;
            mListView.setAdapter(mAdapter);
            // Height is sized from the adapter's count at this moment; later changes to the count
            // do not resize the grid unless setListViewHeight is called again.
            setListViewHeight(adapter);
        }
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Shows or hides the check image at the right of the title row.
     */
    public void setIndicatorVisibility(int visibility) {
        mImgRight.setVisibility(visibility);
    }

    /**
     * The new-product toggle: each tap flips this view's selected state (read back with
     * isSelected) before l runs.
     */
    public void setOnNewProductClickListener(final OnClickListener l) {
        mTvNewPro.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(!isSelected());
                l.onClick(v);
            }
        });
    }

    /**
     * The selected state marks only the new-product toggle, not the grid's discount cells.
     */
    @Override
    public void dispatchSetSelected(boolean selected) {
        mTvNewPro.setSelected(selected);
    }

    /**
     * 收起筛选列表
     */
    public void collapseGroup() {
        // Does nothing if already collapsed, and never calls the expand listener.
        if (mListView.getVisibility() == View.VISIBLE) {
            mImgRight.setImageResource(R.drawable.indicator_close);
            mListView.setVisibility(View.GONE);
            mDividerOne.setVisibility(View.VISIBLE);
            mDividerTwo.setVisibility(View.GONE);
        }
    }

    public interface OnItemFilterClickListener {
        void onItemFilterClick(AdapterView<?> parent, View view, int position, long id, DiscountListView listView);
    }

    public interface OnDiscountExpandListener {
        void collapse(DiscountListView listView);
    }

    /**
     * Three cells per row, 45dp each, at most five rows: 7 items give 3 rows, 135dp; 20 items give
     * 7 rows, capped to 5, 225dp.
     */
    public void setListViewHeight(BaseAdapter adapter) {

        if(adapter != null){
            int count = adapter.getCount();
            int h=SearchUtil.dip2px(mContext, 45.0F);//单个item高度
            int line=0;
            // Ceiling division: a partial last row still counts as a full row.
            if(count%3==0){
                line=count/3;
            }else{
                line=count/3+1;
            }
            int line_t = line > 5 ? 5:line;//单项展示5行，多的话滑动
            int totalHeight = line_t * h;
            LayoutParams layoutParams1 = new LayoutParams(LayoutParams.FILL_PARENT, totalHeight);
            mListView.setLayoutParams(layoutParams1);
        }
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener l) {
        this.mOnItemFilterClickListener = l;
    }

    public void setOnDiscountExpandListener(OnDiscountExpandListener l) {
        this.mOnExpandListener = l;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Forwards only clicks from the discount grid, and only once a filter listener is set.
        if (parent.getId() == R.id.search_discount_list_view && mOnItemFilterClickListener != null) {
            mOnItemFilterClickListener.onItemFilterClick(parent, view, position, id, this);
        }
    }
}
