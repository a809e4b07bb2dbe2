/*
 * A ScrollView that tells an optional listener when a finger goes down and when the touch ends.
 * dispatchTouchEvent notifies the listener first and then passes every event on to ScrollView, so
 * scrolling itself is unchanged.
 */
package com.mivaro.mobile.overseasbuy.myebuy.cpacps.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 滚动触摸事件监听
 *
 */

public class CpaScrollView extends ScrollView {
    /**
     * Optional listener; while it is null, touch events are dispatched without any notification.
     */
    private OnTouchUpDownListener mUpDownListener;


    public CpaScrollView(Context context) {
        super(context);
    }

    public CpaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CpaScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down reports true. Both up and cancel report false, so a gesture taken over by a parent
        // still ends with a release callback. Move events report nothing.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mUpDownListener != null) {
                mUpDownListener.onTouchUpDown(true);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mUpDownListener != null) {
                mUpDownListener.onTouchUpDown(false);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 手指抬起或者按下监听
     *
     * @param listener
     */
    public void setOnTouchUpDownListener(OnTouchUpDownListener listener) {
        this.mUpDownListener = listener;
    }

    /**
     * 手指抬起or按下事件监听接口
     */
    public interface OnTouchUpDownListener {
        public void onTouchUpDown(boolean isTouchDown);
    }
}
