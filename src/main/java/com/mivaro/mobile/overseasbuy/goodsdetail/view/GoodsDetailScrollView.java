/*
 * ScrollView for the goods detail page that tracks whether the bottom of its content has reached
 * the visible area, can be told to stop intercepting touches, and forwards every scroll change to
 * two optional listeners. The end-of-content check runs in onInterceptTouchEvent and onTouchEvent
 * and is read back through isend(). onTouch records where a drag that begins at the top started,
 * but only after setonRefreshListener has enabled refreshing. addChild inserts views into the
 * first child, which must be a LinearLayout.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class GoodsDetailScrollView extends ScrollView implements View.OnTouchListener {
    private boolean isend = false;
    private OnRefreshListener refreshListener;//下拉刷新监听类
    private int startY;//开始的Y坐标
    private static final int DONE = 3;
    private int state;
    private boolean isRecored;//只有当前位置在顶部的时候 才开始记录位置。反之 不开始记录
    private boolean isRefreshable;//是否可以刷新
    private String TAG = "GoodsDetailScrollView";
    private boolean canReturn;
    private boolean isBack;
    /**
     * When false, onInterceptTouchEvent returns false at once so child views get every touch, and
     * isend is not updated there.
     */
    private boolean iscanScroll = true;
    private LinearLayout innerLayout;

    public GoodsDetailScrollView(Context context) {
        super(context);
    }

    public GoodsDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsDetailScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //判断是否已滚动到底部
        if (iscanScroll) {
            View chidView = this.getChildAt(0);
            // Bottom test with 5 px of slack. For example, content height 2000, bottom padding 0
            // and view height 800 give true once scrollY is at least 1195, since 2000 + 0 - 5 =
            // 1995 <= 1195 + 800.
            if (chidView.getHeight() + getPaddingBottom() - 5 <= this.getScrollY() + getHeight())
                isend = true;
            else
                isend = false;  //如果是小于，就设置为false  
            // Every action ends in the superclass decision, so interception itself follows
            // ScrollView; this method only refreshes isend.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                default:  //这个事件必须得有  先用scrollview的事件拦截，再交给子view处理  
                    return super.onInterceptTouchEvent(ev);
            }
            return super.onInterceptTouchEvent(ev);
        } else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //判断当前view的结尾是否已进入可见区域
        View chidView = this.getChildAt(0);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                //有点不人性，表示滑动不灵敏，所以-5，提高滑动灵敏度  
                if (chidView.getHeight() + getPaddingBottom() - 5 <= this.getScrollY() + getHeight())
                    isend = true;
                else
                    isend = false;
                break;
            // Lifting the finger repeats the bottom test so isend matches the final scroll
            // position.
            case MotionEvent.ACTION_UP:
                if (chidView.getHeight() + getPaddingBottom() - 5 <= this.getScrollY() + getHeight())  //抬起时同样判断是否到底
                    isend = true;
                else
                    isend = false;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setCanScroll(boolean iscan) {
        this.iscanScroll = iscan;
    }

    public boolean isend() {
        return isend;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.mOnScrollChangedListener = listener;
    }

    private OnScrollChangedListener mOnScrollChangedListener;

    public interface OnScrollChangedListener {
        void onScrollChanged();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Recording happens only after setonRefreshListener sets isRefreshable. startY comes from
        // the first down or move event seen while scrollY is 0, and up clears the record so the
        // next drag starts afresh.
        if (isRefreshable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (getScrollY() == 0 && !isRecored) {
                        isRecored = true;
                        startY = (int) event.getY();
                        Log.i(TAG, "在down时候记录当前位置‘");
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    isRecored = false;
                    isBack = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    int tempY = (int) event.getY();
                    if (!isRecored && getScrollY() == 0) {
                        Log.i(TAG, "在move时候记录下位置");
                        isRecored = true;
                        startY = tempY;
                    }
                    break;
            }
        }
        // Hands the event to ScrollView's own touch handling, which bypasses the override above.
        return super.onTouchEvent(event);
    }

    public void setonRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        isRefreshable = true;
    }

    /**
     * 下拉刷新监听类
     */
    public interface OnRefreshListener {
        public void onScroll(int y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The refresh listener receives the new vertical offset t; the scroll-changed listener is
        // only told that a change happened.
        if (refreshListener != null) {
            refreshListener.onScroll(t);
        }
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged();
        }
    }

    public void addChild(View v){
        // Re-reads the first child on each call and casts it to LinearLayout; the pos overload
        // inserts at that index among its children.
        innerLayout = (LinearLayout) getChildAt(0);
        innerLayout.addView(v);
    }
    
    public void addChild(View v,int pos){
        innerLayout = (LinearLayout) getChildAt(0);
        innerLayout.addView(v,pos);
    }
}
