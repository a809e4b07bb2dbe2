/*
 * An ExpandableListView that pins a caller-supplied header view over its top, showing which group
 * the first visible row belongs to. On every scroll it turns the first visible flat position into
 * a group and child index, lets the adapter bind that group into the sticky view, and measures it.
 * It then lays the view out at the top, pushes it up while the group's last child leaves the
 * screen, or hides it for a collapsed group. setStickyView and the StickyListAdapter overload of
 * setAdapter must both be called before the list scrolls.
 */
package com.mivaro.mobile.overseasbuy.promotion.lianban.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 联版主页可折叠扩展悬浮列表
 */
public class StickyListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private View mStickyView;
    private StickyListAdapter mAdapter;

    public StickyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The list is its own scroll listener, so any later setOnScrollListener call replaces it
        // and stops the sticky view from updating.
        setOnScrollListener(this);
    }

    public StickyListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyListView(Context context) {
        this(context, null);
    }

    //设置悬浮视图
    public void setStickyView(View view) {
        mStickyView = view;
        // Setting even a null click listener makes the view clickable, so taps on the sticky view
        // are taken by it rather than by the rows beneath; with sound effects off, that swallowed
        // tap makes no click sound.
        mStickyView.setOnClickListener(null);
        mStickyView.setSoundEffectsEnabled(false);
    }

    public void setAdapter(StickyListAdapter adapter) {
        super.setAdapter(adapter);
        // mAdapter is only set through this overload; setting a plain ExpandableListAdapter
        // through the inherited method leaves it unset.
        mAdapter = adapter;
    }

    /**
     * 根据首个可见项所在的组刷新、测量并摆放悬浮视图
     */
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // A group row gives child -1, and a flat position that is neither a group nor a child
        // gives group -1 as well.
        long packedPosition = getExpandableListPosition(firstVisibleItem);
        int groupPosition = getPackedPositionGroup(packedPosition);
        int childPosition = getPackedPositionChild(packedPosition);

        // Binding and measuring are skipped when no group is at the top, but layout still runs so
        // visibility is updated.
        if (groupPosition >= 0) {
            mAdapter.onStickyViewScrolled(mStickyView, groupPosition);
            measureStickyView();
        }

        layoutStickyView(groupPosition, childPosition);
    }

    /**
     * Width is exactly the screen width, not this list's width; the unspecified height lets the
     * view take its natural height, which the layout steps and getStickyViewTop read.
     */
    private void measureStickyView() {
        //获取屏幕宽度参数
        int widthSpec = MeasureSpec.makeMeasureSpec(
                getContext().getResources().getDisplayMetrics().widthPixels,
                MeasureSpec.EXACTLY);
        //获取初始不受测量大小等限制的参数
        int heightSpec = MeasureSpec.makeMeasureSpec(
                0, MeasureSpec.UNSPECIFIED);
        //重新测量悬浮视图
        mStickyView.measure(widthSpec, heightSpec);
    }

    private void layoutStickyView(int groupPosition, int childPosition) {
        if (mStickyView == null || mAdapter == null
                || mAdapter.getGroupCount() == 0) {
            layoutStickyView(false, 0);
            return;
        }

        int childCount = mAdapter.getChildrenCount(groupPosition);
        final int lastItemPosition = childCount - 1;
        // For example, with 3 children the sticky view is pushed up once child 2 is the top row. A
        // group with no children gives -1 here, which equals the group-row value, so this branch
        // wins over the collapsed check.
        if (childPosition == lastItemPosition) {
            //当前组最后一个子项，悬浮视图随之上移
            layoutStickyView(true, getStickyViewTop());
        } else if (childPosition == -1
                && !isGroupExpanded(groupPosition)) {
            //当前组处于收起状态，隐藏悬浮视图
            layoutStickyView(false, 0);
        } else {
            layoutStickyView(true, 0);
        }
    }

    //控制悬浮视图的位置及显示隐藏
    private void layoutStickyView(boolean visible, int top) {
        if (mStickyView == null) {
            return;
        }
        // Layout is redone only when the top changes, but visibility is set on every call.
        if (visible && mStickyView.getTop() != top) {
            mStickyView.layout(0, top,
                    mStickyView.getMeasuredWidth(),
                    top + mStickyView.getMeasuredHeight());
        }
        mStickyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    //计算悬浮视图的顶部位置
    private int getStickyViewTop() {
        // For example, if the top row's bottom is 30 and the sticky height is 50, the top is -20
        // and 20 pixels sit above the list; a bottom of 60 keeps the top at 0.
        int bottom = getChildAt(0).getBottom();
        int stickyHeight = mStickyView.getMeasuredHeight();
        //首个可见项底部高于悬浮视图高度时，悬浮视图被向上推出
        return bottom < stickyHeight ? bottom - stickyHeight : 0;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * onStickyViewScrolled runs before each measure, so whatever it binds decides the measured
     * height.
     */
    public static abstract class StickyListAdapter extends BaseExpandableListAdapter {
        //subclasses override to maintain the StickyView display state
        public abstract void onStickyViewScrolled(View stickyView, int groupPosition);
    }
}
