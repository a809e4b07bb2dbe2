/*
 * WebView that passes vertical scrolling back and forth with an enclosing GoodsDetailScrollView,
 * which is given through setparentView. Touch handling only changes while that parent reports
 * isend(). A press locks the parent's scrolling. A downward, mostly vertical drag near this view's
 * top hands scrolling back to the parent and leaves the event unhandled. A release at scrollY 0
 * unlocks the parent. While the parent does not report isend(), touches are returned unhandled and
 * never reach the WebView. isCanScroll mirrors the last flag pushed to the parent, and
 * canScrollHor reports horizontal room unless isbook is set.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class GoodsWebView extends WebView{ 
	
	private boolean isbook=false;
	private boolean isCanScroll = true;
	private int currentX,currentY;
	private GoodsDetailScrollView mMpScrollView;
	
	/**
	 * 是否允许左右滑动
	 */
    public boolean canScrollHor(int direction) {
        final int offset = computeHorizontalScrollOffset();
        // Horizontal distance that can still be scrolled: for content 1000 px wide shown in 400 px
        // it is 600, so scrolling right is reported while the offset is at most 598.
        final int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        if ((isbook) || (range == 0)) {
            return false;
        }
        if (direction < 0) {
            return offset>0 ;
        } else {
            return offset < range-1;
        }
    }
    
	public GoodsWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public GoodsWebView(Context context) {
		super(context);
	}
	@Override
    public boolean onTouchEvent(MotionEvent ev) {
        
         // With no parent set through setparentView, every touch goes straight to the WebView's
         // own handling.
         if(mMpScrollView!=null)
         {

             if (mMpScrollView.isend()) {
                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    	currentY = (int) ev.getY();
                    	currentX = (int) ev.getX();
                        setParentScrollAble(false);
                    } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    	
                        if(this.getScrollY() == 0){
                        	setParentScrollAble(true);
                    	}
                    }else if(ev.getAction() == MotionEvent.ACTION_MOVE){
                    	int scrollRange  = computeVerticalScrollOffset();
                    	int scrollY = getScrollY();
                    	int y = (int) ev.getY();
                    	float touchDistancesX = Math.abs(ev.getX() - currentX);
                    	float touchDistancesY = Math.abs(ev.getY() - currentY);
                    	
                    	// The finger has moved down past the anchor, and more vertically than
                    	// horizontally, so it is pulling toward this view's top.
                    	if(currentY < y && touchDistancesX < touchDistancesY){
                    		//验证子容器是否滑到顶部（快平底）
                            if (scrollRange > 5 && scrollY > 5) {
                            }else{
                            	// An offset of 5 px or less in either value counts as the top, so
                            	// the parent takes over and this view leaves the event unhandled.
                            	setParentScrollAble(true);
                            	return false;
                            }
                    	}else{
                    		// Only Y is re-anchored, so the next move is compared with this
                    		// position while X is still compared with the press point.
                    		currentY = y;
                    		setParentScrollAble(false);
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
    public void setparentView(GoodsDetailScrollView mMpScrollView){
    	this.mMpScrollView = mMpScrollView;
    }
    /**
     * Needs mMpScrollView to be set; every caller sits inside the null check in onTouchEvent.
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
