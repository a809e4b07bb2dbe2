/*
 * Wraps a list that loads more on pull-up in a frame that also supports pull-down refresh:
 * dragging down while the list sits at its top pushes the list down by raising its top margin and
 * slides the header in above it. dispatchTouchEvent drives a small state machine (none, prepare,
 * move, refresh) and shares it with RecoverAnimation and completeRefresh. They also share the two
 * layout-param objects, the header height and the refresh threshold captured in onSizeChanged.
 * Releasing past the threshold with a listener set starts the header animation, calls onRefresh
 * and animates the list to full header height. The caller must then call completeRefresh, which
 * after a delay resets the header and animates the list back to zero.
 */
package com.mivaro.mobile.overseasbuy.utils.subpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.view.HeadAnimationHolder;

/**
 * 可加载更多的下拉刷新控件
 */
public class PullRefreshLoadListView extends FrameLayout {
    /**
     * Length in milliseconds of each RecoverAnimation, and also the delay before completeRefresh
     * retracts the header.
     */
    private static final long DURATION = 1000;

    /**
     * SCROLL_PREPARE follows a detected downward drag, SCROLL_MOVE is dragging at or below the
     * threshold, SCROLL_REFRESH is past it and SCROLL_NONE is idle; the release handler relies on
     * PREPARE and MOVE being numerically below REFRESH.
     */
    private static final int SCROLL_PREPARE = 0;
    private static final int SCROLL_MOVE = 1;
    private static final int SCROLL_REFRESH = 2;
    private static final int SCROLL_NONE = 3;

    private View mHeaderLayout;
    private FrameLayout.LayoutParams mHeaderLayoutParams;
    private HeadAnimationHolder mAnimationHolder;
    private ImageView mBoat;
    private TextView mRefreshText;
    private View mRefreshLayout;
    public PullUpLoadListView mPULListView;
    private ListView mListView;
    private FrameLayout.LayoutParams mListLayoutParams;

    /**
     * Raw screen coordinates of the last handled event, so each move is applied as a delta from
     * the previous event rather than from the touch-down point.
     */
    private float mLatestX;
    private float mLatestY;

    private int mHeaderScrollState;
    /**
     * The header height is the largest top margin the list can reach.
     */
    private int mHeaderHeight;
    /**
     * Margin past which a release triggers refresh: header height minus the refresh row's height,
     * e.g. 200 - 60 = 140.
     */
    private int mRefreshTop;

    /**
     * Set from a release into refresh until completeRefresh's delayed reset; while set, touch
     * events skip the pull logic entirely.
     */
    private boolean mOnRefresh;
    private boolean mOnAnima;
    private RotateAnimation mLionFlipAnimation;

    private OnRefreshListener mRefreshListener;
    private OnListViewTop mOnListViewTop;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnListViewTop {
        void onListViewTop();
        void onListViewTopChanged();
    }

    public PullRefreshLoadListView(Context context) {
        super(context);
        init(context);
    }

    public PullRefreshLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent, then added with fill-parent params so the container fills
        // this frame.
        View container = LayoutInflater.from(context).inflate(R.layout.view_pull_refreshload_listview, null, false);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        this.addView(container, lp);

        mHeaderLayout = container.findViewById(R.id.ll_prl_header);
        mRefreshLayout = mHeaderLayout.findViewById(R.id.ll_prl_refresh);
        mBoat = (ImageView) mHeaderLayout.findViewById(R.id.iv_prl_lion_back);
        mAnimationHolder = new HeadAnimationHolder(mBoat);
        mRefreshText = (TextView) mHeaderLayout.findViewById(R.id.tv_prl);

        mPULListView = (PullUpLoadListView) container.findViewById(R.id.pul_prl);
        mListView = mPULListView.getListView();
        mHeaderScrollState = SCROLL_NONE;

        mOnRefresh = false;

        mLionFlipAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mLionFlipAnimation.setInterpolator(new LinearInterpolator());
        mLionFlipAnimation.setDuration(1000);
        mLionFlipAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The header metrics and layout params that dispatchTouchEvent and RecoverAnimation depend
        // on are first set here, after measurement.
        this.mHeaderHeight = mHeaderLayout.getMeasuredHeight();
        this.mRefreshTop = mHeaderHeight - mRefreshLayout.getMeasuredHeight();
        mHeaderLayoutParams = (FrameLayout.LayoutParams) mHeaderLayout.getLayoutParams();
        mListLayoutParams = (FrameLayout.LayoutParams) mPULListView.getLayoutParams();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // During a refresh the pull gesture is disabled and events go straight to the children.
        if (mOnRefresh) {
            return super.dispatchTouchEvent(ev);
        }
        // The listener hears, on every event, whether the list is currently at its top.
        if (onListViewTop()) {
            if (mOnListViewTop != null) {
                mOnListViewTop.onListViewTop();
            }
        } else {
            if (mOnListViewTop != null) {
                mOnListViewTop.onListViewTopChanged();
            }
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLatestX = ev.getRawX();
            mLatestY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float x = ev.getRawX();
            float y = ev.getRawY();
            float delX = x - mLatestX;
            float delY = y - mLatestY;
            // A drag becomes a pull only if it is downward, more vertical than horizontal, and the
            // list is at its top.
            if (mHeaderScrollState == SCROLL_NONE) {
                if ((delY) > 0 && (delY) > Math.abs(delX) && onListViewTop()) {
                    // A running recover animation is cleared so the finger takes over the margins.
                    if (mOnAnima) {
                        clearAnimation();
                    }
                    mHeaderScrollState = SCROLL_PREPARE;

                    // A synthetic cancel tells the children to drop the gesture they already
                    // started receiving; later moves are consumed here instead.
                    MotionEvent cancelEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL,
                            ev.getX(), ev.getY(),
                            0);
                    boolean result = super.dispatchTouchEvent(cancelEvent);
                    cancelEvent.recycle();

                    mLatestX = x;
                    mLatestY = y;
                    return result;
                }
            } else {
                // Once pulling, every move with vertical change shifts the margin by delY, upward
                // or downward, and PREPARE becomes MOVE on the first such move.
                if (Math.abs(delY) > 0) {
                    if (mHeaderScrollState == SCROLL_PREPARE) {
                        mHeaderScrollState = SCROLL_MOVE;
                    }
                    int top = mListLayoutParams.topMargin;

                    // calculate the mTop of the mListView
                    top = (int) (top + delY);
                    // The margin stays within 0..mHeaderHeight.
                    if (top < 0) {
                        top = 0;
                    } else if (top > mHeaderHeight) {
                        top = mHeaderHeight;
                    }
                    // Crossing mRefreshTop toggles between MOVE and REFRESH and swaps the label;
                    // with a threshold of 140, a margin of 150 enters REFRESH and dropping to 130
                    // returns to MOVE.
                    if (top > mRefreshTop && mHeaderScrollState == SCROLL_MOVE) {
                        mAnimationHolder.setReadyToRefresh();
                        mRefreshText.setText(R.string.pull_to_refresh_from_bottom_release_label);
                        mHeaderScrollState = SCROLL_REFRESH;
                    } else if (top <= mRefreshTop && mHeaderScrollState == SCROLL_REFRESH) {
                        mAnimationHolder.setReadyToRefresh();
                        mRefreshText.setText(R.string.pull_to_refresh_from_bottom_pull_label);
                        mHeaderScrollState = SCROLL_MOVE;
                    }

                    mListLayoutParams.topMargin = top;
                    // The header sits directly above the list: a margin of 150 with a 200-pixel
                    // header puts the header at -50, exposing its bottom 150 pixels.
                    mHeaderLayoutParams.topMargin = top - mHeaderHeight;
                    onListViewTopChanged(top);
                    requestLayout();

                    mLatestX = x;
                    mLatestY = y;

                    // Returning without calling super keeps pull moves away from the children.
                    return false;
                }
            }

            // A move that neither starts nor continues a pull still advances the reference point
            // before reaching the children.
            mLatestX = x;
            mLatestY = y;
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mHeaderScrollState == SCROLL_REFRESH) {
                if (mRefreshListener != null) {
                    prepareRefresh();
                    mRefreshListener.onRefresh();
                    // Animates the rest of the way to full header height, e.g. margin 150 and
                    // header 200 give a distance of 50.
                    if (mListLayoutParams.topMargin < mHeaderHeight) {
                        Animation recover = new RecoverAnimation(mHeaderHeight - mListLayoutParams.topMargin);
                        startAnimation(recover);
                    }
                } else {
                    // Without a listener, releasing in the refresh state retracts the list to 0
                    // instead.
                    if (mListLayoutParams.topMargin > 0) {
                        mHeaderScrollState = SCROLL_NONE;
                        Animation recover = new RecoverAnimation(-mListLayoutParams.topMargin);
                        startAnimation(recover);
                    }
                }
            } else if (mHeaderScrollState < SCROLL_REFRESH) {
                mHeaderScrollState = SCROLL_NONE;
                if (mListLayoutParams.topMargin > 0) {
                    Animation recover = new RecoverAnimation(-mListLayoutParams.topMargin);
                    startAnimation(recover);
                }
                return false;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Puts the header into its refreshing look and sets mOnRefresh so touches bypass the pull
     * logic until completeRefresh runs.
     */
    private void prepareRefresh() {
        mAnimationHolder.startAnimation();
        mRefreshText.setText(R.string.pull_to_refresh_refreshing_label);
        mOnRefresh = true;
    }

    /**
     * Animates the list and header margins by mmDistance from the margin captured at construction
     * instead of transforming this view's pixels; each frame calls requestLayout so the new
     * margins are applied.
     */
    class RecoverAnimation extends Animation {
        int mmDistance;
        int mmStart;

        public RecoverAnimation(int distance) {
            setDuration(DURATION);
            setInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator);
            this.mmDistance = distance;
            // The start margin is read when the animation is built, so it must be created from the
            // current margin just before starting.
            this.mmStart = mListLayoutParams.topMargin;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // mOnAnima marks the animation as running from its first frame until its final one;
            // dispatchTouchEvent checks it before clearing the animation.
            if (interpolatedTime == 0) {
                mOnAnima = true;
            } else if (interpolatedTime >= 1 && hasEnded()) {
                mOnAnima = false;

                mListLayoutParams.topMargin = mmDistance > 0 ? mHeaderHeight : 0;
                mHeaderLayoutParams.topMargin = mListLayoutParams.topMargin - mHeaderHeight;
            } else {
                int top = mmStart;
                // Each frame adds the eased fraction of the distance to the starting margin,
                // clamped to 0..mHeaderHeight. The last frame then snaps to full height for a
                // positive distance, or to 0 otherwise.
                top += (int) (mmDistance * interpolatedTime);
                if (top < 0) {
                    top = 0;
                } else if (top > mHeaderHeight) {
                    top = mHeaderHeight;
                }

                mListLayoutParams.topMargin = top;
                mHeaderLayoutParams.topMargin = top - mHeaderHeight;

                onListViewTopChanged(top);
            }

            requestLayout();
        }
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        this.mRefreshListener = l;
    }

    /**
     * Called by the owner once loading finishes; after DURATION it restores the pull label, clears
     * mOnRefresh, returns to idle and animates any remaining margin back to 0. The no-argument
     * Handler binds to the calling thread's Looper, so that thread must have one.
     */
    public void completeRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAnimationHolder.setReadyToRefresh();
                mRefreshText.setText(R.string.pull_to_refresh_from_bottom_pull_label);
                mOnRefresh = false;
                mHeaderScrollState = SCROLL_NONE;
                if (mListLayoutParams.topMargin > 0) {
                    Animation recover = new RecoverAnimation(-mListLayoutParams.topMargin);
                    startAnimation(recover);
                }
            }
        }, DURATION);
    }

    /**
     * The list counts as at its top when it has no children, or when its first child's top is
     * exactly 0 and the first visible position is below 2.
     */
    private boolean onListViewTop() {
        boolean onListViewTop = true;
        int count = mListView.getChildCount();
        if (count > 0) {
            View child = mListView.getChildAt(0);
            if (child.getTop() != 0 || mListView.getFirstVisiblePosition() >= 2) {
                onListViewTop = false;
            }
        }
        return onListViewTop;
    }

    private void onListViewTopChanged(int top) {
        post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * The adapter goes to the pull-up wrapper, while the setters below configure the inner
     * ListView directly.
     */
    public void setAdapter(SubListAdapter adapter) {
        mPULListView.setAdapter(adapter);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        mListView.setOnScrollListener(onScrollListener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mListView.setOnItemClickListener(onItemClickListener);
    }

    public void setDivider(Drawable divider) {
        mListView.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        mListView.setDividerHeight(height);
    }

    public void setSelector(Drawable selector) {
        mListView.setSelector(selector);
    }

    public void setSelector(int resID) {
        mListView.setSelector(resID);
    }

    public void setScrollBarVisible(boolean visible) {
        mListView.setVerticalScrollBarEnabled(visible);
    }

    /**
     * This is the same inner list whose scroll position decides whether a pull may start.
     */
    public ListView getListView() {
        return mListView;
    }

    /**
     * Called from dispatchTouchEvent for each touch event received while no refresh is running.
     */
    public void setOnListViewTop(OnListViewTop onListViewTop) {
        this.mOnListViewTop = onListViewTop;
    }
}
