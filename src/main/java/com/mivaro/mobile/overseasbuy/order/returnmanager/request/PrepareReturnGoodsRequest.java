/*
 * Builds the POST for the SNRetWorkOrderTypeChangepp action from intent extras, marking it with
 * type "th" and fromChannel "mobile2". setParams copies the extras into fields, and getPostParams
 * later turns them into name-value pairs. Three of the values are optional and are left out when
 * empty.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.request;

import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class PrepareReturnGoodsRequest extends JSONRequest implements IStrutsAction {
    private String deliveryStatus;
    private String orderId;
    private String orderItemsId;
    private String saleStore;
    private String saleOrder;
    private String partNumber;

    public PrepareReturnGoodsRequest(IHttpListener listener) {
        super(listener);
    }

    /**
     * Reads all six values from intent extras of the same names. An absent extra leaves its field
     * null.
     */
    public void setParams(Intent intent) {
        deliveryStatus = intent.getStringExtra("deliveryStatus");
        orderId = intent.getStringExtra("orderId");
        orderItemsId = intent.getStringExtra("orderItemsId");
        saleStore = intent.getStringExtra("saleStore");
        partNumber = intent.getStringExtra("partNumber");
        saleOrder = intent.getStringExtra("saleOrder");
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNRetWorkOrderTypeChangepp";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new SuningNameValuePair("storeId", "10052"));
        // deliveryStatus, saleStore and saleOrder are sent only when non-empty. For example, an
        // intent with saleStore "" posts no saleStore pair at all.
        if (!TextUtils.isEmpty(deliveryStatus))
            nameValuePairs.add(new SuningNameValuePair("deliveryStatus", deliveryStatus));
        // orderId, orderItemsId and partNumber are always added, even when null or empty.
        nameValuePairs.add(new SuningNameValuePair("orderId", orderId));
        nameValuePairs.add(new SuningNameValuePair("orderItemsId", orderItemsId));
        if (!TextUtils.isEmpty(saleStore))
            nameValuePairs.add(new SuningNameValuePair("saleStore", saleStore));
        nameValuePairs.add(new SuningNameValuePair("partNumber", partNumber));
        if (!TextUtils.isEmpty(saleOrder))
            nameValuePairs.add(new SuningNameValuePair("saleOrder", saleOrder));
        // Fixed values that are the same for every request of this kind.
        nameValuePairs.add(new SuningNameValuePair("type", "th"));
        nameValuePairs.add(new SuningNameValuePair("fromChannel", "mobile2"));
        return nameValuePairs;
    }

}
