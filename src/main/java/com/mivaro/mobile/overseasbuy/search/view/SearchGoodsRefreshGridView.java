/*
 * Wraps a pull-to-refresh grid inside a LinearLayout. Construction inflates the layout, finds its
 * PullToRefreshGridView and caches the inner GridView. Callers reach the grid through getGridView
 * and attach refresh handling with setRefreshListener, which hands the listener straight to the
 * pull-to-refresh view. Page counters are only stored through their setters.
 */
package com.mivaro.mobile.overseasbuy.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubGridAdapter;
import com.mivaro.mobile.overseasbuy.view.pullrefresh.PullToRefreshBase;
import com.mivaro.mobile.overseasbuy.view.pullrefresh.PullToRefreshGridView;

public class SearchGoodsRefreshGridView extends LinearLayout implements
        View.OnClickListener {


    public interface OnLoadCompletedListener {

        /**
         * 请求数据完成回调方法
         *
         * @param adapter  适配器
         * @param isSeccess  HTTP 是否请求成功
         * @param page       页码
         * @param isLastPage boolean true:最后页 false:不是最后页
         */
        void onLoadCompleted(SubGridAdapter adapter, boolean isSeccess,
                             int page, boolean isLastPage);
    }

    private LinearLayout mMainLinearlayout;

    private Context mContext;
    private LayoutInflater mInflater;


    private PullToRefreshGridView mPullToRefreshGridView;

    private GridView mGridView;

    /**
     * Current page number, written by setmCurrentPageNum.
     */
    private int mCurrentPageNum;

    /**
     * Total page count, written by setTotalPageNum.
     */
    private int mTotalPageNum;
    PullToRefreshBase.OnRefreshListener refreshListener;


    public SearchGoodsRefreshGridView(Context context) {
        super(context);
        init(context);
    }

    public SearchGoodsRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchGoodsRefreshGridView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Inflated against this view, so the root's XML layout params are applied, and added as its child.
        mMainLinearlayout = (LinearLayout) mInflater.inflate(R.layout.layout_search_refrush_gridview, this, false);
        addView(mMainLinearlayout);
        initView();
    }

    /**
     * Asks the pull view for its refreshable view on each call, which is the same GridView that
     * initView cached in mGridView.
     */
    public GridView getGridView() {
        return mPullToRefreshGridView.getRefreshableView();

    }

    private void initView() {
        // The inflated layout must hold a PullToRefreshGridView under this id, or the cast fails.
        mPullToRefreshGridView = (PullToRefreshGridView) mMainLinearlayout.findViewById(R.id.pull_refresh_gridview);
        mGridView = mPullToRefreshGridView.getRefreshableView();
    }

    /**
     * The listener is kept in a field and also registered on the pull view, which exists from
     * construction onward, so this can be called any time after the constructor.
     */
    public void setRefreshListener(PullToRefreshBase.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        mPullToRefreshGridView.setOnRefreshListener(refreshListener);

    }

    public void setData() {

    }


    public void setmCurrentPageNum(int currentPageNum) {
        this.mCurrentPageNum = currentPageNum;
    }

    public void setTotalPageNum(int num) {
        this.mTotalPageNum = num;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }


}
