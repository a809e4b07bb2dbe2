package com.mivaro.mobile.overseasbuy.appstore.game.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 下载管理页卡的适配器，每页一个子Activity的视图；加载完成前不显示任何页。
 */
public class ViewpagerChangeAdapter extends PagerAdapter {

    private List<View> mListViews;
    private boolean mLoaded = false;

    public ViewpagerChangeAdapter(List<View> listViews) {
        mListViews = listViews;
    }

    /**
     * 设置页卡是否已加载
     */
    public void setLoadState(boolean loaded) {
        mLoaded = loaded;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mLoaded ? mListViews.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mListViews.get(position);
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
