/*
 * Loads the sale-side details of one goods item for the MP sale screen and writes them into a
 * shared ProductInfo. sendRequest builds a request with this object as its parser, so a response
 * ends in onJSONParserSuccess or onJSONParserFail. The success path first maps the stock and
 * activity codes, then hands price, shop and big-sale parsing to GoodsDetailDataAnalysis. It
 * passes any big-sale info to the activity and posts a success message. A missing data node or a
 * failed price parse posts an out-of-stock message instead, and every failure path records a
 * tracking event through BuriedPointFail before posting.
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
import com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale.GoodsDetailFusionMpOneRequest;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.mpsale.MpSaleActivity;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.sdk.statistics.BPSTools;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 融合接口逻辑
 */

public class GoodsDetailFusionOneMpProcess extends JSONObjectParser {

    /**
     * Receives the result message; the receiver then reads the ProductInfo this class has updated.
     */
    private Handler mHandler;
    /**
     * Kept so BuriedPointFail can read its prefix; before sendRequest runs it is null and an empty
     * prefix is reported.
     */
    private GoodsDetailFusionMpOneRequest request;
    /**
     * Owned by the caller and changed in place; fields are never reset, so a value from an earlier
     * response stays unless this response overwrites it.
     */
    private ProductInfo mProductInfo;
    /**
     * May be null, in which case the big-sale info is not handed over.
     */
    private MpSaleActivity mCargoDetailActivity;

    public GoodsDetailFusionOneMpProcess(Handler handler, ProductInfo productInfo, MpSaleActivity Activity) {

        mHandler = handler;
        mProductInfo = productInfo;
        mCargoDetailActivity = Activity;

    }

    /**
     * Each call replaces the stored request, so the tracking prefix comes from the most recent
     * request.
     */
    public void sendRequest(String goodsCode, String vendorCode, String cityId, String districtId) {
        request = new GoodsDetailFusionMpOneRequest(this);
        request.setParam(goodsCode, vendorCode, cityId, districtId);
        request.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {

        // A missing "data" node, or one that is not a JSON object, is reported as "jie" and posted
        // as out of stock.
        if (jsonObject.has("data") && null != jsonObject.optJSONObject("data")) {
            JSONObject data = jsonObject.optJSONObject("data");
            String activityType;
            String invStatus;

            BigSaleInfo bigSaleInfo = null;

            activityType = data.optString("activityType");


            invStatus = data.optString("invStatus");

            // "1" gives "Y" and "2" gives "N"; "0", an absent key (optString returns "") and any
            // other value all give "Z".
            if ("0".equals(invStatus)) {
                mProductInfo.hasStorage = "Z";
            } else if ("1".equals(invStatus)) {
                mProductInfo.hasStorage = "Y";
            } else if ("2".equals(invStatus)) {
                mProductInfo.hasStorage = "N";
            } else {
                mProductInfo.hasStorage = "Z";
            }

            // Only "0" and "2" are mapped here; any other code leaves acticityType as it was.
            if ("0".equals(activityType)) { // 无营销活动，普通销售
                mProductInfo.acticityType = ProductInfo.ORDINARY_GOODS_TYPE;
            } else if ("2".equals(activityType)) { // 大聚惠销售
                mProductInfo.acticityType = ProductInfo.BIG_SALE_GOODS_TYPE;
            }

            GoodsDetailDataAnalysis mDataAnalysis = new GoodsDetailDataAnalysis();

            // 解析价格信息
            if (data.has("price")) {
                boolean issuccess = mDataAnalysis.analysisPrice(data.optJSONObject("price"), mProductInfo);
                // A failed price parse stops here, so shop and big-sale info are not parsed and
                // the activity is not updated.
                if (!issuccess) {
                    BuriedPointFail("jie", SuningEBuyApplication.getInstance().getBaseContext().getString(R.string.no_relevant_information));
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_LOAD_OUT_OF_STOCK);
                    return;
                }

                if (data.has("pcPrice") && null != data.optJSONObject("pcPrice") &&
                        data.optJSONObject("pcPrice").has("saleInfo")) {//如果节点中有PC端价格时加载。
                    // The PC promotion price is used only for price type "4-5" and is taken from
                    // the first saleInfo entry; for example [{"promotionPrice":"99"}] sets pcPrice
                    // to "99".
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

            // 解析自营，c店信息
            if (data.has("itemShopInfo")) {
                mDataAnalysis.getShopInfo(data.optJSONObject("itemShopInfo"), mProductInfo);
            }

            // Big-sale data is read only for activity type "2"; for any other type bigSaleInfo
            // stays null.
            if ("2".equals(activityType) && data.has("bigPoly")) {
                bigSaleInfo = mDataAnalysis.getmBigSaleInfo(data.optJSONObject("bigPoly"));
                //大聚惠限购
                if (null != bigSaleInfo && !TextUtils.isEmpty(bigSaleInfo.getLimitBuyNum())) {
                    mProductInfo.limitCount = bigSaleInfo.getLimitBuyNum();
                    bigSaleInfo.setAttractType(mProductInfo.priceType);
                }
            }


            if (null != mCargoDetailActivity) {
                // When the item is not a big sale this passes null, which clears any earlier
                // big-sale info on the activity.
                mCargoDetailActivity.setBigSaleInfo(bigSaleInfo);
            }

            // Sent only after all ProductInfo fields are written, so the receiver sees a complete
            // update.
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
            // The int code is turned into text, e.g. 404 becomes "404", which BuriedPointFail then
            // prefixes.
            BuriedPointFail(String.valueOf(errorCode), why);
        }

        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_LOAD_FAIL);
    }

    /**
     * Maps the code to a tracking code: the exact string "-1-2-3-4-5-6" gives "EB1_-1-2-3-4-5-6",
     * "1000" gives "EB2_1000", "error" gives "EB3_", "jie" gives "EB5_", and anything else, e.g.
     * "404", gives "EB4_404".
     */
    private void BuriedPointFail(String errorCode, String eerrdetail) {
        Context mContext = SuningEBuyApplication.getInstance().getBaseContext();
        String eerrcode;
        if ("-1-2-3-4-5-6".equals(errorCode)) {
            eerrcode = "EB1_" + errorCode;
        } else if ("1000".equals(errorCode)) {
            eerrcode = "EB2_" + errorCode;
        } else if ("error".equals(errorCode)) {
            eerrcode = "EB3_";
        } else if ("jie".equals(errorCode)) {
            eerrcode = "EB5_";
        } else {
            eerrcode = "EB4_" + errorCode;
        }

        // Reports under the goods-detail page name with the request prefix, or "" when no request
        // was sent.
        BPSTools.fail(mContext, mContext.getString(R.string.cp_goods_detial_name), request != null ? request.getPrefix() : "", eerrcode, eerrdetail);
    }
}
