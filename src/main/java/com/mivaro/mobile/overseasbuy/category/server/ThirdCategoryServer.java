/*
 * Fills the third-level category area of a category search screen and loads a product list for
 * whichever category is selected. The constructor takes the activity's views, and setData picks a
 * layout from the number of categories: nothing for zero, a fixed one-, two- or three-slot row, or
 * the activity's recycler view for more than three. Every path that shows categories first selects
 * index 0. Taps on a slot image then move the highlight border and reload the list. Each load goes
 * through createParam, which rewrites one shared SearchParam, and then refreshlist, which installs
 * a fresh adapter on the pull-up list view.
 */
package com.mivaro.mobile.overseasbuy.category.server;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.category.adapter.CategorySearchListAdapter;
import com.mivaro.mobile.overseasbuy.category.model.CategoryDomain;
import com.mivaro.mobile.overseasbuy.category.ui.CategorySearchActivity;
import com.mivaro.mobile.overseasbuy.category.view.RoundedImageView;
import com.mivaro.mobile.overseasbuy.search.model.SearchParam;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;

/**
 * Handles its own clicks: the slot images register this object as their listener, and onClick
 * tells them apart by view id.
 */
public class ThirdCategoryServer implements View.OnClickListener {
    private CategorySearchActivity mActivity;
    private View mVmainView;
    private RecyclerView mRecyclerView;//热门三级分类 recycleView
    /**
     * At most one of the three slot containers and the recycler view is visible at a time;
     * initData sets all four visibilities on every call.
     */
    private View mOneView;//一个三级分类,广告位
    private View mTwoView;//两个三级分类,广告位
    private View mThreeView;//三个三级分类,广告位


    /**
     * These image views are the click targets and carry the selection border; onClick matches
     * their ids to indexes in threeCategorys.
     */
    private RoundedImageView mRivOneone;//第一个view
    private RoundedImageView mRivTwoone;
    private RoundedImageView mRivTwotwo;
    private RoundedImageView mRivThreeone;
    private RoundedImageView mRivThreetwo;
    private RoundedImageView mRivThreethree;//第三个view


    private TextView mTvOneone;
    private TextView mTvTwoone;
    private TextView mTvTwotwo;
    private TextView mTvThreeone;
    private TextView mTvThreetwo;
    private TextView mTvThreethree;
    private PullUpLoadListView mListview;//下面的listview
    private ImageLoader mImageLoader;
    private Handler mHandler;
    private ListView mLvCategoryBrand;
    /**
     * Created once and then mutated by createParam, so every adapter built here is given this same
     * object.
     */
    private SearchParam param;
    /**
     * Replaced by a new adapter on every refreshlist call.
     */
    CategorySearchListAdapter mAdapter;
    private View mHeadView;
    private String mCategoryName;

    /**
     * Default filter values that createParam copies into every search request.
     */
    private String mSortType = "0";// 默认排序方式

    private String mSetType = "5";// 默认显示图文方式


    private String mProductState = "-1";// 默认所有商品

    private String mSupplierState = "-1";// 默认所有供应商

    /**
     * Replaced by reference in setData; onClick reads from this list by fixed index, so it must
     * still match the layout that initData chose.
     */
    public ArrayList<CategoryDomain> threeCategorys = new ArrayList<>();


    /**
     * findViews runs right away, so the activity must already have its content view with these
     * ids. setData must be called before the slots show anything.
     */
    public ThirdCategoryServer(CategorySearchActivity activity, ImageLoader imageLoader, PullUpLoadListView listview, Handler handler) {
        mActivity = activity;
        mListview = listview;
        mImageLoader = imageLoader;
        mHandler = handler;
        findViews();
    }

    //设置数据
    public void setData(ArrayList<CategoryDomain> threecategorys) {
        // Keeps the caller's list itself, not a copy; initData then redraws the area to match its
        // size.
        this.threeCategorys = threecategorys;
        initData();
    }

    //找到view
    private void findViews() {
        // Looked up on the activity. The slot children below are looked up inside their container,
        // so the three container lookups must come first.
        mRecyclerView = (RecyclerView) mActivity.findViewById(R.id.rv_categorysearch_view);

        mOneView = mActivity.findViewById(R.id.threecate_oneview);
        mTwoView = mActivity.findViewById(R.id.threecate_twoview);
        mThreeView = mActivity.findViewById(R.id.threecate_threeview);

        mRivOneone = (RoundedImageView) mOneView.findViewById(R.id.iv_oneonethirdcategory_pic);
        mRivTwoone = (RoundedImageView) mTwoView.findViewById(R.id.iv_twoonecategory_pic);
        mRivTwotwo = (RoundedImageView) mTwoView.findViewById(R.id.iv_twotwocategory_pic);
        mRivThreeone = (RoundedImageView) mThreeView.findViewById(R.id.iv_threeonecategory_pic);
        mRivThreetwo = (RoundedImageView) mThreeView.findViewById(R.id.iv_threetwocategory_pic);
        mRivThreethree = (RoundedImageView) mThreeView.findViewById(R.id.iv_threethirdcategory_pic);

        mTvOneone = (TextView) mOneView.findViewById(R.id.tv_oneonethirdcate_name);
        mTvTwoone = (TextView) mTwoView.findViewById(R.id.tv_twoonecate_name);
        mTvTwotwo = (TextView) mTwoView.findViewById(R.id.tv_twotwocate_name);
        mTvThreeone = (TextView) mThreeView.findViewById(R.id.tv_threeonecate_name);
        mTvThreetwo = (TextView) mThreeView.findViewById(R.id.tv_threetwocate_name);
        mTvThreethree = (TextView) mThreeView.findViewById(R.id.tv_threethirdcate_name);
    }

    private void initData() {
        // The list size alone decides which container is shown and how many slots are filled.
        int size = threeCategorys.size();
        // 首先判断三级分类的个数，是否有三级分类
        if (size == 0) {
            LogX.d("dev===0=====", "size == 0");
            mOneView.setVisibility(View.GONE);
            mTwoView.setVisibility(View.GONE);
            mThreeView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);

        } else if (size == 1) {
            LogX.d("dev===1=====", "size == 1");
            mOneView.setVisibility(View.VISIBLE);
            mTwoView.setVisibility(View.GONE);
            mThreeView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);

            // An empty or null URL sets the default drawable directly. Otherwise the loader is
            // given the same drawable as its fallback.
            if (TextUtils.isEmpty(threeCategorys.get(0).categoryImageURL)) {
                mRivOneone.setImageResource(R.drawable.default_background_small);
            } else {
                mImageLoader.loadImage(threeCategorys.get(0).categoryImageURL, mRivOneone, R.drawable.default_background_small);
            }

            // The highlight color marks the selected slot; with one entry it is always the
            // selected one.
            mRivOneone.setBorderColor(mActivity.getResources().getColor(R.color.pub_color_twenty_one));
            mTvOneone.setText(threeCategorys.get(0).categoryName);
            mRivOneone.setOnClickListener(this);

            // Loads products for the only category as soon as it is shown.
            refreshlist(createParam(threeCategorys.get(0).cf, threeCategorys.get(0).ci, threeCategorys.get(0).categoryName));

        } else if (size == 2) {
            LogX.d("dev===2=====", "size == 2");
            mOneView.setVisibility(View.GONE);
            mTwoView.setVisibility(View.VISIBLE);
            mThreeView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);

            if (TextUtils.isEmpty(threeCategorys.get(0).categoryImageURL)) {
                mRivTwoone.setImageResource(R.drawable.default_background_small);
            } else {
                mImageLoader.loadImage(threeCategorys.get(0).categoryImageURL, mRivTwoone, R.drawable.default_background_small);
            }
            mTvTwoone.setText(threeCategorys.get(0).categoryName);

            // The second slot follows the same image rule as the first, using index 1.
            if (TextUtils.isEmpty(threeCategorys.get(1).categoryImageURL)) {
                mRivTwotwo.setImageResource(R.drawable.default_background_small);
            } else {
                mImageLoader.loadImage(threeCategorys.get(1).categoryImageURL, mRivTwotwo, R.drawable.default_background_small);
            }

            // Listeners go on the images only, so taps on the name text views do not change the
            // selection.
            mRivTwoone.setOnClickListener(this);
            mRivTwotwo.setOnClickListener(this);
            mTvTwotwo.setText(threeCategorys.get(1).categoryName);

            // Index 0 starts highlighted and the other slot gets a white border, which matches the
            // list loaded below.
            mRivTwoone.setBorderColor(mActivity.getResources().getColor(R.color.pub_color_twenty_one));
            mRivTwotwo.setBorderColor(mActivity.getResources().getColor(R.color.white));

            refreshlist(createParam(threeCategorys.get(0).cf, threeCategorys.get(0).ci, threeCategorys.get(0).categoryName));

        } else if (size == 3) {
            LogX.d("dev===3=====", "size == 3");
            mOneView.setVisibility(View.GONE);
            mTwoView.setVisibility(View.GONE);
            mThreeView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

            // Each of the three slots fills from its own index: 0, 1 and 2.
            if (TextUtils.isEmpty(threeCategorys.get(0).categoryImageURL)) {
                mRivThreeone.setImageResource(R.drawable.default_background_small);
            } else {
                mImageLoader.loadImage(threeCategorys.get(0).categoryImageURL, mRivThreeone, R.drawable.default_background_small);
            }

            mTvThreeone.setText(threeCategorys.get(0).categoryName);

            if (TextUtils.isEmpty(threeCategorys.get(1).categoryImageURL)) {
                mRivThreetwo.setImageResource(R.drawable.default_background_small);
            } else {
                mImageLoader.loadImage(threeCategorys.get(1).categoryImageURL, mRivThreetwo, R.drawable.default_background_small);
            }
            mTvThreetwo.setText(threeCategorys.get(1).categoryName);

            if (TextUtils.isEmpty(threeCategorys.get(2).categoryImageURL)) {
                mRivThreethree.setImageResource(R.drawable.default_background_small);
            } else {
                mImageLoader.loadImage(threeCategorys.get(2).categoryImageURL, mRivThreethree, R.drawable.default_background_small);

            }
            mTvThreethree.setText(threeCategorys.get(2).categoryName);

            mRivThreeone.setOnClickListener(this);
            mRivThreetwo.setOnClickListener(this);
            mRivThreethree.setOnClickListener(this);

            // Same default selection as the two-slot case: the first slot is highlighted and the
            // other two are white.
            mRivThreeone.setBorderColor(mActivity.getResources().getColor(R.color.pub_color_twenty_one));
            mRivThreetwo.setBorderColor(mActivity.getResources().getColor(R.color.white));
            mRivThreethree.setBorderColor(mActivity.getResources().getColor(R.color.white));

            refreshlist(createParam(threeCategorys.get(0).cf, threeCategorys.get(0).ci, threeCategorys.get(0).categoryName));

        } else {
            // Reached only when there are more than three entries. For example, with 5 categories
            // the activity's recycler adapter gets all 5, and the list still loads index 0.
            // Selection inside the recycler is not handled by onClick here.
            LogX.d("dev===>3=====", "size => 3");
            mOneView.setVisibility(View.GONE);
            mTwoView.setVisibility(View.GONE);
            mThreeView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

            //调用 activity 的 recycleadapter, 显示recycleview
            mActivity.intitRecycleAdapter(threeCategorys);
            refreshlist(createParam(threeCategorys.get(0).cf, threeCategorys.get(0).ci, threeCategorys.get(0).categoryName));
        }

    }

    @Override
    public void onClick(View v) {
        // Each case gives the tapped slot the highlight color and turns the other slots in its row
        // white, so one border stays highlighted. It then reloads the list for that slot's index.
        // For example, tapping the third image of the three-slot row uses threeCategorys.get(2).
        switch (v.getId()) {

            // The one-slot row has no other border to clear.
            case R.id.iv_oneonethirdcategory_pic:
                mRivOneone.setBorderColor(mActivity.getResources().getColor(R.color.pub_color_twenty_one));
                refreshlist(createParam(threeCategorys.get(0).cf, threeCategorys.get(0).ci, threeCategorys.get(0).categoryName));
                break;
            case R.id.iv_threeonecategory_pic:
                mRivThreeone.setBorderColor(mActivity.getResources().getColor(R.color.pub_color_twenty_one));
                mRivThreetwo.setBorderColor(mActivity.getResources().getColor(R.color.white));
                mRivThreethree.setBorderColor(mActivity.getResources().getColor(R.color.white));
                refreshlist(createParam(threeCategorys.get(0).cf, threeCategorys.get(0).ci, threeCategorys.get(0).categoryName));
                break;
            // Middle slot of the three-slot row: the slots on both sides turn white and index 1 is
            // loaded.
            case R.id.iv_threetwocategory_pic:
                mRivThreeone.setBorderColor(mActivity.getResources().getColor(R.color.white));
                mRivThreetwo.setBorderColor(mActivity.getResources().getColor(R.color.pub_color_twenty_one));
                mRivThreethree.setBorderColor(mActivity.getResources().getColor(R.color.white));
                refreshlist(createParam(threeCategorys.get(1).cf, threeCategorys.get(1).ci, threeCategorys.get(1).categoryName));
                break;
            case R.id.iv_threethirdcategory_pic:
                mRivThreeone.setBorderColor(mActivity.getResources().getColor(R.color.white));
                mRivThreetwo.setBorderColor(mActivity.getResources().getColor(R.color.white));
                mRivThreethree.setBorderColor(mActivity.getResources().getColor(R.color.pub_color_twenty_one));
                refreshlist(createParam(threeCategorys.get(2).cf, threeCategorys.get(2).ci, threeCategorys.get(2).categoryName));
                break;
            case R.id.iv_twoonecategory_pic:
                mRivTwoone.setBorderColor(mActivity.getResources().getColor(R.color.pub_color_twenty_one));
                mRivTwotwo.setBorderColor(mActivity.getResources().getColor(R.color.white));
                refreshlist(createParam(threeCategorys.get(0).cf, threeCategorys.get(0).ci, threeCategorys.get(0).categoryName));
                break;
            // Second slot of the two-slot row uses index 1. The case order here differs from the
            // first slot's, but the borders end up the same way.
            case R.id.iv_twotwocategory_pic:
                mRivTwotwo.setBorderColor(mActivity.getResources().getColor(R.color.pub_color_twenty_one));
                mRivTwoone.setBorderColor(mActivity.getResources().getColor(R.color.white));
                refreshlist(createParam(threeCategorys.get(1).cf, threeCategorys.get(1).ci, threeCategorys.get(1).categoryName));
                break;
            // Other ids are ignored, so a click from a view that is not a slot image changes
            // nothing.
            default:
                break;
        }

    }

    /**
     * A new adapter is built on every selection, so the list starts over for the new category
     * instead of adding to old results. The literal arguments and mCategoryName are passed on
     * unchanged to the adapter.
     */
    private void refreshlist(SearchParam param) {
        mAdapter = new CategorySearchListAdapter(mActivity, mHandler, mImageLoader, param,
                "2", "", false, mCategoryName, 4);
        mListview.setAdapter(mAdapter);
    }

    /**
     * The cf, ci and name come from the chosen CategoryDomain, and the name is used as the search
     * keyword. All other fields are set on every call, so no value from an earlier selection is
     * left behind.
     */
    private SearchParam createParam(String mCategoryCf, String mCategoryCi, String mKeyword) {
        if (param == null) {
            // Built lazily on first use and reused afterwards. An adapter created earlier still
            // holds this object, so it sees these changes.
            param = new SearchParam();
        }
        param.setCategoryCf(mCategoryCf);
        param.setCi(mCategoryCi);
        param.setKeyword(mKeyword);
        // The sp, prune and sc values are constants. Only category, keyword and the default filter
        // fields come from variables.
        param.setSp("hwg");
        param.setProductState(mProductState);
        param.setSupplierState(mSupplierState);
        param.setSortType(mSortType);
        param.setSet(mSetType);
        param.setPrune("0");
        param.setSc("0");
        return param;
    }

}
