/*
 * A ScrollView whose drag interception can be switched off with setScroll, which leaves move
 * events with the touched child. It also disables the overscroll edge effect.
 */
package com.mivaro.mobile.overseasbuy.search.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class SearchScrollView extends ScrollView {
    /** 是否允许滑动 */
    public boolean mScroll = true;

    public SearchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SearchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchScrollView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // setOverScrollMode exists from API level 9, hence the version check.
        if (Build.VERSION.SDK_INT > 8) {
            setOverScrollMode(ScrollView.OVER_SCROLL_NEVER); // 取消滑到頂部/底部出现的阴影
        }

    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        // Only ACTION_MOVE is gated. Down, up and other actions still reach the parent
        // implementation, so its gesture tracking stays consistent. While mScroll is false,
        // returning false keeps the moves with the child.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mScroll) { // 允许滑动
                    result = super.onInterceptTouchEvent(ev);

                } else {
                    result = false;
                }
                break;
            default:
                result = super.onInterceptTouchEvent(ev);
                break;
        }

        return result;
    }

    public void setScroll(boolean scroll) {
        this.mScroll = scroll;
    }

}
