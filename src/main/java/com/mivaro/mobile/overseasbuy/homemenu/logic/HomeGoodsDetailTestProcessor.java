/*
 * Fetches one home page's layout for a page code and city, and turns the response's model list
 * into a single HomeItemMode holding advertisement, product and picture-with-text lists.
 * sendRequest issues the GET with this processor as the callback target, and results arrive
 * through onDataSuccess or onDataFail. A good response is posted to the Handler and then stored in
 * the preferences store under pageCode + key. onDataFail reads that same entry back and posts it
 * with the same success code, so the screen can fall back to the last saved layout when the
 * request fails.
 */
package com.mivaro.mobile.overseasbuy.homemenu.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.homemenu.config.HomeMenuConstants;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeAdvanceMode;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeGoodsMode;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeItemMode;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomePicAndTextMode;
import com.mivaro.mobile.overseasbuy.homemenu.request.HomeGoodsDetailRequest;
import com.mivaro.mobile.overseasbuy.homemenu.ui.AdapterHelper;
import com.mivaro.mobile.overseasbuy.homemenu.ui.DataTransferHelper;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @类作用：处理商品栏、广告栏、图文栏数据。
 */
public class HomeGoodsDetailTestProcessor extends SuningEBuyProcessor {
    /**
     * Read once, in the constructor, and not refreshed afterwards, so a later city change only
     * takes effect in a new processor.
     */
    private String cityId;
    private Handler mHandler;
    private String pageCode;
    /**
     * Replaced with a fresh helper at the start of every onDataSuccess call.
     */
    private DataTransferHelper dTransferHelper = null;
    private AdapterHelper adapterHelper;
    /**
     * Suffix of the cache key; the write in onDataSuccess and the read in onDataFail must build
     * the same pageCode + key string to find each other's entry.
     */
    private String key;

    /**
     * Only stores collaborators and reads the city; nothing is requested until sendRequest is
     * called.
     */
    public HomeGoodsDetailTestProcessor(Handler mHandler, String from, String pageCode, AdapterHelper adapterHelper) {
        this.mHandler = mHandler;
        this.pageCode = pageCode;
        // Reads the stored "cityCode" preference and passes a fixed fallback code as the second
        // argument.
        cityId = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode","9173");
        this.adapterHelper = adapterHelper;
    }

    public void sendRequest() {
        HomeGoodsDetailRequest getRequest;
        // An empty city code builds the request from the page code alone instead of sending an
        // empty city value.
        if (TextUtils.isEmpty(cityId)) {
            getRequest = new HomeGoodsDetailRequest(this, pageCode);
        } else {
            getRequest = new HomeGoodsDetailRequest(this, pageCode, cityId);
        }
        // There is no return value; the outcome comes back through onDataSuccess or onDataFail.
        getRequest.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, JSONDataHolder> jsonParcel, Object... params) {
        dTransferHelper = new DataTransferHelper();
        HomeItemMode homeItemMode = new HomeItemMode();
        homeItemMode.setPageCode(pageCode);
        // The response must contain "code" and "msg"; both holders are dereferenced without a null
        // check.
        String code = jsonParcel.get("code").getString();
        String msg = jsonParcel.get("msg").getString();
        Log.d("chen", "onDataSuccess--HomeGoodsProcessor-->>" + code + "msg:" + msg);
        // Only the code "1" counts as success; for any other code nothing is posted to the Handler
        // and nothing is cached.
        if (!TextUtils.isEmpty(code) && "1".equals(code)) {
            // A missing "data" key gives null here, which again ends the method without a message.
            Map<String, JSONDataHolder> data = jsonParcel.get("data") == null ? null : jsonParcel.get("data").getJsonObjectMap();
            if (data != null) {
                // pageId, pageType and totalCount are read directly, so data must contain all
                // three keys.
                int pageId = data.get("pageId").getInt();
                String pageType = data.get("pageType").getString();
                int totalCount = data.get("totalCount").getInt();
                int flastTotal = 0;
                homeItemMode.setPageId(pageId);
                homeItemMode.setPageType(pageType);
                homeItemMode.setTotalCount(totalCount);
                homeItemMode.setFlashTotal(flastTotal);

                // "modelList" must be present as a key; if its list is null, no message is sent
                // and the cache is not written.
                List<Map<String, JSONDataHolder>> modelList = data.get("modelList").getList();
                if (modelList != null) {

                    for (int i = 0; i < modelList.size(); i++) {
                        Map<String, JSONDataHolder> modelMap = modelList.get(i);
                        if (modelMap.containsKey("advertisement")) {
                            Map<String, JSONDataHolder> advanceMap =
                                    modelMap.get("advertisement").getJsonObjectMap();
                            // continue leaves the whole entry, so a malformed advertisement block
                            // also skips any productList or wordPic in the same map.
                            if (advanceMap == null || advanceMap.get("tag") == null) {
                                continue;
                            }
                            ArrayList<Map<String, JSONDataHolder>> advanceList = (ArrayList<Map<String, JSONDataHolder>>)
                                    advanceMap.get("tag").getList();
                            ArrayList<HomeAdvanceMode> advanceModesList = new ArrayList<HomeAdvanceMode>();
                            // With a null tag list the advance list is left unset rather than set
                            // to an empty list.
                            if (advanceList != null) {
                                for (int k = 0; k < advanceList.size(); k++) {
                                    HomeAdvanceMode homeAdvanceMode = new HomeAdvanceMode();
                                    homeAdvanceMode.setTimeColor(dTransferHelper.getString(k, "color", advanceList));
                                    homeAdvanceMode.setTextColor(dTransferHelper.getString(k, "elementDesc", advanceList));
                                    homeAdvanceMode.setAdvanceName(dTransferHelper.getString(k, "elementName", advanceList));
                                    homeAdvanceMode.setAdvancePicUrl(dTransferHelper.getString(k, "picUrl", advanceList));
                                    homeAdvanceMode.setAdvanceUrl(dTransferHelper.getString(k, "linkUrl", advanceList));
                                    homeAdvanceMode.setArrawFlag(dTransferHelper.getString(k, "productSpecialFlag", advanceList));
                                    homeAdvanceMode.setPageType(homeItemMode.getPageType());
                                    homeAdvanceMode.setPageCode(homeItemMode.getPageCode());
                                    advanceModesList.add(homeAdvanceMode);
                                }
                                homeItemMode.setAdvanceList(advanceModesList);
                            }
                        }
                        // modelFullId is stored before the tag check, so an entry without "tag"
                        // still updates it, and the continue below then skips this entry's
                        // wordPic.
                        if (modelMap.containsKey("productList")) {
                            Map<String, JSONDataHolder> goodsMap = modelMap.get("productList").getJsonObjectMap();
                            if (goodsMap == null) {
                                continue;
                            }
                            homeItemMode.setModelFullId(goodsMap.get("modelFullId").getInt());
                            if (goodsMap.get("tag") == null) {
                                continue;
                            }
                            ArrayList<Map<String, JSONDataHolder>> goodsList = (ArrayList<Map<String, JSONDataHolder>>)
                                    goodsMap.get("tag").getList();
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
                                    homeGoodsMode.setPageType(homeItemMode.getPageType());
                                    goodsModesList.add(homeGoodsMode);
                                }
                                homeItemMode.setGoodsList(goodsModesList);
                            }
                        }
                        // wordPic is the last key checked, so the continue below only ends the
                        // current entry.
                        if (modelMap.containsKey("wordPic")) {
                            Map<String, JSONDataHolder> wordPicMap = modelMap.get("wordPic").getJsonObjectMap();
                            if (wordPicMap != null) {
                                if (wordPicMap.get("tag") == null) {
                                    continue;
                                }
                                ArrayList<Map<String, JSONDataHolder>> wordPicList = (ArrayList<Map<String, JSONDataHolder>>)
                                        wordPicMap.get("tag").getList();
                                ArrayList<HomePicAndTextMode> wordPicModesList = new ArrayList<HomePicAndTextMode>();
                                if (wordPicList != null) {
                                    for (int m = 0; m < wordPicList.size(); m++) {
                                        HomePicAndTextMode homePicAndTextMode = new HomePicAndTextMode();
                                        homePicAndTextMode.setElementDesc(dTransferHelper.getString(m, "elementDesc", wordPicList));
                                        homePicAndTextMode.setElementName(dTransferHelper.getString(m, "elementName", wordPicList));
                                        homePicAndTextMode.setLinkUrl(dTransferHelper.getString(m, "linkUrl", wordPicList));
                                        homePicAndTextMode.setPicUrl(dTransferHelper.getString(m, "picUrl", wordPicList));
                                        homePicAndTextMode.setSequence(dTransferHelper.getInt(m, "sequence", wordPicList));
                                        wordPicModesList.add(homePicAndTextMode);
                                    }
                                    homeItemMode.setPicAndTextList(wordPicModesList);
                                }
                            }
                        }
                    }

                    // The message is posted before the cache write, so the UI does not wait for
                    // the preferences store.
                    Message message = mHandler.obtainMessage();
                    message.what = HomeMenuConstants.MSG_HOME_GOODS_DETAIL_SUCCESS;
                    message.obj = homeItemMode;
                    mHandler.sendMessage(message);
                    // Overwrites the saved copy on each successful load of this page code.
                    SuningEBuyConfig.getInstance().putPreferencesObj(pageCode + key, homeItemMode);
                }
            }
        }
    }

    /**
     * Counts the first page as one page, then splits the items beyond first into pages of ten,
     * rounding up. Example: totalCount 25, flastTotal 0, first 6 gives showNum 19, then 1 + 19/10
     * = 2, and the remainder 9 adds one more for 3 pages. When showNum is zero or less the result
     * stays 1.
     */
    private int getTotalPages(int totalCount, int flastTotal, int first) {
        int totalPages = 1;
        int totalNum = totalCount + flastTotal;
        int showNum = totalNum - first;
        if (showNum > 0) {
            totalPages += showNum / 10;
            if (showNum % 10 != 0) {
                totalPages += 1;
            }
        }
        return totalPages;
    }

    /**
     * 请求服务器失败，发送缓存的数据。
     */
    @Override
    public void onDataFail(int errorType, String reason) {
        // Reads the item saved by onDataSuccess under the same key.
        HomeItemMode homeItemMode = (HomeItemMode) SuningEBuyConfig.getInstance().getPreferencesObj(pageCode + key);
        Message message = new Message();
        // Uses the success code, so message.what alone does not tell cached data apart from fresh
        // data.
        message.what = HomeMenuConstants.MSG_HOME_GOODS_DETAIL_SUCCESS;
        message.obj = homeItemMode;
        mHandler.sendMessage(message);
    }
}
