/*
 * A pager adapter that keeps its page views hidden until the caller sets the load state. The views
 * themselves come from the list held by MPagerAdapter.
 */
package com.mivaro.mobile.overseasbuy.appstore.game.ui;

import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.overseasbuy.host.guide.adapter.MPagerAdapter;

import java.util.List;

/**
 * 下载管理页卡的适配器，每页一个子Activity的视图；加载完成前不显示任何页。
 */
public class ViewpagerChangeAdapter extends MPagerAdapter {

    private boolean mLoaded = false;

    public ViewpagerChangeAdapter(List<View> listViews) {
        super(listViews);
    }

    /**
     * 设置页卡是否已加载
     */
    public void setLoadState(boolean loaded) {
        mLoaded = loaded;
        // Makes the pager ask for getCount again, so the pages appear or disappear right after the
        // flag changes.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports zero pages before loading, so the pager creates no items even though the view
        // list may already be full.
        return mLoaded ? super.getCount() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position);
        // Adds the page's view to the container and returns the same view as the page's key
        // object.
        container.addView(view, 0);
        return view;
    }
}
