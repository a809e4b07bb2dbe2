/*
 * Shows one of several tab pages held in a single container. bindLayouts adds each page hidden.
 * Clicks go through MyOnClickListener to updateUi, which unloads and hides the old page, then
 * loads and shows the new one, and reports both to the subclass hooks. The current and previous
 * indexes are kept so that rollback can return to the earlier tab.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.tab;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 自定义Tab
 */
public abstract class LayoutTabIndicator<SELF extends LayoutTabIndicator> {
    /**
     * -1 means nothing is selected. Other values are positions in mLayoutList.
     */
    private int mCurrentIndex = -1;
    private int mPreiveIndex = -1;

    private ArrayList<TabItemLayout> mLayoutList = new ArrayList<>();

    protected abstract void onTabSelected(int index);

    protected abstract void onTabUnSelected(int index);

    /**
     * Pages are appended in argument order, so their positions must match the indexes given to
     * MyOnClickListener.
     */
    public SELF bindLayouts(ViewGroup container, TabItemLayout... tabItemLayouts) {
        for (TabItemLayout view : tabItemLayouts) {
            mLayoutList.add(view);
            container.addView(view);
            view.setVisibility(View.INVISIBLE);
        }

        // The unchecked cast to SELF lets calls chain on the subclass type.
        return (SELF) this;
    }

    /**
     * 更新ui
     *
     * @param index 需要显示的layout下标
     */
    private void updateUi(int index) {
        // Clicking the tab that is already selected does nothing.
        if (index != mCurrentIndex) {
            mPreiveIndex = mCurrentIndex;
            mCurrentIndex = index;
            // The old page is unloaded, then hidden, then reported to the subclass, and the new
            // page goes through the same three steps.
            if (mPreiveIndex >= 0) {
                mLayoutList.get(mPreiveIndex).onPageUnLoad();
                mLayoutList.get(mPreiveIndex).setVisibility(View.GONE);
                onTabUnSelected(mPreiveIndex);
            }

            if (mCurrentIndex >= 0) {
                mLayoutList.get(mCurrentIndex).onPageLoad();
                mLayoutList.get(mCurrentIndex).setVisibility(View.VISIBLE);
                onTabSelected(mCurrentIndex);
            }
        }
    }

    /**
     * Tab回滚到之前的状态
     */
    public void rollback() {
        // For example, selecting tab 0 and then tab 2 leaves current=2 and previous=0, so rollback
        // reselects 0 and calling it again toggles back to 2. After only one selection, previous
        // is -1, so rollback hides the current page and shows none.
        updateUi(mPreiveIndex);
    }

    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int pos) {
            index = pos;
        }

        @Override
        public void onClick(View v) {
            updateUi(index);
        }
    }
}
