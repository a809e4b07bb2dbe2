/*
 * Fetches distribution detail for one order line from the member request prefix. setParams stores
 * an order id, an order item id and a flag. getPostParams sends the two ids after fixed store and
 * catalog ids, under plain or "oms"-prefixed names depending on the flag.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class LogisticsDetailRequest extends JSONRequest implements IStrutsAction {
    /**
     * This flag only picks the parameter names. The same two id values are sent either way.
     */
    private boolean isStore;

    private String mOrderId;
    private String mOrderItemId;

    public LogisticsDetailRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        // enableShowAll(false) is set in the constructor, so each instance has it set before any
        // parameters are given.
        enableShowAll(false);
    }


    public void setParams(String orderId, String orderItemId, boolean isStore) {
        mOrderId = orderId;
        mOrderItemId = orderItemId;
        this.isStore=isStore;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNIPhoneDistributionServiceDetailInfoViewpp";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("storeId", "10052"));
        nvps.add(new SuningNameValuePair("catalogId", "10051"));
        // For example, setParams("A", "B", false) sends orderId=A and orderItemId=B, while
        // setParams("A", "B", true) sends omsOrderId=A and omsOrderItemId=B.
        if(!isStore){
            nvps.add(new SuningNameValuePair("orderId", mOrderId));
            nvps.add(new SuningNameValuePair("orderItemId", mOrderItemId));
        }else{
            nvps.add(new SuningNameValuePair("omsOrderId", mOrderId));
            nvps.add(new SuningNameValuePair("omsOrderItemId", mOrderItemId));
        }

        return nvps;
    }

}
