/*
 * Requests product recommendations for a list of cart products with an HTTP GET and posts the
 * parsed list to a Handler. type selects the message codes: 0 uses the empty-cart success and
 * failure codes, any other value the regular ones. A reply counts as success only when its first
 * sugGoods entry exists, its resCode is not "02" and it has a skus array. Every other outcome,
 * including a parse failure, sends the matching failure code.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.information.config.Cart1Constants;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1BaseProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1Recommand;
import com.mivaro.mobile.overseasbuy.shopcart.information.request.CartRecomandRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartRecomandProcessor extends JSONObjectParser {
    private Handler mHandler;
    private int type;
    private boolean isLogon;
    /**
     * Held from the constructor and passed to each request as given, along with isLogon and type
     * as they stand at send time.
     */
    private List<Cart1BaseProductInfo> products;

    public CartRecomandProcessor(List<Cart1BaseProductInfo> products) {
        this.products = products;
    }


    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIsLogon(boolean isLogon) {
        this.isLogon = isLogon;
    }

    public void sendRequest() {
        CartRecomandRequest request = new CartRecomandRequest(this);
        request.setParams(isLogon, products, type);
        request.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindData) {
        JSONArray sugGoodsArray = jsonObject.optJSONArray("sugGoods");
        String resCode;
        if (sugGoodsArray != null) {

            // Only the first sugGoods entry is read; later entries are ignored.
            JSONObject sugGoodsObject = sugGoodsArray.optJSONObject(0);
            if (sugGoodsObject != null) {
                // A missing resCode defaults to "" and is treated like any code other than "02".
                resCode = sugGoodsObject.optString("resCode", "");
                if (!"02".equals(resCode)) {
                    List<Cart1Recommand> list = new ArrayList<Cart1Recommand>();
                    JSONArray skuArray = sugGoodsObject.optJSONArray("skus");
                    // An empty skus array still succeeds with an empty list, and null entries are
                    // skipped. Example: skus of [obj, null, obj] yields a list of two.
                    if (skuArray != null) {
                        for (int i = 0; i < skuArray.length(); i++) {
                            JSONObject skuObject = skuArray.optJSONObject(i);
                            if (skuObject != null) {
                                list.add(new Cart1Recommand(skuObject));
                            }
                        }
                        Message msg = mHandler.obtainMessage();
                        msg.obj = list;
                        if (type == 0) {
                            msg.what = Cart1Constants.CART_EMPTY_RECOMMAND_SUCCESS;
                        } else {
                            msg.what = Cart1Constants.CART_RECOMMAND_SUCCESS;
                        }
                        mHandler.sendMessage(msg);
                        // Returning here keeps the failure code below from also being sent.
                        return;
                    }
                }
            }
        }
        if (type == 0) {
            mHandler.sendEmptyMessage(Cart1Constants.CART_EMPTY_RECOMMAND_FAILURE);
        } else {
            mHandler.sendEmptyMessage(Cart1Constants.CART_RECOMMAND_FAILURE);
        }

    }

    @Override
    protected void onJSONParserFail(int errorCode, String errorMsg, Object... bindData) {
        if (type == 0) {
            mHandler.sendEmptyMessage(Cart1Constants.CART_EMPTY_RECOMMAND_FAILURE);
        } else {
            mHandler.sendEmptyMessage(Cart1Constants.CART_RECOMMAND_FAILURE);
        }
    }

}
