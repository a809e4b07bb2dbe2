/*
 * Writes back the coupons selected for an order and reports the outcome to a Handler.
 * excuteRequest posts the coupon JSON through a request that uses this processor as parser, and
 * the success override then sends one message. When the header's isSuccess() holds, the message
 * carries the used coupons parsed into DiscountCoupon objects. Otherwise it carries error entries
 * from data.errorInfos, or null when that array is absent.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2BasicInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ErrorInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountCoupon;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.SaveCouponInfoRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券回写结果处理类
 */
public class SaveCouponInfoProcessor extends JSONObjectParser {

    private Handler mHandler;

    public SaveCouponInfoProcessor(Handler hanlder) {
        super();
        this.mHandler = hanlder;
    }

    public void excuteRequest(String useCouponJsonList) {
        SaveCouponInfoRequest request = new SaveCouponInfoRequest(this);
        request.setParams(useCouponJsonList);
        request.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        // Null unless data.errorInfos is an array, and the fail message passes this value on as it
        // is.
        List<Cart2ErrorInfo> errorInfoList = null;
        if (jsonObject.has("data")) {
            JSONObject jsonData = jsonObject.optJSONObject("data");
            if (jsonData != null) {
                if (jsonData.has("cartHeadInfo")) {
                    JSONObject jsonHeader = jsonData.optJSONObject("cartHeadInfo");
                    if (jsonHeader != null) {
                        Cart2BasicInfo info = new Cart2BasicInfo(jsonHeader);
                        if (info.isSuccess()) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = Cart2Constants.MSG_USE_COUPON_SAVE_SUCCESS;
                            // The coupons are read from data, beside the header. A missing
                            // usedCouponInfos still yields an empty list, so the success obj is
                            // never null.
                            msg.obj = parseUsedCouponInfos(jsonData.optJSONArray("usedCouponInfos"));
                            mHandler.sendMessage(msg);
                            return;
                        }
                    }
                }
                if (jsonData.has("errorInfos")) {
                    JSONArray errorJsonList = jsonData.optJSONArray("errorInfos");
                    if (errorJsonList != null) {
                        errorInfoList = new ArrayList<Cart2ErrorInfo>();
                        int length = errorJsonList.length();
                        JSONObject errorJson;
                        // Non-object elements are skipped, and an empty array gives an empty list
                        // rather than null.
                        for (int i = 0; i < length; i++) {
                            errorJson = errorJsonList.optJSONObject(i);
                            if (errorJson != null) {
                                errorInfoList.add(new Cart2ErrorInfo(errorJson));
                            }
                        }
                    }
                }
            }
        }
        Message msg = mHandler.obtainMessage();
        msg.what = Cart2Constants.MSG_USE_COUPON_SAVE_FAIL;
        msg.obj = errorInfoList;
        mHandler.sendMessage(msg);
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        // Transport or parse failures send the fail code with no obj.
        mHandler.sendEmptyMessage(Cart2Constants.MSG_USE_COUPON_SAVE_FAIL);
    }

    /**
     * 解析已使用的优惠券信息，couponType为"0"时按另一种方式构造
     */
    private ArrayList<DiscountCoupon> parseUsedCouponInfos(JSONArray usedCouponInfos) {
        // Created up front so callers always get a list, even when the input is null.
        ArrayList<DiscountCoupon> usedCouponList = new ArrayList<DiscountCoupon>();
        if (usedCouponInfos != null) {
            DiscountCoupon coupon;
            JSONObject couponJsonObject;
            for (int i = 0; i < usedCouponInfos.length(); i++) {
                couponJsonObject = usedCouponInfos.optJSONObject(i);
                if (couponJsonObject != null) {
                    // optString gives "" for a missing couponType, which takes the one-argument
                    // constructor. Only a value reading "0" picks the two-argument form; for
                    // example, types "0" and "1" build one coupon of each kind.
                    if ("0".equals(couponJsonObject.optString("couponType"))) {
                        coupon = new DiscountCoupon(couponJsonObject, true);
                    } else {
                        coupon = new DiscountCoupon(couponJsonObject);
                    }
                    // Elements that are not objects are skipped, so the result can be shorter than
                    // the input array.
                    usedCouponList.add(coupon);
                }
            }
        }
        return usedCouponList;
    }
}
