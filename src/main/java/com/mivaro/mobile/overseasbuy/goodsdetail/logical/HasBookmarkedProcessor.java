/*
 * Asks the server whether a product in a given shop is bookmarked and turns the reply into one of
 * two Handler messages. setParams builds and posts the request with this processor as its
 * callback. The reply arrives in onDataSuccess or onDataFail, and each first records the interface
 * timing with the performance tool.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.HasBookmarkedRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;

import java.util.List;
import java.util.Map;

/**
 * 是否已收藏数据提交
 */
public class HasBookmarkedProcessor extends SuningEBuyProcessor {
    private Handler mHandler;

    public HasBookmarkedProcessor(Handler handler) {
        mHandler = handler;
    }

    public void setParams(String productCode, String shopCode){
        HasBookmarkedRequest mHasBookmarkedRequest = new HasBookmarkedRequest(this);
        mHasBookmarkedRequest.setParams(productCode, shopCode);
        mHasBookmarkedRequest.httpPost();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        PerfTool.onIntfEnd(PerfConstants.FUNCTION_ID.GOODDETAIL, PerfConstants.TASK_ID.GOODDETAIL, PerfConstants.INTERFACE_GOODDETAIL[0]);
        // A missing code becomes empty, which falls into the not-bookmarked branch.
        String code = jsonParcel.containsKey("code") ? jsonParcel.get("code").getString() : "";

        try{
            if ("SUC001".equals(code)) {
                boolean isCollct = false;
                List<Map<String, DefaultJSONParser.JSONDataHolder>> dataList= jsonParcel.containsKey("data") ? jsonParcel.get("data").getList() : null;

                if (dataList!=null && dataList.size() > 0) {
                    // Only the first data entry is read; bookmarked means code SUC001 plus a
                    // bookmarkFlag of SUC003, and every other case, including a missing flag or an
                    // empty list, sends 28702.
                    String subCode = dataList.get(0).containsKey("bookmarkFlag") ? dataList.get(0).get("bookmarkFlag").getString() : "";
                    isCollct = "SUC003".equals(subCode);
                }

                if (isCollct) {
                    mHandler.sendEmptyMessage(28692);
                } else {
                    mHandler.sendEmptyMessage(28702);
                }
            }else{
                mHandler.sendEmptyMessage(28702);
            }
        }catch (Exception e){
            mHandler.sendEmptyMessage(28702);
        }
    }

    @Override
    public void onDataFail(int errorType, String exception) {
        // Failures record the error type in the performance tool before signalling 28702.
        PerfTool.onIntfError(PerfConstants.FUNCTION_ID.GOODDETAIL, PerfConstants.TASK_ID.GOODDETAIL, PerfConstants.INTERFACE_GOODDETAIL[0], errorType);
        mHandler.sendEmptyMessage(28702);
    }
}
