/*
 * Saves how much of the points balance to use by posting one usedAmount field to the cart2 action
 * under the shared cart prefix. The amount is stored first and only read when the body is built.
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
 *保存云钻使用金额
 */
public class SaveCloudDiamondRequest extends JSONRequest {

    /**
     * Assigned by setParams and read by getPostParams. If setParams was never called, the pair is
     * built with null.
     */
    private String mUsedAmount;

    public SaveCloudDiamondRequest(IHttpListener l) {
        super(l);
        enableShowParserError(false);
    }

    /**
     * Replaces the stored amount, so the last call before sending wins.
     */
    public void setParams(String usedAmount) {
        this.mUsedAmount = usedAmount;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "cart2/private/saveCloudDiamondAmount.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // Rebuilt on each call, holding a single usedAmount pair with the string passed in,
        // unparsed.
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("usedAmount", mUsedAmount));
        return nvps;
    }

}
