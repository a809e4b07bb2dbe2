/*
 * Fetches a product's price and posts a PriceModel to the Handler. The four-argument requestPrice
 * first stores an optional activity price and pay price in fields. The JSON callback compares them
 * with the first entry of the price array to pick the shown and reference prices. Results come
 * back as MSG_GET_PRICE_SUCCESS, as MSG_GET_PRICE_NO_RESULT when the array or promotionPrice is
 * missing, or as MSG_GET_PRICE_FAIL when the request fails.
 */
package com.mivaro.mobile.overseasbuy.homemenu.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.homemenu.config.HomeMenuConstants;
import com.mivaro.mobile.overseasbuy.homemenu.model.PriceModel;
import com.mivaro.mobile.overseasbuy.homemenu.request.GetPriceRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取商品价格数据流转
 */
public class GetPriceProcessor extends JSONObjectParser {
    private Handler mHandler;
    /**
     * Kept across calls: the two-argument requestPrice and an empty activityPrice leave earlier
     * values in place, so those values still apply to the next response.
     */
    private Double activity = null;
    private Double pay = null;

    public GetPriceProcessor(Handler handler) {
        mHandler = handler;
    }


    /**
     * 请求活动价格执行方法；
     *
     * @param partnumber    partnumber
     * @param vendorCode    vendorCode
     * @param activityPrice activityPrice
     * @param payPrice      payPrice
     */
    public void requestPrice(String partnumber, String vendorCode, String activityPrice, String payPrice) {
        GetPriceRequest getPriceRequest = new GetPriceRequest(this, partnumber, vendorCode);
        if (!TextUtils.isEmpty(activityPrice)) {
            // pay is only read when an activity price is given. A non-numeric string throws
            // NumberFormatException here, before any request is sent.
            activity = Double.valueOf(activityPrice);
            if (!TextUtils.isEmpty(payPrice)) {
                pay = Double.valueOf(payPrice);
            }
        }
        getPriceRequest.httpGet();
    }

    public void requestPrice(String partnumber, String vendorCode) {
        GetPriceRequest getPriceRequest = new GetPriceRequest(this, partnumber, vendorCode);
        getPriceRequest.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindArg) {
        JSONArray priceArray = jsonObject.optJSONArray("price");
        PriceModel priceModel = new PriceModel();
        // optJSONArray gives null when price is missing or not an array. Both that case and an
        // empty array end in no-result with empty strings.
        if (priceArray == null || priceArray.length() <= 0) {
            priceModel.setPrice("");
            priceModel.setRefPrice("");
            Message msg = Message.obtain();
            msg.obj = priceModel;
            msg.what = HomeMenuConstants.MSG_GET_PRICE_NO_RESULT;
            mHandler.sendMessage(msg);
            return;
        }
        // Only the first price entry is used.
        JSONObject data = priceArray.optJSONObject(0);
        /**
         *　价格取值规则：
         *          活动价低于 promotionPrice 时以活动价为准，否则以 promotionPrice 为准
         */
        Double dPrice = data.optDouble("promotionPrice");
        // optDouble yields NaN for a missing or non-numeric field, and that is how these values
        // signal absence.
        Double refPrice = data.optDouble("refPrice");
        Double ygPrice = data.optDouble("price");

        if (null == dPrice || dPrice.isNaN()) {
            priceModel.setPrice("");
            priceModel.setRefPrice("");
            Message msg = Message.obtain();
            msg.obj = priceModel;
            msg.what = HomeMenuConstants.MSG_GET_PRICE_NO_RESULT;
            mHandler.sendMessage(msg);
        } else {
            // The activity price wins only when it is strictly below promotionPrice, with payPrice
            // as the reference price. Example: activity 89 with promotion 99 gives price "89".
            // Activity 109 gives "99" and sets the inversion flag. Equal values give "99" without
            // the flag. A missing promotionPrice reads as NaN and takes the no-result branch
            // above.
            if (activity != null && (activity < dPrice)) {
                priceModel.setPrice(getPrice(activity));
                if (pay != null) {
                    priceModel.setRefPrice(getPrice(pay));
                }
            } else {
                if (activity != null && (activity > dPrice)) {
                    priceModel.setInversionOfPrice(true);
                }
                priceModel.setPrice(getPrice(dPrice));
                // getPrice returns "" for NaN, so a missing refPrice falls back to price. If both
                // are missing, the reference price is left unset.
                if (!TextUtils.isEmpty(getPrice(refPrice))) {
                    priceModel.setRefPrice(getPrice(refPrice));
                } else if (!TextUtils.isEmpty(getPrice(ygPrice))) {
                    priceModel.setRefPrice(getPrice(ygPrice));
                }
            }
            // Both branches above end here with the success code, including when the inversion
            // flag is set.
            Message msg = Message.obtain();
            msg.what = HomeMenuConstants.MSG_GET_PRICE_SUCCESS;
            msg.obj = priceModel;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... attachment) {
        // Only price is set to an empty string here; refPrice is left at PriceModel's default.
        PriceModel priceModel = new PriceModel();
        Message msg = Message.obtain();
        priceModel.setPrice("");
        msg.obj = priceModel;
        msg.what = HomeMenuConstants.MSG_GET_PRICE_FAIL;
        mHandler.sendMessage(msg);
    }

    /**
     * NaN or infinity makes BigDecimal throw, which gives "". Otherwise the shortest decimal form
     * is printed without trailing zeros, so 12.5 gives "12.5".
     */
    private String getPrice(Double dPrice) {
        String price = "";
        try {
            BigDecimal b = BigDecimal.valueOf(dPrice.doubleValue());
            // For example, 100.0 strips to 1E+2, and toPlainString prints it as "100".
            price = b.stripTrailingZeros().toPlainString();
        } catch (Exception e) {

        }
        return price;
    }

}
