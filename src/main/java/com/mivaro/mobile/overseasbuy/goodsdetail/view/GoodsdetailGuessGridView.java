package com.mivaro.mobile.overseasbuy.goodsdetail.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.overseasbuy.view.MyGridView;

/**
 * The "guess you like" grid of the goods detail page: as tall as all its rows, inside the page's
 * scroll view.
 */
public class GoodsdetailGuessGridView extends MyGridView {

    private GoodsDetailScrollView mScrollView;

    public GoodsdetailGuessGridView(Context context) {
        super(context);
    }

    public GoodsdetailGuessGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsdetailGuessGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setparentView(GoodsDetailScrollView scrollView) {
        this.mScrollView = scrollView;
    }
}
