/*
 * Shows one collapsible filter group: a title row and a three-column option grid that the title
 * row opens and closes. Opening the grid calls OnExpandListener with this view, so a container can
 * close its other groups. Taps on grid cells are passed to OnItemFilterClickListener together with
 * this view, so one listener can tell which group was tapped. The grid height is computed from the
 * adapter count, not measured, and is set again only when setAdapter or setListViewHeight runs.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.util.SearchUtil;

public class ExpandFilterItemView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private LinearLayout mMainLayout;
    private TextView mTvFilterName;
    private RelativeLayout mTitleLayout;
    private TextView mTvSelected;
    private ImageView mImgRight;
    private SearchGridView mListView;
    private BaseAdapter mAdapter;

    private Context mContext;
    private OnExpandListener mOnExpandListener;
    private OnItemFilterClickListener mOnItemFilterClickListener;

    public ExpandFilterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ExpandFilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpandFilterItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The layout is inflated with a null root, so any layout params on its root element are
        // dropped; the params built below replace them before the view is added.
        mMainLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.search_filter_expand_item,
                null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        mMainLayout.setLayoutParams(params);
        addView(mMainLayout);

        initView();
    }

    /**
     * Must run after inflation, because every lookup goes through mMainLayout; the two listeners
     * are registered here, once per instance.
     */
    private void initView() {
        mTitleLayout = (RelativeLayout) mMainLayout.findViewById(R.id.search_filter_expand_title_layout);
        mTvSelected = (TextView) mMainLayout.findViewById(R.id.search_filter_expand_selected);
        mImgRight = (ImageView) mMainLayout.findViewById(R.id.search_filter_check_img);
        mListView = (SearchGridView) mMainLayout.findViewById(R.id.search_filter_list_view);
        mTvFilterName = (TextView) mMainLayout.findViewById(R.id.search_filter_name);
        mTitleLayout.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.search_filter_expand_title_layout:
                if(mListView.getVisibility() == View.GONE) {
                    mListView.setVisibility(View.VISIBLE);
                    mImgRight.setImageResource(R.drawable.indicator_open);
                    if(mOnExpandListener != null) {
                        mOnExpandListener.collapse(this);
                    }
                }else {
                    mImgRight.setImageResource(R.drawable.indicator_close);
                    mListView.setVisibility(View.GONE);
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

    /**
     * Null and empty titles both clear the label, so a reused view never keeps an old title.
     */
    public void setTitle(String title) {
        if(!TextUtils.isEmpty(title)) {
            mTvFilterName.setText(title);
        }else {
            mTvFilterName.setText("");
        }
    }

    /**
     * Shows the summary of the chosen options; null is shown as an empty string.
     */
    public void setSelectVisible(String desc) {
        mTvSelected.setText(desc == null ? "" : desc);
    }

    /**
     * A null adapter is ignored and the previous one stays. The height is fixed from the count at
     * this moment, so later changes in the count do not resize the grid unless setListViewHeight
     * is called again.
     */
    public void setAdapter(BaseAdapter adapter) {
        if(adapter != null) {
            mAdapter = adapter;
            mListView.setAdapter(mAdapter);
            setListViewHeight(adapter);
        }
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Does nothing if the grid is already hidden, and unlike a tap on the title it never calls the
     * expand listener, so the container can call it on each group without starting callbacks
     * again.
     */
    public void collapseGroup() {
        if(mListView.getVisibility() == View.VISIBLE) {
            mImgRight.setImageResource(R.drawable.indicator_close);
            mListView.setVisibility(View.GONE);
        }
    }

    /**
     * Assumes three cells per row and rounds the row count up. For 7 items there are 3 rows, so
     * the height is 3×30dp + (3+2)×10dp = 140dp, turned into pixels by SearchUtil.dip2px. An empty
     * adapter gives 0 rows and a height of 20dp from the spacing alone.
     */
    public void setListViewHeight(BaseAdapter adapter) {
        if(adapter != null) {
            int count = adapter.getCount();
            int itemHeight = SearchUtil.dip2px(mContext, 30);
            int spaceH = SearchUtil.dip2px(mContext, 10);
            int line = count % 3 == 0 ? count / 3 : count / 3 + 1;
            int lineSpace = spaceH;
            int height = line * itemHeight + (line + 2)*lineSpace;
            int maxHeight = 0;
            if(maxHeight > 0 && height > maxHeight) {
                height = maxHeight;
            }
            LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, height);
            mListView.setLayoutParams(layoutParams);
        }
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener l) {
        mOnItemFilterClickListener = l;
    }

    public void setOnExpandListener(OnExpandListener l) {
        mOnExpandListener = l;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch(parent.getId()) {
            case R.id.search_filter_list_view:
                if(mOnItemFilterClickListener != null) {
                    mOnItemFilterClickListener.onItemFilterClick(parent, view, position, id, ExpandFilterItemView.this);
                }
                break;
        }
    }

    /**
     * Implemented by the container; it is called when this group opens, with the group that
     * opened.
     */
    public interface OnExpandListener {
        public void collapse(ExpandFilterItemView view);
    }

    /**
     * Called for each grid cell tap, with the usual AdapterView arguments plus the group that
     * holds the grid.
     */
    public interface OnItemFilterClickListener {
        public void onItemFilterClick(AdapterView<?> parent, View view, int position, long id, ExpandFilterItemView expandView);
    }
}
