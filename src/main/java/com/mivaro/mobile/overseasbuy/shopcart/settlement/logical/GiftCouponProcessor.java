/*
 * Loads the user's gift coupons for a catalog and keeps them in fields that the caller reads
 * through getCoupons and getCshopCoupons after GET_GIFT_COUPON_SUCCESS arrives. The success
 * message carries only the isUnUseable value of the request, so the handler must come back to this
 * instance for the lists. Parsing skips entries whose type is blank or "TOTAL" and drops POINT
 * coupons without a positive balance. ErrorCode "5015" sends SEND_LOGON instead and leaves the
 * lists unchanged.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.model.CouponModel;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.request.GiftCouponRequset;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取礼券
 *
 */
public class GiftCouponProcessor extends SuningEBuyProcessor {

    private Handler mHandler;
    /**
     * Echoed back as msg.obj on success so the handler knows which isUnUseable value the stored
     * lists belong to.
     */
    private String mIsUnUseable;
    private List<CouponModel> coupons;
    /**
     * Raw maps of the reply's cCouponList section, kept unparsed; null when the reply lacks that
     * key.
     */
    private List<Map<String, DefaultJSONParser.JSONDataHolder>> cCoupons;

    public GiftCouponProcessor(Handler hanlder) {
        mHandler = hanlder;
    }

    public void getValidCoupons(String catalogId, String isCOrder, String isUnUseable) {
        mIsUnUseable = isUnUseable;
        GiftCouponRequset request = new GiftCouponRequset(this);
        request.setParams(catalogId, isCOrder, isUnUseable);
        request.httpGet();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        String errorCode = null;
        if (jsonParcel.containsKey("errorCode")) {
            errorCode = jsonParcel.get("errorCode").getString();
        }

        // A missing errorCode key leaves this null, so both a missing key and any code other than
        // "5015" fall through to the parsing branch.
        if (errorCode != null && errorCode.equals("5015")) {
            // 未登录
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
        } else {
            List<Map<String, DefaultJSONParser.JSONDataHolder>> list = jsonParcel.get("giftCouponList").getList();
            // Both fields are replaced on every parsed non-login reply, so results of an earlier
            // request are lost.
            cCoupons = jsonParcel.containsKey("cCouponList") ? jsonParcel.get("cCouponList").getList() : null;
            coupons = new ArrayList<CouponModel>();
            CouponModel coupon = null;
            int len = list.size();
            try {
                for (int i = 0; i < len; i++) {
                    Map<String, DefaultJSONParser.JSONDataHolder> map = list.get(i);
                    coupon = new CouponModel();
                    // The skip happens before any setter runs, so the freshly built CouponModel is
                    // simply discarded.
                    if (map.get("type").getString().trim().equals("")
                            || "TOTAL".equals(map.get("type").getString()))
                        continue;
                    coupon.setBalance(map.get("balance").getString());
                    coupon.setDecription(map.get("description").getString());
                    coupon.setEndDate(map.get("endDate").getString());
                    coupon.setId(map.get("id").getString());
                    coupon.setName(map.get("name").getString());
                    coupon.setSerialNum(map.get("serialNum").getString());
                    coupon.setType(map.get("type").getString());
                    coupon.setExclusive(map.get("exclusive").getString().trim());
                    coupon.setUsedAmount(map.get("usedAmount").getString());
                    String platFormUse = null;
                    if (map.containsKey("platFormUse")) {
                        platFormUse = map.get("platFormUse").getString();
                    }
                    if (platFormUse != null) {
                        // The text "true" maps to "1" and anything else to "0"; when the key is
                        // missing, platFormUse stays unset on the model.
                        coupon.setPlatFormUse(platFormUse.equals("true") ? "1" : "0");
                    }
                    coupon.setCouponTmpId(map.containsKey("couponTmpId") ? map.get("couponTmpId").getString() : "");
                    String mBanlance = coupon.getBalance().trim();
                    if ("POINT".equals(map.get("type").getString())) {
                        // For example a POINT coupon with balance "0.00" or "" is left out while
                        // "5" is kept; other types are kept whatever their balance.
                        if (!TextUtils.isEmpty(mBanlance) && Double.parseDouble(mBanlance) > 0) {
                            coupons.add(coupon);
                        }
                    } else {
                        coupons.add(coupon);
                    }
                }
            } catch (Exception e) {
                // 解析出错时去掉最后一张礼券
                if (coupons != null && coupons.size() != 0) {
                    coupons.remove(coupons.size() - 1);
                }
            }
            // An exception ends the loop early, yet the success message is still sent and the list
            // holds whatever was collected.
            Message msg = new Message();
            msg.obj = mIsUnUseable;
            msg.what = SuningEbuyHandleMessage.GET_GIFT_COUPON_SUCCESS;
            mHandler.sendMessage(msg);
        }

    }

    @Override
    public void onDataFail(int errorCode, String why) {
        // On failure the stored lists keep their previous values, or null before the first
        // success.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_GIFT_COUPON_FAILURE);

    }

    public List<CouponModel> getCoupons() {
        return coupons;
    }

    public List<Map<String, DefaultJSONParser.JSONDataHolder>> getCshopCoupons() {
        return cCoupons;
    }
}
