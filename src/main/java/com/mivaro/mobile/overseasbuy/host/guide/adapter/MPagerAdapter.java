/*
 * Serves a list of ready-made views to a ViewPager, one page per view in list order. A view is
 * added to the pager when its page is created and removed when the page is dropped, so the same
 * view can be added again later.
 */
package com.mivaro.mobile.overseasbuy.host.guide.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页ViewPager的适配器，每页一个已创建好的View；其他以现成View为页的ViewPager也用它
 */
public class MPagerAdapter extends PagerAdapter {

    private List<? extends View> mViews;

    public MPagerAdapter(List<? extends View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 第position页的View
     */
    protected View getView(int position) {
        // Protected so that a subclass can choose the view for a page.
        return mViews.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
