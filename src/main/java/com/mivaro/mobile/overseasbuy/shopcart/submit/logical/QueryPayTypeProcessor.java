/*
 * Queries the available payment modes and reports only the outcome to a Handler. request() issues
 * a GET with this processor as the request's parser, and each of the two overrides then posts
 * exactly one message. A parsed response succeeds only when data.cartHeadInfo builds a
 * Cart2BasicInfo whose isSuccess() is true. Every other shape, and any parser failure, posts the
 * fail code, with collected error entries attached when the response carried any.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2BasicInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ErrorInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.QueryPayTypeRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询支付方式结果处理类
 */
public class QueryPayTypeProcessor extends JSONObjectParser {

    /**
     * Receives every result message, and every path calls it without a check, so it must be
     * non-null.
     */
    private Handler mHandler;

    public QueryPayTypeProcessor(Handler hanlder) {
        super();
        this.mHandler = hanlder;
    }

    public void request() {
        QueryPayTypeRequest request = new QueryPayTypeRequest(this);
        request.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        // Stays null unless data.errorInfos is a JSON array, so the handler's fail message can
        // carry null as obj.
        List<Cart2ErrorInfo> errorInfoList = null;
        if (jsonObject.has("data")) {
            JSONObject jsonData = jsonObject.optJSONObject("data");
            if (jsonData != null) {
                if (jsonData.has("cartHeadInfo") && jsonData.has("cartHeadInfo")) {
                    JSONObject jsonHeader = jsonData.optJSONObject("cartHeadInfo");
                    if (jsonHeader != null) {
                        Cart2BasicInfo info = new Cart2BasicInfo(jsonHeader);
                        // Success carries no payload; the handler only learns that the query
                        // passed.
                        if (info.isSuccess()) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = Cart2Constants.MSG_PAY_MODE_QUERY_SUCCESS;
                            mHandler.sendMessage(msg);
                            return;
                        }
                    }
                }
                // Reached when the header is missing, is not an object or does not report success;
                // error entries are read only in that case.
                if (jsonData.has("errorInfos")) {
                    JSONArray errorJsonList = jsonData.optJSONArray("errorInfos");
                    if (errorJsonList != null) {
                        errorInfoList = new ArrayList<Cart2ErrorInfo>();
                        int length = errorJsonList.length();
                        JSONObject errorJson;
                        // Elements that are not JSON objects are skipped, so [{...}, "x", {...}]
                        // gives a list of two, and an empty array gives an empty, non-null list.
                        for (int i = 0; i < length; i++) {
                            errorJson = errorJsonList.optJSONObject(i);
                            if (errorJson != null) {
                                errorInfoList.add(new Cart2ErrorInfo(errorJson));
                            }
                        }
                    }
                }
            }
        }
        Message msg = mHandler.obtainMessage();
        msg.what = Cart2Constants.MSG_PAY_MODE_QUERY_FAIL;
        msg.obj = errorInfoList;
        mHandler.sendMessage(msg);
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        // A transport or parse failure sends the same fail code but with no obj, unlike the
        // null-or-list obj above.
        mHandler.sendEmptyMessage(Cart2Constants.MSG_PAY_MODE_QUERY_FAIL);
    }
}
