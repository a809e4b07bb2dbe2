/*
 * Keeps a row of tabs and a pager in step. Selecting a tab moves the pager, calls onPageUnLoad on
 * the old page and onPageLoad on the new one, and lets the subclass restyle both tabs. Setup is
 * chained: bindLayouts builds the adapter, bindViewPager installs it with the start index, and
 * start then shows the first page. Clicks arrive through MyOnClickListener instances that the
 * subclass attaches.
 */
package com.mivaro.mobile.overseasbuy.memunit.shake.view;

import android.view.View;

import com.mivaro.mobile.overseasbuy.view.WebViewPager;

import java.util.ArrayList;

/**
 * 抽象Tab指示器
 */
public abstract class TabIndicator<T extends TabIndicator> {
    private PageChangeAdapter mAdapter;
    private WebViewPager mBindViewPager;
    private boolean mHasStartTab = false;
    /**
     * A value of -1 means no tab has been chosen; both indices stay -1 until bindViewPager or a
     * click sets them.
     */
    private int mCurrentIndex = -1;
    private int mPreiveIndex = -1;

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    @SuppressWarnings("unchecked")
    public T bindLayouts(ViewPagerLayout... layouts) {

        ArrayList<ViewPagerLayout> mPageViews = new ArrayList<>();

        for(ViewPagerLayout layout : layouts){
            mPageViews.add(layout);
        }

        mAdapter = new PageChangeAdapter(mPageViews);

        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T bindViewPager(WebViewPager viewPager, int startIndex,boolean canScroll) {
        this.mBindViewPager = viewPager;
        this.mBindViewPager.setAdapter(mAdapter);
        this.mBindViewPager.setPagingEnabled(canScroll);
        this.mBindViewPager.setCurrentItem(startIndex);
        this.mCurrentIndex = startIndex;
        return (T) this;
    }

    /**
     * Loads and selects the page at most once, and only when a start index was bound; a tab click
     * before this call also counts as started.
     */
    public void start() {
        if (!mHasStartTab && mCurrentIndex >= 0) {
            ((ViewPagerLayout) ((PageChangeAdapter) mBindViewPager.getAdapter()).getList().get(mCurrentIndex)).onPageLoad();
            onTabSelected(mCurrentIndex);
        }
        mHasStartTab = true;
    }

    private void updateUi(int index) {
        // Example: with tab 0 current, clicking tab 2 records 0 as previous, unloads page 0 and
        // unstyles it, then loads page 2 and styles it. Clicking the current tab again does
        // nothing.
        if (index != mCurrentIndex) {// click another Tab
            mPreiveIndex = mCurrentIndex;
            mCurrentIndex = index;

            if (mBindViewPager != null) {
                mBindViewPager.setCurrentItem(index);
            }

            if (mPreiveIndex >= 0) {
                ((ViewPagerLayout) ((PageChangeAdapter) mBindViewPager.getAdapter()).getList().get(mPreiveIndex)).onPageUnLoad();
                onTabUnSelected(mPreiveIndex);
            }
            if (mCurrentIndex >= 0) {
                ((ViewPagerLayout) ((PageChangeAdapter) mBindViewPager.getAdapter()).getList().get(mCurrentIndex)).onPageLoad();
                onTabSelected(mCurrentIndex);
            }

        }
    }

    /**
     * Goes back to the previous tab; because updateUi records the current tab as previous, a
     * second rollback returns to where it started.
     */
    public void rollback(){
        updateUi(mPreiveIndex);
    }

    protected abstract void onTabSelected(int index);

    protected abstract void onTabUnSelected(int index);

    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            mHasStartTab = true;
            updateUi(index);
        }
    }
}
