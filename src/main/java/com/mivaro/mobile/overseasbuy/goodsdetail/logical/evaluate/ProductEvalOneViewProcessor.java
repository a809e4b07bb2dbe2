/*
 * Loads one page of a product's text reviews and posts the result to the caller's Handler. Two
 * loadPageData overloads build a GET, and the shorter one fixes the page size at "10".
 * onDataSuccess requires a true "success" flag and a "data" object, then checks its "reviews"
 * list. An empty list sends the no-evaluation code; a non-empty one sends the success code with
 * the whole "data" map as msg.obj. Any other reply, or a transport failure, sends the failed code.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.evaluate.ProductEvalOneViewRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class ProductEvalOneViewProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public ProductEvalOneViewProcessor(Handler handler) {
        mHandler = handler;
    }

    public void loadPageData(String mProductCode, String status, final int loadPageNum, String prdType, String supplierCode) {
        // Delegates with a page size of "10", so callers that need another size use the
        // six-argument form.
        loadPageData(mProductCode, status, loadPageNum, "10", prdType, supplierCode);
    }

    public void loadPageData(String mProductCode, String status, final int loadPageNum, String pageSize, String prdType, String supplierCode) {
        ProductEvalOneViewRequest request = new ProductEvalOneViewRequest(this);
        // Here the page number goes first, before the product code, which differs from the order
        // of this method's own parameters.
        request.setParams(String.valueOf(loadPageNum), mProductCode, status, pageSize, prdType, supplierCode);
        request.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        boolean success = false;
        if(jsonParcel.containsKey("success")){
            success = jsonParcel.get("success").getbool();
        }
        if (success && jsonParcel.containsKey("data")) {
            Map<String, DefaultJSONParser.JSONDataHolder> data = jsonParcel.get("data").getJsonObjectMap();
            int length = data.get("reviews").getList().size();
            Message msg = mHandler.obtainMessage();
            if (length == 0) {
                msg.what = SuningEbuyHandleMessage.NO_EVALUATE_MSG;
            } else {
                msg.what = SuningEbuyHandleMessage.GET_EVALUATE_SUCCESS;
                msg.obj = data;
            }
            mHandler.sendMessage(msg);
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_EVALUATE_FAILED);
        }
    }

    @Override
    public void onDataFail(int errorCode, String error) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_EVALUATE_FAILED);
    }
}
