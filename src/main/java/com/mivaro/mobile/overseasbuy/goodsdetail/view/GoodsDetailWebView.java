/*
 * WebView for goods detail content that reports whether horizontal scrolling is possible in a
 * given direction, with book content always blocking it, and exposes its vertical scroll offset
 * publicly.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 商品详情webview
 *
 */
public class GoodsDetailWebView extends WebView {

    private GoodsDetailScrollView mScrollView;
    private int currentX;
    private int currentY;
    private boolean isbook = false;
    private boolean isCanScroll = true;

    public GoodsDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsDetailWebView(Context context) {
        super(context);
    }

    public boolean canScrollHor(int direction) {
        final int offset = computeHorizontalScrollOffset();
        final int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        // No horizontal scrolling for books or when the content fits. For example, with range 300
        // and offset 299, a positive direction gives false because 299 < 299 fails; a negative
        // direction only needs an offset above 0.
        if (isbook || range == 0)
            return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }
    }

    public void setparentView(GoodsDetailScrollView scrollView) {
        this.mScrollView = scrollView;
    }

    /**
     * 设置是否为图书，图书时不可横向滚动
     */
    public void setisbook(boolean isAbook) {
        this.isbook = isAbook;
    }

    public boolean getScrollAble() {
        return isCanScroll;
    }

    public int getcomputeVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

}
