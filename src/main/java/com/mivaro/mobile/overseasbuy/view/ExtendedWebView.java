/*
 * WebView that shares vertical drags with a PagerScrollView given to setparentView: touch-down
 * turns parent scrolling off, a downward drag while the page is at its top turns it back on and is
 * not passed to the WebView, and a release at the top turns it on. isbook blocks horizontal
 * scrolling. Without a parent view it behaves as a plain WebView.
 */
package com.mivaro.mobile.overseasbuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ExtendedWebView extends WebView {
    private int currentY;
    private PagerScrollView parentScrollView;
    private int currentX;
    private boolean isbook = false;
    /**
     * Mirrors the last value pushed to the parent's setSanScroll, read through getScrollAble.
     */
    private boolean isCanScroll = true;

    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean canScrollHor(int direction) {
        final int offset = computeHorizontalScrollOffset();
        final int range = computeHorizontalScrollRange()
                - computeHorizontalScrollExtent();
        // range is content width minus visible width; with range 300, offset 0 cannot scroll in
        // direction -1 and offset 299 cannot scroll in direction 1.
        if (isbook || range == 0) return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean wasPulled = false;
        if (parentScrollView != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                currentY = (int) event.getY();
                currentX = (int) event.getX();
                setParentScrollAble(false);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (getScrollY() == 0) {
                    setParentScrollAble(true);
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                int scrollOffset = computeVerticalScrollOffset();
                int topScrollY = getScrollY();
                int currentY2 = (int) event.getY();
                final float distancesX = Math.abs(event.getX() - currentX);
                final float distancesY = Math.abs(event.getY() - currentY);
                // currentY < currentY2 means the finger moved down; this branch also needs the
                // movement to be mostly vertical.
                if (currentY < currentY2 && distancesX < distancesY) {
                    if (scrollOffset == 0 || topScrollY == 0) {
                        setParentScrollAble(true);
                        return wasPulled;
                    }
                } else {
                    setParentScrollAble(false);
                    // Resetting currentY makes later moves compare against the previous event
                    // instead of the touch-down point, so a switch to a downward drag is noticed
                    // at once.
                    currentY = currentY2;
                    if (distancesX >= distancesY && isbook) {
                        // In book mode mostly horizontal moves are swallowed without reaching the
                        // WebView.
                        return wasPulled;
                    }
                }
            }
        }
        wasPulled = super.onTouchEvent(event);
        return wasPulled;
    }

    public void setparentView(PagerScrollView mScrollView) {
        this.parentScrollView = mScrollView;
    }

    private void setParentScrollAble(boolean enable) {
        parentScrollView.setSanScroll(enable);
        isCanScroll = enable;
    }

    public void setisbook(boolean flage) {
        this.isbook = flage;
    }

    public boolean getScrollAble() {
        return isCanScroll;
    }

}
