/*
 * Stacks the header, the wrapped refreshable view and the footer in a vertical LinearLayout.
 * Negative top and bottom padding hide the header and footer. A pull scrolls the whole layout: a
 * negative scrollY reveals the header, a positive one reveals the footer. onInterceptTouchEvent
 * decides whether to take a gesture and onTouchEvent moves the layout, sharing mLastMotionY and
 * mIsHandledTouchEvent between them. On finger up, release picks a refresh or a slide back, and
 * smoothScrollTo animates the scroll.
 */
package com.mivaro.mobile.overseasbuy.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh around a view: pulled down while isReadyForPullDown() (or up while
 * isReadyForPullUp()), the header (or footer) comes into sight; let go past its height, the
 * listener is asked to refresh (or load more) and the header stays until the matching
 * on...RefreshComplete call. Subclasses make the view and say when it is at either end.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Told when a pull asks for a refresh (down) or for more (up). */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
    }

    /** Finger travel per pixel of pull. */
    private static final float OFFSET_RADIO = 2.5f;
    /**
     * Length in milliseconds of each smoothScrollTo animation.
     */
    private static final int SCROLL_DURATION = 150;

    protected T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private int mHeaderHeight;
    private int mFooterHeight;
    private float mLastMotionY = -1;
    /**
     * True while this layout owns the current gesture. It is set on an intercepted move and
     * cleared on down, up or cancel.
     */
    private boolean mIsHandledTouchEvent;
    private OnRefreshListener<T> mRefreshListener;
    /**
     * The pending animation step, kept so that a new scroll can cancel it.
     */
    private Runnable mSmoothScroll;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // These factories run inside the constructor, so subclass fields are not yet initialized
        // when they are called.
        mHeaderLayout = createHeaderLoadingLayout(context, attrs);
        mFooterLayout = createFooterLoadingLayout(context, attrs);
        mRefreshableView = createRefreshableView(context, attrs);
        LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mHeaderLayout, wrap);
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A height of 0 with weight 1 gives the content all the height left between the header and
        // the footer.
        addView(wrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooterLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The heights are re-read after every layout pass, since the loading views only know their
        // size once they have been laid out.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                refreshLoadingViewsSize();
            }
        });
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new RotateLoadingLayout(context);
    }

    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new RotateLoadingLayout(context);
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    /** Ends a pull-down refresh: the header goes back out of sight. */
    public void onPullDownRefreshComplete() {
        // This is a no-op unless the header is refreshing, so extra calls do no harm.
        if (mHeaderLayout.getState() == ILoadingLayout.State.REFRESHING) {
            mHeaderLayout.setState(ILoadingLayout.State.RESET);
            smoothScrollTo(0);
        }
    }

    /** Ends a pull-up load: the footer goes back out of sight. */
    public void onPullUpRefreshComplete() {
        if (mFooterLayout.getState() == ILoadingLayout.State.REFRESHING) {
            mFooterLayout.setState(ILoadingLayout.State.RESET);
            smoothScrollTo(0);
        }
    }

    /** Hides header and footer behind negative padding. */
    private void refreshLoadingViewsSize() {
        int headerHeight = mHeaderLayout.getContentSize();
        int footerHeight = mFooterLayout.getContentSize();
        // Returning early avoids calling setPadding, which would request another layout and
        // trigger this listener yet again.
        if (headerHeight == mHeaderHeight && footerHeight == mFooterHeight) {
            return;
        }
        mHeaderHeight = headerHeight;
        mFooterHeight = footerHeight;
        // For example, a 60 px header gets top padding -60, which places it just above the visible
        // area; a scrollY of -60 shows it in full.
        setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), -mFooterHeight);
    }

    private boolean isRefreshing() {
        return mHeaderLayout.getState() == ILoadingLayout.State.REFRESHING
                || mFooterLayout.getState() == ILoadingLayout.State.REFRESHING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Up and cancel end ownership and are never intercepted, so the child still receives them.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }
        // Once the gesture is owned, every later move goes straight to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - mLastMotionY;
                // Moves of 5 px or less are ignored, and mLastMotionY is kept until then, so small
                // steps add up. Nothing is taken while a refresh runs.
                if (Math.abs(deltaY) > 5 && !isRefreshing()) {
                    mLastMotionY = event.getY();
                    if (isReadyForPullDown()) {
                        // The gesture is taken if the layout is already pulled away from rest, or
                        // the finger moves down (deltaY above 5 here is positive).
                        mIsHandledTouchEvent = Math.abs(getScrollY()) > 0 || deltaY > 0.5f;
                    } else if (isReadyForPullUp()) {
                        mIsHandledTouchEvent = Math.abs(getScrollY()) > 0 || deltaY < -0.5f;
                    }
                }
                break;
            default:
                break;
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        // The action is not masked, so multi-touch pointer actions reach the default case.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getY() - mLastMotionY;
                mLastMotionY = ev.getY();
                if (getScrollY() <= 0 && isReadyForPullDown()) {
                    // Finger travel is damped by OFFSET_RADIO: moving 25 px pulls 10 px.
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else if (getScrollY() >= 0 && isReadyForPullUp()) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else {
                    // Neither end is ready, so ownership is dropped and an up or cancel will not
                    // call release.
                    mIsHandledTouchEvent = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsHandledTouchEvent) {
                    mIsHandledTouchEvent = false;
                    handled = release();
                }
                break;
            default:
                break;
        }
        return handled;
    }

    private void pullHeaderLayout(float delta) {
        int oldScrollY = getScrollY();
        // Pushing back past rest clamps to 0, so a header pull never scrolls into the footer side.
        // For example, scrollY -4 and delta -10 gives -4 + 10 = 6, which is at least 0, so the
        // scroll becomes 0.
        if (delta < 0 && (oldScrollY - delta) >= 0) {
            scrollTo(0, 0);
            return;
        }
        // A positive delta (finger moving down) lowers scrollY and shows more of the header. The
        // int cast truncates toward zero, so a delta under 1 px moves nothing.
        scrollBy(0, -(int) delta);
        int scrollY = Math.abs(getScrollY());
        if (mHeaderHeight != 0) {
            // The ratio is the pulled distance over the header height; for example, 90 / 60 = 1.5.
            mHeaderLayout.onPull(scrollY / (float) mHeaderHeight);
        }
        if (!isRefreshing()) {
            // The header must be pulled strictly beyond its full height to arm a refresh.
            mHeaderLayout.setState(scrollY > mHeaderHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
                    : ILoadingLayout.State.PULL_TO_REFRESH);
        }
    }

    private void pullFooterLayout(float delta) {
        int oldScrollY = getScrollY();
        // This mirrors the header case: pulling back down past rest clamps to 0.
        if (delta > 0 && (oldScrollY - delta) <= 0) {
            scrollTo(0, 0);
            return;
        }
        scrollBy(0, -(int) delta);
        int scrollY = Math.abs(getScrollY());
        if (mFooterHeight != 0) {
            mFooterLayout.onPull(scrollY / (float) mFooterHeight);
        }
        if (!isRefreshing()) {
            mFooterLayout.setState(scrollY > mFooterHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
                    : ILoadingLayout.State.PULL_TO_REFRESH);
        }
    }

    /** On letting go: starts a refresh or load past the threshold, else slides back. */
    private boolean release() {
        int scrollY = getScrollY();
        // A refresh is started only if the header was armed by the last pull and is still in
        // sight.
        if (scrollY < 0 && mHeaderLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
            mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
            // The layout settles with the header fully visible until onPullDownRefreshComplete
            // scrolls it back to 0.
            smoothScrollTo(-mHeaderHeight);
            if (mRefreshListener != null) {
                mRefreshListener.onPullDownToRefresh(this);
            }
            return true;
        }
        if (scrollY > 0 && mFooterLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
            mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
            smoothScrollTo(mFooterHeight);
            if (mRefreshListener != null) {
                mRefreshListener.onPullUpToRefresh(this);
            }
            return true;
        }
        // While a refresh runs, the states stay as they are and the layout is left where it is;
        // otherwise both reset and slide back to 0.
        if (!isRefreshing()) {
            mHeaderLayout.setState(ILoadingLayout.State.RESET);
            mFooterLayout.setState(ILoadingLayout.State.RESET);
        }
        smoothScrollTo(isRefreshing() ? scrollY : 0);
        // This reports the gesture as handled whenever anything had been pulled.
        return scrollY != 0;
    }

    private void smoothScrollTo(final int target) {
        // A running animation is cancelled first, so two animations never fight over scrollY.
        if (mSmoothScroll != null) {
            removeCallbacks(mSmoothScroll);
        }
        final int from = getScrollY();
        final long start = AnimationUtils.currentAnimationTimeMillis();
        mSmoothScroll = new Runnable() {
            @Override
            public void run() {
                // Linear in time: going from -90 to -60, at 75 ms t = 0.5 and the scroll is -75.
                float t = Math.min(1f, (AnimationUtils.currentAnimationTimeMillis() - start) / (float) SCROLL_DURATION);
                scrollTo(0, (int) (from + (target - from) * t));
                if (t < 1f) {
                    // Steps come about every 16 ms. The last one has t = 1, so it lands exactly on
                    // target.
                    postDelayed(this, 16);
                }
            }
        };
        post(mSmoothScroll);
    }
}
