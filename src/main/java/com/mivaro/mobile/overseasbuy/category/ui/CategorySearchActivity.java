/*
 * Shows product search results for a category or brand chosen on an earlier screen, picking its
 * mode from the "from" extra. In type mode with child categories and a category code, it shows a
 * horizontal third-level category strip fed by ThirdCategoryServer, and hides the strip when the
 * list has scrolled past a threshold after the finger lifts. Otherwise it searches at once. Every
 * search goes through createParam, which fills one reused SearchParam, and refreshlist, which
 * installs a new CategorySearchListAdapter. The adapter is given type code 1 for a direct category
 * search, 2 for a strip click and 3 for a brand search.
 */
package com.mivaro.mobile.overseasbuy.category.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.category.adapter.CategorySearchListAdapter;
import com.mivaro.mobile.overseasbuy.category.adapter.RecyclerCategoryAdapter;
import com.mivaro.mobile.overseasbuy.category.model.BrandCategoryDomain;
import com.mivaro.mobile.overseasbuy.category.model.CategoryDomain;
import com.mivaro.mobile.overseasbuy.category.server.ThirdCategoryServer;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.search.model.SearchParam;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;

public class CategorySearchActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private RelativeLayout mThirdCateView;
    private RelativeLayout mTitleView;
    private RecyclerView mRvCategory;
    private PullUpLoadListView mplListview;
    private CategorySearchListAdapter mAdapter;
    private ImageLoader mImageLoader;
    private String mFrom;
    private CategoryDomain typedata;
    private BrandCategoryDomain branddata;
    private ThirdCategoryServer thirdCateServer;
    private String mCategoryName;
    /**
     * Defaults copied into every SearchParam by createParam: sort type "0", set "5", and "-1" for
     * the product and supplier states.
     */
    private String mSortType = "0";
    private String mSetType = "5";
    private String mProductState = "-1";
    // 搜索商品供应商
    private String mSupplierState = "-1";
    private String mSp = "";

    private String searchCount = "0";

    private boolean mIsNewPro = false;

    /**
     * Updated by scrollListener with the list's latest scroll state.
     */
    public int mPlScrollState = 0;
    /**
     * True only while the most recent touch event on the list was ACTION_UP. scrollListener reads
     * it so that it reacts only to scrolling that continues after the finger lifts.
     */
    public boolean isUp = false;

    /**
     * Created once and changed in place by each createParam call, so every search passes the same
     * object with the previous values overwritten.
     */
    private SearchParam param;
    private Animation upinAnimation;
    private Animation upoutAnimation;

    private int mListViewFirstItem = 0;
    private int mScreenY = 0;
    private boolean mIsScrollToUp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorysearch_home);
        setPageStatisticsTitle(R.string.category_secondcate_title);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mImageLoader = new ImageLoader(this);
        mIvBack = (ImageView) findViewById(R.id.img_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTitleView = (RelativeLayout) findViewById(R.id.titleview);
        mTitleView.setBackgroundColor(getResources().getColor(R.color.reg_title_color));
        mThirdCateView = (RelativeLayout) findViewById(R.id.rl_categorysearch_view);
        mRvCategory = (RecyclerView) findViewById(R.id.rv_categorysearch_view);
        mplListview = (PullUpLoadListView) findViewById(R.id.pull_categorysearch_list);
        mIvBack.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvCategory.setLayoutManager(linearLayoutManager);
        // The server is given the result list and mHandler. In strip mode, initData hands it the
        // child categories.
        thirdCateServer = new ThirdCategoryServer(this, mImageLoader, mplListview, mHandler);

    }

    private void initData() {
        // Only "type" and "brand" set up a search. Any other value, or a missing extra, leaves the
        // list without an adapter.
        mFrom = getIntent().getStringExtra("from");
        if ("type".equals(mFrom)) {
            typedata = (CategoryDomain) getIntent().getSerializableExtra("typedata");
            String categoryCode = typedata.categoryCode;
            boolean hasData = false;
            // 分类节点存在
            if (typedata.childCategorys != null && !typedata.childCategorys.isEmpty()) {
                hasData = true;
            }
            // The strip mode needs both non-empty child categories and a category code. Otherwise
            // the category is searched directly with type code 1.
            if(hasData&&!TextUtils.isEmpty(categoryCode)){
                //有二级分类
                mplListview.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            isUp = true;
                        } else {
                            isUp = false;
                        }
                        return false;
                    }
                });
                mplListview.setOnScrollListener(scrollListener);

                String title = typedata.categoryName;
                // The strip-mode title is cut to 4 characters with no ellipsis. For example, a
                // 6-character name shows its first 4, so setTitle's 18-character limit never
                // applies here.
                if(title.length()>4){
                    title=title.substring(0,4);
              }
                setTitle(title);

                mThirdCateView.setVisibility(View.VISIBLE);
                thirdCateServer.setData(typedata.childCategorys);
            }else {
                //二级没数据
                setTitle(typedata.categoryName);
                mThirdCateView.setVisibility(View.GONE);
                refreshlist(createParam(typedata.cf,
                        typedata.ci, typedata.categoryName),
                        1);

            }
        } else if ("brand".equals(mFrom)) {
            mThirdCateView.setVisibility(View.GONE);
            branddata = (BrandCategoryDomain) getIntent().getSerializableExtra("branddata");
            setTitle(branddata.elementName);

            // For a brand, cf comes from wpelementDesc, ci from elementDesc and the keyword from
            // elementName, and the search uses type code 3.
            refreshlist(createParam(branddata.wpelementDesc, branddata.elementDesc, branddata.elementName), 3);
        }
    }
    /**
     * Names longer than 18 characters keep their first 18 and get "..." appended. For example, a
     * 20-character name is shown as 21 characters.
     */
    private void setTitle(String titlestr) {
        int length=titlestr.length();
        if(length>18){
            titlestr=titlestr.substring(0,18);
            titlestr=titlestr+"...";
        }
       mTvTitle.setText(titlestr);
    }

    /**
     * Installed only in strip mode. It hides the strip once the list is scrolled far enough after
     * a finger lift and shows it again when the list is back near the top.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            mPlScrollState = scrollState;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

            View c = mplListview.getChildAt(0);
            if (c == null) {
                // 无滚动
            } else {
                int firstViewPos = mplListview.getFirstVisiblePosition();
                // The distance assumes every row is as tall as the first visible one. For example,
                // a row height of 200, a first visible position of 3 and a top of -50 give
                // 200*3+50 = 650 pixels. That distance is compared with HomeMenuActivity.height.
                int scrollDist = c.getHeight() * firstViewPos - c.getTop();
                // 手指抬起后，滚动超过阈值则隐藏三级分类栏
                if (isUp) {
                    if (scrollDist > HomeMenuActivity.height) {
                        mThirdCateView.setVisibility(View.GONE);
                        mThirdCateView.invalidate();
                        mplListview.invalidate();
                    } else {
                        mThirdCateView.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    };

    public void intitRecycleAdapter(ArrayList<CategoryDomain> listdata) {
        // The adapter is declared final so the click callback can call notifyDataSetChanged on it.
        final RecyclerCategoryAdapter mAdapter = new RecyclerCategoryAdapter(this, listdata, mImageLoader);
        mRvCategory.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecyclerCategoryAdapter.OnItemClickListener() {

            @Override
            public void onItemClickListener(View view, int position) {
                StatisticsTools.setClickEvent("023001001");
                mAdapter.notifyDataSetChanged();
                // A strip click searches that child category with type code 2, reusing the shared
                // SearchParam.
                CategoryDomain data = listdata.get(position);
                refreshlist(createParam(data.cf,
                        data.ci, data.categoryName),
                        2);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void refreshlist(SearchParam param, int type) {
        StatisticsTools.setClickEvent("027001001");
        // Each search replaces the list's adapter with a new one, and each one also records the
        // click event.
        mAdapter = new CategorySearchListAdapter(this, mHandler, mImageLoader,
                param, "2", "", false, mCategoryName, type);
        mplListview.setAdapter(mAdapter);
    }

    /**
     * 根据分类参数生成搜索条件
     *
     * @param mCategoryCf 分类cf
     * @param mCategoryCi 分类ci
     * @param mKeyword 关键字
     * @return 搜索条件
     */
    private SearchParam createParam(String mCategoryCf, String mCategoryCi, String mKeyword) {
        // Normalises cf before storing it: full-width semicolons become ASCII ';' and all spaces
        // are removed, so "a；b c" becomes "a;bc". The cf argument must be non-null because
        // contains is called on it. sp, prune and sc are always fixed to "hwg", "0" and "0".
        if (param == null) {
            param = new SearchParam();
        }
        if (mCategoryCf.contains("；")) {
            mCategoryCf = mCategoryCf.replace("；", ";");
        }
        if (mCategoryCf.contains(" ")) {
            mCategoryCf = mCategoryCf.replace(" ", "");
        }
        param.setCategoryCf(mCategoryCf);
        param.setCi(mCategoryCi);
        param.setKeyword(mKeyword);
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
