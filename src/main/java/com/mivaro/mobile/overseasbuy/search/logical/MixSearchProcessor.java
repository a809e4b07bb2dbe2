/*
 * Loads one page of search results and spreads the response across the list adapter, the handler
 * and static fields of MixSearchActivitys. loadSearchData records the operate flag and sends the
 * request with this parser as its callback. The success callback builds a SearchResultModel, works
 * out the page count, feeds the products to the adapter and, on page 1, builds the filter, brand
 * and category data. Both callbacks return early when the adapter reports the load as cancelled.
 */
package com.mivaro.mobile.overseasbuy.search.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.bridge.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.search.adapter.MixSearchListAdapter;
import com.mivaro.mobile.overseasbuy.search.config.SearchConstants;
import com.mivaro.mobile.overseasbuy.search.model.CategoryBean;
import com.mivaro.mobile.overseasbuy.search.model.FilterBean;
import com.mivaro.mobile.overseasbuy.search.model.LetterFilterModel;
import com.mivaro.mobile.overseasbuy.search.model.SearchParam;
import com.mivaro.mobile.overseasbuy.search.model.SearchProductBean;
import com.mivaro.mobile.overseasbuy.search.model.SearchResultModel;
import com.mivaro.mobile.overseasbuy.search.request.MixSearchRequest;
import com.mivaro.mobile.overseasbuy.search.ui.MixSearchActivitys;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;
import com.mivaro.statistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求搜索列表
 */

public class MixSearchProcessor extends JSONObjectParser {
    /** 列表适配器 */
    private MixSearchListAdapter mAdapter;
    private Handler mHandler;
    /** 总页数 */
    private int mTotalPageNum = 0;
    /**
     * Holds the last operate flag given to loadSearchData, which is sent with that request.
     */
    private String mOperate = "";
    /**
     * getFilterList sets this to the filter whose fieldName is bnf, and it is later passed to
     * LetterFilterModel. A later filter list without bnf leaves the earlier bean in place.
     */
    private FilterBean mHotBrandBean;

    public MixSearchProcessor(MixSearchListAdapter adapter, Handler handler) {
        mAdapter = adapter;
        mHandler = handler;
    }

    /**
     * 请求加载数据
     * @param loadPageNum 当前查询页
     * @param searchParam 查询条件
     * @param operateFlag 操作标识
     */
    public void loadSearchData(int loadPageNum, SearchParam searchParam, String operateFlag) {
        mOperate = operateFlag;
        MixSearchRequest mixSearchRequest = new MixSearchRequest(this);
        mixSearchRequest.setParams(String.valueOf(loadPageNum), searchParam, mOperate);
        mixSearchRequest.httpGet();
    }

    /**
     * 筛选器模块
     * @param filters
     * @return
     */
    public ArrayList<FilterBean> getFilterList(JSONArray filters) {
        // Always returns a list, empty when filters is null or empty, so callers only need a size
        // check. Entries keep server order, and the bnf entry stays in the list even though it is
        // also kept in mHotBrandBean.
        ArrayList<FilterBean> filterBeanList = new ArrayList<FilterBean>();
        if (filters != null) {
            int filtersSize = filters.length();
            if (filtersSize > 0) {
                for (int i = 0; i < filtersSize; i++) {
                    JSONObject jsonObj = filters.optJSONObject(i);
                    String filterFieldName = jsonObj.optString("fieldName", "");
                    FilterBean filterBean = new FilterBean(jsonObj);
                    filterBeanList.add(filterBean);
                    if ("bnf".equals(filterFieldName)) {
                        mHotBrandBean = filterBean;
                    }
                }
            }
        }
        return filterBeanList;
    }

    /**
     * 品类筛选器
     * @param categories
     * @return
     */
    public List<CategoryBean> getCategoryList(JSONArray categories) {
        List<CategoryBean> categoryBeanList = new ArrayList<CategoryBean>();
        if (categories != null) {
            int size = categories.length();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObj = categories.optJSONObject(i);
                    CategoryBean categoryBean = new CategoryBean(jsonObj);
                    categoryBeanList.add(categoryBean);
                }
            }
        }
        return categoryBeanList;
    }

    @Override
    protected void onJSONParserSuccess(JSONObject json, Object... bindObj) {
        // The timing end is recorded before the cancel check, so a cancelled load still closes its
        // measurement.
        PerfTool.onIntfEnd(PerfConstants.FUNCTION_ID.SEARCH, PerfConstants.TASK_ID.SEARCH, PerfConstants.INTERFACE_SEARCH[0]);
        if (mAdapter.isCancelLoad()) {
            return;
        }

        List<SearchProductBean> productList = new ArrayList<SearchProductBean>();
        // A missing errorCode defaults to -1 and counts as an error; only an empty string counts
        // as success.
        String errorCode = json.optString("errorCode", "-1");
        if ("".equals(errorCode)) {
            SearchResultModel resultModel = new SearchResultModel(json);
            int totalGoods = 0;
            String goodsCount = resultModel.goodsCount;

            // A nonzero goodsCount selects the main product list, and goodsCount must then be a
            // decimal string or Integer.valueOf throws. If goodsCount is empty or 0 and isSub is
            // set, the sub product list is used with totalGoods fixed at 10, which makes one page.
            if (!TextUtils.isEmpty(goodsCount) && !goodsCount.equals("0")) {
                totalGoods = Integer.valueOf(goodsCount);
                productList = resultModel.productList;
            } else if (resultModel.isSub) {
                totalGoods = 10;
                productList = resultModel.subProductList;
            }

            // 每页10条
            mTotalPageNum = (totalGoods % 10 == 0) ? (totalGoods / 10) : (totalGoods / 10 + 1);
            // The page count above rounds up at ten goods per page: 23 goods gives 23/10+1 = 3
            // pages, 20 gives 2, and 0 gives 0.
            mAdapter.setTotalPageNum(mTotalPageNum);
            mAdapter.setResultModel(resultModel);

            // For sub results the count shown comes from subGoodsCount, not from the fixed 10 used
            // for paging.
            if (resultModel.isSub) {
                mAdapter.setTotalGoodsCount(resultModel.subGoodsCount);
            } else {
                mAdapter.setTotalGoodsCount(totalGoods);
            }

            //第一次进来 如果是大图模式 兼容一下
            if (mAdapter.getLoadPageNum() == 0 && "1".equals(resultModel.bigPicture)) {
                // The item type switches to 2 only while the page number is still 0 and the result
                // asks for big pictures.
                mAdapter.setNetItemType("2");
            }
            // The products reach the adapter before any message is sent. The page checks below
            // call getLoadPageNum after this call, so they see whatever value it leaves.
            mAdapter.onLoadCompleted(true, productList);
            if (!resultModel.isSub && mAdapter.getLoadPageNum() == 1) {
                JSONArray tempFilterList = json.optJSONArray("filters");//筛选器
                ArrayList<FilterBean> filterList = getFilterList(tempFilterList);
                if (filterList != null && filterList.size() > 0) {
                    MixSearchActivitys.mFilterDataList = filterList;
                    // getThreeFilter trims a shallow clone, so removing bnf there does not shorten
                    // mFilterDataList; the FilterBean objects themselves are shared between the
                    // two lists.
                    ArrayList<FilterBean> newfilterList = (ArrayList<FilterBean>) filterList.clone();
                    getThreeFilter(newfilterList);
                } else {
                    MixSearchActivitys.mFilterDataList = null;
                }

                JSONObject brandFilter = json.optJSONObject("brandFilter");//品牌筛选器
                // Without brandFilter the previous mLetterFilterModel stays. An empty category
                // list likewise keeps the old categories, while an empty filter list resets the
                // filters to null.
                if (brandFilter != null) {
                    LetterFilterModel filterModel = new LetterFilterModel(brandFilter, mHotBrandBean);
                    MixSearchActivitys.mLetterFilterModel = filterModel;
                }

                JSONArray tempCategoryList = json.optJSONArray("categories");//品类筛选器
                List<CategoryBean> categoryList = getCategoryList(tempCategoryList);
                if (categoryList != null && categoryList.size() > 0) {
                    MixSearchActivitys.mCategoryDataList = categoryList;
                }

                // A resultType other than 0 posts SEARCH_NO_DATA and returns here, so infoCollect
                // is skipped for this response.
                if (resultModel != null && !"0".equals(resultModel.resultType)) {
                    Message msg = new Message();
                    msg.obj = null;
                    msg.what = SearchConstants.SEARCH_NO_DATA;
                    mHandler.sendMessage(msg);
                    return;
                }

                Message msg = new Message();
                msg.obj = resultModel;
                msg.what = SearchConstants.SEARCH_SUCCESS;
                mHandler.sendMessage(msg);

            } else if (resultModel.isSub) {//子串接搜索
                Message msg = new Message();
                // goodsCount is replaced with the sub count, so the receiver reads the sub total
                // from the model.
                resultModel.goodsCount = "" + resultModel.subGoodsCount;
                msg.obj = resultModel;
                msg.what = SearchConstants.SEARCH_GET_SUB_GOODS;
                mHandler.sendMessage(msg);
            } else if (mAdapter.getLoadPageNum() == 0) {
                // Reached for a non-sub result when the page number is 0, so on other pages of
                // this branch nothing is posted.
                Message msg = new Message();
                msg.obj = resultModel;
                msg.what = SearchConstants.SEARCH_NO_DATA;
                mHandler.sendMessage(msg);
            }

            infoCollect(productList);
        } else {
            // An error response only tells the handler on load page number 0. Other pages report
            // a failed load to the adapter.
            if (mAdapter.getLoadPageNum() == 0) {
                mHandler.sendEmptyMessage(SearchConstants.SEARCH_NO_DATA);
            } else {
                mAdapter.onLoadCompleted(false, null);
            }
        }
    }

    @Override
    protected void onJSONParserFail(int status, String errmsg, Object... bindObj) {
        // The error is recorded with the transport status before the cancel check. The handler is
        // never told; only the adapter learns of it, through a failed onLoadCompleted.
        PerfTool.onIntfError(PerfConstants.FUNCTION_ID.SEARCH, PerfConstants.TASK_ID.SEARCH, PerfConstants.INTERFACE_SEARCH[0],
                status);
        if (mAdapter.isCancelLoad()) {
            return;
        }
        mAdapter.onLoadCompleted(false, null);
    }

    /**
     * 截取前三个筛选器
     * @param filterList
     */
    private void getThreeFilter(ArrayList<FilterBean> filterList) {
        // Publishes at most three filters to MixSearchActivitys.mMoreFilterList after dropping the
        // first bnf filter. Null or empty input publishes an empty list.
        List<FilterBean> mMoreFilterList = new ArrayList<FilterBean>();
        if (filterList != null && filterList.size() > 0) {
            int filterSize = filterList.size();
            //去掉品牌
            for (int i = 0; i < filterSize; i++) {
                FilterBean model = filterList.get(i);
                if ("bnf".equals(model.fieldName)) {
                    // Breaking straight after the removal stops the loop from indexing past the
                    // shortened list, and only the first bnf entry is dropped.
                    filterList.remove(i);
                    break;
                }
            }
            if (filterList.size() > 3) {
                // subList gives a view backed by the cloned list. For example, price, bnf, size,
                // color, origin becomes price, size, color, origin, and then price, size, color.
                mMoreFilterList = filterList.subList(0, 3);
            } else {
                mMoreFilterList = filterList;
            }
        }
        MixSearchActivitys.mMoreFilterList = mMoreFilterList;
    }

    /**
     * 数据采集
     * @param productList
     */
    public void infoCollect(List<SearchProductBean> productList) {
        if (mAdapter.getLoadPageNum() == 0 && productList != null && productList.size() > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append("4");
            sb.append("$@$");
            sb.append("1");
            sb.append("$@$");

            // Part numbers are joined with underscores, so A and B give A_B. Fields are separated
            // by $@$, which gives 4$@$1$@$A_B$@$city$@$ with an empty last field.
            int size = productList.size();
            for (int j = 0; j < size; j++) {
                SearchProductBean product = productList.get(j);
                if (j != 0) {
                    sb.append("_");
                }
                sb.append(product.partnumber);
            }
            sb.append("$@$");
            sb.append(SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173"));
            sb.append("$@$");
            sb.append("");//补充码
            StatisticsProcessor.setCustomEvent("goodssource", "page$@$op$@$productCode$@$cityCode$@$supportCode",
                    "1$@$2$@$" + sb.toString());
        }
    }
}
