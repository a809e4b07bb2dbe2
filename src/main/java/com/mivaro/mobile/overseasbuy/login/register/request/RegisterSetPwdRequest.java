/*
 * Builds the final registration POST to app/registernew.do. The body holds the mobile number sent
 * as aliasName, a fixed channel, the verification code, the scene, the config's device id and,
 * when both are present, an image code with its uuid. The password is RSA-encrypted with a key
 * from jni.getPasswordKey(), and only that encrypted form is added. A sign is appended as the MD5
 * of the mobile number, scene and a key chosen by the register URL prefix.
 */
package com.mivaro.mobile.overseasbuy.login.register.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.utils.SNEncryptionUtil;
import com.mivaro.dl.ebuy.utils.SuningNameValuePair;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.Jni;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class RegisterSetPwdRequest extends JSONRequest implements IStrutsAction {

    private String mobileNum;
    private String password;
    private String code;
    private String scene;
    /**
     * The three key fields are refreshed from jni on every getPostParams call and are not read
     * anywhere else in this class.
     */
    private String paramsKey;
    private String paramsTestKey;
    private String passwordKey;
    private String picCode;
    private String uuid;

    public RegisterSetPwdRequest(IHttpListener httpListener, String phoneNum, String setPassword, String authCode, String scene,
                                 String picCode,String uuid) {
        super(httpListener);
        mobileNum = phoneNum;
        // The password is held as given until getPostParams encrypts it.
        password = setPassword;
        code = authCode;
        this.scene = scene;
        this.picCode=picCode;
        this.uuid=uuid;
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
        return "app/registernew.do";
    }

    /**
     * @return Post参数列表
     */
    @Override
    public List<NameValuePair> getPostParams() {
        Jni jni = new Jni();
        paramsKey = jni.getParamsKey();
        paramsTestKey = jni.getTestParamsKey();
        // The key fetches sit outside the try block, so their exceptions are not caught here.
        passwordKey = jni.getPasswordKey();
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("aliasName", mobileNum));
        nvps.add(new SuningNameValuePair("channel", "YOUR_CHANNEL_ID"));
        nvps.add(new SuningNameValuePair("code", code));
        nvps.add(new SuningNameValuePair("scene", scene));
        // The device id is read from the config when the body is built, not at construction.
        nvps.add(new SuningNameValuePair("deviceId", SuningEBuyConfig.getInstance().getDeviceId()));
        // imgCode and uuid are added only when both are non-empty, so a lone value is dropped.
        if (!TextUtils.isEmpty(picCode)&&!TextUtils.isEmpty(uuid)) {
            nvps.add(new SuningNameValuePair("imgCode", picCode));
            nvps.add(new SuningNameValuePair("uuid", uuid));
        }
        try {
            // Encryption runs first in the try block: if encryptRSA throws, neither password nor
            // sign is added and only the logged message remains.
            nvps.add(new SuningNameValuePair("password", SNEncryptionUtil.encryptRSA(password, passwordKey)));
            // The sign covers only the mobile number, scene and key; code, password and device id
            // are left out. For example, "13800000000" and "REG" hash "13800000000REG" with the
            // key appended.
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
