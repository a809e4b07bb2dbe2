/*
 * ScrollView that keeps an isend flag telling whether its first child is scrolled to within 5 px
 * of its bottom, and lets a child switch its touch interception off. isend is recomputed in
 * onInterceptTouchEvent, but only while interception is allowed. It is also recomputed on move and
 * up in onTouchEvent, and on move in onTouch. MpWebView reads the flag through isend() and toggles
 * interception with setCanScroll. Scroll changes are forwarded to an optional
 * OnMpScrollChangedListener.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MpScrollView extends ScrollView implements View.OnTouchListener {
	
	private boolean iscanScroll = true;
	private boolean isend = false;
	private OnMpScrollChangedListener mOnScrollChangedListener;
	
	public MpScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MpScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MpScrollView(Context context) {
		super(context);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		// With iscanScroll false this returns false without updating isend, so the child keeps the
		// whole gesture.
		if(iscanScroll){
			View childView = this.getChildAt(0);
			// Needs a first child. Example: a 2000 px child, no bottom padding and an 800 px view
			// give isend once scrollY is 1195 or more.
			isend = childView.getHeight() + getPaddingBottom()-5 <= getScrollY() + getHeight() ? true
					: false;
			switch (ev.getAction()) {
			// Every action falls through to the ScrollView's own interception test.
			case MotionEvent.ACTION_DOWN:
			default:
				intercepted = super.onInterceptTouchEvent(ev);
				break;
			}
		}
		return intercepted;
	}
	 
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		View childView = this.getChildAt(0);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			isend = childView.getHeight() + getPaddingBottom()-5 <= getScrollY() + getHeight() ? true
					: false;
			break;
		case MotionEvent.ACTION_MOVE:
			isend = childView.getHeight() + getPaddingBottom()-5 <= getScrollY() + getHeight() ? true
					: false;
			break;
		}

		return super.onTouchEvent(ev);
	}
    public void setCanScroll(boolean iscaN){
		this.iscanScroll = iscaN;
	}
    public boolean isend(){
    	return this.isend;
    }
	
	public void setOnScrollChangedListener(OnMpScrollChangedListener listener) {
		mOnScrollChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		
		if (null != mOnScrollChangedListener) {
			mOnScrollChangedListener.onScrollChanged();
		}
	}

	public interface OnMpScrollChangedListener {
		public void onScrollChanged();
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
                break;
        case MotionEvent.ACTION_UP:
                break;
        case MotionEvent.ACTION_MOVE:

                View childView = this.getChildAt(0);
                isend = childView.getHeight() + getPaddingBottom()-5 <= getScrollY() + getHeight() ? true
                                : false;
                break;
        }
		// Consumes every event delivered through this listener.
		return true;
	}
}
