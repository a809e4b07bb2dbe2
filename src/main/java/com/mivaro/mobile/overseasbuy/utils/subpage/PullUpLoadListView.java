/*
 * A FrameLayout that wraps an inflated ListView and requests further pages when the user scrolls
 * to the very bottom. setAdapter hands the SubListAdapter a completion listener and starts the
 * first load. The scroll listener then starts each later load, with mOnLoad and mHasMore deciding
 * whether a request may begin. Load results are posted back onto the handler's thread, checked
 * against the current adapter, and turned into a top loading, top retry or empty state, or a
 * footer loading, retry, next-theme or no-more item drawn by the adapter; each show method first
 * hides the states it replaces. Touch, scroll and busy state are also passed to optional outside
 * listeners.
 */
package com.mivaro.mobile.overseasbuy.utils.subpage;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.sdk.logger.LogX;

/**
 * 上拉时加载更多数据的ListView
 */
public class PullUpLoadListView extends FrameLayout {
    private static final String TAG = "PullUpLoadListView";

    /**
     * 加载完成后的监听，一次数据结束前用于接收数据加载结果更新footer, 由子类实现
     */
    public interface OnLoadCompletedListener {
        /**
         * 加载完成后的通知
         * <p/>
         * Parameters:
         * success 成功为true，失败为false
         * pageNum 更新后的页号
         * hasMore 为false时表明本次数据结束
         */
        void onLoadCompleted(SubListAdapter adapter, boolean success, int pageNum, boolean hasMore);
    }

    private ListView mListView;
    ImageView img_pul_up_empty_restart;
    TextView tv_filed_data;
    private TextView mEmptyView;
    private View mLoadingMsgUp;
    private Button mBtnRetryUp;

    private View mListContainer; // 容纳ListView的View

    /**
     * Raised just before a page request and cleared only when an accepted result arrives, so the
     * scroll listener cannot start a second request while one is pending; a result dropped as
     * stale leaves it set.
     */
    private boolean mOnLoad; // 是否正在进行数据加载
    /**
     * Copied from the adapter's hasMore with every accepted result; once false, scrolling shows
     * the no-more footer instead of loading.
     */
    private boolean mHasMore = true;
    /**
     * When true, detaching from the window cancels and drops the adapter; by default the adapter
     * is kept.
     */
    private boolean mAutoRelease = false;

    private SubListAdapter mAdapter;

    /**
     * Created in init, so it is bound to the looper of the thread that constructed this view, and
     * completion results run there.
     */
    private Handler mHander;

    private boolean isUpLoadingEnable;

    /**
     * The caller's scroll listener; ListView holds only one listener, so the internal one forwards
     * every callback to this.
     */
    private AbsListView.OnScrollListener mOutOnScrollListener;
    private OnTouchUpDownListener mUpDownListener;

    /**
     * True only while a fling is under way away from both ends of the list; read through
     * isListBusy.
     */
    private boolean mIsListBusy = false;

    public PullUpLoadListView(Context context) {
        super(context);
        init(context);
    }

    public PullUpLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mHander = new Handler();
        // Inflated without a parent and then added with MATCH_PARENT params, so the container
        // fills this frame.
        mListContainer = LayoutInflater.from(context).inflate(R.layout.view_pullupload_listview, null, false);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mListContainer, lp);

        mListView = (ListView) mListContainer.findViewById(R.id.lv_pul);
        // The internal listener is installed once here; setOnScrollListener only stores the outer
        // one for forwarding.
        mListView.setOnScrollListener(mOnScrollListener);
        setScrollBarVisible(false);

        mBtnRetryUp = (Button) mListContainer.findViewById(R.id.btn_pul_up_load);
        img_pul_up_empty_restart = (ImageView) mListContainer.findViewById(R.id.img_pul_up_empty_restart);
        tv_filed_data = (TextView) mListContainer.findViewById(R.id.tv_filed_data);

        mBtnRetryUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries at the page number the adapter currently holds, then shows the top
                // spinner in place of the button.
                mAdapter.loadPage();
                showUpLoadingView();
            }
        });
        // The top retry, top loading and empty views all start hidden; setAdapter picks the first
        // visible state.
        mBtnRetryUp.setVisibility(View.INVISIBLE);

        mLoadingMsgUp = mListContainer.findViewById(R.id.ll_pul_up_load);
        mLoadingMsgUp.setVisibility(View.INVISIBLE);

        isUpLoadingEnable = true;

        mEmptyView = (TextView) mListContainer.findViewById(R.id.tv_pul_up_empty);
        mEmptyView.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down, and up or a cancelled gesture, are reported before normal dispatch; the event is
        // never consumed here, so the children still receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mUpDownListener != null) {
                mUpDownListener.onTouchUpDown(true);
            }

        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mUpDownListener != null) {
                mUpDownListener.onTouchUpDown(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnTouchUpDownListener(OnTouchUpDownListener listener) {
        mUpDownListener = listener;
    }

    public interface OnTouchUpDownListener {
        /**
         * 当你手指放在listview上，或拿开时调用，可以根据不同情况做显示
         */
        public void onTouchUpDown(boolean isDown);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOutOnScrollListener = listener;
    }

    public void setEmptyMessage(int messageResId) {
        mEmptyView.setText(messageResId);
    }

    public void setEmptyTextSize(float size) {
        mEmptyView.setTextSize(size);
    }

    public void setEmptyTextColor(int color) {
        mEmptyView.setTextColor(color);
    }

    public void setEmptyIcon(int iconResId) {
        // Uses the 20px public spacing dimension as the gap between icon and text.
        setEmptyIcon(iconResId, R.dimen.android_public_space_20px);
    }

    public void setEmptyIcon(int iconResId, int drawablePaddingResId) {
        Drawable icon = getResources().getDrawable(iconResId);
        int height = icon.getMinimumHeight();
        icon.setBounds(0, 0, icon.getMinimumWidth(), height);
        mEmptyView.setCompoundDrawables(null, icon, null, null);

        int space = (int) getResources().getDimension(drawablePaddingResId);
        mEmptyView.setCompoundDrawablePadding(space);
        // Bottom padding equal to icon height plus gap mirrors the space the top icon takes; for
        // example, a 48px icon with a 20px gap adds 68px below the text.
        mEmptyView.setPadding(0, 0, 0, height + space);
    }

    /**
     * 页面不可见时是否自动释放不再使用的内存
     */
    public void setAutoRelease(boolean autoRelease) {
        mAutoRelease = autoRelease;
    }

    public void setUpLoadingEnable(boolean is) {
        isUpLoadingEnable = is;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With auto release only, the adapter is cancelled and mAdapter cleared, so any result
        // still arriving fails the listener's identity check and is dropped.
        if (mAutoRelease) {
            if (mAdapter != null) {
                // 设置适配器的数据不可用
                mAdapter.cancelLoad();
                hideUpLoadRetryView();
                mAdapter = null;
                mListView.setAdapter(null);
            }
        }
    }

    public int getFirstVisiblePosition() 
    {
    	return mListView.getFirstVisiblePosition();
    }

    /**
     * 页面载入时显示等待
     */
    public void showUpLoadingView() {
        // Clears the empty text, the footer states and the top retry first; the footer calls go
        // through mAdapter, so an adapter must be set before this runs.
        hideEmptyView();
        hideFootLoadView();
        hideFooterNoMoreView();

        if (mBtnRetryUp.getVisibility() != View.INVISIBLE) {
            mBtnRetryUp.setVisibility(View.INVISIBLE);
            img_pul_up_empty_restart.setVisibility(View.GONE);
            tv_filed_data.setVisibility(View.GONE);
        }

        // The spinner animation starts only on the change to visible, and only while top loading
        // is enabled; with it disabled, the top area stays blank during the first load.
        if (isUpLoadingEnable && mLoadingMsgUp.getVisibility() != View.VISIBLE) {
            mLoadingMsgUp.setVisibility(View.VISIBLE);
            ImageView pb_rotate = (ImageView) mLoadingMsgUp.findViewById(R.id.pb_pul_up_load);
            if (pb_rotate != null) {
                AnimationDrawable anim = (AnimationDrawable) pb_rotate.getBackground();
                if (anim != null) {
                    anim.start();
                }
            }
        }
    }

    /**
     * 列表是否繁忙
     *
     * @return
     */
    public boolean isListBusy() {
        return mIsListBusy;
    }

    /**
     * 没有更多数据了
     */
    private void showFooterNoMoreView() {
        hideEmptyView();
        hideUpLoadRetryView();
        mAdapter.showNoMoreView();
    }

    private void hideFooterNoMoreView() {
        mAdapter.hideNoMoreView();
    }

    /**
     * list的footer显示等待
     */
    private void showFooterLoadingView() {
        hideEmptyView();
        hideUpLoadRetryView();
        mAdapter.showLoadingView();
    }

    /**
     * 显示载入更多的Item
     */
    private void showLoadNextThemeView() {
        hideEmptyView();
        hideUpLoadRetryView();
        mAdapter.showLoadNextThemeView();
    }

    /**
     * 最顶上的retry按钮显示
     */
    private void showUpRetryView() {
        hideEmptyView();
        hideFootLoadView();
        hideFooterNoMoreView();
        // The retry button, its image and the failure text become visible together, and the top
        // spinner is hidden, so only one top state shows.
        if (mBtnRetryUp.getVisibility() != View.VISIBLE) {
            mBtnRetryUp.setVisibility(View.VISIBLE);
            img_pul_up_empty_restart.setVisibility(View.VISIBLE);
            tv_filed_data.setVisibility(View.VISIBLE);
        }
        if (mLoadingMsgUp.getVisibility() != View.INVISIBLE) {
            mLoadingMsgUp.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 本次加载完毕后已没有数据，显示空界面
     */
    private void showEmptyView() {
        hideFootLoadView();
        hideUpLoadRetryView();
        hideFooterNoMoreView();
        if (mEmptyView.getVisibility() != View.VISIBLE) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 滚动到底部时显示载入异常的Item，点击后可重新加载
     */
    private void showFooterRetryView() {
        hideEmptyView();
        hideUpLoadRetryView();
        hideFooterNoMoreView();
        mAdapter.showRetryView();
    }

    /**
     * 隐藏最顶上的retry按钮
     */
    private void hideUpLoadRetryView() {
        if (mBtnRetryUp.getVisibility() != View.INVISIBLE) {
            mBtnRetryUp.setVisibility(View.INVISIBLE);
            img_pul_up_empty_restart.setVisibility(View.GONE);
            tv_filed_data.setVisibility(View.GONE);
        }
        if (mLoadingMsgUp.getVisibility() != View.INVISIBLE) {
            mLoadingMsgUp.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * list的footer隐藏等待
     */
    private void hideFootLoadView() {
        mAdapter.hideLoadRetryView();
    }

    /**
     * 隐藏空界面
     */
    private void hideEmptyView() {
        if (mEmptyView.getVisibility() != View.INVISIBLE) {
            mEmptyView.setVisibility(View.INVISIBLE);
        }
    }

    public void setAdapter(SubListAdapter adapter) {
        // The previous adapter is cancelled before it is replaced, so its late results fail the
        // cancel and identity checks in the completion listener.
        if (mAdapter != null) {
            // 设置适配器的数据不可用
            mAdapter.cancelLoad();
            mAdapter = null;
        }
        if (adapter == null) {
            mListView.setAdapter(null);
        } else {
            mAdapter = adapter;
            // The listener is set before loadPage so that even the first result reaches this view.
            mAdapter.setOnLoadCompletedListener(mOnLoadCompletedListener);// 更新listener
            mListView.setAdapter(mAdapter);

            showUpLoadingView();
            // Raised before loadPage so that scroll callbacks during the first load cannot start a
            // second request.
            mOnLoad = true;
            LogX.d("xyz0000000000********", "setAdapter");
            mAdapter.loadPage();
        }
    }

    private OnLoadCompletedListener mOnLoadCompletedListener = new OnLoadCompletedListener() {
        @Override
        public void onLoadCompleted(final SubListAdapter adapter, final boolean success, final int pageNum, final boolean hasMore) {
            // Results may be reported from any thread; posting moves every view change onto the
            // handler's looper, and the adapter checks run there because the adapter may have been
            // replaced in the meantime.
            mHander.post(new Runnable() {
                @Override
                public void run() {
                    // 发送时适配器在更改则停止，适配器可能是无效
                    if (adapter == null) {
                        LogX.i(TAG, "notify stop : adapter is null.");
                    } else if (!adapter.equals(mAdapter)) {
                        LogX.i(TAG, "notify stop : adapter is change.");
                    } else if (adapter.isCancelLoad()) {
                        // 适配器无效的情况，应该取消此处发送的通知
                        LogX.i(TAG, "notify stop : adapter is cancel.");
                    } else {
                        // Only a result from the current, uncancelled adapter clears mOnLoad and
                        // updates mHasMore.
                        mOnLoad = false;
                        mHasMore = hasMore;
                        if (success) {
                            hideUpLoadRetryView();
                            hideFootLoadView();
                            hideFooterNoMoreView();
                            // A success whose pageNum still equals the first page number shows the
                            // empty text; for any other page the adapter's footer shows the end.
                            // With a first page of 1, pageNum 1 shows the empty view and pageNum 3
                            // adds nothing here.
                            if (pageNum == mAdapter.getFirstPageNum()) {
                                showEmptyView();
                            } else {
                                // 因为在footer中显示结束，所以此处可以不进行显示
                            }
                        } else {
                            // A failure with pageNum equal to the first page shows the top retry
                            // button; any other page shows the footer retry item.
                            if (pageNum == mAdapter.getFirstPageNum()) {
                                showUpRetryView();
                            } else {
                                showFooterRetryView();
                            }
                        }
                        // Notified last, after all visibility changes, so the list redraws its new
                        // rows and footer state in one pass.
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    /**
     * 滚动列表时加载新的数据页面
     */
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The outer listener hears the state change before the busy flag is updated.
            if (mOutOnScrollListener != null) {
                mOutOnScrollListener.onScrollStateChanged(view, scrollState);
            }

            /********* 队列繁忙监听 ************/
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // Idle clears the busy flag and notifies the adapter so the visible rows are bound
                // again.
                mIsListBusy = false;
                mAdapter.notifyDataSetChanged();
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                try {
                    // A fling counts as busy only when row 0 is off screen and the last adapter
                    // row is not yet visible. With 50 rows, showing rows 10 to 17 is busy, while
                    // showing 0 to 7 or 42 to 49 is not (49 is not below 50 minus 1).
                    if (view.getFirstVisiblePosition() != 0 && view.getLastVisiblePosition() < view.getAdapter().getCount() - 1) {
                        mIsListBusy = true;
                    } else {
                        mIsListBusy = false;
                    }
                } catch (Exception e) {
                    // Any exception while reading positions, such as one from a missing adapter,
                    // counts as not busy.
                    mIsListBusy = false;
                }
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                mIsListBusy = false;
            }
            /********* 队列繁忙监听 ************/

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // Counts attached child views, not adapter rows, so nothing loads before any row is
            // laid out.
            int totalCount = mListView.getChildCount();
            // A request needs a laid-out row, more data and no pending load. The inner test also
            // needs the last adapter row in view, its bottom flush with the list's bottom minus
            // bottom padding, and the adapter reporting its retry-load view invisible, so a partly
            // shown last row does not trigger it.
            if (totalCount > 0 && mHasMore && !mOnLoad) {
                // 页尾Item可见
                View lastVisiableItem = mListView.getChildAt(totalCount - 1);
                // 如果最后一个可见的Item为页尾，则发送新的页面请求
                if (firstVisibleItem + visibleItemCount == totalItemCount && lastVisiableItem.getBottom() == mListView.getBottom() - mListView.getPaddingBottom()
                        // 确保retry的View不可见，并且只在滚动到最底部时开始载入
                        && mAdapter.isRetryLoadInvisible()) {
                    // If the adapter asks for a theme change and is not yet showing that item,
                    // only the next-theme item appears and no page loads; otherwise, including
                    // when that item is already showing, a page request starts.
                    if (mAdapter.loadNextTheme() && !mAdapter.isLoadNextThemeViewShowing()) {
                        showLoadNextThemeView();
                    } else {
                        // Raised before loadPage, as in setAdapter, so the following scroll
                        // callbacks skip this branch.
                        mOnLoad = true;
                        showFooterLoadingView();
                        mAdapter.loadPage();
                    }
                }
            } else if (totalCount > 1 && !mHasMore && !mOnLoad) {
                // With no more data and no pending load, each scroll shows the no-more footer; at
                // least two laid-out children are needed, so a single visible row shows nothing.
                showFooterNoMoreView();
            }

            // 不管用户自己定义了什么样的OnScroll，都获得滚动信息
            if (mOutOnScrollListener != null) {
                // Forwarded after the internal handling, whatever branch ran above.
                mOutOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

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

    public ListView getListView() {
        return mListView;
    }

    private OnScrollUpDownListener mOnScrollUpDownListener;

    public interface OnScrollUpDownListener {
        public void onScrollUpDown(boolean isScrollUp);
    }

    /**
     * 设置列表向上下滑动的监听器
     */
    public void setOnScrollUpDownListener(OnScrollUpDownListener l) {
        mOnScrollUpDownListener = l;
    }

    /**
     * 触摸监听器设置到内部的ListView上，而不是本视图
     */
    @Override
    public void setOnTouchListener(OnTouchListener touchListener) {
        mListView.setOnTouchListener(touchListener);
    }
}
