/*
 * ScrollView subclass that holds a reference to a parent GoodsDetailScrollView and a flag set from
 * outside. Touch events are passed unchanged to ScrollView. It also makes its vertical scroll
 * offset readable by other classes, since ScrollView keeps computeVerticalScrollOffset protected.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** 自定义ScrollView */
public class GoodsDetailChildScrollView extends ScrollView {
    private GoodsDetailScrollView mScrollView;
    private boolean isbook = false;
    private boolean isCanScroll = true;
    private int currentX;
    private int currentY;

    public GoodsDetailChildScrollView(Context context) {
        super(context);
    }

    public GoodsDetailChildScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsDetailChildScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public void setparentView(GoodsDetailScrollView mScrollView) {
        this.mScrollView = mScrollView;
    }

    public void setisbook(boolean isAbook) {
        this.isbook = isAbook;
    }

    public boolean getScrollAble() {
        // isCanScroll starts true and nothing in this class changes it, so this returns true.
        return isCanScroll;
    }

    public int getcomputeVerticalScrollOffset() {
        // Gives other classes the protected scroll offset, in pixels scrolled from the top.
        return computeVerticalScrollOffset();
    }
}
