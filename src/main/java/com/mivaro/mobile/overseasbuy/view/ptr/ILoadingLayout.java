package com.mivaro.mobile.overseasbuy.view.ptr;

/**
 * Contract for a loading header. onPull gets the pull scale and getContentSize gives the size the
 * layout needs.
 */
public interface ILoadingLayout {

    public enum State {

        /** 没有什么状态 */
        NONE,

        /** 重置状态 */
        RESET,

        /** 下拉刷新状态 */
        PULL_TO_REFRESH,

        /** 松开刷新状态 */
        RELEASE_TO_REFRESH,

        /** 刷新中状态 */
        REFRESHING,

        /** 加载中状态 */
        @Deprecated
        LOADING,

        /**
         * 没有找到更多数据的状态 
         */
        NO_MORE_DATA
    };

    /**
     * 设置当前加载进度状态 
     * @param state
     */
    public void setState(State state);

    /**
     * 获取当前的上拉下拉状态 
     */
    public State getState();
    
    /**
     * 当滚动的时候的回调 （可用于算法的实现，改变头部的显示）
     * @param scaleOfLayout
     */
    void onPull(float scaleOfLayout);

    /**
     * 获取布局内容的大小 
     */
    int getContentSize();
}
