/*
 * Builds the POST parameters that save the coupons and cards picked at checkout. A caller
 * constructs it with a listener and hands over an Intent through setParams. getPrefix, getAction
 * and getPostParams then give the endpoint and body. getPostParams adds fixed pairs first, then
 * reads counts from the Intent extras to add numbered pairs for the electronic coupon, cash cards,
 * gift coupons and vip cards, in that order.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.request;

import android.content.Intent;
import android.os.Bundle;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 保存礼券、提货券等请求
 */
public class SaveCardOrCouponsRequest extends JSONRequest implements IStrutsAction {
    /**
     * Null until setParams runs. Its extras hold the counts and the 1-based numbered entries read
     * in getPostParams.
     */
    private Intent mIntent;
    public SaveCardOrCouponsRequest(IHttpListener listener){
        super(listener);
        enableShowAll(true);
    }
    //入参处理
    public void setParams(Intent intent){
        mIntent = intent;
    }
    @Override
    public String getPrefix() {
        // The prefix is read from the shared config singleton on every call, so it follows
        // whatever the config holds when the request is sent.
        return SuningEBuyConfig.getInstance().mCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNMobileSaveCardAndCoupons";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("storeId", "10052"));
        param.add(new BasicNameValuePair("cataloged", "10051"));
        param.add(new BasicNameValuePair("channel", "2"));
        param.add(new BasicNameValuePair("mpsChannel", "2"));
        // The segments are joined with '|'. For version name V and channel id C this gives
        // "MOBILE|02|01|V|C".
        param.add(new BasicNameValuePair("orderChannel", "MOBILE|02|01|" + SuningEBuyApplication.getInstance().getVersionName() + "|" + FunctionUtils.SOURCE_CHANNEL_ID));
        // Always empty here, while SubmitOrderRequest fills traceId from allianceId.
        param.add(new BasicNameValuePair("traceId", ""));
        param.add(new BasicNameValuePair("useCoupon", "1"));

        // With no Intent set, only the seven fixed pairs above are sent.
        if(null != mIntent) {
            Bundle bundle = mIntent.getExtras();
            // Bundle.getInt returns 0 for a missing key, so an absent count skips its section
            // entirely.
            int gcouponNum = bundle.getInt("gcouponNum");
            int ecouponNum = bundle.getInt("ecouponNum");
            int cachscade = bundle.getInt("cachscade");
            int vipcard = bundle.getInt("vipcard");

            // 电子券
            if (ecouponNum == 1) {
                // Sent only when the count is exactly 1. A count of 0 or 2 both drop the coupon.
                param.add(new BasicNameValuePair("ecoupon", bundle.getString("ecoupon")));
            }

            // 现金卡
            if (cachscade > 0) {
                // The validate code is sent once, ahead of the card pairs, and only when there is
                // at least one cash card.
                param.add(new BasicNameValuePair("validateCode", bundle.getString("validateCode")));
                for (int i = 1; i <= cachscade; i++) {
                    // Keys are 1-based. A count of 2 adds cashCard_1, cashCardAmount_1, cashCard_2
                    // and cashCardAmount_2. A missing string gives a null value.
                    param.add(new BasicNameValuePair("cashCard_" + i, bundle.getString("cashCard_" + i)));
                    param.add(new BasicNameValuePair("cashCardAmount_" + i, bundle.getString("cashCardAmount_" + i)));
                }
            }
            // One index is shared by both loops, and each loop resets it to 1.
            int i;
            // 礼券
            for (i = 1; i <= gcouponNum; i++) {
                param.add(new BasicNameValuePair("gcoupon_" + i, bundle.getString("gcoupon_" + i)));
                param.add(new BasicNameValuePair("gcouponAmount_" + i, bundle.getString("gcouponAmount_" + i)));
            }
            // 提货卡
            for (i = 1; i <= vipcard; i++) {
                param.add(new BasicNameValuePair("vipCard_" + i, bundle.getString("vipCard_" + i)));
                param.add(new BasicNameValuePair("vipCardAmount_" + i, bundle.getString("vipCardAmount_" + i)));
            }
        }
        return param;
    }

}
