/*
 * Supplies the edge tests PullToRefreshBase needs for AbsListView subclasses and fixes the scroll
 * direction as vertical. Both tests treat a missing or empty adapter as ready, so an empty list
 * can be pulled from either end. Otherwise each test requires the edge item to be attached, then
 * compares that child's top or bottom with the list's own top or bottom.
 */
package com.mivaro.mobile.overseasbuy.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

/**
 * A list-like view (ListView, GridView) that can be pulled at its top (when its first row shows
 * whole) or its bottom (when its last row shows whole) to refresh.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected boolean isReadyForPullStart() {
        final Adapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Position 0 must be on screen and the first child must not reach above the list's top, so
        // a first row partly cut off at the top blocks the pull.
        if (mRefreshableView.getFirstVisiblePosition() <= 0) {
            final View firstVisibleChild = mRefreshableView.getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= mRefreshableView.getTop();
            }
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        final Adapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // With 10 items lastItemPosition is 9, and a pull from the end is possible only once
        // position 9 is on screen.
        final int lastItemPosition = mRefreshableView.getCount() - 1;
        final int lastVisiblePosition = mRefreshableView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition) {
            // getChildAt takes an index among attached children, not an adapter position, so the
            // position is made relative to the first visible one: first visible 5 and last visible
            // 9 give child index 4.
            final int childIndex = lastVisiblePosition - mRefreshableView.getFirstVisiblePosition();
            final View lastVisibleChild = mRefreshableView.getChildAt(childIndex);
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= mRefreshableView.getBottom();
            }
        }
        return false;
    }
}
