/*
 * Sends a cellphone number and its verification code to the SNMTSearchBindedInfoCmd action, over
 * the configured HTTPS prefix and together with storeId. Both values are fixed at construction, so
 * each lookup needs a new instance.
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

public class VerifyCodeAndGetBindedInfoRequest extends JSONRequest implements IStrutsAction {

    public VerifyCodeAndGetBindedInfoRequest(IHttpListener listener, String phone, String verifyCode) {
        super(listener);
        this.phone = phone;
        this.verifyCode = verifyCode;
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
        return "SNMTSearchBindedInfoCmd";
    }

    private String phone;
    private String verifyCode;

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("storeId", "10052"));
        // Both values are added without an emptiness check, unlike in the step-based requests, so
        // callers must supply them. The code is sent under validateCode, not validCode.
        nvps.add(new SuningNameValuePair("cellphone", phone));
        nvps.add(new SuningNameValuePair("validateCode", verifyCode));
        return nvps;
    }

}
