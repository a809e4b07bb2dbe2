/*
 * Turns a ScrollView into a paged vertical container whose pages are child views registered by id
 * through addPage. A page's top is the previous page view's bottom, and its bottom is its own
 * view's bottom. On release, dispatchTouchEvent picks a handler by finger direction. Within 60 px
 * of a page edge the handler springs back to that edge; past it, the handler moves mCurPage by one
 * and animates to the neighbouring page with the private Scroller, which computeScroll drives.
 * While dragging, divider arrows registered through addPageDivider flip to show whether release
 * will change page, and onScrollChanged keeps scrolls made without a finger inside the current
 * page and reports the page-relative offset.
 */
package com.mivaro.mobile.overseasbuy.search.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;
import java.util.List;

public class RecomScrollView extends ScrollView {
    /**
     * Divider arrows keyed by page index; the touch code reads key mCurPage - 1 when the view is
     * above the current page top and key mCurPage when it reaches past the page bottom.
     */
    private SparseArray<PageDivider> mPageDividerArray;
    /**
     * Index into mPageViewIdList of the page being shown; a release changes it by one at most, and
     * scrollToTop resets it to 0.
     */
    private int mCurPage;
    /**
     * Drag threshold in pixels; half of it, 60, past a page edge decides between springing back
     * and changing page.
     */
    private static final int CHANGE_HEIGHT = 120;
    private static final long DURATION = 250;
    private int mOffPage2; //去掉page2中顶部的边距
    /**
     * Milliseconds of animation per pixel for slowSmoothScrollTo, so a 200 px move takes 240 ms.
     */
    private static final float SCROLL_QUOTIETY = 1.2f;
    /**
     * Arrow state cached in each arrow's tag so an animation starts only when the state flips, not
     * on every move event.
     */
    private static final int TAG_NOT_CHANGE = 1;
    private static final int TAG_HAS_CHANGE = 2;
    /**
     * Page view ids in page order; each is looked up with findViewById, so it has to be found
     * under this view.
     */
    private List<Integer> mPageViewIdList;
    private Handler mHandler;
    private RotateAnimation mFlipDownAnimation;
    private RotateAnimation mFlipUpAnimation;
    /**
     * Set between ACTION_DOWN and ACTION_UP or ACTION_CANCEL; while it is set, onScrollChanged
     * does no page correction.
     */
    private boolean mOnTouch;
    /**
     * True when the last gesture ended with the finger lower than where it went down, that is,
     * content moving toward earlier pages.
     */
    private boolean mScrollUp;
    /**
     * Drives page-change animations separately from ScrollView's own smooth scroll; computeScroll,
     * scrollTo and onScrollChanged all check whether it is running.
     */
    private Scroller mScroller;
    public boolean isFinish = false;
    private float mLatestTouchDownY;
    private static final int OVER_HEIGHT = 0; //底部多出罩住的距离
    private OnPageChangedListener mOnPageChangedListener;
    private OnScrollChangedListener mOnScrollChangedListener;
    private OnScrollFinishListener mOnScrollFinishListener;

    public RecomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mLatestTouchDownY = 0f;
        mCurPage = 0;
        mPageViewIdList = new ArrayList<Integer>();
        mPageDividerArray = new SparseArray<PageDivider>();
        mHandler = new Handler();
        // Rotates the arrow 0 to 180 degrees around its centre, and fill-after keeps it turned
        // when the animation ends so the state stays visible.
        mFlipDownAnimation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mFlipDownAnimation.setInterpolator(new LinearInterpolator());
        mFlipDownAnimation.setDuration(DURATION);
        mFlipDownAnimation.setFillAfter(true);
        mFlipUpAnimation = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mFlipUpAnimation.setInterpolator(new LinearInterpolator());
        mFlipUpAnimation.setDuration(DURATION);
        mFlipUpAnimation.setFillAfter(true);
        mScroller = new Scroller(getContext());
    }

    @Override
    public void computeScroll() {
        // While the page Scroller runs, each frame moves to its current position and invalidates
        // to request the next frame; returning early skips ScrollView's own computeScroll for that
        // frame.
        if (!mScroller.isFinished()) {
            if (mScroller.computeScrollOffset()) {
                int oldX = getScrollX();
                int oldY = getScrollY();
                int x = mScroller.getCurrX();
                int y = mScroller.getCurrY();

                if (oldX != x || oldY != y) {
                    scrollTo(x, y);
                }
                invalidate(); // Keep on drawing until the animation has
                // finished.
                return;
            }
        }
        super.computeScroll();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Once the page Scroller has reached its final Y, it is aborted and the move is handed to
        // ScrollView.smoothScrollTo; in every other case the position is applied directly.
        if (!mScroller.isFinished()) {
            if (mScroller.getCurrY() == mScroller.getFinalY()) {
                mScroller.abortAnimation();
                smoothScrollTo(getScrollX(), mScroller.getCurrY());
            } else {
                super.scrollTo(x, y);
            }
        } else {
            super.scrollTo(x, y);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Correction runs only for scrolls that are neither under a finger nor driven by the page
        // Scroller, such as a fling after release.
        if (!mOnTouch && mScroller.isFinished()) {
            //滚动修正
            if (mScrollUp) { //手指向下滑动
                int pageTop = getPageTop(mCurPage);
                int distance = t - pageTop;
                if (distance < 0) {
                    //滚动到当前页顶部
                    smoothScrollTo(0, pageTop);
                }
            } else { //手指向上滑动
                int pageBottom = getPageBottom(mCurPage);
                // Overshoot past the page bottom: t = 900, getBottom() = 800 and a page bottom of
                // 1600 give 100, so the view scrolls back 100 px.
                int distance = getBottom() + t - pageBottom;
                if (distance > 0) {
                    //滚动回到当前页底部
                    smoothScrollBy(0, -distance);
                }
            }
        }

        // The reported offset is relative to the current page top and is negative while part of
        // the previous page is showing.
        if (mOnPageChangedListener != null && !mPageViewIdList.isEmpty()) {
            mOnPageChangedListener.onPageChanged(mCurPage, t - getPageTop(mCurPage));
        }

        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(l, t, oldl, oldt, mCurPage);
        }
    }

    /**
     * Out-of-range pages yield 0, so asking for the page after the last one gives a span below
     * zero in handleUpScrollTouchDown.
     */
    private int getPageBottom(int page) {
        int i;
        if (page < 0 || page >= mPageViewIdList.size()) {
            i = 0;
        } else {
            View v = findViewById(mPageViewIdList.get(page));
            i = v.getBottom() + 0;
        }
        return i;
    }

    private int getPageTop(int page) {
        //第一页及越界的页面返回0，否则为上一页的底部
        int perPage = page - 1;
        int bottom;
            if (perPage < 0 || perPage >= mPageViewIdList.size()) {
                bottom = 0;
            } else {
                View v = findViewById(mPageViewIdList.get(perPage));
                bottom = v.getBottom();
            }
        return bottom;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean z=false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mOnTouch = true;
            // The down position is kept to tell gesture direction on release, and a running page
            // animation is stopped so the finger takes over.
            mLatestTouchDownY = ev.getY();
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Re-arms the one-time stop report in overScrollBy.
            isFinish = false;
            int pageTop = getPageTop(mCurPage);
            // A negative td means the view has scrolled above the current page top into the
            // previous page, and the divider above tracks whether td has crossed -60.
            int td = getScrollY() - pageTop;
            //改变箭头状态
            if (td < 0) {
                PageDivider divider = mPageDividerArray.get(mCurPage - 1);
                if (divider != null) {
                    ImageView arrow = divider.arrow;
                    // The unboxing relies on addPageDivider or scrollToTop having stored an
                    // Integer tag on this arrow.
                    int pageTag = (Integer) arrow.getTag();
                    if ((td > -CHANGE_HEIGHT / 2) && (pageTag != TAG_HAS_CHANGE)) {
                        arrow.setTag(TAG_HAS_CHANGE);
                        arrow.clearAnimation();
                        arrow.startAnimation(mFlipDownAnimation);
                    } else if ((td <= -CHANGE_HEIGHT / 2) && (pageTag != TAG_NOT_CHANGE)) {
                        arrow.setTag(TAG_NOT_CHANGE);
                        arrow.clearAnimation();
                        arrow.startAnimation(mFlipUpAnimation);
                    }
                }

            } else {
                int pageBottom = getPageBottom(mCurPage);
                // bd is how far the view's bottom edge reaches past the current page bottom; at 60
                // or more, the divider below flips to its changed state.
                int bd = getScrollY() + getBottom() - pageBottom;
                PageDivider divider = mPageDividerArray.get(mCurPage);
                if (divider != null) {
                    if (bd > 0) {
                        ImageView arrow = divider.arrow;
                        int pageTag = (Integer) arrow.getTag();
                        if ((bd < CHANGE_HEIGHT / 2) && (pageTag != TAG_NOT_CHANGE)) {
                            arrow.setTag(TAG_NOT_CHANGE);
                            arrow.clearAnimation();
                            arrow.startAnimation(mFlipUpAnimation);
                        } else if ((bd >= CHANGE_HEIGHT / 2) && (pageTag != TAG_HAS_CHANGE)) {
                            arrow.setTag(TAG_HAS_CHANGE);
                            arrow.clearAnimation();
                            arrow.startAnimation(mFlipDownAnimation);
                        }
                    }
                }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mOnTouch = false;

            // Releasing with the finger lower than at press counts as a downward swipe toward
            // earlier pages; equal positions count as the other direction.
            mScrollUp = ev.getY() > mLatestTouchDownY ? true : z;

            if (mScrollUp) {
                handleUpScrollTouchUp();
            } else {
                handleUpScrollTouchDown();
            }

        }
        return super.dispatchTouchEvent(ev);
    }

    private void handleUpScrollTouchUp() {
        int pageTop = getPageTop(mCurPage);
        int perPageTop = getPageTop(mCurPage - 1);
        if (pageTop - perPageTop < getMeasuredHeight()) {
        }
        // With pageTop 1600, scrollY 1570 gives -30, so the view springs back to 1600. scrollY
        // 1500 gives -100, so the page index drops and the previous page's bottom is brought to
        // this view's bottom edge.
        int distance = getScrollY() - pageTop;
        if ((distance < 0) && (distance > -CHANGE_HEIGHT / 2)) {
            //做滚动，滚到当前页顶部
            slowSmoothScrollTo(pageTop);
        } else if (distance <= -CHANGE_HEIGHT / 2) {
            //当前页面减一，然后滚动到上一页底部
            mCurPage = mCurPage - 1;
            PageDivider divider = mPageDividerArray.get(mCurPage);
            int pageBottom = getPageBottom(mCurPage);
            int bottom = pageBottom - getBottom();
            slowSmoothScrollTo(bottom);
        }
    }

    private void handleUpScrollTouchDown() {
        int pageBottom = getPageBottom(mCurPage);
        int nextPageBottom = getPageBottom(mCurPage + 1);
        // Nothing is started unless the next page spans at least one view height; past the last
        // page getPageBottom returns 0, so the difference is below zero.
        if (nextPageBottom - pageBottom < getMeasuredHeight()) {
        } else {
            // Between 1 and 59 px of overshoot, the view scrolls back by that amount; at 60 or
            // more, the page index rises and the view moves to the next page top.
            int distance = getScrollY() + getBottom() - pageBottom;
            //做滚动，滚到当前页面底部
            if (distance > 0 && distance < CHANGE_HEIGHT / 2) {
                slowSmoothScrollTo(getScrollY() - distance);
            } else if (distance >= CHANGE_HEIGHT / 2) {
                //当前页面加一，然后滚动到下一页顶部
                mCurPage = mCurPage + 1;
                PageDivider divider = mPageDividerArray.get(mCurPage - 1);
                int pageTop = getPageTop(mCurPage);
                // The amount set through setPage2TopOff is subtracted on every forward page
                // change.
                pageTop = pageTop - mOffPage2;
                slowSmoothScrollTo(pageTop);
            }
        }
    }

    /**
     * Nothing happens when the view is already at y; otherwise the duration scales with distance,
     * and invalidate starts the computeScroll loop.
     */
    private void slowSmoothScrollTo(int y) {
        if (getScrollY() != y) {
            int dy = y - getScrollY();
            int duration = (int) (Math.abs(dy) * SCROLL_QUOTIETY);
            mScroller.startScroll(getScrollX(), getScrollY(), 0, dy, duration);
            invalidate();
        }
    }

    public void addPage(int viewId) {
        mPageViewIdList.add(viewId);
    }

    /**
     * Resets the page index and every divider arrow to its unchanged image, then jumps to 0 at
     * once; fullScroll is also posted to the handler so it runs again on a later message.
     */
    public void scrollToTop() {
        mCurPage = 0;
        for (int i = 0, size = mPageDividerArray.size(); i < size; i++) {
            PageDivider divider = mPageDividerArray.valueAt(i);
            divider.arrow.setTag(TAG_NOT_CHANGE);
            divider.arrow.clearAnimation();
            divider.arrow.setImageResource(R.drawable.guess_like_up);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                fullScroll(ScrollView.FOCUS_UP);
            }
        });
        scrollTo(0, 0);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // A small non-touch vertical delta of ±2 is taken as the end of a scroll. isFinish lets
        // onScrollFinish fire once until the next ACTION_MOVE.
        if (deltaY <=2 && deltaY >= -2 && !isTouchEvent) {//停止的时候，会出现一次+1 或者-1
            if (!isFinish) {
                LogX.e("sdx", "----------停止了---------");
                if (mOnScrollFinishListener != null) {
                    mOnScrollFinishListener.onScrollFinish(mCurPage, getScrollY() - getPageTop(mCurPage));
                }
            }
            isFinish = true;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /**
     * Stores the starting tag that dispatchTouchEvent unboxes; a second call for the same page
     * replaces the earlier divider.
     */
    public void addPageDivider(int page, ImageView arrow, TextView changeText) {
        arrow.setTag(TAG_NOT_CHANGE);
        mPageDividerArray.put(page, new PageDivider(arrow, changeText));
    }

    private class PageDivider {
        public PageDivider(ImageView arrow, TextView changeText) {
            this.arrow = arrow;
            this.changeText = changeText;
        }

        public ImageView arrow;
        public TextView changeText;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        mOnPageChangedListener = listener;
    }


    public void setOnScrollFinishListener(OnScrollFinishListener finishListener) {
        mOnScrollFinishListener = finishListener;
    }


    public void setPage2TopOff(int offTop) {
        mOffPage2 = offTop;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    /**
     * distance is the scroll offset from the current page top.
     */
    public interface OnPageChangedListener {
        public void onPageChanged(int page, int distance);
    }

    /**
     * Called from overScrollBy with the same page-relative offset that OnPageChangedListener
     * receives.
     */
    public interface OnScrollFinishListener {
        public void onScrollFinish(int page, int distance);
    }


    /**
     * Passes on ScrollView's scroll change together with the current page index.
     */
    public interface OnScrollChangedListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt, int page);
    }
}
