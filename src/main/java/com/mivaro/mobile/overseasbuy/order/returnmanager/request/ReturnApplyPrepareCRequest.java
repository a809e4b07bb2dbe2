/*
 * Builds the POST for the validation step that comes before a return application.
 * ReturnApplyPrepareCProcessor.sendRequest creates it, fills it from the intent and posts it. It
 * sends only the order id and order item id, together with a fixed store id and type "th".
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
 * [申请退货准备阶段Request]
 */
public class ReturnApplyPrepareCRequest extends JSONRequest implements IStrutsAction {

    private String orderId;
    private String orderItemsId;

    public ReturnApplyPrepareCRequest(IHttpListener listener) {
        super(listener);
    }

    /**
     * An absent extra leaves its field null, and the null is still added to the post list.
     */
    public void setParams(Intent intent) {
        orderId = intent.getStringExtra("orderId");
        orderItemsId = intent.getStringExtra("orderItemsId");
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNiPhoneCshopReturnOrderValidatepp";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new SuningNameValuePair("storeId", "10052"));
        // Fixed type value that is also used by PrepareReturnGoodsRequest.
        nameValuePairs.add(new SuningNameValuePair("type", "th"));
        nameValuePairs.add(new SuningNameValuePair("orderId", orderId));
        nameValuePairs.add(new SuningNameValuePair("orderItemsId", orderItemsId));
        return nameValuePairs;
    }
}
