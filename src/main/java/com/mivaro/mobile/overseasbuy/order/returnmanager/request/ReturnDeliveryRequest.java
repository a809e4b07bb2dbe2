/*
 * Builds the POST that records how a returned item is being shipped back. ReturnDeliveryProcessor
 * fills it from the intent and posts it. setParams copies five extras into fields, and
 * getPostParams sends them with a fixed store id.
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

public class ReturnDeliveryRequest extends JSONRequest implements IStrutsAction {
    private String orderItemsId;
    private String expressId;
    private String expressNum;
    private String companyName;
    private String expressDetail;

    public ReturnDeliveryRequest(IHttpListener listener) {
        super(listener);
    }

    /**
     * None of the five values gets a default. An absent extra stays null and is posted as read.
     */
    public void setParams(Intent intent) {
        orderItemsId = intent.getStringExtra("orderItemsId");
        expressId = intent.getStringExtra("expressId");
        expressNum = intent.getStringExtra("expressNum");
        companyName = intent.getStringExtra("companyName");
        expressDetail = intent.getStringExtra("expressDetail");
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNMTConfirmReturnGoodspp";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new SuningNameValuePair("storeId", "10052"));
        // The intent key is orderItemsId but the posted key is orderItemId, so callers and the
        // server use different names for the same value.
        nameValuePairs.add(new SuningNameValuePair("orderItemId", orderItemsId));
        nameValuePairs.add(new SuningNameValuePair("expressId", expressId));
        nameValuePairs.add(new SuningNameValuePair("expressNum", expressNum));
        nameValuePairs.add(new SuningNameValuePair("companyName", companyName));
        // The express fields are posted in the same order they are read, each under its own name.
        nameValuePairs.add(new SuningNameValuePair("expressDetail", expressDetail));
        return nameValuePairs;
    }

}
