/*
 * Wraps a paged list of T items as a list and spinner adapter whose last row is always one footer
 * view, which shows the loading, retry, no-more and next-theme states. loadPage clears the cancel
 * flag and asks the subclass, through loadPageData, for the current page. The subclass reports
 * back through onLoadCompleted, which holds the batch, moves the page number forward only on a
 * non-empty success, and tells the completion listener. In this class the held batch joins
 * mDataList only when notifyDataSetChanged runs, so that call must follow each onLoadCompleted
 * before the next one overwrites the batch. Subclasses supply item views, counts and types through
 * the SP-prefixed methods, and the final getCount, getItemViewType, getItem, getItemId and getView
 * add the footer row after them.
 */
package com.mivaro.mobile.overseasbuy.utils.subpage;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * [分页栏目数据源]<br/>
 *
 */
public abstract class SubpageAdatper<T> implements SubListAdapter, SpinnerAdapter {
    /**
     * View type 0 is kept for the footer row; if a subclass's getSPItemViewType returns 0,
     * getItem, getItemId and getView treat that row as the footer.
     */
    private static final int TYPE_LOAD_RETRY = 0;
    private static final int TYPE_ITEM = 1;
    private boolean mCancel;
    protected List<T> mDataList;

    /**
     * 首页页码
     */
    private final int mFirstPageNum;

    /**
     * 当前加载的页码
     */
    private int mLoadPageNum;

    /**
     * Holds the last batch given to onLoadCompleted until notifyDataSetChanged appends it to
     * mDataList; it is the subclass's own list object, and both that call and cancelLoad empty it.
     */
    private List<T> mUpdateList;

    /**
     * 重试加载视图
     */
    protected View mRetryView;

    /**
     * Inflated once and returned for every footer position; it holds the retry button, the loading
     * view with its text, and the no-more layout.
     */
    private View mLoadRetryLayout;


    private TextView mLoadingText;

    private View mLoadingView;

    /**
     * 没有更多了
     */
    private LinearLayout ll_nomore;

    private View mLoadNextThemeView;

    public SubpageAdatper(Context context) {
        this(context, 1);
    }

    /**
     * Inflating with a null root leaves the footer without a parent, so the same view can be
     * handed out by getView as the last row.
     */
    public SubpageAdatper(Context context, int firstPageNum) {
        mFirstPageNum = firstPageNum;
        mLoadPageNum = mFirstPageNum;
        mDataList = new ArrayList<>();

        mLoadRetryLayout = LayoutInflater.from(context).inflate(R.layout.view_pullupload_footer, null,
                false);
        mRetryView = mLoadRetryLayout.findViewById(R.id.btn_pul_load);
        mLoadingText = (TextView) mLoadRetryLayout.findViewById(R.id.tv_pul_load);
        // Tapping retry requests the current page again, which is unchanged after a failed or
        // empty load, and switches the footer to the loading state.
        mRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
                showLoadingView();
            }
        });
        mLoadingView = mLoadRetryLayout.findViewById(R.id.ll_pul_load);

        ImageView ballView = (ImageView) mLoadingView.findViewById(R.id.pb_pul_load);

        // The spinner image's background is cast to AnimationDrawable and started once here, so it
        // is already running whenever the loading view is shown.
        if (ballView != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) ballView.getBackground();
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        }

        ll_nomore = (LinearLayout) mLoadRetryLayout.findViewById(R.id.ll_no_more);
    }

    /**
     * 数据源完成回调
     *
     * @param success
     * @param updateList
     */
    public void onLoadCompleted(boolean success, List<T> updateList) {
        // A cancelled load is dropped entirely: the batch is not kept and the listener is not
        // called until loadPage clears the flag.
        if (!isCancelLoad()) {
            mUpdateList = updateList;
            if (success) {
                // Example: with first page 1, a successful batch of 10 moves mLoadPageNum to 2; a
                // failure or an empty or null batch leaves it at 1, so the next loadPage asks for
                // page 1 again.
                if (mUpdateList != null && !mUpdateList.isEmpty()) {
                    mLoadPageNum++;

                }
            }
            // The listener gets the page number after any increment and the subclass's hasMore
            // answer; at this point the batch is not yet in mDataList.
            if (mOnLoadCompletedListener != null) {
                mOnLoadCompletedListener.onLoadCompleted(this, success, mLoadPageNum, hasMore());
            }
        }

    }

    /**
     * 加载完成事件观察者
     */
    private PullUpLoadListView.OnLoadCompletedListener mOnLoadCompletedListener;

    /**
     * 设置加载完成事件观察者
     *
     * @param l
     */
    public void setOnLoadCompletedListener(PullUpLoadListView.OnLoadCompletedListener l) {
        mOnLoadCompletedListener = l;
    }

    /**
     * 判断重视图是否显示
     *
     * @return true四隐藏, false是还有重试视图可见
     */
    @Override
    public final boolean isRetryLoadInvisible() {
        //当正在显示加载下一主题文字,或者重试视图和加载视图都不可见时，返回true

        if (mLoadingText.getContext().getText(R.string.loading_next_theme).equals(mLoadingText.getText())) {
            // While the next-theme text is displayed, this reports true even though the loading
            // view is visible.
            return true;
        }

        // Otherwise the result is true only when both the retry button and the loading view are
        // GONE; INVISIBLE on either one gives false.
        if (mRetryView.getVisibility() == View.GONE && mLoadingView.getVisibility() == View.GONE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 隐藏加载重试试图
     */
    @Override
    public final void hideLoadRetryView() {
        if (mLoadingView.getVisibility() != View.GONE) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (mRetryView.getVisibility() != View.GONE) {
            mRetryView.setVisibility(View.GONE);
        }

    }

    @Override
    public void hideNoMoreView() {
        if (ll_nomore.getVisibility() != View.GONE) {
            ll_nomore.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoMoreView() {
        // new Handler() binds to the calling thread's Looper, so the caller needs one, and the
        // change appears on a later pass of that thread's message loop.
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ll_nomore.getVisibility() != View.VISIBLE) {
                    ll_nomore.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * 显示加载重试视图
     */
    @Override
    public final void showRetryView() {
        if (mLoadingView.getVisibility() != View.GONE) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (mLoadingView.getVisibility() != View.GONE) {
            mLoadNextThemeView.setVisibility(View.GONE);
        }
        if (mRetryView.getVisibility() != View.VISIBLE) {
            mRetryView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示数据加载视图
     */
    @Override
    public final void showLoadingView() {
        // The text is reset only when the loading view was not already visible, so next-theme text
        // on a visible loading view stays in place.
        if (mLoadingView.getVisibility() != View.VISIBLE) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingText.setText(R.string.loading);
        }
        if (mRetryView.getVisibility() != View.GONE) {
            mRetryView.setVisibility(View.GONE);
        }
    }


    /**
     * 获取当前加载页码
     */
    @Override
    public final int getLoadPageNum() {
        return mLoadPageNum;
    }

    /**
     * 恢复默认页码
     */
    public final void resetLoadPage() {
        // Only the page counter goes back; mDataList keeps its items.
        mLoadPageNum = mFirstPageNum;
    }

    /**
     * 恢复指定页码
     */
    public final void resetLoadPage(int mLoadPageNum) {
        this.mLoadPageNum = mLoadPageNum;
    }

    /**
     * 获得首页页码
     */
    @Override
    public final int getFirstPageNum() {
        return mFirstPageNum;
    }

    /**
     * 取消异步加载
     */
    @Override
    public void cancelLoad() {
        // The flag makes any later onLoadCompleted ignore its result; the data is emptied at once,
        // but observers are not notified here.
        mCancel = true;
        mDataList.clear();
        if (mUpdateList != null) {
            mUpdateList.clear();
            mUpdateList = null;
        }
    }

    /**
     * 当前异步加载是否取消
     *
     * @return true和取消异步加载，否则返回false
     */
    @Override
    public boolean isCancelLoad() {
        return mCancel;
    }


    /**
     * 加载当前页码数据
     */
    @Override
    public final void loadPage() {
        // The flag is cleared before the request so that a result delivered during loadPageData is
        // still accepted.
        mCancel = false;
        loadPageData(mLoadPageNum);
    }

    /**
     * 获取是否还有下一页
     */
    @Override
    public abstract boolean hasMore();

    /**
     * 加载指定页码数据
     */
    public abstract void loadPageData(int pageNum);

    /**
     * 获取子项目数量(总数量-1)
     */
    public int getSPCount() {
        return mDataList.size();
    }

    /**
     * 获取子项目
     */
    public Object getSPItem(int position) {
        return mDataList.get(position);
    }

    /**
     * 获取子项目唯一ID
     */
    public long getSPItemId(int position) {
        // Positions serve as IDs, which fits hasStableIds returning false.
        return position;
    }

    /**
     * 获取子项目视图类型数量
     */
    @Override
    public final int getViewTypeCount() {
        // Adds one type for the footer, so the default gives two types: 0 for the footer and 1 for
        // items.
        return getSPViewTypeCount() + 1;
    }

    /**
     * 获取子项目视图类型数量
     */
    public int getSPViewTypeCount() {
        return 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Example: with 3 items getCount is 4, positions 0 to 2 use the subclass type and position
        // 3 is the footer; with no data the count is 1 and position 0 is the footer.
        if (getCount() > 1) {
            //判断当前是不是最后一条信息
            if (position < getCount() - 1) {
                return getSPItemViewType(position);
            } else {
                return TYPE_LOAD_RETRY;
            }
        } else {
            return TYPE_LOAD_RETRY;
        }

    }

    /**
     * 获取子项目视图类型
     */
    public int getSPItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * 获取子项目数量
     */
    @Override
    public final int getCount() {
        //末尾固定附加一个"重试视图"
        return getSPCount() + 1;
    }

    @Override
    public final Object getItem(int position) {
        // The footer row has no data item, so it yields null.
        return getItemViewType(position) == TYPE_LOAD_RETRY ? null : getSPItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return getItemViewType(position) == TYPE_LOAD_RETRY ? position : getSPItemId(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        //判断预转化视图是否是重试视图
        if (getItemViewType(position) == TYPE_LOAD_RETRY) {
            // The one footer instance is returned as is; when it comes back as convertView for a
            // data row, null is passed instead so getSPView does not reuse the footer.
            return mLoadRetryLayout;
        } else {
            //如果转化视图和"重试视图"相同,则清空,便于转化为所需要的视图
            return getSPView(position, convertView == mLoadRetryLayout ? null : convertView, parent);
        }
    }

    /**
     * 子视图点用唯一方法
     *
     * @param position    视图位置
     * @param convertView 转化的视图
     * @param parent      视图容器
     * @return 待转化视图
     */
    public abstract View getSPView(int position, View convertView, ViewGroup parent);

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {

        // Appending before notifying places the batch after the existing items, and clearing it
        // afterwards means a repeated call adds nothing twice; an empty or absent batch still
        // notifies observers.
        if (mUpdateList != null && !mUpdateList.isEmpty()) {
            mDataList.addAll(mUpdateList);
            mUpdateList.clear();
            mUpdateList = null;
        }
        mDataSetObservable.notifyChanged();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 判断数据源是否为空
     *
     * @return true为空
     */
    @Override
    public boolean isEmpty() {
        // getCount is at least 1 because of the footer, so this returns false even with no data
        // loaded.
        return getCount() == 0;
    }

    /**
     * 获取拉下项目
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows reuse getView, including the footer as the last entry.
        return getView(position, convertView, parent);
    }

    @Override
    public boolean loadNextTheme() {
        return false;
    }

    @Override
    public void showLoadNextThemeView() {
        if (mRetryView.getVisibility() != View.GONE) {
            mRetryView.setVisibility(View.GONE);
        }
        if (mLoadingView.getVisibility() != View.GONE) {
            mLoadingView.setVisibility(View.GONE);
        }
        // Both footer states are hidden now, and after 800 ms on the calling thread's Looper the
        // loading view reappears with the next-theme text.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingText.setText(R.string.loading_next_theme);
            }
        }, 800);


    }

    @Override
    public boolean isLoadNextThemeViewShowing() {
        // The next-theme state is detected by comparing the displayed text with the string
        // resource, since no separate field records it.
        if (mLoadingView.getVisibility() == View.VISIBLE && mLoadingText.getContext().getText(R.string.loading_next_theme).equals(mLoadingText.getText())) {
            return true;
        }
        return false;
    }

}
