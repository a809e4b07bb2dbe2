/*
 * ViewPager adapter that gives its ViewPagerLayout list to MPagerAdapter and keeps the same list
 * object, so getList() returns that reference, not a copy.
 */
package com.mivaro.mobile.overseasbuy.memunit.shake.view;

import com.mivaro.mobile.overseasbuy.host.guide.adapter.MPagerAdapter;

import java.util.ArrayList;

/**
 * 以 ViewPagerLayout 为页面的 ViewPager 适配器
 */
public class PageChangeAdapter extends MPagerAdapter {

    private ArrayList<ViewPagerLayout> mList;

    public PageChangeAdapter(ArrayList<ViewPagerLayout> list) {
        super(list);
        mList = list;
    }

    public ArrayList<ViewPagerLayout> getList() {
        return mList;
    }
}
