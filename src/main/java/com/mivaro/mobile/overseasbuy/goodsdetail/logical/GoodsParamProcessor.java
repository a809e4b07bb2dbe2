/*
 * Fetches the parameter list for a product whose code and id are fixed when the processor is
 * built. sendRequest sends the GET, and the reply is passed on to the Handler as the raw list of
 * JSON maps. An empty errorCode with a non-empty parameters list is success. Any other reply is
 * NODATA, and a transport failure is FAILED.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.ProductAttrViewRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

/**
 * Description: 商品参数接口
 */
public class GoodsParamProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    /**
     * Captured in the constructor so that sendRequest needs no arguments.
     */
    private String mProductCode;

    private String mProductId;

    public GoodsParamProcessor(Handler handler, String productCode, String productId) {
        this.mHandler = handler;
        this.mProductCode = productCode;
        this.mProductId = productId;
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {

        String errCode = jsonParcel.get("errorCode").getString();
        // Success means errorCode is exactly the empty string; any non-empty code gives NODATA,
        // not FAILED.
        if (errCode != null && "".equals(errCode)) {
            List<Map<String, DefaultJSONParser.JSONDataHolder>> arraylist = jsonParcel.get("parameters").getList();

            if (arraylist != null && !arraylist.isEmpty()) {

                Message msg = new Message();
                // The raw list of maps is passed without conversion, so the receiver parses each
                // parameter itself.
                msg.obj = arraylist;
                msg.what = SuningEbuyHandleMessage.MSG_REQUEST_GOODS_PARAM_SUCCESS;

                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_REQUEST_GOODS_PARAM_NODATA);
            }
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_REQUEST_GOODS_PARAM_NODATA);
        }
    }

    @Override
    public void onDataFail(int errorCode, String bundle) {
        // FAILED is kept for transport failures, separate from the NODATA sent for unusable
        // replies.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_REQUEST_GOODS_PARAM_FAILED);
    }

    @Override
    public void sendRequest(String... args) {

        // args is ignored; the request always uses the code and id given to the constructor.
        ProductAttrViewRequest mGoodsParamRequest = new ProductAttrViewRequest(this);
        mGoodsParamRequest.setParams(mProductCode, mProductId);
        mGoodsParamRequest.httpGet();
    }

}
