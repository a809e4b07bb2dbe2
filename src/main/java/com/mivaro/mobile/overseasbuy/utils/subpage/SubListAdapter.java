package com.mivaro.mobile.overseasbuy.utils.subpage;

import android.widget.ListAdapter;

/**
 * 用于滚动加载更多数据列表分页效果的适配器
 * 需要继承时，可实现此接口，使其具有当滚动到底部时加载数据的功能
 */
public interface SubListAdapter extends ListAdapter {

    /**
     * 本次内容已经结束
     */
    public abstract void showNoMoreView();

    /**
     * 本次内容已经结束删除当前footer
     */
    public abstract void hideNoMoreView();

    /**
     * GridView显示载入异常Item或者加载下个主题的项
     */
    public abstract void showRetryView();

    /**
     * GridView显示载入等待Item
     */
    public abstract void showLoadingView();

    /**
     * 隐藏GridView载入异常Item和载入等待Item显示的Item
     */
    public abstract void hideLoadRetryView();

    /**
     * 是否正显示 显示载入下个主题的项
     *
     * @return
     */
    public abstract boolean isLoadNextThemeViewShowing();


    /**
     * 显示GridView载入下个主题的项
     */
    public abstract void showLoadNextThemeView();

    /**
     * 设置加载状态的监听器
     */
    public abstract void setOnLoadCompletedListener(PullUpLoadListView.OnLoadCompletedListener onLoadCompletedListener);

    /**
     * 返回是否还有更多数据可以载入
     */
    public abstract boolean hasMore();

    /**
     * 是否请改变主题
     */
    public abstract boolean loadNextTheme();

    /**
     * RetryLoadView是否不可视
     */
    public abstract boolean isRetryLoadInvisible();

    /**
     * 通知列表数据改变，同时确保只改变一次数据
     */
    public abstract void notifyDataSetChanged();

    /**
     * 取得起始页号
     */
    public abstract int getFirstPageNum();

    /**
     * 加载新的一页数据
     */
    public abstract void loadPage();

    /**
     * 取消所有加载(加完即停止)
     */
    public abstract void cancelLoad();

    /**
     * 取得页面索引号
     */
    public abstract int getLoadPageNum();

    /**
     * 是否停止加载
     *
     * @return
     */
    public abstract boolean isCancelLoad();
}
