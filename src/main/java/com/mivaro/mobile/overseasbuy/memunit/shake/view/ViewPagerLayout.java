/*
 * Base for pages shown in the tab pager: a frame layout that receives the page callbacks and holds
 * inflated content.
 */
package com.mivaro.mobile.overseasbuy.memunit.shake.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * ViewPager中要显示的控件需继承自该类
 */
public abstract class ViewPagerLayout extends FrameLayout implements onPageChangedCallback {


    public ViewPagerLayout(Context context) {
        super(context);
    }

    protected void setContentView(int layoutID) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        this.addView(inflater.inflate(layoutID, null));
    }
}
