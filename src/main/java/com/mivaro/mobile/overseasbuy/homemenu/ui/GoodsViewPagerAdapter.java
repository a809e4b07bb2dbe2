package com.mivaro.mobile.overseasbuy.homemenu.ui;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.overseasbuy.homemenu.model.HomeGoodsMode;

import java.util.ArrayList;

/**
 * Pages of the big-picture theme: the floor's header (its advertisement, as the list shows it), then
 * one page per goods item, each built by AdapterHelper's big image view. Pages are not recycled; a
 * page leaving the pager is removed from it.
 */
public class GoodsViewPagerAdapter extends PagerAdapter {

    private ArrayList<HomeGoodsMode> goodsList;
    private AdapterHelper adapterHelper;

    /**
     * The helper is built on the given context, or on the home menu activity when there is none.
     * Both must be a HomeMenuActivity, because AdapterHelper casts it.
     */
    public GoodsViewPagerAdapter(ArrayList<HomeGoodsMode> goodsList, Activity context, HomeMenuActivity homeMenuActivity,
                                 Handler handler) {
        this.goodsList = goodsList;
        adapterHelper = new AdapterHelper(context != null ? context : homeMenuActivity, handler, "theme", goodsList);
    }

    @Override
    public int getCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HomeGoodsMode item = goodsList.get(position);
        View view = item.getHomeAdvanceMode() != null ? adapterHelper.getFirstView(null, item)
                : adapterHelper.getBigImageView(position, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Every page is rebuilt on a data change, since the goods list may have grown or changed.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
