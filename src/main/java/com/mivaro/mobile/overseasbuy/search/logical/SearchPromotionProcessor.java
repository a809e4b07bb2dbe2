/*
 * Fetches promotion details for one search result item and reports the outcome to a Handler.
 * requestPromotion sends a GET with the item's list position as bound data. The parser callbacks
 * read that position back and post either a success message carrying a SearchActivityInfo or a
 * failure message. Both put the position in arg1 so the receiver can tell which row the result
 * belongs to.
 */
package com.mivaro.mobile.overseasbuy.search.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.search.model.SearchActivityInfo;
import com.mivaro.mobile.overseasbuy.search.request.SearchPromotionRequest;
import com.mivaro.mobile.sdk.logger.LogX;

import org.json.JSONObject;

/**
 * function : 搜索促销信息参加活动
 */
public class SearchPromotionProcessor extends JSONObjectParser {
    /**
     * Every callback posts to this handler, so it must be non-null before a request completes.
     */
    private Handler mHandler;

    public SearchPromotionProcessor(Handler handler) {
        mHandler = handler;
    }

    public void requestPromotion(String itemCode, String couponType, String companyCode,
                                 String commodityTky, int posttion, String actParam) {
        SearchPromotionRequest mRequest = new SearchPromotionRequest(this);
        mRequest.setParams(itemCode, couponType, companyCode, commodityTky, actParam);
        mRequest.bindData(posttion);
        mRequest.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindData) {
        // A missing errorCode defaults to "-1" and so counts as failure; only an empty errorCode
        // takes the success branch.
        String errorCode = jsonObject.optString("errorCode", "-1");
        // Expects the position passed to bindData in requestPromotion as an Integer in
        // bindData[0]; the cast fails if that slot is absent or holds another type.
        int postion = (Integer) bindData[0];
        if ("".equals(errorCode)) {
            Message msg = Message.obtain();
            msg.what = SuningEbuyHandleMessage.SEARCH_RROMOTION_SUCCESS;
            msg.arg1 = postion;
            SearchActivityInfo model = new SearchActivityInfo(jsonObject);
            msg.obj = model;
            mHandler.sendMessage(msg);
        } else {
            LogX.i("error==postiont=====", "" + postion);
            Message msg = Message.obtain();
            msg.what = SuningEbuyHandleMessage.SEARCH_RROMOTION_FAILER;
            msg.arg1 = postion;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String errorMsg, Object... bindData) {
        int postion = (Integer) bindData[0];
        LogX.i("error==postiont=====", "" + postion);
        Message msg = Message.obtain();
        msg.what = SuningEbuyHandleMessage.SEARCH_RROMOTION_FAILER;
        msg.arg1 = postion;
        mHandler.sendMessage(msg);
    }

}
