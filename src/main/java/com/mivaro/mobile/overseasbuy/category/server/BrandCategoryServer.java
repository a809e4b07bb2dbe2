/*
 * Holds the brand-category list view and the brand data for one activity. The constructor looks
 * the list up in the activity's layout, so the activity must already have its content view set.
 * loadData then stores the given brand list while toggling the activity's inner loading view
 * around that step.
 */
package com.mivaro.mobile.overseasbuy.category.server;

import android.widget.ListView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.category.adapter.BrandCategoryAdapter;
import com.mivaro.mobile.overseasbuy.category.model.Brand;
import com.mivaro.mobile.overseasbuy.category.model.BrandCategory;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.List;

public class BrandCategoryServer {

    private BaseFragmentActivity mActivity;
    //品牌菜单
    private ListView mBrandCategory;
    private BrandCategoryAdapter mBrandListAdapter;
    private List<BrandCategory> mBrandList;
    private ImageLoader mImageLoader;
    private boolean mFlag;

    public BrandCategoryServer(BaseFragmentActivity activity, ImageLoader imageLoader, boolean flag) {
        mActivity = activity;
        mImageLoader = imageLoader;
        mFlag = flag;
        findViews();
    }

    private void findViews() {
        mBrandCategory = (ListView) mActivity.findViewById(R.id.list_brand_category);

    }


    /**
     * 加载品牌数据
     */
    public void loadData(Brand brandcategory) {
        mActivity.displayInnerLoadView(R.string.loading);

        // Keeps the caller's list reference rather than a copy; a null brandcategory argument
        // throws NullPointerException here.
        mBrandList = brandcategory.brandList;

        mActivity.hideInnerLoadView();

        loadCategoryData();

    }

    private void loadCategoryData() {
    }
}
