/*
 * Builds a JSON request that posts a card number and password to the gift-card binding action
 * under the cart request prefix from the shared config. Call setParams before the request reads
 * getPostParams, because the list starts empty and only setParams fills it.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.AvoidNullNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class BindCardRequest extends JSONRequest {

    /**
     * Created empty in the constructor and returned as is by getPostParams. Each setParams call
     * appends, so calling it twice sends cardNum and password twice.
     */
    private List<NameValuePair> mParams;

    public BindCardRequest(IHttpListener l) {
        super(l);
        enableShowParserError(false);
        mParams = new ArrayList<>();
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "cardcoupon/private/bandGiftCard.do";
    }


    @Override
    public List<NameValuePair> getPostParams() {
        return mParams;
    }

    public void setParams(String cardNum, String cardPsd) {
        mParams.add(new AvoidNullNameValuePair("cardNum", cardNum));
        mParams.add(new AvoidNullNameValuePair("password", cardPsd));
    }
}
