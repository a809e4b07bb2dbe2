package com.mivaro.mobile.overseasbuy.goodsdetail.ui;

import android.view.View;

import com.mivaro.mobile.overseasbuy.host.guide.adapter.MPagerAdapter;

import java.util.List;

/**
 * Pager adapter of the goods detail tabs: one ready-made view per page.
 */
public class DetailPageChangeAdapter extends MPagerAdapter {

    public DetailPageChangeAdapter(List<View> views) {
        super(views);
    }
}
