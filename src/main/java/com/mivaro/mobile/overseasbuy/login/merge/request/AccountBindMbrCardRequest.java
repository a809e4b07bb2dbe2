/*
 * Builds the POST body for the SNMTAccountBindMbrCardCmd action, which binds a member card to the
 * account, and sends it over the HTTPS prefix from the shared config. Callers store a card number
 * and card password through setParams. getPostParams then sends them with the fixed storeId. The
 * listener goes to the JSONRequest base.
 */
package com.mivaro.mobile.overseasbuy.login.merge.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class AccountBindMbrCardRequest extends JSONRequest implements IStrutsAction {



    public AccountBindMbrCardRequest(IHttpListener listener) {
        super(listener);
    }

    /**
     * 网络请求的前缀
     */
    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().httpsPrefix;
    }

    /**
     * 使用的网络请求命令字
     */
    @Override
    public String getAction() {
        return "SNMTAccountBindMbrCardCmd";
    }

    private String cardNo;
    private String cardPwd;

    /**
     * Call this before getPostParams. Until then both fields are null and are passed into the
     * pairs as null.
     */
    public void setParams(String cardNo, String cardPwd) {
        this.cardNo = cardNo;
        this.cardPwd = cardPwd;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // The pairs always go out in the same order: storeId, cardNum, cardPsw.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("storeId", "10052"));
        nvps.add(new SuningNameValuePair("cardNum", cardNo));
        nvps.add(new SuningNameValuePair("cardPsw", cardPwd));
        return nvps;
    }

}
