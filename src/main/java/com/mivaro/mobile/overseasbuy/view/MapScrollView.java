/*
 * A ScrollView that never intercepts touch events, so its children always receive each gesture
 * first.
 */
package com.mivaro.mobile.overseasbuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MapScrollView extends ScrollView {

    public MapScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public MapScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MapScrollView(Context context) {
        super(context);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Returning false for every event means this view scrolls only when events reach its own
        // onTouchEvent.
        return false;
    }

}
