/*
 * Looks up and holds the views of the mixed search results page and wires their taps to the owning
 * activity. The constructor does every lookup at once, so it must run after the activity's layout
 * is set; otherwise findViewById returns null and the listener calls fail. The activity passed in
 * becomes the click listener for seven views and the tab listener of the search tab, so it must
 * implement both listener types.
 */
package com.mivaro.mobile.overseasbuy.search.ui;

import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.view.SearchTab;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;

/**
 * Fields are public and are assigned only in initView.
 */
public class MixSearchHolder {
    public LinearLayout mTitleLayout;
    public ImageView mIvBack;
    public RelativeLayout mEditLayout;
    public TextView mTvFilterToggle;
    public TextView mTvEditHint;
    /**
     * A wrapper around a list; overscroll is turned off on its inner list view.
     */
    public PullUpLoadListView mListViewLoadMore;

    public ImageView mIvBrandShopLogo; //品牌logo
    public TextView mTvBrandShopName; //品牌名称
    public TextView mTvBrandDesc; //品牌描述
    public RatingBar mShopRatingBar; //店铺评分
    public TextView mShopService; //店铺服务

    public LinearLayout mBrandShopLayout; //品牌店布局
    public DrawerLayout mDrawerLayout; //筛选框抽屉布局

    public ImageView mImgVoice;
    public ImageView mIvBcakTop;//返回顶部
    public TextView mTvCurrentPage;//当前页码/页码总数

    public ImageView mImgFootPrint; //我的足迹

    public SearchTab mSearchTabView;

    public LinearLayout mNoDataTipLayout;   //空数据提示模块

    public LinearLayout mContentLayout;

    /**
     * Lookups run during construction; because initView is public, calling it again repeats the
     * lookups and attaches the listeners again.
     */
    public MixSearchHolder(MixSearchActivitys context) {
        initView(context);
    }

    public void initView(MixSearchActivitys context) {

        mDrawerLayout = (DrawerLayout) context.findViewById(R.id.search_drawer_layout);
        mTvFilterToggle = (TextView) context.findViewById(R.id.search_filter_toggle);
        mImgVoice = (ImageView) context.findViewById(R.id.voice_icon);
        mIvBack = (ImageView) context.findViewById(R.id.search_img_back);
        mTitleLayout = (LinearLayout) context.findViewById(R.id.search_title_layout);
        mListViewLoadMore = (PullUpLoadListView) context.findViewById(R.id.pull_search_list_view);

        mBrandShopLayout = (LinearLayout) context.findViewById(R.id.brand_shop_layout);
        mIvBrandShopLogo = (ImageView) context.findViewById(R.id.brand_shop_logo);
        mTvBrandShopName = (TextView) context.findViewById(R.id.brand_shop_name);
        mTvBrandDesc = (TextView) context.findViewById(R.id.brand_shop_desc);
        mShopRatingBar = (RatingBar) context.findViewById(R.id.rating_shop_satisfy);
        mShopService = (TextView) context.findViewById(R.id.brand_shop_service);

        // The hint is a TextView, not an input field; taps go to the surrounding edit layout,
        // which the activity handles.
        mTvEditHint = (TextView) context.findViewById(R.id.search_edit_text);
        mEditLayout = (RelativeLayout) context.findViewById(R.id.search_edit_layout);
        // setOverScrollMode exists only from API level 9, so older platforms skip the call.
        if (Build.VERSION.SDK_INT > 8) {
            mListViewLoadMore.getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        mIvBcakTop = (ImageView) context.findViewById(R.id.search_back_top);
        mImgFootPrint = (ImageView) context.findViewById(R.id.search_foot_print);
        mSearchTabView = (SearchTab) context.findViewById(R.id.search_tab_view);

        mNoDataTipLayout = (LinearLayout) context.findViewById(R.id.nodata_tip_layout);

        mTvCurrentPage = (TextView) context.findViewById(R.id.tv_current_page);
        mContentLayout = (LinearLayout) context.findViewById(R.id.ll_search_content_layout);

        // All these views share one listener, so the activity must tell the clicks apart by view.
        mIvBack.setOnClickListener(context);
        mBrandShopLayout.setOnClickListener(context);
        mIvBcakTop.setOnClickListener(context);
        mImgVoice.setOnClickListener(context);
        mSearchTabView.setOnTabClickListener(context);
        mEditLayout.setOnClickListener(context);
        mTvFilterToggle.setOnClickListener(context);
        mImgFootPrint.setOnClickListener(context);
    }
}
