/*
 * Pull-to-refresh ExpandableListView whose header is a plain TextView that is shown and hidden by
 * changing its layout height, with no animation. onTouchEvent turns finger movement at the top of
 * the list into header height. On release, it either starts a refresh, collapses the header, or
 * asks for more items when the last row is visible. mRefreshing blocks further pulls until
 * stopRefresh is called.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

/**
 * 可下拉刷新的 ExpandableListView：列表在顶部时下拉出现刷新头，拉过一定高度后松手触发
 * IXListViewListener.onRefresh()，刷新完成后调用 stopRefresh() 收起刷新头。
 * 上拉加载更多由 setPullLoadEnable 控制，打开时滑到底部松手触发 onLoadMore()。
 */
public class XListView extends ExpandableListView {

    /** 拖动距离与头部高度的比例，拉起来更"重" */
    private static final float OFFSET_RADIO = 1.8f;
    /** 松手刷新所需的头部高度(dp) */
    private static final int REFRESH_HEIGHT_DP = 60;

    /**
     * Its layout height is the current pull distance; 0 hides it.
     */
    private TextView mHeaderView;
    private IXListViewListener mListViewListener;
    private boolean mEnablePullLoad;
    private boolean mRefreshing;
    /**
     * Raw Y of the previous event; -1 means no gesture is being tracked.
     */
    private float mLastY = -1;
    /**
     * Refresh threshold in pixels; for example, 60 dp at density 2.0 gives 120 px.
     */
    private int mRefreshHeight;

    public XListView(Context context) {
        super(context);
        initHeader(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader(context);
    }

    private void initHeader(Context context) {
        mRefreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, REFRESH_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setText(R.string.xlistview_header_hint_normal);
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        // Not selectable, so tapping the header does nothing.
        addHeaderView(mHeaderView, null, false);
    }

    /**
     * listId tags the list for the caller; the pull behaviour is the same for every list.
     */
    public void setXListViewListener(IXListViewListener listener, int listId) {
        mListViewListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
    }

    /**
     * 刷新结束，收起刷新头
     */
    public void stopRefresh() {
        mRefreshing = false;
        setHeaderHeight(0);
        mHeaderView.setText(R.string.xlistview_header_hint_normal);
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        // Clamped at 0, so pushing upward past closed can't make the height negative.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Starts tracking here if the DOWN event never reached this method.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Grows the header only at the top of the list and when moving down; once the
                // header is open, upward moves shrink it again.
                if (!mRefreshing && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // Finger travel is divided by 1.8; for example, a 90 px drag adds 50 px, so a
                    // 120 px threshold needs 216 px of finger travel.
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
                    mHeaderView.setText(getHeaderHeight() >= mRefreshHeight
                            ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
                    // Keeps the list pinned to its first row while the header height changes.
                    setSelection(0);
                    // Consumes the move so the list doesn't also scroll.
                    return true;
                }
                break;
            default:
                // Runs for UP, CANCEL and any other action, and ends tracking.
                mLastY = -1;
                if (!mRefreshing && getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
                    // Without a listener, the header collapses even past the threshold.
                    if (getHeaderHeight() >= mRefreshHeight && mListViewListener != null) {
                        // Header stays open at refresh height until stopRefresh.
                        mRefreshing = true;
                        setHeaderHeight(mRefreshHeight);
                        mHeaderView.setText(R.string.xlistview_header_hint_loading);
                        mListViewListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (mEnablePullLoad && mListViewListener != null && getCount() > 0
                        && getLastVisiblePosition() == getCount() - 1) {
                    mListViewListener.onLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 下拉刷新、上拉加载的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
