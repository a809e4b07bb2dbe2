/*
 * Loads one further page of products for a page and module id and hands the raw product maps
 * straight to a GoodsListAdapter. loadPageData stores the page number and size, then sends the
 * GET, and the request reports back through onDataSuccess or onDataFail. Both callbacks do nothing
 * once the adapter reports the load as cancelled. Otherwise a good response passes the productList
 * maps to loadCompleted, and a bad or failed response calls setParams(true) and then
 * loadCompleted(true, null).
 */
package com.mivaro.mobile.overseasbuy.homemenu.logic;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.homemenu.request.HomeGoodsListRequest;
import com.mivaro.mobile.overseasbuy.homemenu.ui.GoodsListAdapter;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @类作用：加载更多商品。
 */
public class HomeGoodsListProccessor extends SuningEBuyProcessor {
    /**
     * Set only by loadPageData; calling sendRequest first sends both paging values as "0".
     */
    private int pageSize;
    private int pageNo;
    private String pageId;
    private String modelFullId;
    private Handler mHandler;
    private GoodsListAdapter mAdatper;

    public HomeGoodsListProccessor(GoodsListAdapter mAdatper, Handler mHandler, String pageId, String modelFullId) {
        this.mAdatper = mAdatper;
        this.mHandler = mHandler;
        this.pageId = pageId;
        this.modelFullId = modelFullId;
    }

    /**
     * The fields must be assigned before sendRequest, because the request is built from them.
     */
    public void loadPageData(int pageNo, int pageSize) {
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
        // A cancelled load drops the response entirely, so the adapter gets no completion call for
        // it.
        if (!mAdatper.isCancelLoad()) {
            List<Map<String, JSONDataHolder>> srcList = new ArrayList<Map<String, JSONDataHolder>>();
            String code = jsonParcel.get("code").getString();
            Log.d("chen", "onDataSuccess--HomeGoodsListProccessor-->>" + code);
            if (!TextUtils.isEmpty(code) && "1".equals(code)) {
                Map<String, JSONDataHolder> data = jsonParcel.get("data") == null ? null : jsonParcel.get("data").getJsonObjectMap();
                if (data != null && data.containsKey("productList")) {
                    // The empty list made above is replaced by the server's list, which may be
                    // null.
                    srcList = data.get("productList").getList();
                    if (srcList != null) {
                        // The return skips the fallback below, so a good page never reaches
                        // setParams.
                        mAdatper.loadCompleted(true, srcList);
                        return;
                    }
                }
            }
            // 返回的不是正确数据时，仍调用setParams(true)并结束加载
            mAdatper.setParams(true);
            mAdatper.loadCompleted(true, null);
        }
    }

    /**
     * 请求服务器失败，结束本次加载。
     */
    @Override
    public void onDataFail(int errorType, String reason) {
        // Handles a failure the same way as an unusable response, so the adapter sees one outcome
        // for both.
        if (!mAdatper.isCancelLoad()) {
            mAdatper.setParams(true);
            mAdatper.loadCompleted(true, null);
        }
    }
}
