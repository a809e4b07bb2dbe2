/*
 * Connects a VerticalViewPager to the pull-to-refresh base: the base asks whether the pager is at
 * its first or last page to decide whether a pull from the start or from the end may begin, and
 * the pull axis is always vertical.
 */
package com.mivaro.mobile.overseasbuy.view.pullrefresh.verticalviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

import com.mivaro.mobile.overseasbuy.view.pullrefresh.PullToRefreshBase;

/**
 * A VerticalViewPager that can be pulled down on its first page or up on its last page to
 * refresh (load the previous or next theme).
 */
public class PullToRefreshViewPager extends PullToRefreshBase<VerticalViewPager> {

    public PullToRefreshViewPager(Context context) {
        super(context);
    }

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected VerticalViewPager createRefreshableView(Context context, AttributeSet attrs) {
        return new VerticalViewPager(context, attrs);
    }

    /**
     * With no adapter a pull may start at once; otherwise only while page 0 is shown.
     */
    @Override
    protected boolean isReadyForPullStart() {
        VerticalViewPager refreshableView = getRefreshableView();
        PagerAdapter adapter = refreshableView.getAdapter();
        return adapter == null || refreshableView.getCurrentItem() == 0;
    }

    /**
     * With a single page the current item 0 equals count - 1, so a pull is allowed at both ends.
     */
    @Override
    protected boolean isReadyForPullEnd() {
        VerticalViewPager refreshableView = getRefreshableView();
        PagerAdapter adapter = refreshableView.getAdapter();
        return adapter == null || refreshableView.getCurrentItem() == adapter.getCount() - 1;
    }
}
