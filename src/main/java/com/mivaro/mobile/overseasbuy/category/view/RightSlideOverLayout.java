/*
 * Hosts one child view that can be dragged to the right, off screen, and then either slides fully
 * out or snaps back in. Position is a horizontal scroll offset running from 0 (in) down to
 * -mSlidingDistance (out). onInterceptTouchEvent decides whether a gesture is a sideways drag,
 * onTouchEvent moves the content and chooses out or in on release, and a Scroller finishes the
 * move through computeScroll. A delayed Handler message then reports the chosen state via
 * onScrolled.
 */
package com.mivaro.mobile.overseasbuy.category.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class RightSlideOverLayout extends ViewGroup {
    private static final float VELOCITY_THRESHOLD = 150f;
    /**
     * Fraction of the screen width the content can travel; on a 1080-pixel screen init rounds
     * 929.99 to 930.
     */
    private static final float SLIDING_DISTANCE_SCALE = 0.8611111f;
    private static final int VELOCITY_UNITS = 1000;
    private final int TOUCH_SLOP_THRESHOLD;

    /**
     * Offset reapplied on every measure, so a relayout keeps the content where the last drag or
     * animation target left it.
     */
    private int mSaveScrollX = 0;

    private float mLastMotionX;
    private float mLastMotionY;

    private boolean mIsIn = false;
    private int mVelocityUnits;
    private int mVelocityThreshold;
    private int mSlidingDistance;

    private boolean mEnableSlide = true;
    private boolean mIsHorizontalSliding = false;
    private VelocityTracker mVelocityTracker;
    private Scroller mScroller;
    private View mVMainChild = null;

    private OnRightSlideOverLayoutListener mListener = null;

    public interface OnRightSlideOverLayoutListener {
        void onScrolling(boolean isIn);
        void onScrolled(boolean isIn);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mListener != null) {
                mListener.onScrolled(mIsIn);
            }
        }
    };

    public RightSlideOverLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightSlideOverLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        TOUCH_SLOP_THRESHOLD = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The unit and the threshold both scale with density: at density 2, velocity is read per
        // 2000 ms against a threshold of 300, so a release faster than 150 pixels per second
        // counts as a fling.
        mVelocityUnits = (int) (VELOCITY_UNITS * density + 0.5f);
        mVelocityThreshold = (int) (VELOCITY_THRESHOLD * density + 0.5f);
        mSlidingDistance = (int) (SLIDING_DISTANCE_SCALE * screenWidth + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int cCount = getChildCount();
        // 只保留第一个子视图
        for (int i = cCount - 1; i >= 1; i--) {
            removeViewAt(i);
        }
        if (getChildCount() > 0) {
            mVMainChild = getChildAt(0);
            mVMainChild.measure(widthMeasureSpec, heightMeasureSpec);
        }
        scrollTo(mSaveScrollX, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0 && mVMainChild != null) {
            // The child sits at the origin with its measured size; only the scroll offset moves
            // it.
            mVMainChild.layout(0, 0,
                    0 + mVMainChild.getMeasuredWidth(),
                    0 + mVMainChild.getMeasuredHeight());
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                interceptDownEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                interceptMoveEvent(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                interceptCancelOrUpEvent(event);
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child and sends it to
        // onTouchEvent.
        return mIsHorizontalSliding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isOutOfMainChildViewBounds(event)) {
            return false;
        } else {
            addVelocityTracker(event);
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onTouchDownEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    onTouchMoveEvent(event);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    onTouchCancelOrUpEvent(event);
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    private void interceptDownEvent(MotionEvent event) {
        mLastMotionX = event.getX();
        mLastMotionY = event.getY();

        // A down during an animation is claimed at once, so the finger can catch the moving
        // content; onTouchDownEvent then stops the animation.
        mIsHorizontalSliding = !mScroller.isFinished();
    }

    private void interceptMoveEvent(MotionEvent event) {
        if (!mIsHorizontalSliding) {
            final int xDiff = (int) Math.abs(mLastMotionX - event.getX());
            // Both distances are measured from the down point, since mLastMotionX is not updated
            // here, and x travel over the slop keeps the divisor nonzero. Example: 20 px across
            // and 12 px down give 0.6, which counts as a sideways drag.
            if (xDiff > TOUCH_SLOP_THRESHOLD &&
                (Math.abs(mLastMotionY - event.getY()) / Math.abs(mLastMotionX - event.getX())) < 1.0f) {
                mIsHorizontalSliding = true;
            }
        }
    }

    private void interceptCancelOrUpEvent(MotionEvent event) {
        mIsHorizontalSliding = false;
    }

    private boolean isOutOfMainChildViewBounds(MotionEvent event) {
        if (mVMainChild != null && !mIsHorizontalSliding) {
            Rect rect = new Rect();
            mVMainChild.getHitRect(rect);
            // Adding scrollX turns the touch into content coordinates. With the content out at
            // -930, a touch at x 100 maps to -830, outside the child, so touches on the uncovered
            // strip are not consumed.
            if (rect.contains((int) event.getX() + getScrollX(), (int) event.getY())) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    private void onTouchDownEvent(MotionEvent event) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // Drops a pending onScrolled from an animation that this touch interrupts.
        mHandler.removeMessages(3);
        mLastMotionX = event.getX();
    }

    private void onTouchMoveEvent(MotionEvent event) {
        if (mEnableSlide) {
            int viewX = getScrollX();
            int dx = (int) (mLastMotionX - event.getX());
            // Moves are clamped between getMinScrollX and 0. When clamped, mLastMotionX shifts
            // only by the applied dx, so the unapplied travel must be retraced before the content
            // moves back. Example: at -900 with a limit of -930, a 50 px rightward move applies
            // -30 and leaves the finger 20 px ahead.
            if (viewX + dx < getMinScrollX()) {
                dx = getMinScrollX() - viewX;
                mLastMotionX -= dx;
            } else if (viewX + dx > getMaxScrollX()) {
                dx = getMaxScrollX() - viewX;
                mLastMotionX -= dx;
            } else {
                mLastMotionX = event.getX();
            }

            if (dx != 0) {
                scrollBy(dx, 0);
                // Negative dx means the finger moved right, toward out; only such steps are
                // reported.
                if (dx < 0 && mListener != null) {
                    mListener.onScrolling(mIsIn);
                }
            }
            mSaveScrollX = getScrollX();
        }
    }

    private void onTouchCancelOrUpEvent(MotionEvent event) {
        if (mEnableSlide) {
            int viewX = getScrollX();
            int velocity = getScrollVelocity();
            if (velocity > mVelocityThreshold) { // 右滑->退出
                startInertiaScroll(viewX);
            } else if (viewX < 0 && velocity >= -mVelocityThreshold && viewX < (getMinScrollX() / 2)) { // 滑过一半->退出
                startInertiaScroll(viewX);
            } else { // 还原
                setVisibility(View.VISIBLE);
                startCompensateScroll(viewX);
            }
            recycleVelocityTracker();
            mIsHorizontalSliding = false;
        }
    }

    private void addVelocityTracker(MotionEvent event) {
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private int getScrollVelocity() {
        mVelocityTracker.computeCurrentVelocity(mVelocityUnits);
        return (int) mVelocityTracker.getXVelocity();
    }

    private void recycleVelocityTracker() {
        if (null != mVelocityTracker) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Scrolls by the gap to getMinScrollX so the content ends exactly out: from -500 with a
     * distance of 930 it moves -430.
     */
    private void startInertiaScroll(int dx) {
        startScroll(getMinScrollX() - dx, false);
    }

    /**
     * Scrolls by minus the current offset, so the content ends at 0, fully in.
     */
    private void startCompensateScroll(int dx) {
        startScroll(-dx, true);
    }

    private void startScroll(int dx, boolean state) {
        scrollByWithAnim(dx);
        setIsIn(state);
        // State and saved offset are set when the animation starts. The report is posted after 0.7
        // ms per pixel, so a 430-pixel move that animates for 430 ms reports after 301 ms.
        mHandler.sendEmptyMessageDelayed(3, (int) (Math.abs(dx) * 0.7));
    }

    private void scrollByWithAnim(int dx) {
        if (dx != 0) {
            // The duration in milliseconds equals the distance in pixels.
            mScroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
            invalidate();
        }
    }

    private int getMaxScrollX() {
        return 0;
    }

    private int getMinScrollX() {
        return -mSlidingDistance;
    }

    private void setIsIn(boolean state) {
        mIsIn = state;
        if (mIsIn) {
            mSaveScrollX = 0;
        } else {
            mSaveScrollX = getMinScrollX();
        }
    }

    /**
     * Replaces the screen-based distance; the current offset is not moved.
     */
    public void setSlidingDistance(int distance) {
        mSlidingDistance = distance;
    }

    /**
     * Programmatic moves animate and report like a released drag, and do nothing while sliding is
     * disabled.
     */
    public void goOut() {
        if (mEnableSlide) {
            startInertiaScroll(getScrollX());
        }
    }

    public void goIn() {
        if (mEnableSlide) {
            startCompensateScroll(getScrollX());
        }
    }

    public boolean isIn() {
        return mIsIn;
    }

    public void setEnableSlide(boolean enable) {
        mEnableSlide = enable;
    }

    public void setOnRightSlideLayoutListener(OnRightSlideOverLayoutListener listener) {
        mListener = listener;
    }
}
