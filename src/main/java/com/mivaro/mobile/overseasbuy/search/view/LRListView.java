/*
 * A collapsible section with a title row over a content area holding two SearchListView columns. A
 * tap on the title toggles the content between GONE and VISIBLE and swaps the arrow image. Only on
 * expanding does it pass this view to the OnCategroyCollapseListener set through
 * setOnCollapseOthersListener. Adapters, title and selection text come from the caller, and the
 * two lists are handed out through their getters; this class wires no item clicks between the
 * columns itself.
 */
package com.mivaro.mobile.overseasbuy.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

/**
 * 左右两列联动，可展开闭合的列表控件
 *
 */
public class LRListView extends LinearLayout implements View.OnClickListener {
    private LinearLayout mMainLayout;
    private RelativeLayout mTitleLayout;
    private LinearLayout mContentLayout;
    private TextView mTvTitleText, mTvSelected;
    private ImageView mImgRight;
    private SearchListView mListViewLeft;
    private SearchListView mListViewRight;

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Notified only when a title tap opens the content, never when it closes.
     */
    private OnCategroyCollapseListener mOnCollapseListener;

    public static interface OnCategroyCollapseListener {
        public void onCategoryCollapse(View categoryView);
    }

    public LRListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LRListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LRListView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_right_title_layout:
                // 控制显隐和三角
                if (mContentLayout.getVisibility() == View.GONE) {
                    mContentLayout.setVisibility(View.VISIBLE);
                    mImgRight.setImageResource(R.drawable.indicator_open);
                    if (mOnCollapseListener != null) {
                        mOnCollapseListener.onCategoryCollapse(LRListView.this);
                    }
                } else {
                    mContentLayout.setVisibility(View.GONE);
                    mImgRight.setImageResource(R.drawable.indicator_close);
                }
                break;
        }
    }

    private void init(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Inflated with a null root, so the explicit MATCH_PARENT by WRAP_CONTENT params take over
        // from the layout's own root params, letting the section grow with its content.
        mMainLayout = (LinearLayout) mInflater.inflate(R.layout.search_left_right_list, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mMainLayout.setLayoutParams(layoutParams);
        this.addView(mMainLayout);
        initView();
    }

    private void initView() {
        mTitleLayout = (RelativeLayout) mMainLayout.findViewById(R.id.left_right_title_layout);
        mContentLayout = (LinearLayout) mMainLayout.findViewById(R.id.left_right_content_layout);
        mListViewLeft = (SearchListView) mMainLayout.findViewById(R.id.left_listview);
        mListViewRight = (SearchListView) mMainLayout.findViewById(R.id.right_listview);

        mTvTitleText = (TextView) mMainLayout.findViewById(R.id.left_right_title);
        mTvSelected = (TextView) mMainLayout.findViewById(R.id.tv_select_desc);
        mImgRight = (ImageView) mMainLayout.findViewById(R.id.left_right_img);

        // Only the title row is given this listener, so onClick needs just the one case.
        mTitleLayout.setOnClickListener(this);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        mTvTitleText.setText(title);
    }

    /**
     * 设置选择的descritpion
     *
     * @param select
     */
    public void setSelectDesc(String select) {
        // Null and empty both clear the text rather than leaving the previous description.
        if (!TextUtils.isEmpty(select)) {
            mTvSelected.setText(select);
        } else {
            mTvSelected.setText("");
        }
    }

    // 右侧按钮小箭头的显示
    public void setRightImgState(boolean state) {
        // Sets the selected state of the arrow view, which is separate from the image resource
        // swapped on expand and collapse.
        mImgRight.setSelected(state);
    }

    /**
     * 设置左列adapter
     *
     * @param adapter
     */
    public void setLeftAadapter(BaseAdapter adapter) {
        // A null adapter is ignored and the current one is kept; the right column follows the same
        // rule.
        if (adapter != null) {
            mListViewLeft.setAdapter(adapter);
        }
    }

    /**
     * 设置右列adapter
     *
     * @param adapter
     */
    public void setRightAadapter(BaseAdapter adapter) {
        if (adapter != null) {
            mListViewRight.setAdapter(adapter);
        }
    }

    /**
     * 获取左列Listview
     *
     * @return
     */
    public SearchListView getLeftListView() {
        return mListViewLeft;
    }

    /**
     * 获取右列Listview
     *
     * @return
     */
    public SearchListView getRightListView() {
        return mListViewRight;
    }

    /**
     * 展开Group
     */
    public void expendGroup() {
        // Unlike a title tap, this leaves the arrow image as it is and does not notify the
        // collapse listener.
        if (mContentLayout.getVisibility() == View.GONE) {
            mContentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 收起Group
     */
    public void collapseGroup() {
        // Collapsing from code sets the closed arrow and fires no listener, so calling it from
        // onCategoryCollapse on other sections starts no further callbacks.
        if (mContentLayout.getVisibility() == View.VISIBLE) {
            mImgRight.setImageResource(R.drawable.indicator_close);
            mContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置最上级品类收起监听器
     *
     * @param l
     */
    public void setOnCollapseOthersListener(OnCategroyCollapseListener l) {
        mOnCollapseListener = l;
    }

}
