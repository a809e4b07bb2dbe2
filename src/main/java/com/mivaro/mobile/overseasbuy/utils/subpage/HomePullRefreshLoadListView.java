/*
 * Wraps a PullUpLoadListView in a FrameLayout and adds pull-down-to-refresh. dispatchTouchEvent
 * tracks a downward drag begun while the list sits at its top. It pushes the list and the header
 * down together by setting their top margins. Releasing past the refresh line locks all touch
 * input, opens the header fully and calls the refresh listener. A recover method must then be
 * called: after DURATION it shows a message, unlocks input and lets RecoverAnimation slide the
 * margins back to zero. Most other public methods pass straight through to the inner ListView.
 */
package com.mivaro.mobile.overseasbuy.utils.subpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.view.HeadAnimationHolder;

public class HomePullRefreshLoadListView extends FrameLayout {

    /**
     * Used, in milliseconds, both as the delay before recoverHeader acts and as the length of
     * every RecoverAnimation.
     */
    private static final long DURATION = 1000;

    /**
     * The order matters: on release, any state below SCROLL_REFRESH (prepare or move) is treated
     * as an unarmed pull, and SCROLL_NONE must stay the largest.
     */
    private static final int SCROLL_PREPARE = 0;
    private static final int SCROLL_MOVE = 1;
    private static final int SCROLL_REFRESH = 2;
    private static final int SCROLL_NONE = 3;

    private View mHeaderLayout;
    private View mRefreshLayout;
    private ImageView mBoat;
    private HeadAnimationHolder mAnimationHolder;
    private TextView mRefreshText;

    /**
     * Both are set in onSizeChanged. The full header height caps the drag. mRefreshTop, the header
     * height minus the refresh row, is the margin past which a release triggers a refresh.
     */
    private int mHeaderHeight;
    private int mRefreshTop;
    /**
     * These hold the live layout params. The drag and RecoverAnimation write their topMargin
     * directly, then call requestLayout.
     */
    private FrameLayout.LayoutParams mListLayoutParams;
    private FrameLayout.LayoutParams mHeaderLayoutParams;

    /**
     * Raw screen coordinates of the previous event; raw values keep the deltas steady while the
     * list itself moves down.
     */
    private float mLatestX;
    private float mLatestY;

    private int mHeaderScrollState;
    /**
     * True from a release into refresh until the recoverHeader runnable runs; while set,
     * dispatchTouchEvent swallows every event.
     */
    private boolean mOnRefresh;
    /**
     * Set while a RecoverAnimation runs so that a new pull can stop it.
     */
    private boolean mOnAnima;
    private boolean canRefresh;

    private PullUpLoadListView mPULListView;
    private ListView mListView;

    private OnRefreshListener mRefreshListener;
    private OnListViewTop mOnListViewTop;

    private OnMoveListener mOnMoveListener;

    private boolean moveUp = false;
    private boolean moveDown = false;
    private boolean stay = false;

    /**
     * Shown whenever the pull crosses the refresh line. mRefrseshCompleteTextId is the message
     * completeRefresh shows.
     */
    private int mRefreshTextId = R.string.pull_to_refresh_switch_up;
    private int mRefrseshCompleteTextId = R.string.pull_to_refresh_switch_sucess;

    public HomePullRefreshLoadListView(Context context) {
        super(context);
        init(context);
    }

    public HomePullRefreshLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View container = LayoutInflater.from(context).inflate(
                R.layout.home_view_pull_refreshload_listview, null, false);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(container, lp);
        mHeaderLayout = container.findViewById(R.id.ll_prl_header);
        mRefreshLayout = mHeaderLayout.findViewById(R.id.ll_prl_refresh);
        mBoat = (ImageView) mHeaderLayout.findViewById(R.id.iv_prl_lion_back);
        mAnimationHolder = new HeadAnimationHolder(mBoat);
        mRefreshText = (TextView) mHeaderLayout.findViewById(R.id.tv_prl);
        mPULListView = (PullUpLoadListView) container.findViewById(R.id.pul_prl);
        mListView = mPULListView.getListView();

        mHeaderScrollState = SCROLL_NONE;
        mOnRefresh = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Heights are read from measurement here, so the drag limits hold only after the first
        // size change.
        mHeaderHeight = mHeaderLayout.getMeasuredHeight();
        mRefreshTop = mHeaderHeight - mRefreshLayout.getMeasuredHeight();

        mHeaderLayoutParams = (FrameLayout.LayoutParams) mHeaderLayout
                .getLayoutParams();
        mListLayoutParams = (FrameLayout.LayoutParams) mPULListView
                .getLayoutParams();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (mOnRefresh) {
            return true;
        }

        // 通知当前listview是否归顶部了
        if (onListViewTop()) {
            if (mOnListViewTop != null) {
                mOnListViewTop.onListViewTop();
            }
        } else if (mOnListViewTop != null) {
            mOnListViewTop.onListViewTopChanged();
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            mLatestX = ev.getRawX();
            mLatestY = ev.getRawY();

        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            final float curX = ev.getRawX();
            final float curY = ev.getRawY();
            final float spanX = curX - mLatestX;
            final float spanY = curY - mLatestY;

            if (mHeaderScrollState == SCROLL_NONE) {
                // 当在listview未滑动到最顶部或者上下滑动范围小于左右滑动范围的时候也即横向滑动范围大于垂直滑动范围，不执行下列动作。

                // 手指从上往下翻并且当前Listview是位于最顶部的时候执行动作
                if (spanY > 0 && spanY > Math.abs(spanX) && onListViewTop()) {
                    // Reached only for a downward move steeper than it is wide while the list is
                    // at its top. For example, spanY 10 with spanX 4 starts a pull, while spanY 10
                    // with spanX 12 stays with the list. A running recover animation is stopped
                    // first.
                    if (mOnAnima) {
                        clearAnimation();
                    }
                    mHeaderScrollState = SCROLL_PREPARE; // 准备过程，不显示刷新的文字和图片
                    // 模拟手指向上一抬，手指的滑动动作变为listview的空闲状态从而使得listview显示为顶部状态。
                    MotionEvent event = MotionEvent.obtain(0, 0,
                            MotionEvent.ACTION_CANCEL, ev.getX(), ev.getY(), 0);
                    boolean ret = super.dispatchTouchEvent(event);
                    // obtain draws from a shared pool, so the synthetic cancel is recycled once
                    // dispatched.
                    event.recycle();

                    mLatestX = curX;
                    mLatestY = curY;
                    // 此次触摸事件不做下拉响应动作，等下一次事件进行分发的时候执行。
                    return ret;
                }

            } else if (Math.abs(spanY) > 0) {

                if (mHeaderScrollState == SCROLL_PREPARE) {
                    mHeaderScrollState = SCROLL_MOVE; // 开始进入可以刷新的状态
                }

                // top为listview顶端距离父容器顶端的距离。
                int top = mListLayoutParams.topMargin;

                top += (int) spanY;

                // The margin is clamped to 0..mHeaderHeight. With margin 50 and header 120, spanY
                // 30 gives 80 and spanY 100 gives 120.
                if (top < 0) {
                    top = 0;
                } else if (top > mHeaderHeight) { // 防止headerlayout全部拖出界外而被移除屏幕外，始终在视觉上看得到
                    top = mHeaderHeight;
                }

                // Crossing mRefreshTop downward arms a refresh and crossing back disarms it. The
                // state check makes each crossing update the text once.
                if (top > mRefreshTop && mHeaderScrollState == SCROLL_MOVE) {
                    mAnimationHolder.setReadyToRefresh();
                    mRefreshText.setText(mRefreshTextId);
                    mHeaderScrollState = SCROLL_REFRESH;
                } else if (top <= mRefreshTop
                        && mHeaderScrollState == SCROLL_REFRESH) {
                    mAnimationHolder.setReadyToRefresh();
                    mRefreshText.setText(mRefreshTextId);
                    mHeaderScrollState = SCROLL_MOVE;
                }

                mListLayoutParams.topMargin = top;
                // The header's bottom edge sits on the list's top edge, so the header slides in as
                // the list moves down.
                mHeaderLayoutParams.topMargin = top - mHeaderHeight;

                onListViewTopChanged(top);

                requestLayout();

                mLatestX = curX;
                mLatestY = curY;
                // Returning without calling super keeps the list from scrolling under the drag.
                return false;
            }

            // A move that is not a pull, or a non-idle move with no vertical change, only updates
            // the reference point and reaches the list.
            mLatestX = curX;
            mLatestY = curY;

        } else if (ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_CANCEL) {

            if (mHeaderScrollState == SCROLL_REFRESH) {

                if (mRefreshListener != null) {
                    // mOnRefresh is set before onRefresh runs. Input stays locked until some
                    // recover method is called, since only its runnable clears the flag.
                    prepareRefresh();
                    mRefreshListener.onRefresh();

                    // A positive distance makes the animation end at mHeaderHeight. For example,
                    // margin 90 of 120 animates by +30 to open the header fully.
                    if (mListLayoutParams.topMargin < mHeaderHeight) {
                        Animation anim = new RecoverAnimation(mHeaderHeight
                                - mListLayoutParams.topMargin);
                        startAnimation(anim);
                    }

                } else if (mListLayoutParams.topMargin > 0) {
                    // With no listener there is nothing to refresh, so the armed pull just
                    // collapses.
                    mHeaderScrollState = SCROLL_NONE;
                    Animation anim = new RecoverAnimation(-mListLayoutParams.topMargin);
                    startAnimation(anim);
                }

            }else if (mHeaderScrollState < SCROLL_REFRESH) {

                // An unarmed pull collapses back. Returning false keeps the release from the list,
                // which already got a cancel.
                mHeaderScrollState = SCROLL_NONE;
                if (mListLayoutParams.topMargin > 0) {
                    Animation anim = new RecoverAnimation(-mListLayoutParams.topMargin);
                    startAnimation(anim);
                }
                return false;
            }

        }

        return super.dispatchTouchEvent(ev);
    }

    private void prepareRefresh() {
        mAnimationHolder.startAnimation();
        mRefreshText.setText(R.string.pull_to_refresh_refreshing_label);
        mOnRefresh = true;
    }

    public void setOnRefreshListener(OnRefreshListener refresh) {
        mRefreshListener = refresh;
    }

    public OnRefreshListener getOnRefreshListener() {
        return mRefreshListener;
    }

    public void completeRefresh() {
        recoverHeader(mRefrseshCompleteTextId);
    }


    public void setRefreshTitle(int msgId) {
        recoverHeader(msgId);
    }

    public void canNotRefresh() {
        recoverHeader(R.string.pull_to_refresh_this_is_first);
    }

    public void failRefresh() {
        recoverHeader(R.string.pull_to_refresh_switch_fail);
    }

    /**
     * Posts on a Handler built here, so this must be called on a thread with a Looper. The
     * message, reset and collapse all start DURATION after the call, and the collapse takes
     * another DURATION.
     */
    public void recoverHeader(final int msgId) {
        Runnable r = new Runnable() {

            @Override
            public void run() {
                mAnimationHolder.setReadyToRefresh();

                mRefreshText.setText(msgId);
                mOnRefresh = false;
                mHeaderScrollState = SCROLL_NONE;
                // Null before the first size change, when there is nothing to collapse.
                if (mListLayoutParams != null
                        && mListLayoutParams.topMargin > 0) {
                    Animation anim = new RecoverAnimation(-mListLayoutParams.topMargin);
                    startAnimation(anim);
                }
            }
        };

        Handler h = new Handler();
        h.postDelayed(r, DURATION);
    }

    private boolean onListViewTop() {

        // An empty list counts as at its top, so a pull can start on it. Otherwise the first item
        // must be position 0 with its top at 0.
        int count = mListView.getChildCount();
        if (count > 0) {
            View child = mListView.getChildAt(0);
            return child.getTop() == 0
                    && mListView.getFirstVisiblePosition() == 0;
        }

        return true;
    }

    private void onListViewTopChanged(int distance) {
    }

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

    public void setDividerHeight(int divideHeight) {
        mListView.setDividerHeight(divideHeight);
    }

    public void setSelector(Drawable selector) {
        mListView.setSelector(selector);
    }

    public void setSelector(int resID) {
        mListView.setSelector(resID);
    }

    public void smoothScrollToPositionFromTop(int position) {
        mListView.smoothScrollToPositionFromTop(position, 0);
    }

    public void setSelection(int position) {
        mListView.setSelection(position);
    }

    public void setScrollBarVisible(boolean visible) {
        mListView.setVerticalScrollBarEnabled(visible);
    }

    public ListView getListView() {
        return mListView;
    }

    public interface OnListViewTop {
        public void onListViewTop();

        public void onListViewTopChanged();
    }

    public void setOnListViewTop(OnListViewTop listener) {
        mOnListViewTop = listener;
    }

    public void setmOnMoveListener(OnMoveListener mOnMoveListener) {
        this.mOnMoveListener = mOnMoveListener;
    }

    public interface OnMoveListener {
        public void onMoveUp();

        public void onMoveDown();

        public void onKeepCurrent();
    }


    public interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * Drives layout rather than drawing: applyTransformation leaves t untouched and writes both
     * top margins each frame. mmStart holds the margin at construction. The signed distance
     * decides the end: negative collapses to 0, positive opens to mHeaderHeight.
     */
    class RecoverAnimation extends Animation {
        int mmDistance;
        int mmStart;

        public RecoverAnimation(int distance) {

            setDuration(DURATION);
            setInterpolator(getContext(),
                    android.R.anim.accelerate_decelerate_interpolator);
            mmDistance = distance;
            mmStart = mListLayoutParams.topMargin;
        }

        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation t) {

            // Frame 0 only marks the animation as running. The last frame snaps to the end value
            // instead of using the rounded step.
            if (interpolatedTime == 0) {
                mOnAnima = true;
            } else if (interpolatedTime >= 1 && hasEnded()) {
                mOnAnima = false;

                mListLayoutParams.topMargin = mmDistance > 0 ? mHeaderHeight
                        : 0;
                mHeaderLayoutParams.topMargin = mListLayoutParams.topMargin
                        - mHeaderHeight;

            } else {

                // top为listview顶端距离父容器顶端的距离。
                int top = mmStart;

                // Adds the eased fraction of the distance to the starting margin. For example, at
                // t=0.5 a distance of -200 from 200 gives 100.
                top += (int) (mmDistance * interpolatedTime);

                if (top < 0) {
                    top = 0;
                } else if (top > mHeaderHeight) { // 防止headerlayout全部拖出界外而被移除屏幕外，始终在视觉上看得到
                    top = mHeaderHeight;
                }

                mListLayoutParams.topMargin = top;
                mHeaderLayoutParams.topMargin = top - mHeaderHeight;
                onListViewTopChanged(top);
            }

            // Needed each frame because changed margins take effect only on the next layout pass.
            requestLayout();
        }

    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public int getFirstVisiblePosition() {
        return mListView.getFirstVisiblePosition();
    }

    /**
     * Sets the text shown when the pull crosses the refresh line in either direction.
     */
    public void setRefreshTextId(int refreshTextId) {
        this.mRefreshTextId = refreshTextId;
    }

    public void setRefreshCompleteText(int completeResId) {
        this.mRefrseshCompleteTextId = completeResId;
    }

    public PullUpLoadListView getPullUpLoadListView() {
        return mPULListView;
    }

    /**
     * 获取当前ListView是否处于忙碌状态
     *
     * @return true 忙碌，false 空闲或列表不存在
     */
    public boolean isListScrolling() {
        return mPULListView == null ? false : mPULListView.isListBusy();
    }
}
