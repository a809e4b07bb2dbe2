/*
 * Reports horizontal swipes on ListView rows through SlideListener, with the row's position, and
 * leaves vertical scrolling to ListView. dispatchTouchEvent sees each event before ListView does:
 * a down records the start point and row, and a move marks the gesture sideways once it is fast or
 * mostly horizontal. onTouchEvent then keeps sideways moves from ListView, sending it a cancel
 * instead, and on release picks LEFT or RIGHT from the net travel.
 */
package com.mivaro.mobile.overseasbuy.category.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.Scroller;

public class SlideListView extends ListView {
    private static final int VELOCITY_THRESHOLD = 600;
    private final int TOUCH_SLOP_THRESHOLD;

    private float mStartX;
    private float mStartY;

    private boolean mIsHorizontalSliding = false;

    private VelocityTracker mVelocityTracker;
    private Scroller mScroller;
    private SlideDirection mSlideDirection;
    private SlideListener mSlideListener;
    private int mSlidePosition;

    public enum SlideDirection {
        RIGHT,
        LEFT,
    }

    public interface SlideListener {
        void onSlide(SlideDirection direction, int position);
    }

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        TOUCH_SLOP_THRESHOLD = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setSlideListener(SlideListener listener) {
        mSlideListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dispatchDownEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                dispatchMoveEvent(event);
                break;
            case MotionEvent.ACTION_UP:
                dispatchUpEvent(event);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down that missed every row, where pointToPosition gave INVALID_POSITION, never starts
        // a slide; disallowing interception keeps ancestors from taking the gesture.
        if (mIsHorizontalSliding && mSlidePosition != INVALID_POSITION) {
            requestDisallowInterceptTouchEvent(true);
            addVelocityTracker(event);
            switch(event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    onSlideMoveEvent(event);
                    return true;
                // The up still falls through to ListView after the direction is decided.
                case MotionEvent.ACTION_UP:
                    onSlideUpEvent(event);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    private void dispatchDownEvent(MotionEvent event) {
        mIsHorizontalSliding = false;
        addVelocityTracker(event);
        // The start point and row are taken only when mScroller is finished.
        if (mScroller.isFinished()) {
            mStartX = event.getX();
            mStartY = (int) event.getY();
            mSlidePosition = pointToPosition((int) mStartX, (int) mStartY);
        }
    }

    private void dispatchMoveEvent(MotionEvent event) {
        addVelocityTracker(event);
        // Velocity is in pixels per second, in either direction; once set, the flag stays until
        // the next down or a handled up.
        final boolean fastSliding = Math.abs(getScrollVelocity()) > VELOCITY_THRESHOLD;
        // Example with a slop of 16: 30 px across and 10 px down marks the gesture sideways; 30
        // across and 20 down does not, unless it is fast.
        final boolean slidedLongEnough = Math.abs(event.getX() - mStartX) > TOUCH_SLOP_THRESHOLD && Math.abs(event.getY() - mStartY) < TOUCH_SLOP_THRESHOLD;
        if (fastSliding || slidedLongEnough) {
            mIsHorizontalSliding = true;
        }
    }

    private void dispatchUpEvent(MotionEvent event) {
        // Runs before ListView receives the up.
        recycleVelocityTracker();
    }

    private void onSlideMoveEvent(MotionEvent event) {
        MotionEvent cancel = MotionEvent.obtain(event);
        // The copy keeps the pointer index bits and passes back through onTouchEvent. As a cancel
        // it matches no case there and goes to ListView, which handles it as a cancelled gesture.
        cancel.setAction(MotionEvent.ACTION_CANCEL | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
        onTouchEvent(cancel);
        cancel.recycle();
    }

    private void onSlideUpEvent(MotionEvent event) {
        // Travel of 50 px or less sets no direction, and the listener is not told.
        mSlideDirection = null;
        // Travel is in raw pixels, not scaled by density: from a start of 200, an up at 140
        // travels -60 and reports LEFT.
        if (event.getX() - mStartX < -50) {
            mSlideDirection = SlideDirection.LEFT;
        } else if (event.getX() - mStartX > 50) {
            mSlideDirection = SlideDirection.RIGHT;
        }
        if (mSlideListener != null && mSlideDirection != null) {
            mSlideListener.onSlide(mSlideDirection, mSlidePosition);
        }
        mIsHorizontalSliding = false;
    }

    private void addVelocityTracker(MotionEvent event) {
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private int getScrollVelocity() {
        // Units of 1000 give pixels per second.
        mVelocityTracker.computeCurrentVelocity(1000);
        return (int) mVelocityTracker.getXVelocity();
    }

    private void recycleVelocityTracker() {
        if (null != mVelocityTracker) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
