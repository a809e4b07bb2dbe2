/*
 * Loads one page of a product's picture reviews and posts the result to the caller's Handler.
 * loadPageData sends a GET with the page number as a string, along with the product, type and
 * supplier codes. onDataSuccess requires a true "success" flag and a "data" object, then counts
 * the entries in its "showOrders" list. Zero entries sends the no-evaluation code; otherwise the
 * whole "data" map goes out as msg.obj with the picture-success code. Other replies and transport
 * failures send the failed code.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.evaluate.ProductEvalLastViewRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class ProductEvalLastViewProcessor extends SuningEBuyProcessor {

    private Handler mHandler;
    
    public ProductEvalLastViewProcessor(Handler handler) {
        mHandler = handler;
    }

    public void loadPageData(String mProductCode,int loadPageNum,String prdType,String supplierCode) {
        ProductEvalLastViewRequest request = new ProductEvalLastViewRequest(this);
        request.setParams(mProductCode, String.valueOf(loadPageNum),prdType, supplierCode);
        request.httpGet();
    }
    
    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // A missing "success" key stays false and is handled as a failure.
        boolean success = false;
        if(jsonParcel.containsKey("success")){
            success = jsonParcel.get("success").getbool();
        }
        if (success && jsonParcel.containsKey("data")) {
            Map<String, DefaultJSONParser.JSONDataHolder> data = jsonParcel.get("data").getJsonObjectMap();
            int length = data.get("showOrders").getList().size();
            Message msg = mHandler.obtainMessage();
            if (length == 0) {
                msg.what = SuningEbuyHandleMessage.NO_EVALUATE_MSG;
            } else {
                msg.what = SuningEbuyHandleMessage.GET_PIC_EVALUATE_SUCCESS;
                // The whole "data" map is passed rather than just the list, so receivers read
                // "showOrders" out of it themselves.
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
