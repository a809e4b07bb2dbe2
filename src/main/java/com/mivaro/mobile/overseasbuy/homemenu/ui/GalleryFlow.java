package com.mivaro.mobile.overseasbuy.homemenu.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery of advert pictures. A fling moves by one picture only, like a tap on the arrow keys,
 * instead of coasting across several.
 */
public class GalleryFlow extends Gallery {

    public GalleryFlow(Context context) {
        super(context);
    }

    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        // A leftward swipe shows the next picture, a rightward one the previous.
        int keyCode = e2.getX() < e1.getX() ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
        onKeyDown(keyCode, null);
        return true;
    }
}
