package com.mivaro.mobile.overseasbuy.memunit.shake.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 以 ViewPagerLayout 为页面的 ViewPager 适配器
 */
public class PageChangeAdapter extends PagerAdapter {

    private ArrayList<ViewPagerLayout> mList;

    public PageChangeAdapter(ArrayList<ViewPagerLayout> list) {
        mList = list;
    }

    public ArrayList<ViewPagerLayout> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
