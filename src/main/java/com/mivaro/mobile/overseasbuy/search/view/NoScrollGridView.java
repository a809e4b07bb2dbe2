package com.mivaro.mobile.overseasbuy.search.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.overseasbuy.view.MyGridView;

/**
 * Grid that never scrolls: like MyGridView, it is measured tall enough for all its rows, for use
 * inside a list or a scroll view.
 */
public class NoScrollGridView extends MyGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
