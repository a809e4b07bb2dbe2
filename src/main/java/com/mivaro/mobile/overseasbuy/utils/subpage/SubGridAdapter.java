package com.mivaro.mobile.overseasbuy.utils.subpage;

import android.widget.BaseAdapter;

import com.mivaro.mobile.overseasbuy.search.view.SearchGoodsRefreshGridView;

/**
 * 子类可继承其中一个Adapter或都可
 *
 */
public abstract class SubGridAdapter extends BaseAdapter{

    /**
     * 本次内容已经结束，删除当前footer
     */
    public  void hideNoMoreView(){

    }

    /**
     * 本次内容已经结束
     */
    public  void showNoMoreView(){

    }

    /**
     * 显示GridView的载入异常Item
     */
    public void showRetryView(){

    }

    /**
     * 显示GridView的载入等待Item
     */
    public void showLoadingView(){

    }

    /**
     * 隐藏GridView的载入异常显示Item和载入等待Item
     */
    public  void hideLoadRetryView(){

    }

    /**
     * 载入页面数据
     */
    public void loadPage() {

    }

    /**
     * 设置载入状态和列表更新的监听器
     */
    public  void setOnLoadCompletedListener(SearchGoodsRefreshGridView.OnLoadCompletedListener onLoadCompletedListener){ }

    /**
     * 取消载入，通知设置给适配器的是无效数据，在滑动或相关事件处理中不要再使用内容中的对象
     * 适配器也不能再进行载入页面
     */
    public void cancelLoad(){

    }

    /**
     * 通知列表数据改变，同时确保只改变一次数据
     */
    @Override
    public void notifyDataSetChanged() {

    }
}
