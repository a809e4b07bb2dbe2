/*
 * A base grid adapter that appends pages of items and keeps one footer view as the last row for
 * the loading, retry and no-more states. A subclass implements loadPageData and hasMore and
 * reports each reply through onLoadCompleted. That method stores the reply as a pending list,
 * advances the page number on a non-empty success, and tells the registered listener. A later
 * notifyDataSetChanged moves the pending list into mDataList once and notifies this class's own
 * observers. The count, type and view methods are final and always add the footer row after the
 * subclass's getSP* data rows.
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
import com.mivaro.mobile.overseasbuy.search.view.SearchGoodsRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于滚动加载更多数据列表分页效果的适配器
 * 需要继承时，可继承此类，使其具有当滚动到底部时加载数据的功能
 *
 * @param <T>新添加的数据列表元素类型
 */
public abstract class SubGridpageAdatper<T> extends SubGridAdapter implements SpinnerAdapter {

    // 复用Item时区分载入重试和数据Item用的类型
    private static final int TYPE_LOAD_RETRY = 0;
    /**
     * Data rows use getSPItemViewType and the footer uses TYPE_LOAD_RETRY (0); valid types run
     * from 0 to getSPViewTypeCount(), so subclass types belong from 1 up to that value.
     */
    private static final int TYPE_ITEM = 1;

    /**
     * mLoadPageNum starts here and rises by one for each non-empty successful page; with a first
     * page of 1, two such pages make it 3.
     */
    private final int mFirstPageNum; // 本适配器数据起始页号
    private int mLoadPageNum; // 指向下次载入页

    // 被显示的数据
    protected List<T> mDataList;

    /**
     * Set by cancelLoad and cleared only by loadPage; while it is set, onLoadCompleted ignores
     * results.
     */
    private boolean mCancel; // true表示适配器数据无效，不可再使用

    // 更新所使用的数据，更新前必须保证自己使用的数据对象是可变的，在完成自己的业务逻辑后再调用此对象更新列表
    private List<T> mUpdateList;

    /**
     * The single footer view returned for every footer position; it holds the retry button, the
     * loading row and the no-more row.
     */
    private View mLoadRetryLayout; // 重试时显示的视图

    // 发送数据页面加载结束消息
    private SearchGoodsRefreshGridView.OnLoadCompletedListener mOnLoadCompletedListener;

    protected View mRetryView; // 异常时显示的Item
    private View mLoadingView; // 等待时显示的Item
    private View mLoadNextThemeView; // 请改变主题显示的Item
    private TextView mLoadingText;

    private LinearLayout ll_nomore;// 未加载更多显示视图

    /**
     * Observers register here rather than in BaseAdapter, so only this class's
     * notifyDataSetChanged reaches them.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public SubGridpageAdatper(Context context) {
        // Page numbering starts at 1 by default.
        this(context, 1);
    }

    public SubGridpageAdatper(Context context, int firstPageNum) {
        mFirstPageNum = firstPageNum;
        mLoadPageNum = mFirstPageNum;
        mDataList = new ArrayList<>();

        // Inflated once per adapter, without a parent, because the same view is handed back as the
        // footer row every time.
        mLoadRetryLayout = LayoutInflater.from(context).inflate(R.layout.view_pullupload_footer, null,false);
        mRetryView = mLoadRetryLayout.findViewById(R.id.btn_pul_load);
        mLoadingText = (TextView) mLoadRetryLayout.findViewById(R.id.tv_pul_load);

        // Footer retry reloads the current page number and shows the spinner in its place.
        mRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
                showLoadingView();
            }
        });
        mLoadingView = mLoadRetryLayout.findViewById(R.id.ll_pul_load);
        // The spinner animation starts once here, whether or not the loading row is visible yet.
        ImageView pb_rotate = (ImageView) mLoadingView.findViewById(R.id.pb_pul_load);
        if (pb_rotate != null) {
            AnimationDrawable anim = (AnimationDrawable) pb_rotate.getBackground();
            if (anim != null) {
                anim.start();
            }
        }

        ll_nomore = (LinearLayout) mLoadRetryLayout.findViewById(R.id.ll_no_more);
    }

    /**
     * 加载完成发送的信息，外面调用时：
     * success为false时表示加载失败(networkError)，应该显示重试
     * success为true，updateList为null表示加载成功，但已无数据可加载
     * success为true，updateList不为null表示加载成功，此次内容已显示
     */
    public void onLoadCompleted(boolean success, List<T> updateList) {
        // A cancelled adapter drops the result entirely: no pending list, no page step and no
        // callback.
        if (!isCancelLoad()) {
            mUpdateList = updateList;
            // Only a non-null, non-empty successful list advances the page, so a failed or empty
            // reply leaves the number unchanged. The listener receives the number after the step:
            // page 1 returning 20 items reports 2, and page 1 returning none reports 1.
            if (success && mUpdateList != null && !mUpdateList.isEmpty()) {
                ++mLoadPageNum;
            }
            if (mOnLoadCompletedListener != null) {
                mOnLoadCompletedListener.onLoadCompleted(this, success, mLoadPageNum, hasMore());
            }
        }
    }

    /**
     * 设置载入状态和列表更新的监听器
     */
    @Override
    public void setOnLoadCompletedListener(SearchGoodsRefreshGridView.OnLoadCompletedListener onLoadCompletedListener) {
        mOnLoadCompletedListener = onLoadCompletedListener;
    }

    /**
     * RetryLoadView不可视，包括：
     * mAdapter不显示重试
     * 或者加载按钮显示载入下个主题的项
     */
    public final boolean isRetryLoadInvisible() {
        // True when the footer text currently reads the next-theme string, whatever the rows'
        // visibility, or when the retry and loading rows are both GONE.
        return mLoadingText.getContext().getText(R.string.loading_next_theme).equals(mLoadingText.getText())
                || mRetryView.getVisibility() == View.GONE && mLoadingView.getVisibility() == View.GONE;
    }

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
        // Posted through a Handler on the calling thread's looper, so the no-more row appears on a
        // later message and not during this call; the calling thread needs a looper.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (ll_nomore.getVisibility() != View.VISIBLE) {
                    ll_nomore.setVisibility(View.VISIBLE);
                }
            }
        });
    }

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

    @Override
    public final void showLoadingView() {
        if (mLoadingView.getVisibility() != View.VISIBLE) {
            mLoadingView.setVisibility(View.VISIBLE);
            // The text resets to the loading string only when the row becomes visible, which also
            // replaces a next-theme text that isRetryLoadInvisible checks for.
            mLoadingText.setText(R.string.loading);
        }
        if (mRetryView.getVisibility() != View.GONE) {
            mRetryView.setVisibility(View.GONE);
        }
    }

    /**
     * 取得页面索引号
     */
    public final int getLoadPageNum() {
        return mLoadPageNum;
    }

    /**
     * 重置载入页面为第一页
     */
    public final void resetLoadPage() {
        // Only the page pointer changes; mDataList keeps its rows.
        mLoadPageNum = mFirstPageNum;
    }

    /**
     * 重置载入页面
     */
    public final void resetLoadPage(int pageNum) {
        mLoadPageNum = pageNum;
    }

    /**
     * 取得起始页号
     */
    public final int getFirstPageNum() {
        return mFirstPageNum;
    }

    /**
     * 返回是否还有更多数据可以载入
     */
    public abstract boolean hasMore();

    /**
     * 载入新的一页数据
     */
    public abstract void loadPageData(int pageNum);

    /**
     * 取消所有载入，通知设置给适配器的是无效数据，在滑动或相关事件处理中不要再使用内容中的对象
     * 适配器也不能再进行载入页面
     */
    @Override
    public void cancelLoad() {
        // Clears the data and any pending update, so a later notifyDataSetChanged shows only the
        // footer row.
        mCancel = true;
        mDataList.clear(); // 既然无效则可以清理内容
        if (mUpdateList != null) {
            mUpdateList.clear();
            mUpdateList = null;
        }
    }

    public boolean isCancelLoad() {
        return mCancel;
    }

    /**
     * 此处主动开始载入
     */
    @Override
    public final void loadPage() {
        // Clears the cancel flag before loading, so a cancelled adapter can load again, starting
        // at the current page pointer.
        mCancel = false;
        loadPageData(mLoadPageNum);
    }

    /**
     * 子类实现此方法时返回与BaseAdapter的getCount()对应数值
     */
    public int getSPCount() {
        return mDataList.size();
    }

    public Object getSPItem(int position) {
        return mDataList.get(position);
    }

    public long getSPItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // One extra type for the footer row.
        return getSPViewTypeCount() + 1;
    }

    /**
     * 子类实现此方法时返回与BaseAdapter的getViewTypeCount()对应数值
     */
    public int getSPViewTypeCount() {
        return 1; // 默认只有一种数据Item
    }

    @Override
    public final int getItemViewType(int position) {
        // The last position is the footer, and so is every position when only the footer exists.
        // Three data items give a count of 4: positions 0 to 2 use subclass types and 3 is the
        // footer.
        return getCount() > 1 && position < getCount() - 1 ? getSPItemViewType(position) : TYPE_LOAD_RETRY;
    }

    /**
     * 子类实现此方法时返回与BaseAdapter的getItemViewType(position)对应数值
     */
    public int getSPItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public final int getCount() {
        // The footer always adds one row, so the count is never below 1.
        return getSPCount() + 1;
    }

    @Override
    public final Object getItem(int position) {
        // The footer row has no data item.
        return getItemViewType(position) == TYPE_LOAD_RETRY ? null : getSPItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return getItemViewType(position) == TYPE_LOAD_RETRY ? position : getSPItemId(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The footer view is never passed to getSPView as convertView, so a subclass that recycles
        // views never receives it.
        return getItemViewType(position) == TYPE_LOAD_RETRY ? mLoadRetryLayout :
                getSPView(position, convertView == mLoadRetryLayout ? null : convertView, parent);
    }

    /**
     * 子类实现此方法时返回与BaseAdapter的getView(position, convertView, parent) 对应数值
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

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    /**
     * 通知列表数据改变，同时确保只改变一次数据
     */
    @Override
    public void notifyDataSetChanged() {
        // The pending list is merged once and then dropped, so repeat calls only notify again and
        // never add the same page twice; a null or empty pending list merges nothing.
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

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows reuse the normal views, footer included.
        return getView(position, convertView, parent);
    }

    /**
     * 是否请改变主题
     */
    public boolean loadNextTheme() {
        return false;
    }
}
