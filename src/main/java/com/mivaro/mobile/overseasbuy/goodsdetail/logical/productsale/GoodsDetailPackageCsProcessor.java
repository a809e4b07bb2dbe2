/*
 * Holds a handler and a shared ProductInfo for package-goods parsing, but both parser callbacks
 * are empty. A response, successful or failed, therefore changes nothing and posts no message.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale;

import android.os.Handler;

import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

/**
 * 套餐商品列表
 */
public class GoodsDetailPackageCsProcessor extends JSONObjectParser {

    private Handler mHandler;
    private ProductInfo mProductInfo;

    public GoodsDetailPackageCsProcessor(Handler handler, ProductInfo productInfo) {
        this.mHandler = handler;
        this.mProductInfo = productInfo;
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
    }
}
