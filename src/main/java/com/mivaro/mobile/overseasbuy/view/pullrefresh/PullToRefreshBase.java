/*
 * Lays out a header loading layout, a FrameLayout holding the wrapped view and a footer loading
 * layout in a LinearLayout, with negative padding hiding header and footer. onInterceptTouchEvent
 * starts a drag once the subclass reports the view at an edge and the motion passes the touch
 * slop. onTouchEvent then turns the drag into a scroll of this whole layout through pullEvent and
 * setHeaderScroll. setState moves through RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH and
 * REFRESHING; reaching REFRESHING scrolls the loading layout into place and then calls the
 * listener. mCurrentMode, shared by all these steps, records which end the current pull uses.
 */
package com.mivaro.mobile.overseasbuy.view.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.view.pullrefresh.internal.FlipLoadingLayout;
import com.mivaro.mobile.overseasbuy.view.pullrefresh.internal.LoadingLayout;

/**
 * Wraps a scrolling view (list, grid, pager) so that pulling it past its start (or end) shows a
 * header (or footer) and, once pulled far enough and let go, asks the listener to refresh. The
 * caller ends a refresh with onRefreshComplete. The attribute ptrMode (or setMode) says which ends
 * may be pulled.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Divides finger travel: a 100 px drag scrolls the layout 50 px, and the largest pull is half
     * of this widget's height or width.
     */
    static final float FRICTION = 2.0f;
    /**
     * Length of each animated scroll, in milliseconds.
     */
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /** Which ends may be pulled. */
    public enum Mode {
        /**
         * mapIntToValue matches ptrMode attribute integers against these values.
         */
        DISABLED(0x0), PULL_FROM_START(0x1), PULL_FROM_END(0x2), BOTH(0x3), MANUAL_REFRESH_ONLY(0x4);

        private final int mIntValue;

        Mode(int modeInt) {
            mIntValue = modeInt;
        }

        /**
         * A number that matches no value falls back to PULL_FROM_START; 5 or 7 would do so, while
         * 0 maps to DISABLED.
         */
        static Mode mapIntToValue(final int modeInt) {
            for (Mode value : Mode.values()) {
                if (modeInt == value.mIntValue) {
                    return value;
                }
            }
            return PULL_FROM_START;
        }

        /**
         * DISABLED and MANUAL_REFRESH_ONLY make both touch handlers return false at their first
         * check, so no drag can start in these modes.
         */
        boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        /**
         * MANUAL_REFRESH_ONLY still adds a footer, although no pull can start in that mode.
         */
        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * RESET is idle; pullEvent picks PULL_TO_REFRESH or RELEASE_TO_REFRESH from the pull distance;
     * REFRESHING and MANUAL_REFRESHING both count as refreshing in isRefreshing.
     */
    enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    /** Told to refresh after a pull from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(final PullToRefreshBase<V> refreshView);
    }

    /** Told separately of pulls from the start and from the end. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
    }

    /**
     * Pixels a move must exceed along the scroll direction before a drag starts.
     */
    private int mTouchSlop;
    /**
     * The Last values track the latest point, updated on each move during a drag; the Initial
     * values are set on down and are the origin pullEvent measures the pull from.
     */
    private float mLastMotionX, mLastMotionY;
    private float mInitialMotionX, mInitialMotionY;
    /**
     * Set in onInterceptTouchEvent when a pull begins and cleared on up, cancel and RESET; while
     * it is set, later events are taken from the children.
     */
    private boolean mIsBeingDragged = false;
    private State mState = State.RESET;
    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * The end used by the current or last pull; it equals mMode unless mMode is BOTH, in which
     * case each drag sets it and it starts as PULL_FROM_START.
     */
    private Mode mCurrentMode;

    /**
     * Package-private so subclasses in this package, such as PullToRefreshAdapterViewBase, can
     * inspect its scroll position.
     */
    T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;

    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    /**
     * The animation in progress, kept so smoothScrollTo can stop it before starting another.
     */
    private SmoothScrollRunnable mCurrentSmoothScrollRunnable;
    private final Interpolator mScrollAnimationInterpolator = new DecelerateInterpolator();

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /** VERTICAL or HORIZONTAL: the direction the wrapped view scrolls. */
    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view is at its start, so a pull from the start may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the wrapped view is at its end, so a pull from the end may begin. */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Order matters here: the subclass's orientation is read first, the mode from attributes is
     * set before updateUIForMode, and the wrapped view must exist before the header and footer are
     * inserted around it.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? LinearLayout.HORIZONTAL
                : LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // obtainStyledAttributes accepts null attrs, so the one-argument constructor gets default
        // attribute values here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
            mMode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 0));
        }
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The wrapper is appended at index -1; updateUIForMode later puts the header at index 0,
        // before it, and the footer after it.
        super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mHeaderLayout = createLoadingLayout(context, Mode.PULL_FROM_START, a);
        mFooterLayout = createLoadingLayout(context, Mode.PULL_FROM_END, a);
        if (a.hasValue(R.styleable.PullToRefresh_ptrRefreshableViewBackground)) {
            Drawable background = a.getDrawable(R.styleable.PullToRefresh_ptrRefreshableViewBackground);
            if (background != null) {
                mRefreshableView.setBackgroundDrawable(background);
            }
        }
        // Both createLoadingLayout calls also read this TypedArray, so it is recycled only after
        // them.
        a.recycle();
        updateUIForMode();
    }

    /** The header (start) shows the boat; the footer (end) the theme images. */
    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        LoadingLayout layout = new FlipLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs,
                mode == Mode.PULL_FROM_END);
        // Both layouts start invisible; setHeaderScroll shows one only while the scroll is
        // nonzero.
        layout.setVisibility(View.INVISIBLE);
        return layout;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * Setting a new mode re-adds the header and footer to match it and resets mCurrentMode;
     * setting the same mode does nothing.
     */
    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    /**
     * Only one kind of listener is kept at a time: setting either clears the other, so
     * callRefreshListener calls at most one.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** Ends a refresh: hides the header or footer again. */
    public final void onRefreshComplete() {
        // Does nothing unless refreshing; RESET resets both layouts and animates the scroll back
        // to 0.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /** Labels and images of both the header and the footer at once. */
    public final ILoadingLayout getLoadingLayoutProxy() {
        // Each call builds a new proxy object, but every proxy writes straight through to the same
        // two layouts.
        return new ILoadingLayout() {
            @Override
            public void setLoadingDrawable(Drawable drawable, Drawable drawable2) {
                mHeaderLayout.setLoadingDrawable(drawable, drawable2);
                mFooterLayout.setLoadingDrawable(drawable, drawable2);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                mHeaderLayout.setPullLabel(pullLabel);
                mFooterLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                mHeaderLayout.setRefreshingLabel(refreshingLabel);
                mFooterLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                mHeaderLayout.setReleaseLabel(releaseLabel);
                mFooterLayout.setReleaseLabel(releaseLabel);
            }

            @Override
            public void setTextTypeface(Typeface tf) {
                mHeaderLayout.setTextTypeface(tf);
                mFooterLayout.setTextTypeface(tf);
            }

            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mHeaderLayout.setLastUpdatedLabel(label);
                mFooterLayout.setLastUpdatedLabel(label);
            }
        };
    }

    /**
     * Removes the header and footer and re-adds them so that they match mMode, with the header at
     * index 0 and the footer appended after the wrapper. For BOTH, mCurrentMode is set to
     * PULL_FROM_START until a drag picks an end.
     */
    private void updateUIForMode() {
        final LinearLayout.LayoutParams lp = getLoadingLayoutLayoutParams();
        if (this == mHeaderLayout.getParent()) {
            removeView(mHeaderLayout);
        }
        if (mMode.showHeaderLoadingLayout()) {
            super.addView(mHeaderLayout, 0, lp);
        }
        if (this == mFooterLayout.getParent()) {
            removeView(mFooterLayout);
        }
        if (mMode.showFooterLoadingLayout()) {
            super.addView(mFooterLayout, -1, lp);
        }
        refreshLoadingViewsSize();
        mCurrentMode = mMode != Mode.BOTH ? mMode : Mode.PULL_FROM_START;
    }

    private LinearLayout.LayoutParams getLoadingLayoutLayoutParams() {
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Half the widget's size along the scroll direction; this is 0 before the first layout, when
     * getHeight and getWidth are still 0.
     */
    private int getMaximumPullScroll() {
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            return Math.round(getWidth() / FRICTION);
        }
        return Math.round(getHeight() / FRICTION);
    }

    /** Hides header and footer behind negative padding, one screen size each at most. */
    private void refreshLoadingViewsSize() {
        // 20% larger than the maximum pull, so a widget 1000 px tall gives 500 * 1.2 = 600 px.
        // Each shown layout gets that size and the same amount of negative padding, which pushes
        // it just outside the visible area. A side without a layout gets padding 0, which replaces
        // any padding the caller set on that side.
        final int maximumPullScroll = (int) (getMaximumPullScroll() * 1.2f);
        int pLeft = getPaddingLeft();
        int pTop = getPaddingTop();
        int pRight = getPaddingRight();
        int pBottom = getPaddingBottom();
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            if (mMode.showHeaderLoadingLayout()) {
                mHeaderLayout.setWidth(maximumPullScroll);
                pLeft = -maximumPullScroll;
            } else {
                pLeft = 0;
            }
            if (mMode.showFooterLoadingLayout()) {
                mFooterLayout.setWidth(maximumPullScroll);
                pRight = -maximumPullScroll;
            } else {
                pRight = 0;
            }
        } else {
            if (mMode.showHeaderLoadingLayout()) {
                mHeaderLayout.setHeight(maximumPullScroll);
                pTop = -maximumPullScroll;
            } else {
                pTop = 0;
            }
            if (mMode.showFooterLoadingLayout()) {
                mFooterLayout.setHeight(maximumPullScroll);
                pBottom = -maximumPullScroll;
            } else {
                pBottom = 0;
            }
        }
        setPadding(pLeft, pTop, pRight, pBottom);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs again now that the size is known; the call made from init saw a size of 0.
        refreshLoadingViewsSize();
        // The wrapped view is exactly as big as this widget; header and footer lie outside it.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRefreshableViewWrapper.getLayoutParams();
        // Only the length along the scroll direction is updated, and only when it differs, so a
        // layout is requested only when the size really changes.
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            if (lp.width != w) {
                lp.width = w;
                mRefreshableViewWrapper.requestLayout();
            }
        } else if (lp.height != h) {
            lp.height = h;
            mRefreshableViewWrapper.requestLayout();
        }
        // Posting the request delays it until the layout pass that reported the size change has
        // finished.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * For BOTH either edge is enough here; onInterceptTouchEvent then checks each edge again
     * against the direction of the drag.
     */
    private boolean isReadyForPull() {
        switch (mMode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh()) {
            return false;
        }
        final int action = event.getAction();
        // Up or cancel always ends the drag and returns false, so the child still gets the end of
        // its gesture.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a drag has started, every later event other than down is taken without checking
        // again.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // While refreshing, moves are taken from the children, and onTouchEvent then
                // consumes them without scrolling.
                if (isRefreshing()) {
                    return true;
                }
                if (isReadyForPull()) {
                    // Deltas are measured from the last recorded point, which is the down point
                    // until a drag starts.
                    final float y = event.getY(), x = event.getX();
                    final float diff, oppositeDiff;
                    if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
                        diff = x - mLastMotionX;
                        oppositeDiff = y - mLastMotionY;
                    } else {
                        diff = y - mLastMotionY;
                        oppositeDiff = x - mLastMotionX;
                    }
                    final float absDiff = Math.abs(diff);
                    // The move must exceed the slop and go further along the scroll axis than
                    // across it: with a slop of 16, 20 px down and 5 px sideways starts a pull,
                    // but 20 px down and 25 px sideways does not.
                    if (absDiff > mTouchSlop && absDiff > Math.abs(oppositeDiff)) {
                        // A positive delta (down or right) pulls from the start and a negative one
                        // from the end; each is allowed only if the mode shows that end's layout
                        // and the view is at that edge.
                        if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            mLastMotionY = y;
                            mLastMotionX = x;
                            mIsBeingDragged = true;
                            if (mMode == Mode.BOTH) {
                                mCurrentMode = Mode.PULL_FROM_START;
                            }
                        } else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            mLastMotionY = y;
                            mLastMotionX = x;
                            mIsBeingDragged = true;
                            if (mMode == Mode.BOTH) {
                                mCurrentMode = Mode.PULL_FROM_END;
                            }
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // The down point is recorded only when the view is at an edge, and the drag flag
                // is cleared so each gesture starts fresh.
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = mInitialMotionX = event.getX();
                    mIsBeingDragged = false;
                }
                break;
            }
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh()) {
            return false;
        }
        // During a refresh every touch is consumed and ignored.
        if (isRefreshing()) {
            return true;
        }
        // A down event that carries edge flags is not handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    mLastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Returning true on down makes the rest of the gesture come to this view.
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = mInitialMotionX = event.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // A pull past the release point starts a refresh only if a listener is set;
                    // otherwise the code falls through to RESET and the layout slides back.
                    if (mState == State.RELEASE_TO_REFRESH && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
                        setState(State.REFRESHING);
                        return true;
                    }
                    if (isRefreshing()) {
                        smoothScrollTo(0);
                        return true;
                    }
                    setState(State.RESET);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        final int newScrollValue;
        final int itemDimension;
        final float initialMotionValue, lastMotionValue;
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            initialMotionValue = mInitialMotionX;
            lastMotionValue = mLastMotionX;
        } else {
            initialMotionValue = mInitialMotionY;
            lastMotionValue = mLastMotionY;
        }
        if (mCurrentMode == Mode.PULL_FROM_END) {
            // The pull is the distance from the down point divided by FRICTION, with the sign a
            // scroll needs: positive when pulling from the end, negative from the start. Dragging
            // back past the down point clamps it to 0. For example, a 150 px pull down gives
            // round(-150 / 2) = -75.
            newScrollValue = Math.round(Math.max(initialMotionValue - lastMotionValue, 0) / FRICTION);
            itemDimension = mFooterLayout.getContentSize();
        } else {
            newScrollValue = Math.round(Math.min(initialMotionValue - lastMotionValue, 0) / FRICTION);
            itemDimension = mHeaderLayout.getContentSize();
        }
        setHeaderScroll(newScrollValue);
        if (newScrollValue != 0 && !isRefreshing()) {
            // scale is the pull over the content size, for example 75 / 100 = 0.75; Math.max with
            // 1 avoids dividing by zero when the content size is still 0.
            float scale = Math.abs(newScrollValue) / (float) Math.max(itemDimension, 1);
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mFooterLayout.onPull(scale);
            } else {
                mHeaderLayout.onPull(scale);
            }
            // Up to the content size the state is PULL_TO_REFRESH; beyond it, and only when coming
            // from PULL_TO_REFRESH, it becomes RELEASE_TO_REFRESH. With a content size of 100, a
            // scroll of -75 gives PULL_TO_REFRESH and -120 gives RELEASE_TO_REFRESH, and moving
            // back within 100 returns to PULL_TO_REFRESH.
            if (mState != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH);
            } else if (mState == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    private void setHeaderScroll(int value) {
        final int maximumPullScroll = getMaximumPullScroll();
        // Clamps the value to plus or minus the maximum pull; a negative value reveals the header
        // and a positive one the footer, and at 0 both are hidden.
        value = Math.min(maximumPullScroll, Math.max(-maximumPullScroll, value));
        if (value < 0) {
            mHeaderLayout.setVisibility(View.VISIBLE);
        } else if (value > 0) {
            mFooterLayout.setVisibility(View.VISIBLE);
        } else {
            mHeaderLayout.setVisibility(View.INVISIBLE);
            mFooterLayout.setVisibility(View.INVISIBLE);
        }
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            scrollTo(value, 0);
        } else {
            scrollTo(0, value);
        }
    }

    /**
     * Pull and release states go to the layout of the end in mCurrentMode; RESET resets both
     * layouts and animates back to 0.
     */
    private void setState(State state) {
        mState = state;
        switch (mState) {
            case RESET:
                mIsBeingDragged = false;
                mHeaderLayout.reset();
                mFooterLayout.reset();
                smoothScrollTo(0);
                break;
            case PULL_TO_REFRESH:
                if (mCurrentMode == Mode.PULL_FROM_END) {
                    mFooterLayout.pullToRefresh();
                } else {
                    mHeaderLayout.pullToRefresh();
                }
                break;
            case RELEASE_TO_REFRESH:
                if (mCurrentMode == Mode.PULL_FROM_END) {
                    mFooterLayout.releaseToRefresh();
                } else {
                    mHeaderLayout.releaseToRefresh();
                }
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing();
                break;
            default:
                break;
        }
    }

    /** Shows the refreshing header or footer and calls the listener once it is in place. */
    private void onRefreshing() {
        // refreshing() goes to every layout present in the mode, not just the one that was pulled.
        if (mMode.showHeaderLoadingLayout()) {
            mHeaderLayout.refreshing();
        }
        if (mMode.showFooterLoadingLayout()) {
            mFooterLayout.refreshing();
        }
        // Scrolls so that exactly the content of the pulled layout shows, for example -100 for a
        // header whose content is 100 px tall; the listener is called only once that scroll ends,
        // or at once if the layout is already there.
        int target = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout.getContentSize()
                : -mHeaderLayout.getContentSize();
        smoothScrollTo(target, new Runnable() {
            @Override
            public void run() {
                callRefreshListener();
            }
        });
    }

    /**
     * OnRefreshListener2 is told which end was pulled; if mCurrentMode is neither start nor end,
     * neither method is called.
     */
    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void smoothScrollTo(int scrollValue) {
        smoothScrollTo(scrollValue, null);
    }

    private void smoothScrollTo(int newScrollValue, Runnable onDone) {
        // Stops any running animation first, so the earlier animation no longer moves the layout.
        if (mCurrentSmoothScrollRunnable != null) {
            mCurrentSmoothScrollRunnable.stop();
        }
        final int oldScrollValue = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? getScrollX()
                : getScrollY();
        // When the scroll is already at the target, no animation runs and onDone is called at once
        // on this thread.
        if (oldScrollValue != newScrollValue) {
            mCurrentSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, onDone);
            post(mCurrentSmoothScrollRunnable);
        } else if (onDone != null) {
            onDone.run();
        }
    }

    /**
     * Runs on the UI thread and posts itself about every 16 ms; its first run only records the
     * start time and applies the start value.
     */
    private final class SmoothScrollRunnable implements Runnable {
        private final int mScrollToY;
        private final int mScrollFromY;
        private final Runnable mOnDone;
        private boolean mContinueRunning = true;
        private long mStartTime = -1;

        SmoothScrollRunnable(int fromY, int toY, Runnable onDone) {
            mScrollFromY = fromY;
            mScrollToY = toY;
            mOnDone = onDone;
        }

        @Override
        public void run() {
            int current;
            if (mStartTime == -1) {
                mStartTime = AnimationUtils.currentAnimationTimeMillis();
                current = mScrollFromY;
            } else {
                // Progress in thousandths of the duration, clamped to 0..1000, so 100 ms into a
                // 200 ms scroll gives 500. The decelerating interpolator turns 0.5 into 0.75, so a
                // scroll from -100 to 0 gives deltaY = round(-100 * 0.75) = -75 and current = -25.
                long normalizedTime = (1000 * (AnimationUtils.currentAnimationTimeMillis() - mStartTime)) / SMOOTH_SCROLL_DURATION_MS;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                final int deltaY = Math.round((mScrollFromY - mScrollToY)
                        * mScrollAnimationInterpolator.getInterpolation(normalizedTime / 1000f));
                current = mScrollFromY - deltaY;
            }
            setHeaderScroll(current);
            // Repeats until the target is reached; onDone runs once at the end, and not at all
            // after stop().
            if (mContinueRunning && mScrollToY != current) {
                postDelayed(this, 16);
            } else if (mContinueRunning && mOnDone != null) {
                mOnDone.run();
            }
        }

        /**
         * Clears the flag and removes the posted runnable, so a run already in progress neither
         * posts itself again nor calls onDone.
         */
        void stop() {
            mContinueRunning = false;
            removeCallbacks(this);
        }
    }
}
