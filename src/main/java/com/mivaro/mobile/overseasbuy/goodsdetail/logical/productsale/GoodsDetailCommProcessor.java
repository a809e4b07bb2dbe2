/*
 * Loads extra service data for a product and writes it into the ProductInfo shared with the
 * caller. sendRequest passes eight product attributes to a GET request. When the reply holds a
 * "data" object, three ProductInfo fields are overwritten and a success message with no payload is
 * sent. The handler must therefore read the results from that same ProductInfo instance.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale;

import android.os.Handler;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale.GoodsDetailCommRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

public class GoodsDetailCommProcessor extends JSONObjectParser {

    private Handler mHandler;
    /**
     * Caller-owned object that this processor changes in place; it must be non-null when a
     * successful reply arrives.
     */
    private ProductInfo mProductInfo;

    public GoodsDetailCommProcessor(Handler handler, ProductInfo mProductInfo) {
        mHandler = handler;
        this.mProductInfo = mProductInfo;
    }

    public void sendRequest(String partNumber, String vendorCode, String vendorType, String catentIds,
                            String factorySendFlag, String sizeAttribute, String promotionPrice, String snslt) {
        GoodsDetailCommRequest mGoodsDetailCommRequest = new GoodsDetailCommRequest(GoodsDetailCommProcessor.this);
        mGoodsDetailCommRequest.setParam(partNumber, vendorCode, vendorType, catentIds,
                factorySendFlag, sizeAttribute, promotionPrice, snslt);
        mGoodsDetailCommRequest.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject response, Object... bindObj) {
        JSONObject data_dto = response.optJSONObject("data");
        if (data_dto != null) {
            // The fields are written before the message is sent, so the handler sees the new
            // values. Keys missing from "data" overwrite the old values with "".
            mProductInfo.ziti = data_dto.optString("ziti");
            mProductInfo.returnCate = data_dto.optString("returnCate");
            mProductInfo.accountAmt = data_dto.optString("accountAmt");
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_SERVICE_INFO_SUCCESS);
        } else {
            // Without a "data" object nothing in ProductInfo is changed.
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_SERVICE_INFO_FAIL);
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String errorMsg, Object... bindObj) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_SERVICE_INFO_FAIL);
    }
}
