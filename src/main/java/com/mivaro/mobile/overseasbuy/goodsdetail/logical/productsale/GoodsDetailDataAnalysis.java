/*
 * Stateless helpers that copy sections of the goods-detail JSON response into model objects.
 * analysisPrice and getShopInfo write into a caller-supplied ProductInfo and return whether their
 * section was found. getReservationInfo, getmBigSaleInfo and getSubscribeInfo build and return a
 * new model, or null. Missing keys mostly become "" through optString rather than raising errors,
 * so callers should test the returned flag or null rather than single fields. Fields a path does
 * not touch keep whatever value the ProductInfo already had.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale;

import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.goodsdetail.model.BigSaleInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ReservationInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.SubscribeInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 详情数据解析
 */

public class GoodsDetailDataAnalysis {
    /**
     * 解析价格信息
     * @param response
     * @param mProductInfo
     */
    public boolean analysisPrice(JSONObject response, ProductInfo mProductInfo) {
        // Becomes true only once a non-empty saleInfo array is found. A null response, a missing
        // key or an empty array returns false and leaves mProductInfo untouched.
        boolean issuccess = false;
        JSONArray saleInfo;
        if (null != response && response.has("saleInfo")) {
            saleInfo = response.optJSONArray("saleInfo");
            if (null != saleInfo && saleInfo.length() > 0) {
                issuccess = true;
                // Only the first saleInfo entry is read; any later entries are ignored.
                mProductInfo.vendorCode = saleInfo.optJSONObject(0).optString("vendorCode");
                // An empty or missing vendorCode is replaced by the fixed ten-zero default, so
                // vendorCode is never left empty after this point.
                if ("".equals(mProductInfo.vendorCode)) {
                    mProductInfo.vendorCode = "0000000000";
                }
                mProductInfo.shopCode = saleInfo.optJSONObject(0).optString("vendor");
                mProductInfo.vendorType = saleInfo.optJSONObject(0).optString("vendorType");
                mProductInfo.priceType = saleInfo.optJSONObject(0).optString("priceType");
                mProductInfo.sellingPrice = saleInfo.optJSONObject(0).optString("promotionPrice");
                // Reads the hasStorage value already set before this call. When promotionPrice is
                // empty, hasStorage becomes "Z" unless it is already "X".
                if (!"X".equals(mProductInfo.hasStorage) && TextUtils.isEmpty(mProductInfo.sellingPrice)) {
                    mProductInfo.hasStorage = "Z";
                }
                mProductInfo.netPrice = saleInfo.optJSONObject(0).optString("netPrice");
                mProductInfo.sendCityId = saleInfo.optJSONObject(0).optString("sendCityId");
                mProductInfo.deptNo = saleInfo.optJSONObject(0).optString("deptNo");
                mProductInfo.manageInvFlag = saleInfo.optJSONObject(0).optString("manageInvFlag");
                mProductInfo.ownerPlace = saleInfo.optJSONObject(0).optString("ownerPlace");
                mProductInfo.sitesCode = saleInfo.optJSONObject(0).optString("cityId");
                mProductInfo.accountPlace = saleInfo.optJSONObject(0).optString("accountPlace");
                mProductInfo.sendAvalidTime = saleInfo.optJSONObject(0).optString("sendAvalidTime");
                mProductInfo.salesOrg = saleInfo.optJSONObject(0).optString("salesOrg");
                mProductInfo.referencePrice = saleInfo.optJSONObject(0).optString("refPrice");
                // Reference price falls back to netPrice when priceType is neither "0" nor empty
                // and refPrice is empty. For example, priceType "1", refPrice "" and netPrice
                // "99.00" give referencePrice "99.00"; with priceType "0", an empty refPrice stays
                // empty.
                if (!"0".equals(mProductInfo.priceType) && !"".equals(mProductInfo.priceType)
                        && TextUtils.isEmpty(mProductInfo.referencePrice)) {
                    mProductInfo.referencePrice = saleInfo.optJSONObject(0).optString("netPrice");
                }
                mProductInfo.factorySendFlag = saleInfo.optJSONObject(0).optString("factorySendFlag");
                mProductInfo.invStatus = saleInfo.optJSONObject(0).optString("invStatus");
                // This is a substring test, so any priceType containing the digit 4, such as "4"
                // or "14", sets isJuhuiId and reads juId. In every other case juId is cleared to
                // "", so an earlier value does not remain.
                if (mProductInfo.priceType != null && mProductInfo.priceType.contains("4")) {
                    mProductInfo.isJuhuiId = true;
                    mProductInfo.juId = saleInfo.optJSONObject(0).optString("juId");
                } else {
                    mProductInfo.isJuhuiId = false;
                    mProductInfo.juId = "";
                }
                // The comparison ignores case. isSWL and isGwHwg are only assigned on a match, so
                // for any other vendorType they keep their earlier values, and isSWL is never
                // reset to false here.
                if ("925SWL".equalsIgnoreCase(mProductInfo.vendorType)) {
                    mProductInfo.isSWL = true;
                } else if ("927HWG".equalsIgnoreCase(mProductInfo.vendorType)) {
                    mProductInfo.isGwHwg = "2";
                } else if ("927HWG1".equalsIgnoreCase(mProductInfo.vendorType)) {
                    mProductInfo.isGwHwg = "1";
                }
            }
        }
        return issuccess;
    }

    /**
     * 获取店铺信息
     *
     * @param response
     * @param mProductInfo
     */
    public boolean getShopInfo(JSONObject response, ProductInfo mProductInfo) {
        String shopExist;
        JSONObject shopInfo;
        boolean issuccess = false;
        // True is returned only when shopExist is "0" and shopInfo is a JSON object.
        if (null != response && response.has("shopExist")) {
            shopExist = response.optString("shopExist");
            if ("0".equals(shopExist)) {
                // These two fields are written as soon as shopExist is "0", even when shopInfo is
                // missing and the method returns false.
                mProductInfo.goodsSelling = response.optString("poromotionPointVo");
                mProductInfo.itemSource = response.optString("itemSource");
                if (response.optJSONObject("shopInfo") != null) {
                    issuccess = true;
                    shopInfo = response.optJSONObject("shopInfo");
                    mProductInfo.shopName = shopInfo.optString("shopName");
                    mProductInfo.logoUrl = shopInfo.optString("logoUrl");
                    mProductInfo.companyName = shopInfo.optString("companyName");
                    mProductInfo.shopStatus = shopInfo.optString("shopStatus");
                    mProductInfo.shopTelphone = shopInfo.optString("telphone");
                    mProductInfo.shopDomain = shopInfo.optString("shopDomain");
                    mProductInfo.vendorName = shopInfo.optString("vendorName");
                    mProductInfo.categoryName = shopInfo.optString("categoryName");
                }
            }
        }
        return issuccess;
    }

    /**
     * 解析预约信息
     *
     * @param response
     * @return
     */
    public ReservationInfo getReservationInfo(JSONObject response) {
        ReservationInfo mScheduleInfo = null;
        boolean isEffect;
        if (null != response && response.has("psellInfo")) {
            JSONObject psellInfo = response.optJSONObject("psellInfo");
            if (psellInfo != null) {

                // optBoolean treats a missing isEffect as false, so the result is null unless the
                // flag is present and true.
                isEffect = psellInfo.optBoolean("isEffect");

                //判断是否有效
                if (!isEffect) {
                    mScheduleInfo = null;
                } else {
                    mScheduleInfo = new ReservationInfo();
                    // Status is set even if subscribeDetail is missing, which gives a
                    // ReservationInfo with only its status filled.
                    mScheduleInfo.setStatus(psellInfo.optString("status"));
                    if (psellInfo.has("subscribeDetail")) {
                        JSONObject subscribeDetail = psellInfo.optJSONObject("subscribeDetail");
                        if (subscribeDetail != null) {
                            mScheduleInfo.setActionId(subscribeDetail.optString("actionId"));
                            mScheduleInfo.setPersonBuysLimit(subscribeDetail.optString("personBuysLimit"));
                            mScheduleInfo.setPurchaseStarttime(subscribeDetail.optString("purStartTime"));
                            mScheduleInfo.setPurchaseEndtime(subscribeDetail.optString("purEndTime"));
                            mScheduleInfo.setScheduleStarttime(subscribeDetail.optString("scheduleStartTime"));
                            mScheduleInfo.setScheduleEndtime(subscribeDetail.optString("scheduleEndTime"));
                            mScheduleInfo.setSystemDatetime(subscribeDetail.optString("curTime"));
                            mScheduleInfo.setPurchaseType(subscribeDetail.optString("purchaseTypes"));
                            mScheduleInfo.setPhonePurchaseStartTime(subscribeDetail.optString("phonePurchaseStartTime"));
                            mScheduleInfo.setPriorPurchaseStartTime(subscribeDetail.optString("priorPurchaseStartTime"));
                            mScheduleInfo.setPriorPurchaseEndTime(subscribeDetail.optString("priorPurchaseEndTime"));
                            mScheduleInfo.setAdapteTerminal(subscribeDetail.optString("adapteTerminal"));
                        }
                    }
                    // The price comes from the top-level psellPrice, not from psellInfo, and is
                    // optional. Without it, priceType and productPrice stay unset.
                    if (response.has("psellPrice")) {
                        JSONObject psellPrice = response.optJSONObject("psellPrice");
                        if (null != psellPrice && psellPrice.has("pellPriceDto")) {
                            JSONObject pellPriceDto = psellPrice.optJSONObject("pellPriceDto");
                            if (pellPriceDto != null) {

                                mScheduleInfo.setPriceType(pellPriceDto.optString("priceType"));
                                mScheduleInfo.setProductPrice(pellPriceDto.optString("price"));

                            }

                        }
                    }
                }
            }
        }
        return mScheduleInfo;
    }

    /**
     * 解析大聚惠活动信息
     *
     * @param response
     * @return
     */
    public BigSaleInfo getmBigSaleInfo(JSONObject response) {
        BigSaleInfo mBigSaleInfo = null;
        // Returns null unless bigPolyInfo is an object with a status other than "0" and a
        // bigPolyPreResponseDTO key. A missing status reads as "" and so passes this test.
        if (null != response && response.has("bigPolyInfo")) {
            JSONObject bigPolyInfo = response.optJSONObject("bigPolyInfo");
            if (bigPolyInfo != null) {
                String status = bigPolyInfo.optString("status");
                if (!"0".equals(status) && bigPolyInfo.has("bigPolyPreResponseDTO")) {
                    mBigSaleInfo = new BigSaleInfo();
                    mBigSaleInfo.setDjhActiveStatus(status);
                    JSONObject bigPolyPreResponseDTO = bigPolyInfo.optJSONObject("bigPolyPreResponseDTO");
                    // Once created, the object is returned even if errCode is missing, errCode is
                    // not "0" or commList is empty; in those cases only the status is filled.
                    if (null != bigPolyPreResponseDTO && bigPolyPreResponseDTO.has("errCode")) {
                        String errCode = bigPolyPreResponseDTO.optString("errCode");
                        if ("0".equals(errCode) && bigPolyPreResponseDTO.has("commList")) {
                            JSONArray commListAry = bigPolyPreResponseDTO.optJSONArray("commList");
                            if (commListAry != null && commListAry.length() > 0) {
                                // Only the first commList entry is used.
                                mBigSaleInfo.setGrppurId(commListAry.optJSONObject(0).optString
                                        ("activityId"));
                                mBigSaleInfo.setLimitBuyNum(commListAry.optJSONObject(0).optString
                                        ("limitBuyNum"));
                                mBigSaleInfo.setPreviewBegindt(commListAry.optJSONObject(0).optString
                                        ("gbWarmupDate"));//热身开始时间
                                // gbBeginDate feeds both the preview end and the purchase start,
                                // so the two values are always equal.
                                mBigSaleInfo.setPreviewEnddt(commListAry.optJSONObject(0).optString
                                        ("gbBeginDate"));//倒计时时间
                                mBigSaleInfo.setGbBegindate(commListAry.optJSONObject(0).optString
                                        ("gbBeginDate"));//开始购买时间
                                mBigSaleInfo.setGbEnddate(commListAry.optJSONObject(0).optString
                                        ("gbEndDate"));//结束购买时间

                                mBigSaleInfo.setCurTime(commListAry.optJSONObject(0).optString
                                        ("currentDate"));

                                // The sales count comes from the top-level juBuyCount object, not
                                // from bigPolyInfo. It is read only when a commList entry was
                                // found.
                                if (response.has("juBuyCount")) {
                                    JSONObject juBuyCount = response.optJSONObject("juBuyCount");
                                    if (juBuyCount != null) {
                                        mBigSaleInfo.setSaleNum(juBuyCount.optString("juSalesNum"));
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
        return mBigSaleInfo;
    }

    /**
     * 预售商品数据解析
     *
     * @param response
     * @return
     */

    public SubscribeInfo getSubscribeInfo(JSONObject response) {
        SubscribeInfo mScheduleInfo = null;
        // Returns null unless bookInfo is an object with isEffect true and a bookInfoDetail key.
        if (null != response && response.has("bookInfo")) {
            JSONObject bookInfo = response.optJSONObject("bookInfo");
            if (bookInfo != null) {
                boolean isEffect = bookInfo.optBoolean("isEffect");
                //判断是否有效
                if (!isEffect) {
                    mScheduleInfo = null;
                } else {
                    if (bookInfo.has("bookInfoDetail")) {
                        // status and bookGoodsId come from bookInfo itself. If bookInfoDetail is
                        // present but not an object, the returned SubscribeInfo holds only these
                        // two fields.
                        mScheduleInfo = new SubscribeInfo();
                        mScheduleInfo.setStatus(bookInfo.optString("status"));
                        mScheduleInfo.setBookGoodsId(bookInfo.optString("bookGoodsId"));
                        JSONObject bookInfoDetail = bookInfo.optJSONObject("bookInfoDetail");
                        if (bookInfoDetail != null) {
                            // Every remaining value is copied as a string, and a missing key
                            // becomes "". Any conversion of times or amounts is left to the code
                            // that reads SubscribeInfo.
                            mScheduleInfo.setBookActionId(bookInfoDetail.optString("bookActionId"));
                            mScheduleInfo.setBookType(bookInfoDetail.optString("bookType"));
                            mScheduleInfo.setAdapteTerminal(bookInfoDetail.optString("adapteTerminal"));
                            mScheduleInfo.setNoInventoryFlag(bookInfoDetail.optString("noInventoryFlag"));
                            mScheduleInfo.setDoubleIndemnityFlag(bookInfoDetail.optString("doubleIndemnityFlag"));
                            mScheduleInfo.setFullPaymentFlag(bookInfoDetail.optString("fullPaymentFlag"));
                            mScheduleInfo.setActionStartTime(bookInfoDetail.optString("actionStartTime"));
                            mScheduleInfo.setActionEndTime(bookInfoDetail.optString("actionEndTime"));
                            mScheduleInfo.setCurTime(bookInfoDetail.optString("curTime"));
                            mScheduleInfo.setDepositStartTime(bookInfoDetail.optString("depositStartTime"));
                            mScheduleInfo.setDepositEndTime(bookInfoDetail.optString("depositEndTime"));
                            mScheduleInfo.setBalanceStartTime(bookInfoDetail.optString("balanceStartTime"));
                            mScheduleInfo.setBalanceEndTime(bookInfoDetail.optString("balanceEndTime"));
                            mScheduleInfo.setSendTime(bookInfoDetail.optString("sendTime"));
                            mScheduleInfo.setVendorMobileNumber(bookInfoDetail.optString("vendorMobileNumber"));
                            mScheduleInfo.setParentPartNumber(bookInfoDetail.optString("parentPartNumber"));
                            mScheduleInfo.setTotalGoodsNum(bookInfoDetail.optString("totalGoodsNum"));
                            mScheduleInfo.setPersonBuyLimit(bookInfoDetail.optString("personBuyLimit"));
                            mScheduleInfo.setBookPrice(bookInfoDetail.optString("bookPrice"));
                            mScheduleInfo.setDepositAmount(bookInfoDetail.optString("depositAmount"));
                            mScheduleInfo.setSegmentType(bookInfoDetail.optString("segmentType"));
                            mScheduleInfo.setRealBookedCount(bookInfoDetail.optString("realBookedCount"));
                            mScheduleInfo.setVirtualBookedCount(bookInfoDetail.optString("virtualBookedCount"));
                            mScheduleInfo.setCityStr(bookInfoDetail.optString("cityStr"));
                            mScheduleInfo.setBookRemain(bookInfoDetail.optString("bookRemain"));
                            mScheduleInfo.setUnPayedNum(bookInfoDetail.optString("unPayedNum"));
                        }
                    }
                }
            }
        }
        return mScheduleInfo;
    }
}
