/*
 * Loads the sale-side details of one goods item for the regular goods-detail screen and writes
 * them into a shared ProductInfo. sendRequest builds a request with this object as its parser, and
 * the response arrives in onJSONParserSuccess or onJSONParserFail. The success path maps stock and
 * activity codes and parses price and shop info through GoodsDetailDataAnalysis. It then parses
 * the info for the item's activity: presale, big sale or book subscription. It hands all three
 * info objects to the activity and posts a success message. A missing data node or a failed price
 * parse posts out of stock, and every failure records a tracking event through BuriedPointFail.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.BigSaleInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ReservationInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.SubscribeInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale.GoodsDetailFusionOneRequest;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.sdk.statistics.BPSTools;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 融合接口逻辑
 */

public class GoodsDetailFusionOneProcess extends JSONObjectParser {

    /**
     * Receives the result message; the receiver then reads the updated ProductInfo.
     */
    private Handler mHandler;
    /**
     * Kept for its tracking prefix; before sendRequest runs it is null and an empty prefix is
     * reported.
     */
    private GoodsDetailFusionOneRequest request;
    /**
     * Owned by the caller and changed in place; fields this response does not touch keep their
     * earlier values.
     */
    private ProductInfo mProductInfo;
    /**
     * May be null, in which case none of the parsed info objects are handed over.
     */
    private CargoDetailActivity mCargoDetailActivity;

    public GoodsDetailFusionOneProcess(Handler handler, ProductInfo productInfo, CargoDetailActivity Activity) {

        mHandler = handler;
        mProductInfo = productInfo;
        mCargoDetailActivity = Activity;

    }

    /**
     * Each call replaces the stored request, so tracking uses the prefix of the latest request.
     */
    public void sendRequest(String goodsCode, String vendorCode, String cityId, String districtId) {
        request = new GoodsDetailFusionOneRequest(this);
        request.setParam(goodsCode, vendorCode, cityId, districtId);
        request.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {

        // A missing or non-object "data" node is reported as "jie" and posted as out of stock.
        if (jsonObject.has("data") && null != jsonObject.optJSONObject("data")) {
            JSONObject data = jsonObject.optJSONObject("data");
            String activityType;
            String invStatus;

            // At most one of these three is filled, the one matching the activity type; the others
            // reach the activity as null.
            ReservationInfo mReservationInfo = null;
            BigSaleInfo bigSaleInfo = null;
            SubscribeInfo mSubscribeInfo = null;

            activityType = data.optString("activityType");

            invStatus = data.optString("invStatus");

            // "1" gives "Y" and "2" gives "N"; "0", an absent key and any other value give "Z".
            if ("0".equals(invStatus)) {
                mProductInfo.hasStorage = "Z";
            } else if ("1".equals(invStatus)) {
                mProductInfo.hasStorage = "Y";
            } else if ("2".equals(invStatus)) {
                mProductInfo.hasStorage = "N";
            } else {
                mProductInfo.hasStorage = "Z";
            }

            // Codes "0" to "3" are mapped; any other code leaves acticityType unchanged. Presale
            // and book types can later fall back to ordinary.
            if ("0".equals(activityType)) { // 无营销活动，普通销售
                mProductInfo.acticityType = ProductInfo.ORDINARY_GOODS_TYPE;
            } else if ("1".equals(activityType)) { // 预售活动
                mProductInfo.acticityType = ProductInfo.APPOINTMENT_GOODS_TYPE;
            } else if ("2".equals(activityType)) { // 大聚惠销售
                mProductInfo.acticityType = ProductInfo.BIG_SALE_GOODS_TYPE;
            } else if ("3".equals(activityType)) { // 图书销售
                mProductInfo.acticityType = ProductInfo.BOOK_INFO_TYPE;
            }

            GoodsDetailDataAnalysis mDataAnalysis = new GoodsDetailDataAnalysis();

            // 解析价格信息
            if (data.has("price")) {
                boolean issuccess = mDataAnalysis.analysisPrice(data.optJSONObject("price"), mProductInfo);
                // A failed price parse stops all later parsing, so no activity info is set and no
                // success message is sent.
                if (!issuccess) {
                    BuriedPointFail("jie", SuningEBuyApplication.getInstance().getBaseContext().getString(R.string.no_relevant_information));
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_LOAD_OUT_OF_STOCK);
                    return;
                }

                if (data.has("pcPrice") && null != data.optJSONObject("pcPrice") &&
                        data.optJSONObject("pcPrice").has("saleInfo")) {//如果节点中有PC端价格时加载。
                    // The PC promotion price is used only for price type "4-5" and is read from
                    // the first saleInfo entry.
                    if ("4-5".equals(mProductInfo.priceType)) {
                        JSONArray saleInfo = data.optJSONObject("pcPrice").optJSONArray("saleInfo");
                        if (null != saleInfo) {
                            if (saleInfo.length() > 0) {
                                mProductInfo.pcPrice = saleInfo.optJSONObject(0).optString("promotionPrice");
                            }
                        }
                    }
                }
            }

            // Copied only when present, so an earlier value survives a response without the key.
            if (data.has("isneednetprice")) {
                mProductInfo.isneednetprice = data.optString("isneednetprice");
            }
            // 解析自营，c店信息
            if (data.has("itemShopInfo")) {
                mDataAnalysis.getShopInfo(data.optJSONObject("itemShopInfo"), mProductInfo);
            }

            if ("1".equals(activityType)) { //预售活动的
                if (data.has("psell")) {
                    mReservationInfo = mDataAnalysis.getReservationInfo(data.optJSONObject("psell"));
                    // With no usable presale data the item is downgraded to ordinary goods, so the
                    // screen shows a normal sale and receives a null reservation.
                    if (mReservationInfo == null) {
                        mProductInfo.acticityType = ProductInfo.ORDINARY_GOODS_TYPE;
                    } else {
                        //预售的限购
                        if (!TextUtils.isEmpty(mReservationInfo.getPersonBuysLimit())) {
                            // The presale limit is copied only when it is non-empty; otherwise the
                            // existing limitCount stays.
                            mProductInfo.limitCount = mReservationInfo.getPersonBuysLimit();
                        }

                        // Price type "2" shows the presale product price; any other price type
                        // blanks sellingPrice.
                        if ("2".equals(mReservationInfo.getPriceType()))
                            mProductInfo.sellingPrice = mReservationInfo.getProductPrice();
                        else {
                            mProductInfo.sellingPrice = "";
                        }
                    }
                } else {//预售活动的
                    mProductInfo.acticityType = ProductInfo.ORDINARY_GOODS_TYPE;
                }

            } else if ("2".equals(activityType)) {
                if (data.has("bigPoly")) {
                    bigSaleInfo = mDataAnalysis.getmBigSaleInfo(data.optJSONObject("bigPoly"));
                    if (null != bigSaleInfo && !TextUtils.isEmpty(bigSaleInfo.getLimitBuyNum())) {
                        mProductInfo.limitCount = bigSaleInfo.getLimitBuyNum();
                        bigSaleInfo.setAttractType(mProductInfo.priceType);
                    }
                }
            } else if ("3".equals(activityType)) {
                // Book subscriptions read the same "psell" node as presale, but parse it with
                // getSubscribeInfo.
                if (data.has("psell")) {
                    mSubscribeInfo = mDataAnalysis.getSubscribeInfo(data.optJSONObject("psell"));
                    if (mSubscribeInfo == null) {
                        mProductInfo.acticityType = ProductInfo.ORDINARY_GOODS_TYPE;
                    } else {
                        //预售的限购
                        if (!TextUtils.isEmpty(mSubscribeInfo.getPersonBuyLimit())) {
                            mProductInfo.limitCount = mSubscribeInfo.getPersonBuyLimit();
                        }

                        // The reference price must be saved before sellingPrice is overwritten.
                        // For example, selling "59" and book price "45" give referencePrice "59"
                        // and sellingPrice "45"; an empty book price blanks sellingPrice and
                        // leaves referencePrice unchanged.
                        if (!TextUtils.isEmpty(mSubscribeInfo.getBookPrice())) {
                            mProductInfo.referencePrice = mProductInfo.sellingPrice;
                            mProductInfo.sellingPrice = mSubscribeInfo.getBookPrice();
                        } else {
                            mProductInfo.sellingPrice = "";
                        }
                    }
                } else {//预售活动的
                    mProductInfo.acticityType = ProductInfo.ORDINARY_GOODS_TYPE;
                }
            }

            // All three setters run on every success, so null values clear info left from an
            // earlier response.
            if (null != mCargoDetailActivity) {
                mCargoDetailActivity.setReservationInfo(mReservationInfo);
                mCargoDetailActivity.setBigSaleInfo(bigSaleInfo);
                mCargoDetailActivity.setSubscribeInfo(mSubscribeInfo);
            }
            // Posted only after every ProductInfo field for this response has been written.
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_SHOP_INFO_SUCCESS);
        } else {
            BuriedPointFail("jie", SuningEBuyApplication.getInstance().getBaseContext().getString(R.string.no_relevant_information));
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_LOAD_OUT_OF_STOCK);
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why,
                                    Object... bindObj) {

        if (TextUtils.isEmpty(String.valueOf(errorCode))) {
            BuriedPointFail("error", why);
        } else {
            // The int code is turned into text, e.g. 1000 becomes "1000", and BuriedPointFail maps
            // it to "EB2_1000".
            BuriedPointFail(String.valueOf(errorCode), why);
        }

        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_LOAD_FAIL);
    }

    /**
     * Only a single digit from "0" to "6" gives "EB1_". So "3" gives "EB1_3" and "-1" gives
     * "EB2_-1", while "-1000" gives "EB3_-1000". "jie" gives "EB5" with no
     * underscore. Everything else, e.g. "404", gives "EB2_404".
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

        // Sends the tracking event under the goods-detail page name with the request prefix, or ""
        // when no request exists.
        BPSTools.fail(mContext, mContext.getString(R.string.cp_goods_detial_name), request != null ? request.getPrefix() : "", eerrcode, eerrdetail);
    }
}
