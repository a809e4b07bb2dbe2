/*
 * Builds the form parameters for a return-goods submission: setParams copies the return details
 * from an Intent into fields, and getPostParams turns those fields into name/value pairs. The
 * pairs are posted to the action named by getAction, under the member prefix from
 * SuningEBuyConfig. setParams has to run before getPostParams, because the list is read straight
 * from the fields and a fresh instance holds nulls. The noReasonFlag extra decides whether the
 * five contact and return-logistics values are read and sent. Each debug log line prints one
 * captured value.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.request;

import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class ReturnGoodsRequest extends JSONRequest implements IStrutsAction {
    public ReturnGoodsRequest(IHttpListener listener) {
        super(listener);
    }

    /**
     * Filled only by setParams. getPostParams sends each field under a server-side key that often
     * differs from the field name, such as returnQuatity as retQuantity and returnPicIds as picId.
     */
    private String orderId;
    private String orderItemsId;
    private String thxqh;
    private String thyy;
    private String tkbs;
    private String checkupDate;
    private String appraiser;
    private String factoryContect;
    private String heyueji;
    private String powerFlag;
    /**
     * Gates both the reading and the sending of contactName, contactPhone, returnDay, returnPay
     * and returnAddress. A missing extra counts as false.
     */
    private boolean noReasonFlag;
    private String contactName;
    private String contactPhone;
    private String returnDay;
    private String returnPay;
    private String returnAddress;
    private String returnQuatity;
    private String returnPicIds;
    private String verifyType;
    private String verifyAdd;
    private String verifyCall;
    private String verifyDate;

    public void setParams(Intent intent) {
        // getStringExtra yields null for a missing extra, so any of these fields can be null when
        // the pairs are built.
        orderId = intent.getStringExtra("orderId");
        orderItemsId = intent.getStringExtra("orderItemsId");
        thxqh = intent.getStringExtra("thxqh");
        thyy = intent.getStringExtra("thyy");
        tkbs = intent.getStringExtra("tkbs");
        checkupDate = intent.getStringExtra("checkupDate");
        appraiser = intent.getStringExtra("appraiser");
        factoryContect = intent.getStringExtra("factoryContect");
        heyueji = intent.getStringExtra("heyueji");
        powerFlag = intent.getStringExtra("powerFlag");
        noReasonFlag = intent.getBooleanExtra("noReasonFlag", false);
        if (noReasonFlag) {
            contactName = intent.getStringExtra("contactName");
            contactPhone = intent.getStringExtra("contactPhone");
            returnDay = intent.getStringExtra("returnDay");
            returnPay = intent.getStringExtra("returnPay");
            returnAddress = intent.getStringExtra("returnAddress");
            LogX.d("==========", "=====contactName=====" + contactName);
            LogX.d("==========", "=====contactPhone=====" + contactPhone);
            LogX.d("==========", "=====returnDay=====" + returnDay);
            LogX.d("==========", "=====returnAddress=====" + returnAddress);
            LogX.d("==========", "=====returnPay=====" + returnPay);
        }
        // These six values go through getDateFromIntent, so a missing extra becomes an empty
        // string rather than null. The extra is read as retQuantity but stored in returnQuatity.
        returnQuatity = getDateFromIntent("retQuantity", intent);
        returnPicIds = getDateFromIntent("returnPicIds", intent);
        verifyType = getDateFromIntent("verifyType", intent);
        verifyAdd = getDateFromIntent("verifyAdd", intent);
        verifyCall = getDateFromIntent("verifyCall", intent);
        verifyDate = getDateFromIntent("verifyDate", intent);
        LogX.d("==========", "=====returnQuatity=====" + returnQuatity);
        LogX.d("==========", "=====returnPicIds=====" + returnPicIds);
        LogX.d("==========", "=====verifyType=====" + verifyType);
        LogX.d("==========", "=====verifyAdd=====" + verifyAdd);
        LogX.d("==========", "=====verifyCall=====" + verifyCall);
        LogX.d("==========", "=====verifyDate=====" + verifyDate);

    }

    /**
     * Returns an empty string when key is empty or the Intent has no such extra. When the extra
     * exists, whatever getStringExtra returns is passed through, null included.
     */
    private String getDateFromIntent(String key, Intent intent) {
        String value = "";
        if (TextUtils.isEmpty(key)) {
            return value;
        }
        if (intent.hasExtra(key)) {
            value = intent.getStringExtra(key);
        }
        return value;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNMobileRetCashOnDeliverypp";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // storeId and catalogId are fixed values sent with every submission, ahead of the
        // per-order fields.
        nameValuePairs.add(new SuningNameValuePair("storeId", "10052"));
        nameValuePairs.add(new SuningNameValuePair("catalogId", "10051"));
        nameValuePairs.add(new SuningNameValuePair("orderId", orderId));
        nameValuePairs.add(new SuningNameValuePair("orderItemsId", orderItemsId));
        // thxqh is left out entirely when null, while thyy and tkbs below are added even when
        // null.
        if (!(thxqh == null)) {
            nameValuePairs.add(new SuningNameValuePair("thxqh", thxqh));
        }
        nameValuePairs.add(new SuningNameValuePair("thyy", thyy));
        nameValuePairs.add(new SuningNameValuePair("tkbs", tkbs));
        // A null checkupDate is replaced with an empty string and kept in the field, so the pair
        // is always sent. For example, an Intent without checkupDate produces a checkupDate pair
        // with an empty value.
        if (checkupDate == null) {
            checkupDate = "";
        }
        if (!(checkupDate == null)) {
            nameValuePairs.add(new SuningNameValuePair("checkupDate", checkupDate));
        }

        nameValuePairs.add(new SuningNameValuePair("appraiser", appraiser));
        nameValuePairs.add(new SuningNameValuePair("factoryContect", factoryContect));
        nameValuePairs.add(new SuningNameValuePair("heyueji", heyueji));
        nameValuePairs.add(new SuningNameValuePair("powerFlag", powerFlag));

        // The five contact pairs are added only in the no-reason case, under the keys realname,
        // mobilePhone, retDate, freightLog and placerAddressDetail.
        if (noReasonFlag) {
            nameValuePairs.add(new SuningNameValuePair("realname", contactName));
            nameValuePairs.add(new SuningNameValuePair("mobilePhone", contactPhone));
            nameValuePairs.add(new SuningNameValuePair("retDate", returnDay));
            nameValuePairs.add(new SuningNameValuePair("freightLog", returnPay));
            nameValuePairs.add(new SuningNameValuePair("placerAddressDetail", returnAddress));
        }
        nameValuePairs.add(new SuningNameValuePair("retQuantity", returnQuatity));
        nameValuePairs.add(new SuningNameValuePair("picId", returnPicIds));
        nameValuePairs.add(new SuningNameValuePair("apprType", verifyType));
        nameValuePairs.add(new SuningNameValuePair("apprAddress", verifyAdd));
        nameValuePairs.add(new SuningNameValuePair("apprTele", verifyCall));
        nameValuePairs.add(new SuningNameValuePair("apprDate", verifyDate));
        // The same verifyCall value goes out twice, as apprTele and as mfrsTelnum.
        nameValuePairs.add(new SuningNameValuePair("mfrsTelnum", verifyCall));
        return nameValuePairs;
    }

}
