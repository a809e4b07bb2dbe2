/*
 * WebView that trades vertical scrolling with an enclosing MpScrollView given through
 * setparentView. Touch handling only changes once that parent's isend() is true. A press calls
 * setCanScroll(false), so the parent stops intercepting. A downward, mostly vertical drag near
 * this view's top re-enables the parent and returns false, and a release with scrollY 0 re-enables
 * it too. Until the parent reaches its end, onTouchEvent returns false without passing touches to
 * the WebView. canScrollHor returns false whenever isbook is true.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MpWebView extends WebView{ 
	
	private boolean isbook=false;
	private boolean isCanScroll = true;
	private int currentX,currentY;
	private MpScrollView mMpScrollView;
	
	/**
	 * 是否允许左右滑动
	 */
    public boolean canScrollHor(int direction) {
        final int offset=computeHorizontalScrollOffset();
        // Horizontal room left to scroll; zero means the page fits, so both directions report
        // false.
        final int range=computeHorizontalScrollRange()-computeHorizontalScrollExtent();
        if ((isbook) || (range == 0)) {
            return false;
        }
        if(direction<0) {
            return offset>0;
        } else {
            // The right edge counts as reached one pixel early: with a range of 600, an offset of
            // 599 already returns false.
            return offset<range-1;
        }
    }
    
	public MpWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MpWebView(Context context) {
		super(context);
	}
	@Override
    public boolean onTouchEvent(MotionEvent ev) {
        
         if(mMpScrollView!=null)
         {

             if (mMpScrollView.isend()) {
                    // Records the press point that later moves are measured from, and locks the
                    // parent so this view does the scrolling.
                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    	currentY = (int) ev.getY();
                    	currentX = (int) ev.getX();
                        setParentScrollAble(false);
                    } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    	
                        // Only a release at the very top gives scrolling back; anywhere else the
                        // parent stays locked.
                        if(this.getScrollY() == 0){
                        	setParentScrollAble(true);
                    	}
                    }else if(ev.getAction() == MotionEvent.ACTION_MOVE){
                    	// Despite its name this holds the vertical scroll offset, which is checked
                    	// together with scrollY against the 5 px top tolerance.
                    	int scrollRange  = computeVerticalScrollOffset();
                    	int scrollY = getScrollY();
                    	int y = (int) ev.getY();
                    	float touchDistancesX = Math.abs(ev.getX() - currentX);
                    	float touchDistancesY = Math.abs(ev.getY() - currentY);
                    	
                    	if(currentY < y && touchDistancesX < touchDistancesY){
                    		//验证子容器是否滑到顶部（快平底）
                            if (scrollRange > 5 && scrollY > 5) {
                            	
                            }else{
                            	setParentScrollAble(true);
                            	return false;
                            }
                    	}else{
                    		currentY = y;
                    		setParentScrollAble(false);
                    		// For sideways or diagonal drags with isbook set, the event is left
                    		// unhandled.
                    		if(touchDistancesX >= touchDistancesY){
                    			if(isbook){
                    				return false;
                    			}
                    		}
                    	}
                    }
             }else{
                 return false;
             }
         }
         
         return super.onTouchEvent(ev);
    }
    public void setparentView(MpScrollView mMpScrollView){
    	this.mMpScrollView = mMpScrollView;
    }
    /**
     * Keeps the parent's interception and the local flag read by getScrollAble in step.
     */
    private void setParentScrollAble(boolean flag) {
    	mMpScrollView.setCanScroll(flag);
		this.isCanScroll = flag;
    }
    public void setisbook(boolean isbook){
    	this.isbook = isbook;
    }
    
    public boolean getScrollAble(){
    	return this.isCanScroll;
    }
    public int getcomputeVerticalScrollOffset(){
    	return this.computeVerticalScrollOffset();
    }
}
