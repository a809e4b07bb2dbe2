/*
 * Saves the card choices for an order by posting a verification code and a used-card list string
 * to the card-coupon action. Call setParams before sending, because the body list is empty until
 * then.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.AvoidNullNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SaveCardInfoRequest extends JSONRequest {

    /**
     * Shared between setParams, which appends, and getPostParams, which returns it directly.
     * Repeated setParams calls therefore send the keys more than once.
     */
    private List<NameValuePair> mParams;

    public SaveCardInfoRequest(IHttpListener l) {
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
        return "cardcoupon/private/recCardInfo.do";
    }


    @Override
    public List<NameValuePair> getPostParams() {
        return mParams;
    }

    public void setParams(String verificationCode, String usedCardList) {
        // Pairs are added in the order verificationCode then usedCardList, and usedCardList is
        // sent as a single string exactly as the caller built it.
        mParams.add(new AvoidNullNameValuePair("verificationCode", verificationCode));
        mParams.add(new AvoidNullNameValuePair("usedCardList", usedCardList));
    }
}
