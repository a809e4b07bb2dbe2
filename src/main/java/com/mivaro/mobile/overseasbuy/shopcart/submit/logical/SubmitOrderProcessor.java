/*
 * Submits an order, either from a prepared shop-list JSON string or from a list of Cart2ShopInfo
 * turned into shopCode/orderMemo objects, and reports the result to the Handler. Each submission
 * stores the request URL and an uptime timestamp and starts a statistics event. The response then
 * ends that event, either with success and the elapsed time or with failure and an error code
 * prefixed EB1_ to EB4_. Success sends MSG_SUBMIT_ORDER_SUCCESS with the first order item, and
 * failure sends MSG_SUBMIT_ORDER_FAIL. The URL and timestamp live in fields, so a second
 * submission on the same instance replaces the first one's values.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ErrorInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2OrderInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ShopInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.SubmitOrderRequest;
import com.mivaro.mobile.sdk.statistics.BPSTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单
 */
public class SubmitOrderProcessor extends JSONObjectParser {
    private Handler mHandler;
    /**
     * Uptime in milliseconds when the latest request was sent; the success callback subtracts it
     * to get the duration it reports.
     */
    private long mRequestTimeTLS;

    public SubmitOrderProcessor(Handler hanlder) {
        this.mHandler = hanlder;
        enableShowParserError(false);
    }

    public void excuteRequest(String shopListJson, String idNumber, String installments, String saleChannel, String payName, String payIdNumber) {
        SubmitOrderRequest request = new SubmitOrderRequest(this);
        request.setParams(shopListJson, idNumber, installments, saleChannel, payName, payIdNumber);
        request.httpPost();
        // The URL is stored on the parser so both failure paths can report it through
        // getHttpUrl().
        setHttpUrl(request.getUrl());
        mRequestTimeTLS = SystemClock.uptimeMillis();
        BPSTools.start(SuningEBuyApplication.getInstance(), SuningEBuyApplication.getInstance().getString(R.string.order_commint));
    }

    public void excuteRequest(List<Cart2ShopInfo> shopInfoList, String idNumber, String installments, String saleChannel, String payName, String payIdNumber) {
        JSONObject json;
        JSONArray jsonArray = new JSONArray();
        // Each shop contributes only its code and its remarks as orderMemo; e.g. two shops give a
        // two-element array.
        for (Cart2ShopInfo shopInfo : shopInfoList) {
            try {
                json = new JSONObject();
                json.put("shopCode", shopInfo.shopCode);
                json.put("orderMemo", shopInfo.remarks);
                jsonArray.put(json);
            } catch (JSONException e) {
            }
        }

        // An empty shop list, or one where every put threw, sends no request and no Handler
        // message, so the caller gets no callback at all.
        if (jsonArray.length() == 0) {
            return;
        }

        SubmitOrderRequest request = new SubmitOrderRequest(this);
        request.setParams(jsonArray.toString(), idNumber, installments, saleChannel, payName, payIdNumber);
        request.httpPost();
        setHttpUrl(request.getUrl());
        mRequestTimeTLS = SystemClock.uptimeMillis();
        BPSTools.start(SuningEBuyApplication.getInstance(), SuningEBuyApplication.getInstance().getString(R.string.order_commint));
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        Log.e(SubmitOrderProcessor.class.getSimpleName(), "===the SubMitOrderProcessor is :" + jsonObject.toString());
        List<Cart2ErrorInfo> errorInfoList = null;
        if (jsonObject.has("data")) {
            JSONObject jsonData = jsonObject.optJSONObject("data");
            if (null != jsonData) {
                if (jsonData.has("cartHeadInfo")) {
                    String isSuccess = "";
                    String payStatus = "";
                    JSONObject jsonHeader = jsonData.optJSONObject("cartHeadInfo");
                    if (null != jsonHeader) {
                        isSuccess = jsonHeader.optString("isSuccess");
                        payStatus = jsonHeader.optString("payStatus");
                    }

                    // Success needs isSuccess "Y" in the header and a non-empty orderItems array
                    // whose first entry is an object. Only that first order is passed on; anything
                    // less drops to the error parsing.
                    if ("Y".equals(isSuccess) && jsonData.has("orderItems")) {
                        JSONArray orderDataArray = jsonData.optJSONArray("orderItems");
                        if (null != orderDataArray && orderDataArray.length() > 0) {
                            JSONObject orderJson = orderDataArray.optJSONObject(0);
                            if (orderJson != null) {
                                Cart2OrderInfo orderInfo = new Cart2OrderInfo(orderJson);
                                Message msg = mHandler.obtainMessage();
                                msg.what = Cart2Constants.MSG_SUBMIT_ORDER_SUCCESS;
                                // payStatus "01" marks an order that needs no payment; otherwise
                                // arg1 keeps the 0 that obtainMessage starts with.
                                if ("01".equals(payStatus)) {
                                    msg.arg1 = Cart2Constants.MSG_ARG1_NOT_NEED_PAY;
                                }
                                msg.obj = orderInfo;
                                mHandler.sendMessage(msg);
                                // Elapsed time counts from the timestamp set in excuteRequest;
                                // e.g. a request sent at 5000 ms uptime and parsed at 5800 reports
                                // 800.
                                BPSTools.success(SuningEBuyApplication.getInstance(), SuningEBuyApplication.getInstance().getString(R.string.order_commint), SystemClock.uptimeMillis() - mRequestTimeTLS);
                                return;
                            }
                        }
                    }
                }

                // 解析失败界面显示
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

        // Falls back to the top-level code and msg when no errorInfos array came back, so the
        // failure message here always carries a non-null list. That list is empty only when
        // errorInfos was an empty array.
        if (errorInfoList == null) {
            String errorCode = "";
            if (jsonObject.has("code")) {
                errorCode = jsonObject.optString("code");
            }
            String errorMessage = "";
            if (jsonObject.has("msg")) {
                errorMessage = jsonObject.optString("msg");
            }
            errorInfoList = new ArrayList<>();
            errorInfoList.add(new Cart2ErrorInfo(errorCode, errorMessage));
        }
        Message msg = mHandler.obtainMessage();
        msg.what = Cart2Constants.MSG_SUBMIT_ORDER_FAIL;

        msg.obj = errorInfoList;
        mHandler.sendMessage(msg);

        String cmErrorCode = "";
        String cmErrorMsg = "";
        // The first error supplies the statistics code and message; an empty list leaves both
        // empty, giving just "EB4_".
        if (errorInfoList != null && !errorInfoList.isEmpty()) {
            Cart2ErrorInfo info = errorInfoList.get(0);
            cmErrorCode = info.errorCode;
            cmErrorMsg = info.errorMessage;
        }
        BPSTools.fail(SuningEBuyApplication.getInstance(), SuningEBuyApplication.getInstance().getString(R.string.order_commint), getHttpUrl(), "EB4_" + cmErrorCode, cmErrorMsg);
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        Log.e(SubmitOrderProcessor.class.getSimpleName(), "===the  error SubMitOrderProcessor is :" + String.valueOf(errorCode));
        // Transport or parse failures send no error list, so obj is null here, unlike the
        // response-level failure above.
        mHandler.sendEmptyMessage(Cart2Constants.MSG_SUBMIT_ORDER_FAIL);
        BPSTools.fail(SuningEBuyApplication.getInstance(), SuningEBuyApplication.getInstance().getString(R.string.order_commint), getHttpUrl(), getEErrcode(errorCode), why);
    }

    /**
     * Maps transport error codes to statistics prefixes: -6 through -1 give EB1_, 1000 gives EB3_,
     * and anything else gives EB2_. For example, -3 gives "EB1_-3" and 500 gives "EB2_500";
     * failures parsed from a response use EB4_ instead.
     */
    private String getEErrcode(int errorCode) {
        if (errorCode >= -6 && errorCode <= -1) {
            return "EB1_" + errorCode;
        } else if (errorCode == 1000) {
            return "EB3_" + errorCode;
        }
        return "EB2_" + errorCode;
    }

}
