/*
 * Requests one page of mixed search results and passes the products to a
 * CategorySearchListAdapter. On the first page it also publishes filter, brand-letter and category
 * data into static fields of MixSearchActivitys and tells a Handler the outcome. loadSearchData
 * sends the request, and the parser callbacks then route the reply. The adapter's load page number
 * chooses which branches run, and its cancel flag makes both callbacks return early. getFilterList
 * must run before the brand-letter model is built, because it sets mHotBrandBean, which that model
 * reads.
 */
package com.mivaro.mobile.overseasbuy.category.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.bridge.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.category.adapter.CategorySearchListAdapter;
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
 * 搜索结果处理类
 */
public class CateSeachProcessor extends JSONObjectParser {

    /**
     * Holds the current page number and the cancel flag, and takes the products of each reply.
     */
    private CategorySearchListAdapter mAdapter;

    private Handler mHandler;
    /**
     * Assigned only by getFilterList when a filter's fieldName is "bnf" and never cleared, so a
     * reply without one reuses the previous bean.
     */
    private FilterBean mHotBrandBean;

    /**
     * 总页数
     */
    private int mTotalPageNum = 0;
    /**
     * Saved from loadSearchData and passed unchanged into the request parameters.
     */
    private String mOperate = "";

    public CateSeachProcessor(CategorySearchListAdapter adapter,
                              Handler handler) {
        this.mAdapter = adapter;
        this.mHandler = handler;
    }

    /**
     * Mutates the caller's SearchParam before sending, so the caller sees the change afterwards. A
     * ci of "*" is blanked and the keyword is kept. Any other ci clears the keyword instead.
     */
    public void loadSearchData(int loadPageNum, SearchParam param, String operate) {
        mOperate = operate;
        MixSearchRequest request = new MixSearchRequest(this);
        String ci = param.getCi();

        String tempCi = param.getCi();
        String keyword = param.getCi();
        if ("*".equals(ci)) {
            param.setCi("");
        } else {
            param.setKeyword("");
        }

        request.setParams(String.valueOf(loadPageNum), param, mOperate);
        request.httpGet();
    }

    /**
     * Builds the list the filter UI shows, in JSON order, with a null array giving an empty list.
     * A "price" entry is kept out of the list and stored in MixSearchActivitys.mPriceBean. For
     * example, [brand, price, bnf] returns [brand, bnf] and sets mPriceBean to the price bean.
     * Without a price entry, mPriceBean keeps its earlier value.
     */
    public ArrayList<FilterBean> getFilterList(JSONArray list) {
        ArrayList<FilterBean> filterBeans = new ArrayList<>();

        if (list == null) {
            return filterBeans;
        }

        int filtersSize = list.length();

        if (filtersSize > 0) {
            JSONObject obj;
            for (int i = 0; i < filtersSize; i++) {
                obj = list.optJSONObject(i);
                String fieldName = obj.optString("fieldName", "");
                FilterBean filterBean = new FilterBean(obj);

                if (!"price".equals(fieldName)) {
                    filterBeans.add(filterBean);
                    //解析品牌特卖的数据
                    if ("bnf".equals(fieldName)) {
                        mHotBrandBean = filterBean;
                    }
                } else {
                    MixSearchActivitys.mPriceBean = filterBean;
                }

            }
        }

        return filterBeans;
    }

    /**
     * Wraps each array element in a CategoryBean, keeping order. A null array yields an empty
     * list.
     */
    public List<CategoryBean> getCategoryList(JSONArray list){
        List<CategoryBean> categoryBeans = new ArrayList<>();

        if (list == null) {
            return categoryBeans;
        }

        int size = list.length();


        if (size > 0) {
            JSONObject obj;
            for (int i = 0; i < size; i++) {
                obj = list.optJSONObject(i);
                CategoryBean categoryBean = new CategoryBean(obj);
                categoryBeans.add(categoryBean);
            }
        }

        return categoryBeans;
    }
    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        // Records the interface end before the cancel check, so timing is logged even for a
        // cancelled load.
        PerfTool.onIntfEnd(PerfConstants.FUNCTION_ID.SEARCH, PerfConstants.TASK_ID.SEARCH, PerfConstants.INTERFACE_SEARCH[0]);
        if (mAdapter.isCancelLoad()) {
            return;
        }
        // The default "-1" makes a missing errorCode an error. Only an empty errorCode counts as
        // success.
        String errorCode = jsonObject.optString("errorCode", "-1");
        if ("".equals(errorCode)) {
            List<SearchProductBean> productList = new ArrayList<SearchProductBean>();
            SearchResultModel resultModel = new SearchResultModel(jsonObject);

            int sum;
            String goodsCount = resultModel.goodsCount;
            // Chooses the goods total and product list. A goodsCount of "23" gives sum 23 and the
            // main productList. For "0" or empty, a sub result counts as 10 goods from
            // subProductList. Otherwise the sum is 0 and the product list stays empty.
            if (!TextUtils.isEmpty(goodsCount) && !goodsCount.equals("0")) {
                sum = Integer.valueOf(goodsCount);
                productList = resultModel.productList;
            } else {
                if (resultModel.isSub) {
                    sum = 10;
                    productList = resultModel.subProductList;
                } else {
                    sum = 0;
                }
            }

            // Ceiling division by a page size of 10: 23 gives 2 + 1 = 3 pages, and 20 gives
            // exactly 2.
            mTotalPageNum = (sum % 10 == 0) ? sum / 10 : sum / 10 + 1;
            mAdapter.setTotalPageNum(mTotalPageNum);
            mAdapter.setResultModel(resultModel);
            if (resultModel.isSub) {
                mAdapter.setTotalGoodsCount(resultModel.subGoodsCount);
            } else {
                mAdapter.setTotalGoodsCount(sum);
            }

            // On page 0 the item type is switched before onLoadCompleted so the products are
            // handed over under the big-picture layout type.
            if (0 == mAdapter.getLoadPageNum() && "1".equals(resultModel.bigPicture)) {
                mAdapter.setNetItemType("2");
            }
            mAdapter.onLoadCompleted(true, productList);
            // Filter, brand and category data are refreshed only for a non-sub reply while the
            // adapter's page number is 1.
            if (!resultModel.isSub && mAdapter.getLoadPageNum() == 1) {
                JSONArray tempFilterList = jsonObject.optJSONArray("filters");
                ArrayList<FilterBean> filterList = getFilterList(tempFilterList);
                if (filterList != null && filterList.size() > 0) {
                    MixSearchActivitys.mFilterDataList = filterList;
                    // ArrayList.clone makes a shallow copy, so getThreeFilter's removal of the
                    // "bnf" entry leaves mFilterDataList intact.
                    getThreeFilter((ArrayList<FilterBean>) filterList.clone());
                } else {
                    MixSearchActivitys.mFilterDataList = null;

                }
                JSONObject brandObj = jsonObject.optJSONObject("brandFilter");
                if (brandObj != null) {
                    // mHotBrandBean was just set by getFilterList above, or is left over from an
                    // earlier reply.
                    LetterFilterModel letterFilterModel = new LetterFilterModel(brandObj, mHotBrandBean);
                    MixSearchActivitys.mLetterFilterModel = letterFilterModel;
                }

                JSONArray tempCategoryList = jsonObject.optJSONArray("categories");
                List<CategoryBean> categoryList = getCategoryList(tempCategoryList);
                // An empty or missing categories array leaves the previous static list in place.
                if (categoryList != null && categoryList.size() > 0) {
                    MixSearchActivitys.mCategoryDataList = categoryList;
                }

                // Any resultType other than "0" is reported as no data with a null object, even
                // though the adapter already received the products.
                if (resultModel != null && !"0".equals(resultModel.resultType)) {
                    Message msg = new Message();
                    msg.obj = null;
                    msg.what = SearchConstants.SEARCH_NO_DATA;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = resultModel;
                    msg.what = SearchConstants.SEARCH_SUCCESS;
                    mHandler.sendMessage(msg);
                }

            } else if (resultModel.isSub) {
                Message msg = new Message();
                // goodsCount is overwritten with the sub count so the receiver reads the sub total
                // from the usual field.
                resultModel.goodsCount = "" + resultModel.subGoodsCount;
                msg.obj = resultModel;
                msg.what = SearchConstants.SEARCH_GET_SUB_GOODS;
                mHandler.sendMessage(msg);
            } else if (mAdapter.getLoadPageNum() == 0) {
                Message msg = new Message();
                msg.obj = resultModel;
                msg.what = SearchConstants.SEARCH_NO_DATA;
                mHandler.sendMessage(msg);
            }

            // Called on every success path, but infoCollect acts only for page 0 with a non-empty
            // list.
            infoCollect(productList);
        } else {
            // An error response notifies the handler only on page 0. Other pages report a failed
            // load to the adapter.
            if (0 == mAdapter.getLoadPageNum()) {
                mHandler.sendEmptyMessage(SearchConstants.SEARCH_NO_DATA);
            } else {
                mAdapter.onLoadCompleted(false, null);
            }
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        // A failed request notifies only the adapter, never the Handler, unless the load was
        // cancelled.
        PerfTool.onIntfError(PerfConstants.FUNCTION_ID.SEARCH, PerfConstants.TASK_ID.SEARCH, PerfConstants.INTERFACE_SEARCH[0], errorCode);
        if (mAdapter.isCancelLoad()) {
            return;
        }
        mAdapter.onLoadCompleted(false, null);
    }

    /**
     * Stores at most three filters in MixSearchActivitys.mMoreFilterList, after dropping the first
     * "bnf" entry from the given copy. For example, [a, bnf, b, c, d] becomes [a, b, c]. A null or
     * empty input stores a new empty list. With more than three filters, the stored list is a
     * subList view backed by the copy.
     */
    private void getThreeFilter(ArrayList<FilterBean> filterList) {

        List<FilterBean> mMoreFilterList = new ArrayList<FilterBean>();
        if (filterList != null && filterList.size() > 0) {
            int size = filterList.size();

            //从筛选列表中删除品牌特卖的数据
            for (int i = 0; i < size; i++) {
                if ("bnf".equals(filterList.get(i).fieldName)) {
                    filterList.remove(i);
                    // Stops after the first match, so at most one entry is removed, and the loop
                    // never reads the indices that removal shifts.
                    break;
                }
            }
            //截取头部的三个数据
            if (filterList.size() > 3) {
                mMoreFilterList = filterList.subList(0, 3);
            } else {
                mMoreFilterList = filterList;
            }
        }

        MixSearchActivitys.mMoreFilterList = mMoreFilterList;
    }

    /**
     * Sends the "goodssource" statistics event on page 0. Its value is "$@$"-joined fields: two
     * fixed leading fields, the partnumbers joined by "_", the city code preference (with a
     * default), and an empty last field. Products A and B give "A_B" in the third field.
     */
    public void infoCollect(List<SearchProductBean> productList) {
        if (mAdapter.getLoadPageNum() == 0 && productList != null && productList.size() > 0) {

            StringBuffer goodsSource = new StringBuffer();
            goodsSource.append("4");
            goodsSource.append("$@$");
            goodsSource.append("1");
            goodsSource.append("$@$");

            //商品编码
            int size = productList.size();
            for (int i = 0; i < size; i++) {
                SearchProductBean mProductInfo = productList.get(i);
                if (i != 0) {
                    goodsSource.append("_");
                }
                goodsSource.append(mProductInfo.partnumber);
            }

            //城市id
            goodsSource.append("$@$");
            goodsSource.append(SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173"));

            //商品对应商家id
            goodsSource.append("$@$");
            // The last field is empty, so the value ends with the separator.
            goodsSource.append("");
            StatisticsProcessor.setCustomEvent("goodssource","page$@$op$@$productCode$@$cityCode$@$supportCode", "1$@$2$@$" + goodsSource.toString());
        }
    }
}
