/*
 * Builds the POST body for app/sendandcheck.do, which submits a mobile number, a scene and, when
 * the caller asks for it, a send flag. A sign equal to the MD5 of the mobile number, scene and a
 * key is appended. The key is chosen by whether the config's register URL prefix contains
 * "mts.shop.example".
 */
package com.mivaro.mobile.overseasbuy.login.register.request;

import android.text.TextUtils;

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

public class RegisterGetCheckCodeRequest extends JSONRequest implements IStrutsAction {

    private String mobileNum;
    private String scene;
    private String sendCode;
    /**
     * paramsKey and paramsTestKey are rewritten on every getPostParams call, and nothing else in
     * this class reads them.
     */
    private String paramsKey;
    private String paramsTestKey;


    public RegisterGetCheckCodeRequest(IHttpListener httpListener, String phoneNum, String scene, boolean needSendCode) {
        super(httpListener);
        mobileNum = phoneNum;
        this.scene = scene;
        // sendCode stays null when needSendCode is false, which makes getPostParams leave the
        // sendCode field out.
        if (needSendCode) {
            sendCode = "SEND";
        }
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
        return "app/sendandcheck.do";
    }

    /**
     * @return Post参数列表
     */
    @Override
    public List<NameValuePair> getPostParams() {
        Jni jni = new Jni();
        // Both keys are fetched before the try block, so anything these calls throw reaches the
        // caller instead of being logged.
        paramsKey = jni.getParamsKey();
        paramsTestKey = jni.getTestParamsKey();
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("mobileNum", mobileNum));
        nvps.add(new SuningNameValuePair("scene", scene));
        // TextUtils.isEmpty is true for both null and "", so only the "SEND" value set by the
        // constructor is ever sent.
        if (!TextUtils.isEmpty(sendCode)) {
            nvps.add(new SuningNameValuePair("sendCode", sendCode));
        }
        // On a hashing failure the message is logged and the list is returned without sign.
        try {
            if (SuningEBuyConfig.getInstance().mRegisterUrlPrefix.contains("mts.shop.example")) {
                nvps.add(new SuningNameValuePair("sign", SNEncryptionUtil.getMD5Str(mobileNum + scene + paramsKey)));
            } else {
                nvps.add(new SuningNameValuePair("sign", SNEncryptionUtil.getMD5Str(mobileNum + scene + paramsTestKey)));
            }
        } catch (Exception e) {
            LogX.e(this, e.getMessage());
        }
        return nvps;
    }
}
