/*
 * Fetches the list of shops selling a product in a city and district and passes the raw shopList
 * array to the Handler. A non-empty shopList sends GET_SELLER_LIST_DATA_SUCCESS with the array as
 * msg.obj; a missing, non-array or empty shopList, or a parser failure, sends
 * GET_SELLER_LIST_DATA_ERROR.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale.GoodsDetatilSellerListRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsDetailSellerListProcessor extends JSONObjectParser {
    private Handler mHandler;

    public GoodsDetailSellerListProcessor(Handler handler) {
        mHandler = handler;
    }

    /**
     * Builds the request and fires the GET at once; no separate send call follows.
     */
    public void setParams(String productCode, String cityCode, String district) {
        GoodsDetatilSellerListRequest mSellerListRequest = new GoodsDetatilSellerListRequest(this);
        mSellerListRequest.setParams(productCode, cityCode, district);
        mSellerListRequest.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        JSONArray shopList = jsonObject.optJSONArray("shopList");
        if (shopList != null && shopList.length() > 0) {
            Message msg = mHandler.obtainMessage();
            msg.what = SuningEbuyHandleMessage.GET_SELLER_LIST_DATA_SUCCESS;
            msg.obj = shopList;
            mHandler.sendMessage(msg);
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_SELLER_LIST_DATA_ERROR);
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_SELLER_LIST_DATA_ERROR);
    }
}
