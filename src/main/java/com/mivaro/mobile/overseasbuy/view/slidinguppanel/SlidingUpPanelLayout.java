/*
 * Lays out its first child as the main content at the top and its second as a panel whose top is
 * computed from mSlideOffset, a fraction of mSlideRange (the panel's measured height minus
 * mPanelHeight). onMeasure finds the two children and the range; onLayout places the panel, and on
 * the first layout after attach turns mSlideState into an offset. Touches that start on the drag
 * view go to a ViewDragHelper, whose callback clamps the panel between its collapsed and expanded
 * tops, updates the offset as it moves, picks a target on release and sets the settled state when
 * it stops. drawChild dims the content above the panel in proportion to the offset.
 */
package com.mivaro.mobile.overseasbuy.view.slidinguppanel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.overseasbuy.R;

/**
 * A layout of two children: the main content, and a panel below it that shows umanoPanelHeight of
 * itself when collapsed and can be dragged (by umanoDragView, else anywhere on it) or flung up to
 * cover the content. It settles expanded, collapsed or at umanoAnchorPoint (a fraction of the
 * range, when set), and tells a PanelSlideListener. While the panel is up, the content is dimmed
 * with umanoFadeColor. umanoOverlay lets the content run under the panel. umanoInitialState
 * (expanded, collapsed, anchored, hidden) is the state to start in.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * Turned into pixels in the constructor with the screen density, rounded: at density 2.0, 68 *
     * 2 + 0.5 gives 136.
     */
    private static final int DEFAULT_PANEL_HEIGHT = 68; // dp
    /**
     * ARGB; drawChild scales only its alpha by the slide offset and keeps the colour.
     */
    private static final int DEFAULT_FADE_COLOR = 0x99000000;

    /** Where the panel rests. */
    public enum PanelState {
        /**
         * DRAGGING is set only while the drag helper is dragging; the initial-state attribute can
         * only give the first four.
         */
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    /** Told of the panel's moves. slideOffset: 0 collapsed, 1 expanded. */
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }

    private int mPanelHeight;
    private int mCoveredFadeColor;
    private boolean mOverlayContent;
    /**
     * Fraction of the slide range where the panel may also rest; every anchor check in
     * onViewReleased needs a value below 1, so 1 means no anchor.
     */
    private float mAnchorPoint = 1.f;
    /**
     * -1 means no drag view id; onMeasure then uses the panel itself as the drag view.
     */
    private int mDragViewResId = -1;
    private View mDragView;
    private View mSlideableView;
    private View mMainView;
    private PanelState mSlideState = PanelState.COLLAPSED;
    /**
     * 0 collapsed, 1 expanded, between them anchored, negative when hidden below the collapsed
     * place.
     */
    private float mSlideOffset;
    /**
     * Pixels the panel's top can travel between collapsed and expanded, never below 0.
     */
    private int mSlideRange;
    /**
     * Makes onLayout turn mSlideState into mSlideOffset; set again on each attach and cleared
     * after that layout.
     */
    private boolean mFirstLayout = true;
    private final Paint mCoveredFadePaint = new Paint();
    private final ViewDragHelper mDragHelper;
    private PanelSlideListener mPanelSlideListener;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        mPanelHeight = (int) (DEFAULT_PANEL_HEIGHT * density + 0.5f);
        mCoveredFadeColor = DEFAULT_FADE_COLOR;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingUpPanelLayout);
            // Attribute values replace the defaults; a missing anchor point keeps 1, so there is
            // no anchor.
            mPanelHeight = ta.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_umanoPanelHeight, mPanelHeight);
            mCoveredFadeColor = ta.getColor(R.styleable.SlidingUpPanelLayout_umanoFadeColor, DEFAULT_FADE_COLOR);
            mDragViewResId = ta.getResourceId(R.styleable.SlidingUpPanelLayout_umanoDragView, -1);
            mOverlayContent = ta.getBoolean(R.styleable.SlidingUpPanelLayout_umanoOverlay, false);
            mAnchorPoint = ta.getFloat(R.styleable.SlidingUpPanelLayout_umanoAnchorPoint, 1.f);
            int state = ta.getInt(R.styleable.SlidingUpPanelLayout_umanoInitialState, PanelState.COLLAPSED.ordinal());
            // Out-of-range values are clamped: -2 gives EXPANDED and 7 gives HIDDEN, so DRAGGING
            // can never be the initial state.
            mSlideState = PanelState.values()[Math.max(0, Math.min(state, PanelState.HIDDEN.ordinal()))];
            ta.recycle();
        }
        setWillNotDraw(false);
        // Sensitivity 0.5 makes the helper's touch slop twice the system default before a drag is
        // taken.
        mDragHelper = ViewDragHelper.create(this, 0.5f, new DragHelperCallback());
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up after inflation so the child exists; if it isn't found, mDragView stays null
        // and onMeasure falls back to the panel.
        if (mDragViewResId != -1) {
            mDragView = findViewById(mDragViewResId);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After reattaching, the next layout places the panel from mSlideState again.
        mFirstLayout = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the spec sizes whatever their mode, so an UNSPECIFIED spec measures this layout as
        // 0.
        setMeasuredDimension(widthSize, heightSize);
        int layoutHeight = heightSize - getPaddingTop() - getPaddingBottom();
        int layoutWidth = widthSize - getPaddingLeft() - getPaddingRight();
        // Children are found by position on each measure: index 0 is the content, index 1 the
        // panel; any further child is measured and laid out at the top like the content.
        mMainView = getChildCount() > 0 ? getChildAt(0) : null;
        mSlideableView = getChildCount() > 1 ? getChildAt(1) : null;
        // Set only when still null, so a drag view found in onFinishInflate is kept.
        if (mDragView == null) {
            mDragView = mSlideableView;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int height = layoutHeight;
            // The content leaves room for the collapsed panel unless it overlays or the panel is
            // hidden: 800 px tall with a 136 px panel leaves 664.
            if (child == mMainView && !mOverlayContent && mSlideState != PanelState.HIDDEN) {
                height -= mPanelHeight;
            }
            LayoutParams lp = child.getLayoutParams();
            int childHeightSpec;
            // A wrap-content panel may grow up to the full height, a fixed height is capped by it,
            // and anything else (match_parent) fills it exactly.
            if (child == mSlideableView && lp.height == LayoutParams.WRAP_CONTENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            } else if (child == mSlideableView && lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.min(lp.height, height), MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            child.measure(MeasureSpec.makeMeasureSpec(layoutWidth, MeasureSpec.EXACTLY), childHeightSpec);
            if (child == mSlideableView) {
                // A 600 px panel showing 136 px when collapsed can travel 464 px.
                mSlideRange = Math.max(child.getMeasuredHeight() - mPanelHeight, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the first layout after attach maps the state; later layouts keep the current
        // offset, so a drag or settle isn't undone by a relayout.
        if (mFirstLayout) {
            switch (mSlideState) {
                case EXPANDED:
                    mSlideOffset = 1.0f;
                    break;
                case ANCHORED:
                    mSlideOffset = mAnchorPoint;
                    break;
                case HIDDEN:
                    // Hidden sits one panel height below collapsed: range 464 and height 136 give
                    // about -0.293; the max with 1 avoids dividing by zero.
                    mSlideOffset = -(float) mPanelHeight / Math.max(mSlideRange, 1);
                    break;
                default:
                    mSlideOffset = 0.f;
                    break;
            }
        }
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childTop = child == mSlideableView ? computePanelTopPosition(mSlideOffset) : paddingTop;
            child.layout(paddingLeft, childTop, paddingLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
        }
        mFirstLayout = false;
    }

    /**
     * Bottom edge minus the visible height minus the travelled pixels, minus any part of the panel
     * beyond mPanelHeight plus the range. With height 1000, no padding, a 600 px panel and 136
     * visible, offset 0 gives 864 and offset 1 gives 400.
     */
    private int computePanelTopPosition(float slideOffset) {
        int slidingViewHeight = mSlideableView != null ? mSlideableView.getMeasuredHeight() : 0;
        int slidePixelOffset = (int) (slideOffset * mSlideRange);
        return getMeasuredHeight() - getPaddingBottom() - mPanelHeight - slidePixelOffset
                - (slidingViewHeight - mPanelHeight - mSlideRange);
    }

    /**
     * Inverse of computePanelTopPosition: collapsed top 864, range 464 and top 632 give 0.5; a
     * zero range always gives 0.
     */
    private float computeSlideOffset(int topPosition) {
        int topBoundCollapsed = computePanelTopPosition(0);
        return mSlideRange == 0 ? 0 : (float) (topBoundCollapsed - topPosition) / mSlideRange;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no panel or a hidden one, the helper is stopped and touches are handled as
        // ViewGroup normally handles them.
        if (mSlideableView == null || mSlideState == PanelState.HIDDEN) {
            mDragHelper.cancel();
            return super.onInterceptTouchEvent(ev);
        }
        // A press outside the drag view is never taken, so the children of the content and of the
        // panel get it.
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN
                && !isViewUnder(mDragView, (int) ev.getX(), (int) ev.getY())) {
            mDragHelper.cancel();
            return false;
        }
        // From here the helper decides, once movement passes its slop, whether to take over the
        // gesture.
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mSlideableView == null || mSlideState == PanelState.HIDDEN) {
            return super.onTouchEvent(ev);
        }
        // Every event is consumed while a panel is shown so the helper keeps receiving the whole
        // gesture.
        mDragHelper.processTouchEvent(ev);
        return true;
    }

    /**
     * Compares screen coordinates because view may be nested inside the panel, where its own
     * position is relative to its own parent.
     */
    private boolean isViewUnder(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] parentLocation = new int[2];
        getLocationOnScreen(parentLocation);
        int screenX = parentLocation[0] + x;
        int screenY = parentLocation[1] + y;
        return screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth()
                && screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight();
    }

    @Override
    public void computeScroll() {
        // Called while drawing; keeps asking for frames until the helper's settle animation is
        // done.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        // Drawn after the content so the dimming lies over it, and only above the panel's current
        // top.
        if (child == mMainView && mSlideOffset > 0 && mCoveredFadeColor != 0 && mSlideableView != null) {
            // The alpha is scaled by the offset: a base of 0x99 (153) at offset 0.5 gives 76.
            int baseAlpha = (mCoveredFadeColor & 0xff000000) >>> 24;
            int alpha = (int) (baseAlpha * Math.min(mSlideOffset, 1f));
            // The colour is rebuilt with the new alpha and the original RGB.
            mCoveredFadePaint.setColor(alpha << 24 | (mCoveredFadeColor & 0xffffff));
            canvas.drawRect(0, 0, getWidth(), mSlideableView.getTop(), mCoveredFadePaint);
        }
        return result;
    }

    /**
     * Runs on every move the helper makes, both while dragging and while settling.
     */
    private void onPanelDragged(int newTop) {
        mSlideOffset = computeSlideOffset(newTop);
        if (mPanelSlideListener != null) {
            mPanelSlideListener.onPanelSlide(mSlideableView, mSlideOffset);
        }
        invalidate();
    }

    /**
     * Maps the resting offset to a state with a 0.001 tolerance; any other positive offset below
     * 0.999 counts as ANCHORED.
     */
    private void setSettledState() {
        PanelState old = mSlideState;
        if (mSlideOffset >= 0.999f) {
            mSlideState = PanelState.EXPANDED;
        } else if (mSlideOffset <= 0.001f && mSlideOffset >= -0.001f) {
            mSlideState = PanelState.COLLAPSED;
        } else if (mSlideOffset < 0) {
            mSlideState = PanelState.HIDDEN;
        } else {
            mSlideState = PanelState.ANCHORED;
        }
        // The listener hears only real changes; since a drag sets DRAGGING, settling back where it
        // started still counts as one.
        if (old == mSlideState || mPanelSlideListener == null) {
            return;
        }
        switch (mSlideState) {
            case EXPANDED:
                mPanelSlideListener.onPanelExpanded(mSlideableView);
                break;
            case COLLAPSED:
                mPanelSlideListener.onPanelCollapsed(mSlideableView);
                break;
            case ANCHORED:
                mPanelSlideListener.onPanelAnchored(mSlideableView);
                break;
            // Only HIDDEN reaches here, as DRAGGING is never chosen above.
            default:
                mPanelSlideListener.onPanelHidden(mSlideableView);
                break;
        }
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the panel can be captured; the content never moves.
            return child == mSlideableView;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // When motion stops, the offset is read back from the panel's real top so rounding
            // during moves isn't kept.
            if (state == ViewDragHelper.STATE_IDLE) {
                mSlideOffset = computeSlideOffset(mSlideableView.getTop());
                setSettledState();
            } else if (state == ViewDragHelper.STATE_DRAGGING) {
                mSlideState = PanelState.DRAGGING;
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            onPanelDragged(top);
        }

        /**
         * Up flings go to the anchor when below it, else expanded; down flings go to the anchor
         * when above it, else collapsed. With no velocity and anchor 0.4, offsets 0.2 to 0.7 go to
         * the anchor and from 0.7 to expanded; with no anchor, halfway decides between collapsed
         * and expanded.
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int target;
            // Up is negative velocity: toward expanded.
            float direction = -yvel;
            if (direction > 0) {
                target = mAnchorPoint < 1f && mSlideOffset < mAnchorPoint
                        ? computePanelTopPosition(mAnchorPoint) : computePanelTopPosition(1.0f);
            } else if (direction < 0) {
                target = mAnchorPoint < 1f && mSlideOffset > mAnchorPoint
                        ? computePanelTopPosition(mAnchorPoint) : computePanelTopPosition(0.0f);
            } else if (mAnchorPoint < 1f && mSlideOffset >= mAnchorPoint / 2) {
                target = mSlideOffset >= (1f + mAnchorPoint) / 2 ? computePanelTopPosition(1.0f)
                        : computePanelTopPosition(mAnchorPoint);
            } else {
                target = mSlideOffset >= 0.5f ? computePanelTopPosition(1.0f) : computePanelTopPosition(0.0f);
            }
            // Keeps the panel's left; computeScroll drives the settle, so invalidate starts it.
            mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), target);
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // The helper uses this in its vertical slop check; with a range of 0 a vertical move
            // won't start a drag.
            return mSlideRange;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The expanded top is the smaller number, so the drag stays between expanded and
            // collapsed and can't hide the panel.
            int collapsedTop = computePanelTopPosition(0.f);
            int expandedTop = computePanelTopPosition(1.0f);
            return Math.min(Math.max(top, expandedTop), collapsedTop);
        }
    }
}
