/*
 * Renders category data on the first-level screen. The first top-level category's children become
 * HotCategoryTextView chips in a FlowLayout inside a ListView header, and the remaining top-level
 * categories are paired two per row for FirstCategoryAdapter. The constructor finds and attaches
 * the views once; callers must call setData before show or isEmpty, since mCategory starts null.
 * The adapter is created on the first non-empty showCategory and refilled afterwards.
 */
package com.mivaro.mobile.overseasbuy.category.server;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.category.adapter.FirstCategoryAdapter;
import com.mivaro.mobile.overseasbuy.category.model.Category;
import com.mivaro.mobile.overseasbuy.category.model.CategoryDomain;
import com.mivaro.mobile.overseasbuy.category.view.FlowLayout;
import com.mivaro.mobile.overseasbuy.category.view.HotCategoryTextView;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一级分类服务类
 *
 */
public class FirstCategoryServer implements AdapterView.OnItemClickListener {

    private BaseFragmentActivity mActivity;
    private Category mCategory;
    private View mVmainView;
    private View mHeadView;
    /**
     * Holds the hot-category chips inside mHeadView and is rebuilt on each non-empty
     * showHotCategory.
     */
    private FlowLayout autoNextLineLinearlayout;
    private ListView mLvCategoryBrand;
    private ImageLoader mImageLoader;
    private FirstCategoryAdapter mFirstCategoryAdapter;

    public FirstCategoryServer(BaseFragmentActivity activity, ImageLoader imageLoader, View VmainView) {
        this.mActivity = activity;
        mVmainView = VmainView;
        mImageLoader = imageLoader;
        findViews();
    }

    private void findViews() {
        mLvCategoryBrand = (ListView) mVmainView.findViewById(R.id.lv_category_typeview);
        mHeadView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_typeheadview, null);
        autoNextLineLinearlayout = (FlowLayout) mHeadView.findViewById(R.id.autonextline_view);
        // Added once, before any setAdapter call, which ListView on older Android versions
        // requires; it is passed as not selectable, so the header takes no item clicks.
        mLvCategoryBrand.addHeaderView(mHeadView, null, false);

    }

    public void setData(Category categoryDomain) {
        mCategory = categoryDomain;
    }

    public boolean isEmpty() {
        // True when the list is null or empty; mCategory itself must already be set.
        return mCategory.firstCategorys == null
                || mCategory.firstCategorys.isEmpty();
    }

    public void show() {
        // firstCategorys must be non-null here, since its size is read directly.
        ArrayList<CategoryDomain> firstlist = mCategory.firstCategorys;
        LogX.d("ydq wwwwww========firstlist size==", (firstlist.size() + ""));
        ArrayList<CategoryDomain> hotCatlist = new ArrayList<CategoryDomain>();
        ArrayList<CategoryDomain> secondtlist = new ArrayList<CategoryDomain>();
        // Element 0 supplies the chips through its children and everything after it becomes list
        // rows: five top-level categories give element 0's children as chips and four categories
        // in two rows. An empty list leaves both views unchanged, because both show methods ignore
        // empty input.
        if (firstlist.size() > 0) {
            hotCatlist.addAll(firstlist.get(0).childCategorys);
            secondtlist.addAll(firstlist.subList(1, firstlist.size()));
        }
        showHotCategory(hotCatlist);
        showCategory(secondtlist);
    }

    public void showCategory(ArrayList<CategoryDomain> catelist) {
        // An empty or null list leaves the previous adapter and rows in place.
        if (catelist != null && !catelist.isEmpty()) {
            mActivity.displayInnerLoadView();
            // The adapter is built once and refilled on later calls; setAdapter runs either way.
            if (mFirstCategoryAdapter == null) {
                mFirstCategoryAdapter = new FirstCategoryAdapter(mActivity, sortData(catelist), mImageLoader);
            } else {
                mFirstCategoryAdapter.setData(sortData(catelist));
            }
            mLvCategoryBrand.setAdapter(mFirstCategoryAdapter);
            mActivity.hideInnerLoadView();
        }
    }

    public void showHotCategory(ArrayList<CategoryDomain> hotCatlist) {
        int hotCatsize = hotCatlist.size();
        if (hotCatsize > 0) {
            if (autoNextLineLinearlayout != null) {
                // Old chips are removed first so a repeated show does not duplicate them.
                autoNextLineLinearlayout.removeAllViews();
            }
            for (int i = 0; i < hotCatsize; i++) {
                HotCategoryTextView tv = new HotCategoryTextView(mActivity, hotCatlist.get(i));
                autoNextLineLinearlayout.addView(tv);
            }

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 按两个一组把分类拼成每行的数据
     */
    private List<Map<Integer, CategoryDomain>> sortData(List<CategoryDomain> list) {
        List<Map<Integer, CategoryDomain>> mCateList = new ArrayList<Map<Integer, CategoryDomain>>();
        // Row count is half the size rounded up: 5 categories give ceil(2.5) = 3 rows.
        int length = (int) Math.ceil(list.size() / 2.0);
        for (int i = 0; i < length; i++) {
            Map<Integer, CategoryDomain> mapdata = new HashMap<Integer, CategoryDomain>();
            // Row i holds item 2i under key 0 and item 2i+1 under key 1; an odd count's last row holds one.
            mapdata.put(0, list.get(i * 2));
            if (i * 2 + 1 < list.size()) {
                mapdata.put(1, list.get(i * 2 + 1));
            }
            mCateList.add(mapdata);
        }
        return mCateList;
    }

}
