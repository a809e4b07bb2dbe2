/*
 * Looks up the current price of one favourited item and reports it to the handler, keyed by the
 * item's list position. requestPrice binds the position to the request, and the parser callbacks
 * get it back as objects[0]. They copy it into arg1 so the handler knows which row to update.
 * Every failure ends in SEARCH_PIRCE_FAILER for that position: a failed request, a parse error, a
 * missing price key or an empty price list.
 */
package com.mivaro.mobile.overseasbuy.myebuy.favorite.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.myebuy.favorite.request.SearchPriceRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.overseasbuy.search.config.SearchConstants;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述： -- { 收藏列表获取价格的processor }.
 */
public class SearchPriceProcessor extends JSONObjectParser {
    private Handler mHandler;

    public SearchPriceProcessor(Handler handler) {
        mHandler = handler;
    }

    /**
     *
     * @param partnumber
     * @param supplier
     * @param position
     * @param shopId
     */
    public void requestPrice(String partnumber, String supplier, int position, String shopId) {
        SearchPriceRequest request = new SearchPriceRequest(this);
        request.setParams(partnumber, supplier, shopId);
        // The bound position returns as the first varargs object in both callbacks, which cast it
        // to Integer. Anything else bound here would fail that cast.
        request.bindData(position);
        request.httpGet();
    }

    /**
     * Shared failure path; onJSONParserFail delegates here. It sends SEARCH_PIRCE_FAILER with the
     * position in arg1 and leaves obj empty.
     */
    public void onDataFail(int errorCode, String errorMessage, Object... objects) {
        int position = (Integer) objects[0];
        LogX.i("error==postiont=====", position + "");
        Message msg = Message.obtain();
        msg.what = SearchConstants.SEARCH_PIRCE_FAILER;
        msg.arg1 = position;
        mHandler.sendMessage(msg);
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... objects) {
        DefaultJSONParser.JSONDataHolder holder = null;
        List<Map<String, DefaultJSONParser.JSONDataHolder>> list = null;
        try {
            holder = new DefaultJSONParser.JSONDataHolder(jsonObject);
            // With no price key, list stays null. A JSONException is printed and also leaves list
            // null, so both cases end in the failure branch below.
            list = jsonObject.has("price") ? holder.getJsonObjectMap().get("price").getList() : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int position = (Integer) objects[0];
        if (list != null && list.size() > 0) {
            Message msg = Message.obtain();
            msg.what = SearchConstants.SEARCH_PIRCE_SUCCESS;
            msg.arg1 = position;
            // Only the first price entry is passed on, as a map of field holders. For example, a
            // reply with three entries for position 4 sends entry 0 with arg1 set to 4.
            msg.obj = list.get(0);
            mHandler.sendMessage(msg);
        } else {
            Message msg = Message.obtain();
            msg.what = SearchConstants.SEARCH_PIRCE_FAILER;
            msg.arg1 = position;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String errorMessage, Object... objects) {
        onDataFail(errorCode, errorMessage, objects);
    }
}
