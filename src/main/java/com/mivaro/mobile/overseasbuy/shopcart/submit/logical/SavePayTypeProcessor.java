/*
 * Saves the chosen payment type and instalment periods by posting a SavePayTypeRequest that calls
 * back into this parser, then reports the outcome to the Handler given at construction. A
 * successful response yields MSG_PAYINFO_SAVE_SUCCESS with a list of Cart2PayInfo. Every other
 * outcome, including a transport or parse failure, yields MSG_PAYINFO_SAVE_FAIL, so the Handler
 * gets exactly one message per response.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2BasicInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ErrorInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2PayInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.SavePayTypeRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 保存支付方式
 */
public class SavePayTypeProcessor extends JSONObjectParser {
    /**
     * Receives every result message; each callback dereferences it, so the constructor argument
     * must not be null.
     */
    private Handler mHandler;

    public SavePayTypeProcessor(Handler hanlder) {
        this.mHandler = hanlder;
    }

    public void excuteRequest(String payType, String payPeriods) {
        SavePayTypeRequest request = new SavePayTypeRequest(this);
        // The request is built with this processor as its parser, so the response arrives in
        // onJSONParserSuccess or onJSONParserFail below.
        request.setParams(payType, payPeriods);
        request.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        List<Cart2ErrorInfo> errorInfoList = null;
        if (jsonObject.has("data")) {
            JSONObject jsonData = jsonObject.optJSONObject("data");
            if (jsonData != null) {
                // A missing header, or one that does not report success, falls through to the
                // error parsing below instead of returning.
                if (jsonData.optJSONObject("cartHeadInfo") != null) {
                    Cart2BasicInfo info = new Cart2BasicInfo(jsonData.optJSONObject("cartHeadInfo"));
                    if (info.isSuccess()) {
                        JSONArray payInfoArray = jsonData.optJSONArray("cmmdtyPayInfos");
                        // The list is created even when cmmdtyPayInfos is absent, so the success
                        // message always carries a non-null list, possibly empty; null array
                        // entries are skipped.
                        List<Cart2PayInfo> payInfoList = new ArrayList<>();
                        if (payInfoArray != null) {
                            JSONObject payInfo;
                            for (int i = 0; i < payInfoArray.length(); i++) {
                                payInfo = payInfoArray.optJSONObject(i);
                                if (payInfo != null) {
                                    payInfoList.add(new Cart2PayInfo(payInfo));
                                }
                            }
                        }
                        Message msg = mHandler.obtainMessage();
                        msg.what = Cart2Constants.MSG_PAYINFO_SAVE_SUCCESS;
                        msg.obj = payInfoList;
                        mHandler.sendMessage(msg);
                        return;
                    }
                }
                // Only here does errorInfoList become non-null; with no data object or no
                // errorInfos array the failure message carries obj null, so handlers must accept
                // both.
                if (jsonData.has("errorInfos")) {
                    JSONArray errorJsonList = jsonData.optJSONArray("errorInfos");
                    if (errorJsonList != null) {
                        errorInfoList = new ArrayList<>();
                        JSONObject errorJson;
                        int length = errorJsonList.length();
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
        msg.what = Cart2Constants.MSG_PAYINFO_SAVE_FAIL;
        msg.obj = errorInfoList;
        mHandler.sendMessage(msg);
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        // Transport or parse failures attach no payload, so obj is null here as well.
        mHandler.sendEmptyMessage(Cart2Constants.MSG_PAYINFO_SAVE_FAIL);
    }
}
