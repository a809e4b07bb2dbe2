/*
 * Extends ListView with three behaviours that share its touch, scroll and draw callbacks: a sticky
 * group header painted over the top, pull-down refresh handled in onTouchEvent, and load-more
 * triggered in onScroll when the last row shows. A StickyListHeadersAdapter is wrapped by
 * HeaderAdapterWrapper, which doubles the row count so each data row is preceded by a group header
 * or a one-pixel divider. dispatchDraw maps the first visible position back to a data index to
 * choose the header to paint. Both refresh paths set a busy flag that stays set until the page
 * calls onRefreshComplete.
 */
package com.mivaro.mobile.overseasbuy.myebuy.favorite.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 分组吸顶的列表，带下拉刷新和滑到底部加载下一页。
 * <p>
 * 设置 StickyListHeadersAdapter 时，每个数据项前插入一行：组的第一项前是组头，其余是分隔线；
 * 列表顶部另有一个下拉刷新头。所以第 i 个数据项位于列表位置 2i+2，它前面的组头/分隔线位于 2i+1。
 * 当前第一个可见项所在组的组头画在列表顶部。
 */
public class StickyListHeadersListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 刷新回调
     */
    public interface OnRefreshListener {
        /** 滑到底部，加载下一页 */
        void onPullUpRefresh();

        /** 在顶部下拉后松开 */
        void onPullDownRefresh();
    }

    /** 下拉超过此距离(px)松开才刷新 */
    private static final int PULL_DISTANCE = 120;

    private OnRefreshListener mRefreshListener;
    private boolean mAllowPullUp = true;
    /** 正在加载下一页，完成前不再触发 */
    private boolean mLoadingMore = false;
    /**
     * True from the release that starts a pull-down refresh until onRefreshComplete; while it is
     * set, drags no longer update the refresh text or arm another refresh.
     */
    private boolean mRefreshing = false;

    private TextView mRefreshText;
    /**
     * The touch Y where a pull started, or -1 when no pull is being tracked; it is only set while
     * the first list row, the refresh header, is at the top.
     */
    private float mDownY = -1;
    /**
     * Set while the current drag exceeds PULL_DISTANCE; a release while it is true starts the
     * refresh.
     */
    private boolean mPullReady = false;

    private HeaderAdapterWrapper mWrapper;
    /**
     * The header drawn by dispatchDraw, passed back to the adapter for reuse on later frames as
     * long as mStickyIndex is unchanged.
     */
    private View mStickyHeader;
    private int mStickyIndex = -1;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    /**
     * The refresh header is added as a non-selectable list header before any adapter, so
     * getHeaderViewsCount is at least 1 and every adapter row sits one position lower. The view
     * registers itself through super as its own scroll listener, so onScroll sees every scroll.
     */
    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LinearLayout refreshHeader = new LinearLayout(context);
        refreshHeader.setGravity(Gravity.CENTER);
        mRefreshText = new TextView(context);
        mRefreshText.setPadding(0, 20, 0, 20);
        mRefreshText.setVisibility(View.GONE);
        refreshHeader.addView(mRefreshText);
        addHeaderView(refreshHeader, null, false);
        super.setOnScrollListener(this);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * 是否允许滑到底部时加载下一页
     */
    public void setIsAllowPullUp(boolean allow) {
        mAllowPullUp = allow;
    }

    /**
     * 由页面自己发起下一页加载（如点了重试），完成前不再因滑到底部重复触发
     */
    public void onRelUp() {
        mLoadingMore = true;
    }

    /**
     * 一次加载结束：收起刷新头，允许再次加载
     */
    public void onRefreshComplete() {
        // Clears both busy flags, so the next bottom-reach or pull can fire again; without this
        // call neither refresh path triggers a second time.
        mLoadingMore = false;
        mRefreshing = false;
        mPullReady = false;
        mRefreshText.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Only an adapter implementing StickyListHeadersAdapter is wrapped. Any other adapter
        // passes straight through, and dispatchDraw then adds nothing because mWrapper is null.
        if (adapter instanceof StickyListHeadersAdapter) {
            mWrapper = new HeaderAdapterWrapper((StickyListHeadersAdapter) adapter);
            // Drops the cached header so a view built for the previous adapter is never reused for
            // the new data.
            mStickyHeader = null;
            mStickyIndex = -1;
            super.setAdapter(mWrapper);
        } else {
            mWrapper = null;
            super.setAdapter(adapter);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * At most one load-more fires per onRefreshComplete. totalItemCount includes the refresh
     * header, so an empty adapter never triggers it. Example: with 1 header and 10 adapter rows, a
     * first visible position of 5 and 6 visible rows gives 11 >= 11, which fires once.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 最后一行露出时加载下一页（列表里除了刷新头还要有内容）
        if (mAllowPullUp && !mLoadingMore && mRefreshListener != null
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // The flag is set before the callback so scroll events during the load cannot call
            // onPullUpRefresh again.
            mLoadingMore = true;
            mRefreshListener.onPullUpRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull is tracked only when the list shows its first row at touch-down;
                // otherwise -1 marks the gesture as not a pull.
                mDownY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Picks up a pull that begins mid-gesture, when the list scrolls back to the top
                // during the same drag, taking the current Y as the origin.
                if (mDownY < 0 && getFirstVisiblePosition() == 0) {
                    mDownY = ev.getY();
                }
                if (mDownY >= 0 && !mRefreshing) {
                    float distance = ev.getY() - mDownY;
                    if (distance > 0) {
                        // Example: a touch at y=300 moved to y=450 gives distance 150 > 120, so
                        // the text asks the user to release; moving back to y=380 (distance 80)
                        // returns to the pull prompt.
                        mPullReady = distance > PULL_DISTANCE;
                        mRefreshText.setText(mPullReady ? "松开刷新" : "下拉刷新");
                        mRefreshText.setVisibility(View.VISIBLE);
                    } else {
                        // Dragging back above the origin disarms the refresh and hides the text.
                        mPullReady = false;
                        mRefreshText.setVisibility(View.GONE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL is handled like a release, so a cancelled gesture that passed the
                // threshold also starts a refresh.
                if (mPullReady && mRefreshListener != null) {
                    mRefreshing = true;
                    mRefreshText.setText("正在刷新...");
                    mRefreshListener.onPullDownRefresh();
                } else if (!mRefreshing) {
                    mRefreshText.setVisibility(View.GONE);
                }
                mPullReady = false;
                mDownY = -1;
                break;
            default:
                break;
        }
        // Every event still reaches ListView, so normal scrolling continues during a pull, and
        // ListView's result is returned.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so that the sticky header paints over them.
        super.dispatchDraw(canvas);
        if (mWrapper == null || mWrapper.getCount() == 0) {
            return;
        }
        // flat is the wrapper position of the top row; it is negative while the refresh header is
        // the first visible row, and then no sticky header is drawn.
        int flat = getFirstVisiblePosition() - getHeaderViewsCount();
        if (flat < 0 || flat >= mWrapper.getCount()) {
            return;
        }
        // A header or divider at wrapper position 2i and its item at 2i+1 both belong to data
        // index i, so halving finds the data row at the top; e.g. flat 6 and flat 7 both give 3.
        int index = flat / 2;
        // The cached view is offered as convertView only for the same index; for a new index the
        // adapter gets null and builds a fresh header.
        mStickyHeader = mWrapper.mDelegate.getHeaderView(index, index == mStickyIndex ? mStickyHeader : null, this);
        mStickyIndex = index;
        // The header is measured at the list's inner width with free height, laid out at the
        // origin and drawn shifted by the padding, so it covers the top of the content area.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mStickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mStickyHeader.layout(0, 0, width, mStickyHeader.getMeasuredHeight());
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        mStickyHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * 在每个数据项前插入组头或分隔线
     */
    private static class HeaderAdapterWrapper extends BaseAdapter {

        /**
         * The wrapped adapter; dispatchDraw also reads it directly to build the sticky header.
         */
        final StickyListHeadersAdapter mDelegate;

        HeaderAdapterWrapper(StickyListHeadersAdapter delegate) {
            mDelegate = delegate;
            // Forwards the delegate's change notifications so the list redraws the doubled rows
            // whenever the wrapped data changes.
            mDelegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        /** 第 index 项是否为组的第一项 */
        private boolean startsGroup(int index) {
            // Groups are runs of equal header ids among neighbouring rows; index 0 always starts a
            // group.
            return index == 0 || mDelegate.getHeaderId(index) != mDelegate.getHeaderId(index - 1);
        }

        @Override
        public int getCount() {
            // Two rows per data item: even positions hold a header or divider and odd positions
            // hold the item, so 4 items give 8 rows.
            return mDelegate.getCount() * 2;
        }

        @Override
        public Object getItem(int position) {
            // Header and divider rows have no data object, so even positions return null.
            return position % 2 == 1 ? mDelegate.getItem(position / 2) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Even rows are disabled, so headers and dividers ignore taps; odd rows follow the
            // delegate's own isEnabled.
            return position % 2 == 1 && mDelegate.isEnabled(position / 2);
        }

        @Override
        public int getViewTypeCount() {
            // Two view types are added after the delegate's n types: n for group headers and n+1
            // for dividers. A delegate with 1 type therefore uses 0 for items, 1 for headers and 2
            // for dividers, so recycling never mixes the three kinds.
            return mDelegate.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int index = position / 2;
            if (position % 2 == 1) {
                return mDelegate.getItemViewType(index);
            }
            // Returning type n+1 for dividers means a convertView recycled for a divider row is
            // always a divider view.
            return mDelegate.getViewTypeCount() + (startsGroup(index) ? 0 : 1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int index = position / 2;
            if (position % 2 == 1) {
                return mDelegate.getView(index, convertView, parent);
            }
            if (startsGroup(index)) {
                return mDelegate.getHeaderView(index, convertView, parent);
            }
            if (convertView == null) {
                // The divider is a plain one-pixel light grey view, created only when nothing is
                // recycled.
                convertView = new View(parent.getContext());
                convertView.setBackgroundColor(Color.LTGRAY);
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            return convertView;
        }
    }
}
