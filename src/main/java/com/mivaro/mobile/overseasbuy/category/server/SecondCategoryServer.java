/*
 * Shows one top-level category's children in an ExpandableListView whose groups are all expanded
 * and cannot be collapsed. The flag given to the constructor decides whether a CategoryAdServer is
 * created for ad headers, and it is also passed to each adapter. loadData calls loadAdData only
 * when the flag is set, because the ad server exists only then. Each loadData call builds a new
 * adapter.
 */
package com.mivaro.mobile.overseasbuy.category.server;

import android.view.View;
import android.widget.ExpandableListView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.category.adapter.SecondCategoryAdapter;
import com.mivaro.mobile.overseasbuy.category.model.CategoryAdDomain;
import com.mivaro.mobile.overseasbuy.category.model.CategoryDomain;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.ArrayList;

/**
 * 二级分类服务类
 *
 */
public class SecondCategoryServer {

    private BaseFragmentActivity mActivity;
    private SecondCategoryAdapter mSecondListAdapter;
    private ArrayList<CategoryDomain> mSecondList;
    private ExpandableListView mSlvSecondCategory;
    private CategoryAdServer mCategoryHeaderAdServer;
    private ImageLoader mImageLoader;
    private boolean mFlag;


    public SecondCategoryServer(BaseFragmentActivity activity, ImageLoader imageLoader, boolean flag) {
        mActivity = activity;
        mImageLoader = imageLoader;
        mFlag = flag;
        findViews();
        if (mFlag) {
            initServer();
        }
    }

    private void findViews() {
        // Looked up in the activity's own layout, which must therefore contain lv_second_category.
        mSlvSecondCategory = (ExpandableListView) mActivity.findViewById(R.id.lv_second_category);
    }

    @SuppressWarnings("unused")
    private void initServer() {
        mCategoryHeaderAdServer = new CategoryAdServer(mActivity, mImageLoader, mSlvSecondCategory);
    }

    public void loadData(int firstIndex, CategoryDomain categoryDomain) {
        // Hidden again at the end of this method, once the synchronous loading work is done.
        mActivity.displayInnerLoadView(R.string.loading);
        // childCategorys must be non-null, since the adapter and expandListView read its size.
        mSecondList = categoryDomain.childCategorys;
        loadSecondCategoryData(firstIndex);

        // Ads are skipped when the category has no children or the flag is off.
        if (!mSecondList.isEmpty() && mFlag) {
            loadAdData(firstIndex, categoryDomain.adList);
        }
        mActivity.hideInnerLoadView();
    }

    private void loadSecondCategoryData(int firstIndex) {
        mSecondListAdapter = new SecondCategoryAdapter(mActivity, firstIndex, mSecondList, mImageLoader, mFlag);
        mSlvSecondCategory.setAdapter(mSecondListAdapter);
        expandListView(mSecondList.size());
    }

    private void loadAdData(int firstIndex, ArrayList<CategoryAdDomain> mAdList) {
        mCategoryHeaderAdServer.setHeadView(firstIndex, mAdList);
    }

    /**
     * 展开所有分组，并屏蔽分组点击收起
     */
    private void expandListView(int mSecondListSize) {
        // Every group index from 0 to size minus one is expanded; for example, three groups expand
        // 0, 1 and 2.
        for (int i = 0; i < mSecondListSize; i++) {
            mSlvSecondCategory.expandGroup(i);
        }

        // Returning true consumes group clicks, so tapping an expanded group cannot collapse it;
        // the listener is set again on each load.
        mSlvSecondCategory.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

    }
}
