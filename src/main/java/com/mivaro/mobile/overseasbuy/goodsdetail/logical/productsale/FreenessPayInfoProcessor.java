/*
 * Fetches instalment options for a given price and hands them to the UI as a list of
 * FreenessPayInfo objects. sendRequest issues a GET with the price as its only parameter.
 * onJSONParserSuccess turns each object in the "freenessPay" array into one FreenessPayInfo and
 * sends a success message carrying the list. An absent or empty result, or a failed request, sends
 * the fail code with no payload.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.FreenessPayInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale.FreenessPayInfoRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreenessPayInfoProcessor extends JSONObjectParser {

    private Handler mHandler;

    public FreenessPayInfoProcessor(Handler handler) {
        mHandler = handler;
    }

    public void sendRequest(String price) {
        FreenessPayInfoRequest mFreenessPayInfoRequest = new FreenessPayInfoRequest(FreenessPayInfoProcessor.this);
        // The price string goes to the request unchanged; no parsing or validation happens here.
        mFreenessPayInfoRequest.setParam(price);
        mFreenessPayInfoRequest.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject response, Object... bindObj) {
        JSONArray freeness_pay = response.optJSONArray("freenessPay");
        if (freeness_pay != null && freeness_pay.length() > 0) {
            int size = freeness_pay.length();
            ArrayList<FreenessPayInfo> freenessPayInfoList = new ArrayList<FreenessPayInfo>();
            for (int i = 0; i < size; i++) {
                FreenessPayInfo mFreenessPayInfo = new FreenessPayInfo();
                // Array entries that are not JSON objects are skipped, so the list can be shorter
                // than the array: a three-element array with one non-object entry yields two
                // items. Keys missing inside an object become "" through optString.
                if (freeness_pay.optJSONObject(i) != null) {
                    mFreenessPayInfo.payAccrual = freeness_pay.optJSONObject(i).optString("payAccrual");
                    mFreenessPayInfo.payPeriods = freeness_pay.optJSONObject(i).optString("payPeriods");
                    mFreenessPayInfo.payRate = freeness_pay.optJSONObject(i).optString("payRate");
                    mFreenessPayInfo.payAmt = freeness_pay.optJSONObject(i).optString("payAmt");
                    mFreenessPayInfo.totalAccrual = freeness_pay.optJSONObject(i).optString("totalAccrual");
                    freenessPayInfoList.add(mFreenessPayInfo);
                }
            }
            // If every entry was skipped, the array was non-empty but nothing usable came back, so
            // this is reported as failure rather than as an empty list.
            if (freenessPayInfoList.size() > 0) {
                Message msg = mHandler.obtainMessage();
                msg.what = SuningEbuyHandleMessage.MSG_GOODS_FREENEE_PAY_SUCCESS;
                msg.obj = freenessPayInfoList;
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_FREENEE_PAYE_FAIL);
            }
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_FREENEE_PAYE_FAIL);
        }

    }

    @Override
    protected void onJSONParserFail(int errorCode, String errorMsg, Object... bindObj) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_FREENEE_PAYE_FAIL);
    }
}
