/*
 * Builds the POST that submits a return application for one order item. setParams reads six intent
 * extras, and getPostParams sends them with fixed storeId and catalogId values. Of the six values,
 * only the free-text description gets a default.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.request;

import android.content.Intent;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * [申请退货Request]
 */
public class ReturnApplyCRequest extends JSONRequest implements IStrutsAction {
    private String orderId;
    private String orderItemsId;
    private String thxqh;
    private String thyy;
    private String tkbs;
    private String returnDesc;

    public ReturnApplyCRequest(IHttpListener listener) {
        super(listener);
    }

    /**
     * Extras are read under the same names as the fields. An absent extra leaves its field null.
     */
    public void setParams(Intent intent) {
        orderId = intent.getStringExtra("orderId");
        orderItemsId = intent.getStringExtra("orderItemsId");
        thxqh = intent.getStringExtra("thxqh");
        thyy = intent.getStringExtra("thyy");
        tkbs = intent.getStringExtra("tkbs");
        returnDesc = intent.getStringExtra("returnDesc");
        // Only returnDesc gets a default, so reason is always a string while the other five values
        // may be null.
        if (returnDesc == null) {
            returnDesc = "";
        }
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNiPhoneCshopReturnOrderSubmitpp";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new SuningNameValuePair("storeId", "10052"));
        nameValuePairs.add(new SuningNameValuePair("catalogId", "10051"));
        nameValuePairs.add(new SuningNameValuePair("orderId", orderId));
        nameValuePairs.add(new SuningNameValuePair("orderItemsId", orderItemsId));
        // thxqh, thyy and tkbs are passed through under their own names, unchanged.
        nameValuePairs.add(new SuningNameValuePair("thxqh", thxqh));
        nameValuePairs.add(new SuningNameValuePair("thyy", thyy));
        nameValuePairs.add(new SuningNameValuePair("tkbs", tkbs));
        // The description is posted under the key reason, not returnDesc.
        nameValuePairs.add(new SuningNameValuePair("reason", returnDesc));
        return nameValuePairs;
    }

}
