/*
 * Loads the list of shops waiting for a review and passes the raw rows to
 * WaitShopEvaluateListAdapter, with a Handler for the empty and error results. loadPageData sends
 * a GET with this object as its listener. Both callbacks first drop the reply when there is no
 * adapter or the adapter reports a cancelled load. Otherwise, rows go to the adapter, an empty
 * list sends NO_SHOPSCONTENT_MSG, and a bad code marks the load as failed and also sends
 * GET_WAITSHOPLIST_ERROR_MSG.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.logical;

import android.os.Handler;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.order.evaluate.request.WaitShopEvaluateRequest;
import com.mivaro.mobile.overseasbuy.order.evaluate.ui.WaitShopEvaluateListAdapter;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

/**
 * 加载待评价店铺列表的HTTP请求处理类
 */
public class WaitShopEvaluateProcessor extends SuningEBuyProcessor {

    private WaitShopEvaluateListAdapter mAdapter;
    private Handler mHandler;

    public WaitShopEvaluateProcessor(WaitShopEvaluateListAdapter adapter,Handler handler) {
        this.mAdapter = adapter;
        this.mHandler =handler;
    }

    public void loadPageData() {
        WaitShopEvaluateRequest request = new WaitShopEvaluateRequest(this);
        request.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
                              Object... bindObj) {
        // A reply that arrives after the adapter reports a cancelled load is ignored entirely.
        if (mAdapter == null || mAdapter.isCancelLoad()) {
            return;
        }

        String code = (jsonParcel.get("code")).getString();
        if ("1".equals(code) && jsonParcel.containsKey("data")) {
            List<Map<String, DefaultJSONParser.JSONDataHolder>> list = jsonParcel.get("data").getList();
            int ListSize = list.size();
            // An empty list does not call onLoadCompleted, so only the handler hears about it.
            if(ListSize > 0){
                mAdapter.onLoadCompleted(true, list);
            }else{
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.NO_SHOPSCONTENT_MSG);
            }
        } else {
            mAdapter.onLoadCompleted(false, null);
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_WAITSHOPLIST_ERROR_MSG);
        }

    }

    @Override
    public void onDataFail(int errorCode, String faileReson) {
        if (mAdapter == null || mAdapter.isCancelLoad()) {
            return;
        }
        // A network failure is reported to the adapter only. No handler message is sent here,
        // unlike a bad code in onDataSuccess.
        mAdapter.onLoadCompleted(false, null);
    }
}
