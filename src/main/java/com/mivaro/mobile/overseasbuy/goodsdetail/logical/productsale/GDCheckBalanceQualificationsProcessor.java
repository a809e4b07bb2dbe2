/*
 * Sends a GET carrying a booking action id, goods code and vendor code, and turns the reply into
 * one Handler message. A reply with no error code passes the whole JSON object to the handler.
 * Error code "5015" gets its own message code, and any other error code or a failed request gets
 * the generic fail code.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale.GDCheckBalanceQualificationsRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

/**
 * 商品详情试算接口解析
 */

public class GDCheckBalanceQualificationsProcessor extends JSONObjectParser {
    private Handler mHandler;

    /**
     * Holds the most recent request; each sendRequest call replaces it with a new one.
     */
    private GDCheckBalanceQualificationsRequest mRequest;

    public GDCheckBalanceQualificationsProcessor(Handler handler) {
        mHandler = handler;
    }

    public void sendRequest(String bookActionId, String goodsCode, String vendorCode) {
        mRequest = new GDCheckBalanceQualificationsRequest(GDCheckBalanceQualificationsProcessor
                .this);
        mRequest.setParam(bookActionId, goodsCode, vendorCode);
        mRequest.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject response, Object... bindObj) {
        String errorCode=response.optString("errorCode");
        // Any non-empty errorCode means failure regardless of other fields. Only "5015" maps to
        // the separate code 28673; every other value maps to MSG_GOODS_CHECK_BOOK_ZIGE_FAIL.
        if(!TextUtils.isEmpty(errorCode)){
            if("5015".equals(errorCode)){
                //订金支付时间超时
                mHandler.sendEmptyMessage(28673);
            }else{
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_CHECK_BOOK_ZIGE_FAIL);
            }
        }else{
            //正常试算
            Message msg = mHandler.obtainMessage();
            // The response object is passed on unparsed, so the receiving handler must read the
            // fields it needs itself.
            msg.obj = response;
            msg.what = SuningEbuyHandleMessage.MSG_GOODS_CHECK_BOOK_ZIGE_SUCCESS;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String errorMsg, Object... bindObj) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_CHECK_BOOK_ZIGE_FAIL);
    }
}
