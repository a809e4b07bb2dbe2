/*
 * Builds the POST body that submits a user-entered verification code to app/valcode.do: the mobile
 * number, code and scene are sent as given, then a sign field is added. The sign is the MD5 of the
 * mobile number, scene and a key. The key comes from jni.getParamsKey() when the config's
 * mRegisterUrlPrefix contains "mts.shop.example", and from jni.getTestParamsKey() otherwise.
 */
package com.mivaro.mobile.overseasbuy.login.register.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.Jni;
import com.mivaro.dl.ebuy.utils.SNEncryptionUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class RegisterCheckCodeRequest extends JSONRequest implements IStrutsAction {

    /**
     * These values are fixed at construction; the submitted code is sent but is not part of the
     * sign input.
     */
    private String mobileNum;
    private String authCode;
    private String scene;

    public RegisterCheckCodeRequest(IHttpListener httpListener, String phoneNum, String authCode, String scene) {
        super(httpListener);
        mobileNum = phoneNum;
        this.authCode = authCode;
        this.scene = scene;
    }

    /**
     * @return prefix
     */
    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().srsRegisterPrefix;
    }

    /**
     * @return 请求的服务路径
     */
    @Override
    public String getAction() {
        return "app/valcode.do";
    }

    /**
     * @return Post参数列表
     */
    @Override
    public List<NameValuePair> getPostParams() {
        Jni jni = new Jni();
        String paramsKey;
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("mobileNum", mobileNum));
        nvps.add(new SuningNameValuePair("code", authCode));
        nvps.add(new SuningNameValuePair("scene", scene));

        // Key choice and hashing share one try block: if either throws, the message is logged and
        // the list is returned with the three plain fields and no sign.
        try {
            if (SuningEBuyConfig.getInstance().mRegisterUrlPrefix.contains("mts.shop.example")) {
                paramsKey = jni.getParamsKey();
            } else {
                paramsKey = jni.getTestParamsKey();
            }
            // Java string concatenation turns a null mobileNum or scene into "null", so mobileNum
            // "13800000000" with scene null hashes "13800000000null" followed by the key.
            nvps.add(new SuningNameValuePair("sign", SNEncryptionUtil.getMD5Str(mobileNum + scene + paramsKey)));
        } catch (Exception e) {
            LogX.e(this, e.getMessage());
        }
        return nvps;
    }
}
