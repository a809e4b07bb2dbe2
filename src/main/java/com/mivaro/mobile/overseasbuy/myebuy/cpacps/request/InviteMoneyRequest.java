/*
 * Describes the call that queries invitation rewards. It sends the device number and the cipher
 * given by InviteMoneyProcessor as plain parameters to a fixed action on the shared base URL.
 */
package com.mivaro.mobile.overseasbuy.myebuy.cpacps.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Description:查询邀请所获得的奖励
 *
 */
public class InviteMoneyRequest extends JSONRequest implements IStrutsAction {

    /**
     * Passed through unchanged; unlike GetRedPayRequest, it is not encrypted.
     */
    private String mCipher;

    public InviteMoneyRequest(IHttpListener pListener, String cipher) {
        super(pListener);
        mCipher = cipher;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mUrl;
    }

    @Override
    public String getAction() {
        return "newRed/private/queryReward.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("deviceNo", SuningEBuyConfig.getInstance().getDeviceId()));
        // The parameters are sent in this order: deviceNo, then cipher.
        nvps.add(new SuningNameValuePair("cipher", mCipher));
        return nvps;
    }

}
