/*
 * Queries delivery info by posting customerNo, cart2No and operationChannel under the shared cart
 * prefix. setParams only stores the three values, and getPostParams turns them into pairs when the
 * body is built.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 *查询配送信息
 */
public class QueryDeliveryRequest extends JSONRequest {

    /**
     * Together with cart2No and operationChannel, this is assigned by setParams and read by
     * getPostParams. A field not set beforehand is passed to its pair as null.
     */
    private String customerNo;
    private String cart2No;
    private String operationChannel;

    public QueryDeliveryRequest(IHttpListener l) {
        super(l);
        enableShowParserError(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "cart2/private/queryDeliveryForHide.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // Rebuilt from the fields on every call, so a later setParams call replaces the values
        // instead of adding duplicates. Order is customerNo, cart2No, operationChannel.
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("customerNo", customerNo));
        nvps.add(new SuningNameValuePair("cart2No", cart2No));
        nvps.add(new SuningNameValuePair("operationChannel", operationChannel));
        return nvps;
    }

    /**
     * Overwrites all three fields at once, so passing null for one clears it.
     */
    public void setParams(String customerNo, String cart2No, String operationChannel) {
        this.customerNo = customerNo;
        this.cart2No = cart2No;
        this.operationChannel = operationChannel;
    }

}
