/*
 * Fetches an order list and posts its first order, wrapped as MyOrder together with the reply's
 * current time, to the handler. The handler receives REQUEST_SUCCESS with the order in obj. It
 * receives REQUEST_FAIL when the flag is not "1", when the list is empty, or when the request
 * fails.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.myebuy.entrance.request.WPOrderRequest;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrder;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WPOrderProcessor extends JSONObjectParser {
    private Handler mHandler;

    /**
     * Message codes 0 and 1; a handler that also receives other processors' messages must not
     * reuse these values.
     */
    static public final int REQUEST_SUCCESS = 0;
    static public final int REQUEST_FAIL = 1;

    public WPOrderProcessor(Handler handler) {
        mHandler = handler;
    }


    /**
     * Returns "" instead of null for a missing key.
     */
    private String getString(Map<String, DefaultJSONParser.JSONDataHolder> map, String key) {
        return map.containsKey(key) ? map.get(key).getString() : "";
    }

    @Override
    public void sendRequest(String... params) {

        WPOrderRequest mWPOrderRequest = new WPOrderRequest(this);
        mWPOrderRequest.httpGet();

    }


    @Override
    protected void onJSONParserSuccess(JSONObject json, Object... formerBindParams) {

        String isSuccess = json.optString("isSuccess");
        // isSuccess must be the string "1". optString gives "" for a missing key, which counts as
        // failure.
        if ("1".equals(isSuccess)) {
            JSONArray orderList = json.optJSONArray("orderList");
            if (orderList.length() >= 1) {
                // Only the first order is used and later entries are ignored. The reply's
                // currentTime is passed along with it.
                JSONObject jsonObject = orderList.optJSONObject(0);
                MyOrder order = new MyOrder(jsonObject, json.optString("currentTime"));
                Message msg = new Message();
                msg.what = REQUEST_SUCCESS;
                msg.obj = order;
                mHandler.sendMessage(msg);
                return;
            }
        }
        mHandler.sendEmptyMessage(REQUEST_FAIL);

    }

    @Override
    protected void onJSONParserFail(int resultStatus, String errorCode, Object... formerBindParams) {
        mHandler.sendEmptyMessage(REQUEST_FAIL);
    }


}
