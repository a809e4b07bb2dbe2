/*
 * Builds the POST body that submits the order. The caller passes an Intent through setParams
 * before sending. getPostParams reads the address, invoice title, coupon and card counts and
 * entries, remark, appointment time and merge flag from its extras. It combines them with fixed
 * ids, app version, device id and a stored cipher. The address mode picks which address fields are
 * sent, and the electronic-invoice flag picks the invoice type.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.request;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 提交订单
 */
public class SubmitOrderRequest extends JSONRequest implements IStrutsAction {
    /**
     * Read directly in getPostParams, so setParams has to be called before the request is sent.
     */
    private Intent mIntent;
    public SubmitOrderRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(true);
    }

    protected int getTimeOutDuration(){
        // At 90000 this is the longest timeout among these settlement requests.
        return 90000;
    }
    //入参处理
    public void setParams(Intent intent){
        mIntent = intent;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNMobileSubmitOrderpp";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("catalogId", "10051"));
        param.add(new BasicNameValuePair("storeId", "10052"));
        param.add(new BasicNameValuePair("channel", "2"));
        param.add(new BasicNameValuePair("mpsChannel", "2"));
        param.add(new BasicNameValuePair("entiretySubmitFlag", "0"));
        Bundle bundle = mIntent.getExtras();
        param.add(new BasicNameValuePair("shipmode", bundle.getString("shipmode")));
        // 地址
        if ("-1".equals(bundle.getString("shipmode"))) {
            // A shipmode of "-1" sends only the saved address id. Any other value, including a
            // missing one, sends the site, phone, district and receiver fields instead.
            param.add(new BasicNameValuePair("addressId", bundle.getString("addressId")));
        } else {
            // Only site and receiveName are trimmed and URL-encoded with the platform default
            // charset. For example, a space becomes "+".
            param.add(new BasicNameValuePair("site", URLEncoder.encode(bundle.getString("site").trim())));
            param.add(new BasicNameValuePair("siteId", bundle.getString("siteId")));
            param.add(new BasicNameValuePair("cellphone", bundle.getString("cellphone")));
            param.add(new BasicNameValuePair("districtId", bundle.getString("districtId")));
            param.add(new BasicNameValuePair("district", bundle.getString("district")));
            param.add(new BasicNameValuePair("receiveName", URLEncoder.encode(bundle.getString("receiveName").trim())));
        }
        // The invoice title is trimmed and goes through SuningNameValuePair, as in
        // SaveInvoiceRequest.
        param.add(new SuningNameValuePair("taxTitle", bundle.getString("taxTitle").trim()));
        param.add(new BasicNameValuePair("useCoupon", bundle.getString("useCoupon")));

        // A missing count reads as 0 and skips its section.
        int gcouponNum = bundle.getInt("gcouponNum");
        int ecouponNum = bundle.getInt("ecouponNum");
        int cachscade = bundle.getInt("cachscade");
        int vipcard = bundle.getInt("vipcard");

        // 电子券
        if (ecouponNum == 1) {
            // As in SaveCardOrCouponsRequest, the electronic coupon is sent only when the count is
            // exactly 1.
            param.add(new BasicNameValuePair("ecoupon", bundle.getString("ecoupon")));
        }

        // 现金卡
        if (cachscade > 0) {
            param.add(new BasicNameValuePair("validateCode", bundle.getString("validateCode")));
            for (int i = 1; i <= cachscade; i++) {
                param.add(new BasicNameValuePair("cashCard_" + i, bundle.getString("cashCard_" + i)));
                param.add(new BasicNameValuePair("cashCardAmount_" + i, bundle.getString("cashCardAmount_" + i)));
            }
        }
        // One index is shared by both loops, each resetting it to 1. Keys run 1..count, such as
        // gcoupon_1 and gcouponAmount_1.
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
        param.add(new BasicNameValuePair("saleChannel", bundle.getString("saleChannel")));
        param.add(new BasicNameValuePair("orderChannel", "MOBILE|02|01|" + SuningEBuyApplication.getInstance().getVersionName() + "|" + FunctionUtils.SOURCE_CHANNEL_ID));
        // The containsKey check sends "" when allianceId is absent. A present key holding null
        // still sends null.
        param.add(new BasicNameValuePair("traceId", bundle.containsKey("allianceId") ? bundle.getString("allianceId") : ""));
        param.add(new BasicNameValuePair("deviceNo", SuningEBuyConfig.getInstance().getDeviceId()));

        // The cipher is read from the stored preference "cipher_order", defaulting to "". It is
        // added only when non-empty.
        String cipher = SuningEBuyConfig.getInstance().getPreferencesVal("cipher_order","");
        if (!TextUtils.isEmpty(cipher)) {
            param.add(new BasicNameValuePair("cipher",cipher));
        }

        // 发票相关
        //是否可用电子发票 , 1为可用 , 0
        String canUseEleInvoice = bundle.getString("canUseEleInvoice");
        // Maps the flag to invoiceType: "1" gives "2", "0" gives "0", and any other value,
        // including null, gives "5".
        if ("1".equals(canUseEleInvoice)) {
            param.add(new BasicNameValuePair("invoiceType", "2"));
        } else if ("0".equals(canUseEleInvoice)){
            param.add(new BasicNameValuePair("invoiceType", "0"));
        } else {
            //不返回该标签或者为空值时 , 默认不使用电子发票
            param.add(new BasicNameValuePair("invoiceType", "5"));
        }

        // 备注信息
        param.add(new SuningNameValuePair("orderRemarkStr", bundle.getString("orderRemark")));
        // The appointment time is sent raw and is also logged just below.
        param.add(new BasicNameValuePair("appointTime", bundle.getString("appointTime")));

        LogX.i("appointTime>>>>>>",bundle.getString("appointTime"));

        //合并商品自动删选
        if (!TextUtils.isEmpty(bundle.getString("cusMergeDelDateFlag"))) {
            // The merge flag is sent only when non-empty, through SuningNameValuePair.
            param.add(new SuningNameValuePair("cusMergeDelDateFlag", bundle.getString("cusMergeDelDateFlag")));
        }

        // Order of pairs: fixed ids, address, invoice title, coupons and cards, channel and device
        // fields, cipher, invoice type, remark, time and merge flag.
        return param;
    }

}
