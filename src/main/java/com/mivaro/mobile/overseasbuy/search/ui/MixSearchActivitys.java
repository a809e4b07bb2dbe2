/*
 * Search result page: it reads a keyword or category from the launching intent, builds a
 * SearchParam from the current sort, filter and city state, and hands it with mHandler to a fresh
 * MixSearchListAdapter. Search outcomes, recommendations, brand-shop data and ad goods come back
 * as messages in handleMessage, which switches between the result list and the no-data layout.
 * Sort tabs, the filter confirm callback, tip clicks and a changed city in onResume all run
 * doSearchAndUpdate again, which rebuilds the param and replaces the adapter. Scroll callbacks
 * drive the page counter, the back-to-top button, ad insertion and the animated collapse of the
 * header. Filter selections live in static fields that any code can reach; each instance notes the
 * values present when it was built and puts them back in onDestroy.
 */
package com.mivaro.mobile.overseasbuy.search.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.search.adapter.MixSearchListAdapter;
import com.mivaro.mobile.overseasbuy.search.config.SearchConstants;
import com.mivaro.mobile.overseasbuy.search.model.BrandShopModel;
import com.mivaro.mobile.overseasbuy.search.model.CategoryBean;
import com.mivaro.mobile.overseasbuy.search.model.FilterBean;
import com.mivaro.mobile.overseasbuy.search.model.LetterFilterModel;
import com.mivaro.mobile.overseasbuy.search.model.SearchParam;
import com.mivaro.mobile.overseasbuy.search.model.SearchProductBean;
import com.mivaro.mobile.overseasbuy.search.model.SearchResultModel;
import com.mivaro.mobile.overseasbuy.search.model.SugGoodsModel;
import com.mivaro.mobile.overseasbuy.search.util.FilterUtil;
import com.mivaro.mobile.overseasbuy.search.util.SearchUtil;
import com.mivaro.mobile.overseasbuy.search.util.SnTextUtils;
import com.mivaro.mobile.overseasbuy.search.view.MoreFilterView;
import com.mivaro.mobile.overseasbuy.search.view.SearchTab;
import com.mivaro.mobile.overseasbuy.utils.DimenUtils;
import com.mivaro.mobile.overseasbuy.utils.DoubleClickUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;
import com.mivaro.statistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Search result page for keyword search or category browsing. Filter state is kept in static
 * fields so other classes can reach it, and onDestroy clears this page's state and puts back that
 * of the page below it (none, when it was the only one), so the next page starts empty.
 */
public class MixSearchActivitys extends BaseFragmentActivity implements View.OnClickListener, SearchTab.OnTabClickListener, MoreFilterView.OnConfirmListener, AbsListView.OnScrollListener {
    private ListView mListView;
    private MixSearchListAdapter mAdapter;
    /**
     * Shared across instances; recycleData clears these and puts back the values the page below
     * left (null when there is none), so readers must allow for null after the page is destroyed.
     */
    public static List<FilterBean> mFilterDataList;
    public static List<CategoryBean> mCategoryDataList;
    public static List<FilterBean> mMoreFilterList;
    private String mCategoryCf;
    /**
     * Static, so initData overwrites the value of the page below with this intent's value;
     * recycleData puts the earlier one back.
     */
    public static String mCategoryCi;
    private String mCategoryName;
    private String mSearchType;
    private String mSortType = "0";//排序方式 0:默认 8:销量 26:好评度 9:价格升序 10:价格降序
    /**
     * Sent as the set value of every request; nothing in this class reassigns it.
     */
    private String mSetType = "5";
    /**
     * "-1" means no restriction: needAd, isFilterNoResult and isCatFilterNoResult all treat any
     * other value as an active filter.
     */
    private String mProductState = "-1";
    private String mSupplierState = "-1";
    /**
     * Holds the string built by the last getSp call, so the filter checks reflect mSpList only as
     * it stood at the last request.
     */
    private String mSp = "";
    private String mKeyword;
    private String searchCount = "0";//结果条目
    private boolean mIsNewPro = false;
    private String mCityId = "";//城市id
    private ImageLoader mImageLoader;
    /**
     * Cleared by the first successful result so the filter matching and prune snapshot in
     * searchSuccess run once; setTipSearch sets it again so the next success redoes them.
     */
    private boolean mFirstSearch = true;
    /**
     * Set only by tip type 3, read by a single createParam call, then reset in doSearchAndUpdate.
     */
    private boolean mPrune = false;//是否需要去除无效字段
    public static boolean isCategoryFirst = true;//是否切换到分类tab第一次执行
    public static boolean isSearchFirst = true;//是否是首页搜索框带进来的搜索,第一次进入的keyword为空时不查询结果
    public static HashMap<String, List<String>> mCurrentCheckValue;//当前的分类筛选项(搜索框筛选)
    public static HashMap<String, List<String>> mCurrentCheckDesc;//当前的筛选项
    public static HashMap<String, List<String>> mPruneCheckValue;//去除无效条件后的筛选项
    public static LetterFilterModel mLetterFilterModel;
    public static FilterBean mPriceBean;
    private boolean mHwg = false;//是否是全球购
    private SearchResultModel mResultModel;
    private BrandShopModel mBrandShopModel;
    private SugGoodsModel mSugModel;
    /**
     * initData adds "hwg" for cross-border searches; getSp joins the entries into the sp request
     * value.
     */
    public List<String> mSpList = new ArrayList<String>();//单品读取的相关参数key
    /**
     * The value "2" switches page size to 5 in showPageNum and lowers the ad thresholds in
     * insertAdGoods; any other value uses 10.
     */
    private String mItemType = "0";
    private SearchParam param;
    private List<SearchProductBean> mAdList;
    private RelativeLayout rlNodata;
    private boolean mHandClick = false;
    /**
     * Becomes "1" after a type 5 tip and stays so for every later adapter on this page.
     */
    private String operate="";
    // The static filter state of the page below this one, taken when this page is created.
    private final List<FilterBean> mBelowFilterDataList = mFilterDataList;
    private final List<CategoryBean> mBelowCategoryDataList = mCategoryDataList;
    private final List<FilterBean> mBelowMoreFilterList = mMoreFilterList;
    private final String mBelowCategoryCi = mCategoryCi;
    private final HashMap<String, List<String>> mBelowCheckValue = mCurrentCheckValue;
    private final HashMap<String, List<String>> mBelowCheckDesc = mCurrentCheckDesc;
    private final HashMap<String, List<String>> mBelowPruneCheckValue = mPruneCheckValue;
    private final LetterFilterModel mBelowLetterFilterModel = mLetterFilterModel;
    private final FilterBean mBelowPriceBean = mPriceBean;
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastVisibleItem = view.getLastVisiblePosition();
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                insertAdGoods(lastVisibleItem);
                showPageNum(lastVisibleItem, 0);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                showPageNum(lastVisibleItem, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getLastVisiblePosition() > 10) {
            mixViewHolder.mIvBcakTop.setVisibility(View.VISIBLE);
        } else {
            mixViewHolder.mIvBcakTop.setVisibility(View.GONE);
        }
    }

    private MixSearchHolder mixViewHolder;

    @Override
    protected void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);
        PerfTool.onTaskStart(PerfConstants.FUNCTION_ID.SEARCH,PerfConstants.TASK_ID.SEARCH);
        setContentView(R.layout.activity_mix_search);
        initView();
        initData();
        sortByDefault();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleData();
    }

    /**
     * Lists of this page are cleared before the page below's are put back, so anyone still holding
     * the same reference also sees them empty; those of the page below are left as they are.
     */
    private void recycleData() {
        // The image loader is destroyed before the shared filter state is handed back to the page
        // below.
        if (mImageLoader != null) {
            mImageLoader.destory();
        }
        if (mFilterDataList != null && mFilterDataList != mBelowFilterDataList) {
            mFilterDataList.clear();
        }
        mFilterDataList = mBelowFilterDataList;
        if (mCategoryDataList != null && mCategoryDataList != mBelowCategoryDataList) {
            mCategoryDataList.clear();
        }
        mCategoryDataList = mBelowCategoryDataList;
        if (mMoreFilterList != null && mMoreFilterList != mBelowMoreFilterList) {
            mMoreFilterList.clear();
        }
        mMoreFilterList = mBelowMoreFilterList;
        if (mCurrentCheckValue != null && mCurrentCheckValue != mBelowCheckValue) {
            mCurrentCheckValue.clear();
        }
        mCurrentCheckValue = mBelowCheckValue;
        if (mCurrentCheckDesc != null && mCurrentCheckDesc != mBelowCheckDesc) {
            mCurrentCheckDesc.clear();
        }
        mCurrentCheckDesc = mBelowCheckDesc;
        if (mPruneCheckValue != null && mPruneCheckValue != mBelowPruneCheckValue) {
            mPruneCheckValue.clear();
        }
        mPruneCheckValue = mBelowPruneCheckValue;
        // These three are plain references, so they are only restored, not cleared.
        mLetterFilterModel = mBelowLetterFilterModel;
        mPriceBean = mBelowPriceBean;
        mCategoryCi = mBelowCategoryCi;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            doBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back_top:
                backToTop();
                break;
            case R.id.brand_shop_layout:
                PageRouterUtils.homeBtnForward(this, mBrandShopModel.apsClickUrl);
                break;
            case R.id.search_edit_layout:
                if (!DoubleClickUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(this, SearchActivity.class);
                    intent.putExtra("mkeyWord", mixViewHolder.mTvEditHint.getText().toString().trim());
                    startActivity(intent);
                    // Reset so a category tab opened later counts as its first visit again.
                    isCategoryFirst = true;
                    finish();
                    StatisticsTools.setClickEvent("028001001");
                }
                break;
            case R.id.search_img_back:
                doBack();
                break;

            default:
                break;
        }

    }

    /**
     * The ListView comes from the pull-up list in the holder; both scroll listeners are set on
     * that wrapper, not on the ListView itself.
     */
    private void initView() {
        LinearLayout llHeader = (LinearLayout) findViewById(R.id.ll_search_header);

        llHeader.setBackgroundColor(getResources().getColor(R.color.reg_title_color));
        mImageLoader = new ImageLoader(this);
        mixViewHolder = new MixSearchHolder(this);
        rlNodata = (RelativeLayout) findViewById(R.id.ll_no_data);
        mListView = mixViewHolder.mListViewLoadMore.getListView();
        mixViewHolder.mListViewLoadMore.setOnScrollListener(this);
        mixViewHolder.mListViewLoadMore.setOnScrollUpDownListener(mScrollUpDownListener);

    }


    private void initData() {
        // Reads the launch extras; mCategoryCi goes straight into the static field shared with
        // other pages.
        Intent intent = getIntent();
        mSearchType = intent.getStringExtra("searchType");
        mKeyword = intent.getStringExtra("keyword");
        mCategoryCf = intent.getStringExtra("categoryCf");
        mCategoryCi = intent.getStringExtra("categoryCi");
        mCategoryName = intent.getStringExtra("categoryName");
        mHwg = getIntent().getBooleanExtra("hwg", false);

        if (mHwg) {
            mSpList.add("hwg");
        }

        // With a keyword the statistics title uses the result-page prefix plus the keyword,
        // otherwise the category prefix plus the category name, which may be null.
        if (!TextUtils.isEmpty(mKeyword)) {
            mixViewHolder.mTvEditHint.setText(mKeyword);
            setPageStatisticsTitle(getString(R.string.act_search_result_page_title) + mKeyword);
        } else {
            setPageStatisticsTitle(getString(R.string.act_search_category_page_title) + mCategoryName);
        }
        // New maps keep this page from writing into the maps of the page below, whose references
        // were captured at construction.
        mCurrentCheckValue = new HashMap<>();
        mCurrentCheckDesc = new HashMap<>();
        mPruneCheckValue = new HashMap<>();
        param = new SearchParam();
        // The city code falls back to a fixed default when none is stored; onResume compares
        // against this value.
        mCityId = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");

    }

    private void createParam() {
        // Copies the current fields into param. The prune and sc values are only ever set, never
        // cleared, so a reused param would keep them; doSearchAndUpdate therefore creates a new
        // one first.
        if (param == null) {
            param = new SearchParam();
        }
        param.setCategoryCf(mCategoryCf);
        param.setCi(mCategoryCi);
        param.setKeyword(mKeyword);
        param.setSp(getSp());
        param.setProductState(mProductState);
        param.setSupplierState(mSupplierState);
        param.setSortType(mSortType);
        param.setSet(mSetType);

        if (mPrune) {
            param.setPrune("0");
        }
        // equals compares map contents. Example: snapshot {brand=[a]} and current {brand=[a, b]}
        // differ, so sc is set to "0"; identical selections leave it unset.
        if (mPruneCheckValue != null && !mPruneCheckValue.equals(mCurrentCheckValue)) {
            param.setSc("0");
        }
    }

    /**
     * Each non-empty entry is followed by a comma: ["hwg"] gives "hwg,", ["hwg", "", "x"] gives
     * "hwg,x,". trim removes whitespace only, so the trailing comma stays; an empty or null list
     * gives "". The result is also stored in mSp.
     */
    private String getSp() {
        String sp = "";
        if (mSpList != null && mSpList.size() > 0) {
            int size = mSpList.size();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(mSpList.get(i))) {
                    sb.append(mSpList.get(i)).append(",");
                }
            }
            sp = sb.toString().trim();
        }
        mSp = sp;
        return sp;
    }

    /**
     * Rebuilds the request from current state and installs a new adapter, which replaces whatever
     * the list showed before.
     */
    private void doSearchAndUpdate() {
        if (!TextUtils.isEmpty(mKeyword)) {
            mixViewHolder.mTvEditHint.setText(mKeyword);
        }
        // The first call with an empty keyword only clears the static flag and keeps the category
        // value from the intent; every later call recomputes mCategoryCf from the checked filter
        // values, or "" without any. Nothing in this class sets the flag back to true.
        if (TextUtils.isEmpty(mKeyword) && isSearchFirst) {
            isSearchFirst = false;
        } else {
            if (mCurrentCheckValue != null) {
                mCategoryCf = FilterUtil.setCategoryCf(mCurrentCheckValue);
            } else {
                mCategoryCf = "";
            }

        }

        param = new SearchParam();
        createParam();
        // The prune request applies to this one search only.
        mPrune = false;
        if (mSortType == "0") {
            mixViewHolder.mSearchTabView.setFirstUi();
        }
        // The adapter is given mHandler, so handleMessage is where search outcomes for this param
        // arrive.
        mAdapter = new MixSearchListAdapter(this, mHandler,mImageLoader, param, mItemType,operate,mHandClick);
        mixViewHolder.mListViewLoadMore.setAdapter(mAdapter);
    }

    //默认排序
    private void sortByDefault() {
        // Each sort method stores its sort code and reruns the whole search; for example
        // sortBySales sends "8".
        mSortType = "0";

        doSearchAndUpdate();

    }

    //销量降序
    private void sortBySales() {
        mSortType = "8";

        doSearchAndUpdate();


    }

    //好评度降序
    private void sortByEvaluate() {
        mSortType = "26";

        doSearchAndUpdate();


    }

    //价格升序
    private void sortByPriceUp() {
        mSortType = "9";

        doSearchAndUpdate();


    }

    //价格降序
    private void sortByPriceDown() {
        mSortType = "10";

        doSearchAndUpdate();


    }


    public String getCategoryName() {
        return mCategoryName;
    }


    @Override
    public void handleMessage(Message msg) {
        if (isFinishing()) {
            return;
        }

        switch (msg.what) {
            //搜索
            case SearchConstants.SEARCH_SUCCESS:
                // A success message without a result object is shown the same way as no result.
                if (msg.obj != null) {
                    searchSuccess((SearchResultModel) msg.obj);
                } else {
                    noResultSearch();
                }
                break;
            //无结果
            case SearchConstants.SEARCH_GET_SUB_GOODS:
                noResultSearch();
                break;
            //关键词推荐
            case SuningEbuyHandleMessage.SUCCESS_GET_RECOMMEND_GOODS:
                mSugModel = (SugGoodsModel) msg.obj;
                recommendSuccess();
                break;
            //首页无结果推荐
            case SuningEbuyHandleMessage.FAILE_GET_RECOMMEND_GOODS:
                showNodataView();
                break;
            //品牌商店
            case SearchConstants.SEARCH_GET_BRAND_SHOP_SUCCESS:
                mBrandShopModel = (BrandShopModel) msg.obj;
                showBrandShop();
                break;
            // Ad goods are only stored here; insertAdGoods places them when scrolling stops.
            case SearchConstants.SEARCH_GET_AD_GOODS_SUCCESS:
                mAdList = (List<SearchProductBean>) msg.obj;
                break;
            case SearchConstants.SEARCH_NO_DATA:
                // Stored so a later tip click can use the model's resultType and rewrite words.
                mResultModel = (SearchResultModel) msg.obj;
                break;
            default:
                break;
        }
    }

    /**
     * Shows the brand-shop strip only when a model with a shop name exists, otherwise hides it.
     */
    private void showBrandShop() {
        if (mBrandShopModel != null && !TextUtils.isEmpty(mBrandShopModel.shopName)) {
            mixViewHolder.mBrandShopLayout.setVisibility(View.VISIBLE);
            mixViewHolder.mTvBrandShopName.setText(mBrandShopModel.shopName);
            mixViewHolder.mTvBrandDesc.setText(mBrandShopModel.shopDesc);
            if (!SnTextUtils.isEmpty(mBrandShopModel.shopServiceScore)) {
                String score = mBrandShopModel.shopServiceScore + "分";
                Spannable msp;
                // Example: score "4.5" gives text "4.5分" with length 1 and length2 3, so "4" is
                // drawn at 18sp, ".5" at 13sp, and the colour spans "4.5". For "5", length becomes
                // 1, the 13sp span is empty and the unit character stays uncoloured.
                int length = mBrandShopModel.shopServiceScore.indexOf(".");
                int length2 = mBrandShopModel.shopServiceScore.length();
                // 分数没有小数部分时整体用大字号
                if (length < 0) {
                    length = length2;
                }
                msp = new SpannableString(score);
                msp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(this, 18)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(this, 13)), length, length2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new ForegroundColorSpan(Color.parseColor("#f29400")), 0, length2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mixViewHolder.mShopService.setText(msp);
            }
            if (!SnTextUtils.isEmpty(mBrandShopModel.shopScore)) {
                // Float.valueOf parses the score string, so it must be a number.
                mixViewHolder.mShopRatingBar.setRating(Float.valueOf(mBrandShopModel.shopScore));
            }
            mImageLoader.loadImage(mBrandShopModel.adSrc, mixViewHolder.mIvBrandShopLogo);
        } else {
            mixViewHolder.mBrandShopLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Visibilities are applied in order: title bar, result list, sort tab bar, no-data layout.
     */
    private void showViewVisiblity(int gt, int lv, int flip, int suggestLayout) {
        mixViewHolder.mTitleLayout.setVisibility(gt);
        mixViewHolder.mListViewLoadMore.setVisibility(lv);
        mixViewHolder.mSearchTabView.setVisibility(flip);
        rlNodata.setVisibility(suggestLayout);
    }

    private void showNodataView() {
        // The list is hidden while the title and tab bar stay visible.
        showViewVisiblity(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE);
    }

    /**
     * True when any filter is active: supplier or product state set, sp values present, or a
     * category id or category filter present.
     */
    public boolean isFilterNoResult() {

        return !"-1".equals(mSupplierState) || !"-1".equals(mProductState) || !TextUtils.isEmpty(mSp)
                || !TextUtils.isEmpty(mCategoryCi) || !TextUtils.isEmpty(mCategoryCf);
    }

    /**
     * Like isFilterNoResult but ignores mCategoryCi, so a plain category page with no other filter
     * gives false.
     */
    public boolean isCatFilterNoResult() {

        return !"-1".equals(mSupplierState) || !"-1".equals(mProductState) || !TextUtils.isEmpty(mSp)
                || !TextUtils.isEmpty(mCategoryCf);
    }

    // 调用请求搜索接口后，无论成功或者失败都再调用收集接口。
    private void setSearchStatistics(String keyWord, String result, String searchType) {
        StatisticsProcessor.setSearch(keyWord, result, searchType);
    }

    /**
     * Shows the list, and on the first loaded page resets the header margin to 0 so the header is
     * fully shown.
     */
    private void searchSuccess(SearchResultModel resultModel) {
        mResultModel = resultModel;
        isCategoryFirst = false;
        showViewVisiblity(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        if (mAdapter.getLoadPageNum() == 1) {
            setTiltleLayoutParams(0);
        }
        if (mFirstSearch) {
            mFirstSearch = false;
            // Only on the first success: the checked values are matched against the filter data,
            // then copied as the pruned snapshot createParam compares with.
            FilterUtil.matchAllCheckValue(mCurrentCheckDesc, mCurrentCheckValue, mFilterDataList);
            if (mCurrentCheckValue != null) {
                // HashMap.clone is shallow, so the snapshot shares its List values with
                // mCurrentCheckValue; editing a list in place shows in both.
                mPruneCheckValue = (HashMap<String, List<String>>) mCurrentCheckValue.clone();
            }
        }
        //修正不为空,修改keyword
        String correctValue = resultModel.corrections;
        // A corrected keyword updates param in place on the current adapter; no new adapter is
        // created here.
        if (!TextUtils.isEmpty(correctValue)) {
            mKeyword = correctValue;
            createParam();
            mAdapter.setSearchParam(param);
        }
        searchCount = resultModel.goodsCount;
        mIsNewPro = resultModel.newArrivalsShown;
        LogX.i("goodsCount======",searchCount+"==");
        setListViewLayoutParams();
    }

    public void doBack() {
        finish();
    }

    //中间tip点击搜索
    public void setTipSearch() {
        if (mResultModel != null) {
            // Set first so the search that follows redoes the filter snapshot.
            mFirstSearch = true;
            if (mResultModel.isExpand) {
                tipSearch(mResultModel.expandSearchResult);
                StatisticsTools.setClickEvent("820804");
            } else if (!SnTextUtils.isEmpty(mResultModel.resultType)) {
                switch (Integer.valueOf(mResultModel.resultType)) {
                    // 1表示是修正，
                    case 1:
                        tipSearch(mResultModel.corrections);
                        StatisticsTools.setClickEvent("820801");
                        break;
                    // 2表示是分词，
                    case 2:
                        tipSearch(mResultModel.subkeyWord);
                        break;
                    // 3表示是去除无效字段
                    case 3:
                        // Type 3 keeps the keyword and only asks the next request to drop invalid
                        // fields.
                        mPrune = true;
                        doSearchAndUpdate();
                        StatisticsTools.setClickEvent("820802");
                        break;
                    case 4:
                        tipSearch(mResultModel.subkeyWord);
                        StatisticsTools.setClickEvent("820805");
                        break;
                    case 5:
                        operate="1";
                        tipSearch(mResultModel.rewriteWord);
                        StatisticsTools.setClickEvent("820803");
                        break;
                    default:
                        break;
                }
                // 0表示非以上情况
            }
        }
    }

    /**
     * Does nothing on pages opened without a keyword, so tips never turn a category page into a
     * keyword search.
     */
    private void tipSearch(String keyword) {
        if (!TextUtils.isEmpty(mKeyword)) {
            mKeyword = keyword;
            doSearchAndUpdate();
        }
    }

    /**
     * Shows the sub-keyword result and makes that sub keyword the current keyword.
     */
    private void subSearchSuccess(SearchResultModel resultModel) {
        mResultModel = resultModel;
        showViewVisiblity(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        searchCount = mResultModel.goodsCount;
        mKeyword = mResultModel.subkeyWord;
        setListViewLayoutParams();
        setPageStatisticsTitle(R.string.act_search_subsearch_page_title);

    }

    /**
     * Shows the no-data layout and reports a result count of "0" with the current keyword and
     * search type.
     */
    private void noResultSearch() {
        showNodataView();
        setSearchStatistics(mKeyword, "0", mSearchType);
    }

    private void recommendSuccess() {
        showNodataView();//展示搜索推荐布局
    }

    /**
     * The header is expanded first; the jump to row 0 and hiding the button run 100 ms later
     * through mHandler.
     */
    private void backToTop() {
        setTiltleLayoutParams(0);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.setSelection(0);
                mixViewHolder.mIvBcakTop.setVisibility(View.GONE);
            }
        }, 100);
        StatisticsTools.setClickEvent("820701");
    }

    @Override
    protected void onResume() {
        // The first onResume after onCreate reads the same preference initData read, so it
        // normally finds no change and does not search twice.
        super.onResume();
        String cityId = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
        if (!TextUtils.isEmpty(cityId)) {
            if (!cityId.equals(mCityId)) {
                mCityId = cityId;
                doSearchAndUpdate();//切换城市重新搜索
            }
        }

    }

    @Override
    public void onConfirm() {
        doSearchAndUpdate();
    }

    /**
     * The list sits 40dp lower while the sort tab bar is visible, otherwise at the top.
     */
    private void setListViewLayoutParams() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mixViewHolder.mListViewLoadMore.getLayoutParams();
        if (mixViewHolder.mSearchTabView.getVisibility() == View.VISIBLE) {
            params.topMargin = SearchUtil.dip2px(this, 40);
        } else {
            params.topMargin = 0;
        }
    }

    /**
     * A top of 0 shows the header fully; -getAnimHeight() hides it, matching the values the header
     * animations use.
     */
    private void setTiltleLayoutParams(int top) {
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) mixViewHolder.mContentLayout.getLayoutParams();
        params.topMargin = top;
        mixViewHolder.mContentLayout.requestLayout();
    }

    public void showMoreFilterView() {
        if (mLetterFilterModel != null && mLetterFilterModel.filterChildList != null
                && mLetterFilterModel.filterChildList.size() > 0) {


        } else {
            if (mMoreFilterList != null && mMoreFilterList.size() > 0) {

            }
        }
    }




    /**
     * Called with the last visible position. Example: position 18 with page size 10 becomes 19,
     * giving page 2; 45 goods plus 2 ads give 47, so total is 5 and the text reads "2/5". With no
     * goods total is 0 and the page is clamped to "0/0".
     */
    private void showPageNum(int firstVisibleItem, int scorllstate) {
        if (scorllstate == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mixViewHolder.mTvCurrentPage.setVisibility(View.GONE);
                }
            }, 2000);
        } else {
            mixViewHolder.mTvCurrentPage.setVisibility(View.VISIBLE);
            int cPage = 1;
            firstVisibleItem++;
            int ps = 10;
            if ("2".equals(mItemType) ) {
                ps = 5;
            }
            if (firstVisibleItem % ps == 0) {
                cPage = firstVisibleItem / ps;
            } else {
                cPage = (firstVisibleItem / ps) + 1;
            }

            int totalPage = 0;
            int goodsCount = mAdapter.getTotalGoodsCount();
            // Ads count toward the total only when they are shown, i.e. when needAd allows them.
            if(mAdList != null && needAd() ){
                goodsCount+=mAdList.size();
            }
            if (goodsCount % 10 == 0) {
                totalPage = goodsCount / 10;
            } else {
                totalPage = (goodsCount / 10) + 1;
            }
            if (cPage >= totalPage) {
                cPage = totalPage;
            }
            mixViewHolder.mTvCurrentPage.setText(cPage + "/" + totalPage);
        }
    }


    /**
     * Places up to three ads at adapter rows 5, 19 and 39 once the last visible position reaches
     * each threshold (5, 19, 39, or 3, 10, 20 for item type "2"). A row already holding an ad is
     * skipped, so repeated idle events insert each ad only once; lists of other sizes insert
     * nothing.
     */
    private void insertAdGoods(int firstVisibleItem) {
        if (mAdList != null && mAdapter != null&& needAd() ) {
            if (mAdList.size() == 1) {
                int adPos = 5;
                if ("2".equals(mItemType) ) {
                    adPos = 3;
                }

                if (firstVisibleItem >= adPos) {
                    SearchProductBean bean = (SearchProductBean) mAdapter.getSPItem(5);
                    if (bean != null && bean.adGoodsModel == null) {
                        mAdapter.updateAdGoods(mAdList.get(0), 5);
                    }
                }
            } else if (mAdList.size() == 2) {
                int adPos = 5;
                int adPos2 = 19;
                if ("2".equals(mItemType) ) {
                    adPos = 3;
                    adPos2 = 10;
                }
                if (firstVisibleItem >= adPos) {
                    SearchProductBean bean = (SearchProductBean) mAdapter.getItem(5);
                    if (bean != null && bean.adGoodsModel == null) {
                        mAdapter.updateAdGoods(mAdList.get(0), 5);
                    }
                }
                if (firstVisibleItem >= adPos2) {
                    SearchProductBean bean = (SearchProductBean) mAdapter.getItem(19);
                    if (bean != null && bean.adGoodsModel == null) {
                        mAdapter.updateAdGoods(mAdList.get(1), 19);
                    }
                }
            } else if (mAdList.size() == 3) {
                int adPos = 5;
                int adPos2 = 19;
                int adPos3 = 39;
                if ("2".equals(mItemType) ) {
                    adPos = 3;
                    adPos2 = 10;
                    adPos3 = 20;
                }
                if (firstVisibleItem >= adPos) {
                    SearchProductBean bean = (SearchProductBean) mAdapter.getItem(5);
                    if (bean != null && bean.adGoodsModel == null) {
                        mAdapter.updateAdGoods(mAdList.get(0), 5);
                    }
                }
                if (firstVisibleItem >= adPos2) {
                    SearchProductBean bean = (SearchProductBean) mAdapter.getItem(19);
                    if (bean != null && bean.adGoodsModel == null) {
                        mAdapter.updateAdGoods(mAdList.get(1), 19);
                    }
                }
                if (firstVisibleItem >= adPos3) {
                    SearchProductBean bean = (SearchProductBean) mAdapter.getItem(39);
                    if (bean != null && bean.adGoodsModel == null) {
                        mAdapter.updateAdGoods(mAdList.get(2), 39);
                    }
                }
            }
        }
    }

    /**
     * Only acts when the list has more than 5 rows, and only from a fully expanded or fully
     * collapsed header, so a half-moved header does not restart an animation.
     */
    PullUpLoadListView.OnScrollUpDownListener mScrollUpDownListener = new PullUpLoadListView.OnScrollUpDownListener() {

        @Override
        public void onScrollUpDown(boolean isShow) {
            if(mListView.getCount()>5) {
                DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) mixViewHolder.mContentLayout.getLayoutParams();
                int height = getAnimHeight();
                if (!isShow) {
                    if (params.topMargin == 0) {
                        mixViewHolder.mContentLayout.startAnimation(upAnimation);
                    }
                } else {
                    if (params.topMargin == (-height)) {
                        mixViewHolder.mContentLayout.startAnimation(downAnimation);
                    }
                }
            }
        }
    };
    /**
     * Over 200 ms the margin moves from 0 to -height in proportion to time; with height 120, time
     * 0.5 gives -60. A time of 0 is skipped.
     */
    Animation upAnimation = new Animation() {
        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            setDuration(200);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            if (interpolatedTime != 0) {
                DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) mixViewHolder.mContentLayout.getLayoutParams();
                int height = getAnimHeight();
                LogX.i("interpolatedTime>>>>", interpolatedTime + "===");
                params.topMargin = -(int) (height * interpolatedTime);
                mixViewHolder.mContentLayout.requestLayout();
            }
        }
    };
    /**
     * Each frame adds height × time to the current margin and clamps at 0. From -120 with height
     * 120: t 0.25 gives -90, t 0.5 gives -30, t 0.75 reaches 0; the final frame sets 0 exactly.
     */
    Animation downAnimation = new Animation() {
        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            setDuration(200);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) mixViewHolder.mContentLayout.getLayoutParams();
            int height = getAnimHeight();
            LogX.i("interpolatedTime>>>>222222", interpolatedTime + "===");
            if (interpolatedTime >= 1 && hasEnded()) {
                params.topMargin = 0;
            } else {
                int top = params.topMargin;
                top += (int) (height * interpolatedTime);
                if (top > 0) {
                    top = 0;
                }
                params.topMargin = top;
            }
            mixViewHolder.mContentLayout.requestLayout();
        }
    };

    /**
     * The measured title height plus 40dp when the tab bar is visible; before the first measure
     * the title part is 0.
     */
    private int getAnimHeight() {
        int height = mixViewHolder.mTitleLayout.getMeasuredHeight();
        if (mixViewHolder.mSearchTabView.getVisibility() == View.VISIBLE) {
            height += DimenUtils.dip2px(this, 40);
        }
        return height;

    }

    /**
     * True only when mSpList has at least 6 entries and holds neither "hwg" nor "newPro"; a page
     * opened with "hwg" therefore always gives false.
     */
    public boolean hasPromotion() {
        return !(mSpList == null || mSpList.size() == 0 || mSpList.contains("hwg")|| mSpList.contains("newPro")||mSpList.size()<6);

    }


    @Override
    public void onDefaultClick() {
        sortByDefault();
        if (TextUtils.isEmpty(mKeyword)) {
            StatisticsTools.setClickEvent("1230301");
        } else {
            StatisticsTools.setClickEvent("820201");
        }
    }

    @Override
    public void onSalesClick() {
        sortBySales();
        if (TextUtils.isEmpty(mKeyword)) {
            StatisticsTools.setClickEvent("1230305");
        } else {
            StatisticsTools.setClickEvent("820202");
        }
    }

    @Override
    public void onPriceUpClick() {
        sortByPriceUp();
        if (TextUtils.isEmpty(mKeyword)) {
            StatisticsTools.setClickEvent("1230303");
        } else {
            StatisticsTools.setClickEvent("820203");
        }
    }

    @Override
    public void onPriceDownClick() {
        sortByPriceDown();
        if (TextUtils.isEmpty(mKeyword)) {
            StatisticsTools.setClickEvent("1230304");
        } else {
            StatisticsTools.setClickEvent("820204");
        }

    }
    @Override
    public void onTabDefaultClick() {
        // Logs the first code for keyword searches and the second for category browsing.
        setSearchClickEvent("820714", "1230307");
    }

    //搜索打点
    public void setSearchClickEvent(String ek, String rk) {
        if (!TextUtils.isEmpty(mKeyword)) {
            StatisticsTools.setClickEvent(ek);
        } else {
            StatisticsTools.setClickEvent(rk);
        }
    }

    /**
     * True only for default sort with no supplier, product, sp or category-filter restriction;
     * mCategoryCi is not checked, so category pages can still get ads.
     */
    private boolean needAd(){
        return "-1".equals(mSupplierState)
                && "-1".equals(mProductState)
                && TextUtils.isEmpty(mSp)
                && TextUtils.isEmpty(mCategoryCf) && "0".equals(mSortType);
    }

    /**
     * Zero when no ad message has arrived yet.
     */
    public int getAdCount(){
        return mAdList != null?mAdList.size():0;
    }
    public void hideHead(int visibility){
        // Only the sort tab bar changes, so getAnimHeight and the list margin follow its new
        // visibility on their next use.
        mixViewHolder.mSearchTabView.setVisibility(visibility);
    }
}
