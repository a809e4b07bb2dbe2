/*
 * Plugs a plain ScrollView into the pull-to-refresh base, with a rotating header, and decides
 * whether a pull may start from the ScrollView's current scroll offset.
 */
package com.mivaro.mobile.overseasbuy.view.ptr;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 下拉刷新 View ScrollView 的实现 
 *
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化 mRefreshableView（实现下拉view 的具体View）
     */
    @TargetApi(9)
    @Override
    protected ScrollView createRefreshableView(Context context,
            AttributeSet attrs) {
        return new ScrollView(context, attrs);
    }

    /**
     * 判断什么时候可以下拉,[ScrollView中没有 mRefreshableViewEmpty，这里不进行处理]
     */
    @Override
    protected boolean isReadyForPullDown() {
        // Pull-down is allowed only when the content is scrolled to the very top.
        return mRefreshableView.getScrollY() == 0;
    }

    /**
     * 判断什么时候可以上拉
     */
    @Override
    protected boolean isReadyForPullUp() {
        View scrollViewChild = mRefreshableView.getChildAt(0);
        if (null != scrollViewChild) {
            // Example: a 1500 px tall child inside an 800 px tall layout is ready for pull-up once
            // scrollY reaches 700; with no child, pull-up is never allowed.
            return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        return false;
    }

    /**
     * 获取头部信息 
     */
    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new RotateLoadingLayout(context);
    }
}
