/*
 * Loads a page of products for a page and module and converts the response into a HomeListItemMode
 * of paging fields plus HomeGoodsMode objects, posted to the Handler with
 * MSG_HOME_GOODS_LIST_SUCCESS. loadPageData replaces the ids and paging values and then sends the
 * GET; results come back through onDataSuccess or onDataFail. Only page 1 is cached, under pageId
 * + key. On page 1 onDataFail posts that cached item, while later pages get an empty message.
 * Success, empty results and failure all use the same message code, so message.what alone does not
 * tell them apart.
 */
package com.mivaro.mobile.overseasbuy.homemenu.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.homemenu.config.HomeMenuConstants;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeGoodsMode;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeListItemMode;
import com.mivaro.mobile.overseasbuy.homemenu.request.HomeGoodsListRequest;
import com.mivaro.mobile.overseasbuy.homemenu.ui.AdapterHelper;
import com.mivaro.mobile.overseasbuy.homemenu.ui.DataTransferHelper;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @类作用：加载更多商品。
 */
public class HomeGoodsListTestProccessor extends SuningEBuyProcessor {
    /**
     * Public static and shared by every instance; appended to pageId to form the cache key used by
     * both callbacks.
     */
    public static String key = "goodslistpage";
    private Handler mHandler;
    private String pageId;
    private String modelFullId;
    /**
     * With these defaults, a sendRequest call before any loadPageData asks for page 1 at the
     * helper's standard page size.
     */
    private int pageNo = 1;
    private int pageSize = AdapterHelper.PAGESIZE;
    private DataTransferHelper dTransferHelper = null;
    private AdapterHelper adapterHelper;

    public HomeGoodsListTestProccessor(Handler mHandler, String pageId, String modelFullId, AdapterHelper adapterHelper) {
        this.mHandler = mHandler;
        this.pageId = pageId;
        this.modelFullId = modelFullId;
        this.adapterHelper = adapterHelper;
    }

    /**
     * Unlike the constructor, this can switch the processor to another page or module before the
     * request goes out.
     */
    public void loadPageData(String pageId, String modelFullId, int pageNo, int pageSize) {
        this.pageId = pageId;
        this.modelFullId = modelFullId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        sendRequest();
    }

    public void sendRequest() {
        HomeGoodsListRequest getRequest = new HomeGoodsListRequest(this, pageId, modelFullId, String.valueOf(pageNo), String.valueOf(pageSize));
        getRequest.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, JSONDataHolder> jsonParcel, Object... params) {
        // Replaced with a fresh helper at the start of every onDataSuccess call.
        dTransferHelper = new DataTransferHelper();
        // If the code is not "1" or data is missing, this empty HomeListItemMode is still sent, but
        // it is not cached.
        Map<String, JSONDataHolder> data = new HashMap<String, JSONDataHolder>();
        HomeListItemMode homeGoodsItemMode = new HomeListItemMode();
        String code = jsonParcel.get("code").getString();
        Log.d("chen", "onDataSuccess--HomeproductListProccessor-->>" + code);
        if (!TextUtils.isEmpty(code) && "1".equals(code)) {
            // Replaces the empty map made above, possibly with null; the cache check at the end
            // relies on this value.
            data = jsonParcel.get("data") == null ? null : jsonParcel.get("data").getJsonObjectMap();
            if (data != null) {
                // The map form of the helper reads these top-level paging fields, while the
                // product loop below uses the indexed list form.
                homeGoodsItemMode.setFlashTotal(dTransferHelper.getInt(data, "flashTotal"));
                homeGoodsItemMode.setLastPage(dTransferHelper.getBoolean(data, "lastPage"));
                homeGoodsItemMode.setPageNo(dTransferHelper.getInt(data, "pageNo"));
                homeGoodsItemMode.setPageSize(dTransferHelper.getInt(data, "pageSize"));
                homeGoodsItemMode.setTotalCount(dTransferHelper.getInt(data, "totalCount"));
                if (data.containsKey("productList")) {
                    // Casts the holder's list to ArrayList, so getList must return an ArrayList or
                    // this line throws.
                    ArrayList<Map<String, JSONDataHolder>> goodsList = (ArrayList<Map<String, JSONDataHolder>>) data.get("productList").getList();
                    // This sends the item without goods and returns without caching.
                    if (goodsList == null) {
                        mHandler.sendMessage(mHandler.obtainMessage(HomeMenuConstants.MSG_HOME_GOODS_LIST_SUCCESS, homeGoodsItemMode));
                        return;
                    }
                    ArrayList<HomeGoodsMode> goodsModesList = new ArrayList<HomeGoodsMode>();
                    if (goodsList != null) {
                        for (int j = 0; j < goodsList.size(); j++) {
                            HomeGoodsMode homeGoodsMode = new HomeGoodsMode();
                            homeGoodsMode.setElementDesc(dTransferHelper.getString(j, "elementDesc", goodsList));
                            homeGoodsMode.setElementName(dTransferHelper.getString(j, "elementName", goodsList));
                            homeGoodsMode.setLastFlag(dTransferHelper.getString(j, "lastFlag", goodsList));
                            homeGoodsMode.setLinkUrl(dTransferHelper.getString(j, "linkUrl", goodsList));
                            homeGoodsMode.setPartnumber(dTransferHelper.getString(j, "partnumber", goodsList));
                            homeGoodsMode.setPicUrl(dTransferHelper.getString(j, "picUrl", goodsList));
                            homeGoodsMode.setProductId(dTransferHelper.getString(j, "productId", goodsList));
                            homeGoodsMode.setVendorCode(dTransferHelper.getString(j, "vendorCode", goodsList));
                            homeGoodsMode.setPreviewBegindt(dTransferHelper.getLong(j, "previewBegindt", goodsList));
                            homeGoodsMode.setPreviewEnddt(dTransferHelper.getLong(j, "previewEnddt", goodsList));
                            homeGoodsMode.setGrppurId(dTransferHelper.getInt(j, "grppurId", goodsList));
                            homeGoodsMode.setActivityBigen(dTransferHelper.getLong(j, "activityBigen", goodsList));
                            homeGoodsMode.setActivityCoun(dTransferHelper.getInt(j, "activityCoun", goodsList));
                            homeGoodsMode.setActivityEnd(dTransferHelper.getLong(j, "activityEnd", goodsList));
                            homeGoodsMode.setActivityPrice(dTransferHelper.getString(j, "activityPrice", goodsList));
                            homeGoodsMode.setHasBuyNum(dTransferHelper.getInt(j, "hasBuyNum", goodsList));
                            homeGoodsMode.setLimitBuyNum(dTransferHelper.getInt(j, "limitBuyNum", goodsList));
                            homeGoodsMode.setPayPrice(dTransferHelper.getString(j, "payPrice", goodsList));
                            // Every product carries the page-level lastPage flag read above.
                            homeGoodsMode.setLastPage(homeGoodsItemMode.getLastPage());
                            goodsModesList.add(homeGoodsMode);
                        }
                        homeGoodsItemMode.setGoodsList(goodsModesList);
                    }
                }
            }
        }
        // Reached for any code, so the handler also receives the empty item when the code is not
        // "1" or data is missing.
        Message msg = mHandler.obtainMessage();
        msg.obj = homeGoodsItemMode;
        msg.what = HomeMenuConstants.MSG_HOME_GOODS_LIST_SUCCESS;
        mHandler.sendMessage(msg);
        // Cached only for page 1 with code "1" and non-null data. Example: pageNo 2 is never
        // cached, while a page-1 response whose data lacks "productList" is cached without a goods
        // list.
        if (pageNo == 1 && "1".equals(code) && data != null) {
            SuningEBuyConfig.getInstance().putPreferencesObj(pageId + key, homeGoodsItemMode);
        }
    }

    /**
     * 请求服务器失败，第一页发送缓存的数据，其余页发送空消息。
     */
    @Override
    public void onDataFail(int errorType, String reason) {
        // pageNo is the page last requested through loadPageData, or 1 by default.
        if (pageNo == 1) {
            // Reads the entry written by onDataSuccess under the same pageId + key.
            HomeListItemMode homeGoodsItemMode = (HomeListItemMode) SuningEBuyConfig.getInstance().getPreferencesObj(pageId + key);
            Message msg = new Message();
            msg.obj = homeGoodsItemMode;
            msg.what = HomeMenuConstants.MSG_HOME_GOODS_LIST_SUCCESS;
            mHandler.sendMessage(msg);
        } else {
            // Later pages get the success code with a null obj, not cached data.
            mHandler.sendEmptyMessage(HomeMenuConstants.MSG_HOME_GOODS_LIST_SUCCESS);
        }
    }
}
