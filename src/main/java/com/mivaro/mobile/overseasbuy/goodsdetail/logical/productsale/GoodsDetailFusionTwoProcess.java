/*
 * Loads freight, delivery-time and cart-limit details for a goods item and writes them into a
 * shared ProductInfo. sendRequest reads every request parameter from that ProductInfo at call
 * time. The response arrives in onJSONParserSuccess or onJSONParserFail. Success fills the limit,
 * prescription text and offset, the per-vendor fare list and the fare, then posts a success
 * message. A missing or null data node, or a failed request, records a tracking event and posts
 * the fare-and-logistics failure message.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.Fareinfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale.GoodsDetailFusionTwoRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.sdk.statistics.BPSTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 融合接口逻辑
 */

public class GoodsDetailFusionTwoProcess extends JSONObjectParser {

    /**
     * Receives the success or failure message for freight and logistics.
     */
    private Handler mHandler;
    /**
     * Kept for its tracking prefix; before sendRequest runs it is null and "" is reported.
     */
    private GoodsDetailFusionTwoRequest request;
    /**
     * Source of the request parameters and target of the parsed results, shared with the caller.
     */
    private ProductInfo mProductInfo;

    public GoodsDetailFusionTwoProcess(Handler handler, ProductInfo productInfo) {

        mHandler = handler;
        mProductInfo = productInfo;

    }

    /**
     * Sends whatever the ProductInfo fields hold when this is called, so any that are not filled
     * yet go out as they are.
     */
    public void sendRequest() {
        request = new GoodsDetailFusionTwoRequest(this);
        request.setParam(mProductInfo.goodsCode, mProductInfo.vendorCode,
                mProductInfo.shopCode, mProductInfo.cityCode,
                mProductInfo.mXsection, mProductInfo.salesOrg,
                mProductInfo.ownerPlace, mProductInfo.ownerPlace,
                mProductInfo.accountPlace, mProductInfo.sendAvalidTime,
                mProductInfo.invStatus, mProductInfo.manageInvFlag,
                mProductInfo.vendorType,
                mProductInfo.isCshop && !mProductInfo.isSWL ? "" : mProductInfo.deptNo,
                mProductInfo.factorySendFlag);
        request.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {

        // A missing data key and a null data value take the same failure path.
        if (jsonObject.has("data")) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (null != data) {

                JSONObject prescription = data.optJSONObject("prescription");
                JSONArray freight = data.optJSONArray("freight");
                String isPrescription = data.optString("isPrescription");
                String isFreight = data.optString("isFreight");
                JSONObject cartLimit = data.optJSONObject("cartLimit");

                if (null != cartLimit) {
                    String limitQty = cartLimit.optString("limitQty");
                    String limitDesc = cartLimit.optString("limitDesc");
                    // The cart limit applies only to ordinary goods, so a limit set earlier for
                    // presale, big sale or books is not overwritten. The description is stored
                    // only together with the quantity.
                    if (!TextUtils.isEmpty(limitQty) && mProductInfo.acticityType == ProductInfo.ORDINARY_GOODS_TYPE) {
                        mProductInfo.limitCount = limitQty;
                        mProductInfo.limitDesc = limitDesc;
                    }
                }

                // Delivery text is copied only when isPrescription is "0" and the prescription
                // object exists.
                if ("0".equals(isPrescription) && prescription != null) {
                    mProductInfo.sendCityName = prescription.optString("sendCityName");
                    mProductInfo.shipOffSetText = prescription.optString("shipOffSetText");
                    mProductInfo.inventoryText = prescription.optString("inventoryText");

                    try {
                        // An empty or non-numeric offset makes parseInt throw, so it becomes 0;
                        // for example "2" gives 2 and "" gives 0.
                        mProductInfo.shipOffSet = Integer.parseInt(prescription.optString("shipOffSet"));
                    } catch (NumberFormatException e) {
                        mProductInfo.shipOffSet = 0;
                    }
                }
                // 解析运费信息
                if (null != freight && freight.length() > 0) {

                    int size = freight.length();
                    mProductInfo.FareinfoList = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        Fareinfo mFareInfo = new Fareinfo();
                        mFareInfo.fare = freight.optJSONObject(i).optString("fare");
                        mFareInfo.vendorCode = freight.optJSONObject(i).optString("vendorCode");
                        mFareInfo.snslt = freight.optJSONObject(i).optString("snslt");
                        mFareInfo.partNumber = freight.optJSONObject(i).optString("partNumber");
                        mProductInfo.FareinfoList.add(mFareInfo);
                    }
                }

                // Only "0" copies snslt and fare. Any other value, including an absent key, sets
                // fare to "-1" and leaves snslt unchanged.
                if ("0".equals(isFreight)) {
                    mProductInfo.snslt = data.optString("snslt");
                    mProductInfo.fare = data.optString("fare");
                } else {
                    mProductInfo.fare = "-1";
                }

                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_FARE_AND_LOGISTICS_SUCCESS);
            } else {
                BuriedPointFail("jie", SuningEBuyApplication.getInstance().getBaseContext().getString(R.string.no_relevant_fare_jie_info));
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_FARE_AND_LOGISTICS_FAIL);
            }

        } else {
            BuriedPointFail("jie", SuningEBuyApplication.getInstance().getBaseContext().getString(R.string.no_relevant_fare_jie_info));
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_FARE_AND_LOGISTICS_FAIL);
        }

    }

    @Override
    protected void onJSONParserFail(int errorCode, String why,
                                    Object... bindObj) {

        // The int code is turned into text for BuriedPointFail, e.g. 2 becomes "2" and maps to
        // "EB1_2".
        if (TextUtils.isEmpty(String.valueOf(errorCode))) {
            BuriedPointFail("error", why);
        } else {
            BuriedPointFail(String.valueOf(errorCode), why);
        }

        // Failure and missing data both post the same message, so the receiver cannot tell them
        // apart.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_FARE_AND_LOGISTICS_FAIL);
    }

    /**
     * A single digit from "0" to "6" gives "EB1_", so "2" gives "EB1_2". "-1000" gives
     * "EB3_-1000", "jie" gives "EB5", and any other code, e.g. "500", gives "EB2_500".
     */
    private void BuriedPointFail(String errorCode, String eerrdetail) {
        Context mContext = SuningEBuyApplication.getInstance().getBaseContext();
        String eerrcode;
        if (errorCode.matches("[0-6]")) {
            eerrcode = "EB1_" + errorCode;
        } else if ("-1000".equals(errorCode)) {
            eerrcode = "EB3_" + errorCode;
        } else if ("jie".equals(errorCode)) {
            eerrcode = "EB5";
        } else {
            eerrcode = "EB2_" + errorCode;
        }

        // Reports under the goods-detail page name with the request prefix, or "" when no request
        // exists.
        BPSTools.fail(mContext, mContext.getString(R.string.cp_goods_detial_name), request != null ? request.getPrefix() : "", eerrcode, eerrdetail);
    }
}
