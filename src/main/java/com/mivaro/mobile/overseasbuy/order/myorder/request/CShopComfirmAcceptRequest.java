/*
 * Builds the POST request that confirms receipt of order items and sends it to the member request
 * prefix under a fixed action name. Callers store the order, item and vendor values through
 * setParams. The base request then reads them each time it asks for the post parameters.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CShopComfirmAcceptRequest extends JSONRequest implements IStrutsAction {

    /**
     * The three values are posted unchanged, and nothing here checks them for null or empty text.
     */
    private String mOrderId;
    /**
     * Held as one string and posted as it is under the key orderitemIds, so joining several ids
     * into it is up to the caller.
     */
    private String mOrderItemIds;
    private String mSupplierCode;

    public CShopComfirmAcceptRequest(IHttpListener listener) {
        super(listener);
    }

    public void setParams(String orderId, String orderItemIds, String supplierCode) {
        this.mOrderId = orderId;
        this.mOrderItemIds = orderItemIds;
        this.mSupplierCode = supplierCode;

    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNiPhoneConfirmReceipt";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("storeId", "10052"));
        nvps.add(new BasicNameValuePair("catalogId", "10051"));
        nvps.add(new BasicNameValuePair("orderId", mOrderId));
        nvps.add(new BasicNameValuePair("orderitemIds", mOrderItemIds));
        // The supplier code goes out under the key cshopVendorCode, not under the name setParams
        // uses for it.
        nvps.add(new BasicNameValuePair("cshopVendorCode", mSupplierCode));
        return nvps;
    }

}
