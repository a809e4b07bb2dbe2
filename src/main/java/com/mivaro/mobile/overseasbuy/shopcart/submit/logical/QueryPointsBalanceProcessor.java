/*
 * Fetches the user's points quantity and balance amount and hands both to a Handler as one
 * name/value pair. request() sends a GET with this processor as the parser. The success override
 * posts the pair, while every other outcome posts a bare fail code.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.QueryPointsBalanceRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 查询可用苏宁购物金钻余额
 */
public class QueryPointsBalanceProcessor extends JSONObjectParser {

    private Handler mHandler;

    public QueryPointsBalanceProcessor(Handler hanlder) {
        super();
        this.mHandler = hanlder;
    }

    public void request() {
        QueryPointsBalanceRequest request = new QueryPointsBalanceRequest(this);
        request.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        if (jsonObject.has("data")) {
            JSONObject jsonData = jsonObject.optJSONObject("data");
            if (jsonData != null) {
                // The pair's name holds totalBalanceQuantity and its value holds totalBalanceAmt.
                // Absent fields become empty strings, so a data object with neither field still
                // counts as success and sends ("", "").
                NameValuePair pointsAndBalance = new BasicNameValuePair(jsonData.optString("totalBalanceQuantity")
                        , jsonData.optString("totalBalanceAmt"));
                Message msg = mHandler.obtainMessage();
                msg.what = Cart2Constants.MSG_QUERY_POINTS_BALANCE_SUCCESS;
                msg.obj = pointsAndBalance;
                mHandler.sendMessage(msg);
                return;
            }
        }
        // Reached when data is missing or is not a JSON object.
        mHandler.sendEmptyMessage(Cart2Constants.MSG_QUERY_POINTS_BALANCE_FAIL);
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        mHandler.sendEmptyMessage(Cart2Constants.MSG_QUERY_POINTS_BALANCE_FAIL);
    }
}
