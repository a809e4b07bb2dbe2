/*
 * Builds the request for the SNMTMbrCardBindAccountCmd action from a member card number and
 * password. A flag decides whether the request only checks the card or binds it to a login
 * account. All inputs are fixed at construction, and getPostParams reads them to pick one of two
 * parameter sets.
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

public class BindCardAccountRequest extends JSONRequest implements IStrutsAction {

    /**
     * verfiyCard selects the mode: true sends the card data plus a step marker, and false sends
     * the logon credentials instead. The credentials are stored in both modes, even when they will
     * not be sent.
     */
    public BindCardAccountRequest(IHttpListener listener, String logonId, String logonPassword, String cardNum, String cardPsw, boolean verfiyCard) {
        super(listener);
        this.logonId = logonId;
        this.logonPassword = logonPassword;
        this.cardNum = cardNum;
        this.cardPsw = cardPsw;
        this.verfiyCard = verfiyCard;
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
        return "SNMTMbrCardBindAccountCmd";
    }

    private String logonId;
    private String logonPassword;
    private boolean verfiyCard;

    private String cardNum;
    private String cardPsw;


    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("storeId", "10052"));
        nvps.add(new SuningNameValuePair("cardNum", cardNum));
        nvps.add(new SuningNameValuePair("cardPsw", cardPsw));
        if (verfiyCard) {
            // 只校验会员卡时传 step=checkCard
            nvps.add(new SuningNameValuePair("step", "checkCard"));
        } else {
            // This is the binding path. No step pair is sent, so verfiyCard=false yields storeId,
            // cardNum, cardPsw, logonId, logonPassword in that order.
            nvps.add(new SuningNameValuePair("logonId", logonId));
            nvps.add(new SuningNameValuePair("logonPassword", logonPassword));
        }

        return nvps;
    }

}
