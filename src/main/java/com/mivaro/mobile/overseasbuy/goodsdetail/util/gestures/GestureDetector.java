/*
 * Contract for a detector fed MotionEvents, which reports whether it is scaling and sends results
 * to an OnGestureListener.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.util.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);

}
