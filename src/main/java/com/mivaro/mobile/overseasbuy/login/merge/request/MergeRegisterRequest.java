/*
 * Builds the merge-registration request for the SNMTMergeNewAccountCmd action. It has two modes:
 * asking for an SMS code for a register id, or submitting the new account with password,
 * confirmation, member card data and that code. In both modes the fields are joined into a
 * key=value&… string. The string is passed to PBECoder.encrypt with a fixed password string and
 * the salt, hex-encoded with byte2hex, and sent as the single encryptMT pair next to storeId.
 * Whichever setParams overload ran last decides the mode through mActionType.
 */
package com.mivaro.mobile.overseasbuy.login.merge.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.dl.ebuy.utils.PBECoder;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class MergeRegisterRequest extends JSONRequest implements IStrutsAction {


    public MergeRegisterRequest(IHttpListener listener) {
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
        return "SNMTMergeNewAccountCmd";
    }

    private String mRegisterId;
    private String mPassword;
    private String mPasswordVerify;
    private String mActionType;
    private String mCardNo;
    private String mCardPwd;
    private String messageVerifyCode;

    /**
     * These are fixed salt bytes, encoded with the platform default charset and reused for every
     * call to getPostParams.
     */
    byte[] salt = "sn201209".getBytes();


    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("storeId", "10052"));
        StringBuffer stringBuffer = new StringBuffer();
        // A non-empty mActionType selects the short body, for example
        // registerId=<id>&actionType=sendVerifyCode. Otherwise the full body of seven pairs is
        // built, with client fixed to SN_ANDROID. Values pass through StringUtil.filterPwdStr and
        // are joined with = and & as returned.
        if (!TextUtils.isEmpty(mActionType)) {
            //发送验证码
            stringBuffer.append("registerId").append("=").append(StringUtil.filterPwdStr(mRegisterId)).append("&");
            stringBuffer.append("actionType").append("=").append(mActionType);
        } else {
            //注册验证码
            stringBuffer.append("registerId").append("=").append(StringUtil.filterPwdStr(mRegisterId)).append("&");
            stringBuffer.append("registerPassword").append("=").append(StringUtil.filterPwdStr(mPassword)).append("&");
            stringBuffer.append("registerPasswordVerify").append("=").append(StringUtil.filterPwdStr(mPasswordVerify)).append("&");
            stringBuffer.append("client").append("=").append("SN_ANDROID").append("&");
            stringBuffer.append("cardNum").append("=").append(StringUtil.filterPwdStr(mCardNo)).append("&");
            stringBuffer.append("mbrcardPsw").append("=").append(StringUtil.filterPwdStr(mCardPwd)).append("&");
            stringBuffer.append("validateCode").append("=").append(StringUtil.filterPwdStr(messageVerifyCode));
        }
        String inputStr = stringBuffer.toString();
        byte[] input;
        try {
            // getBytes uses the platform default charset, so non-ASCII values are encoded
            // according to the device setting before encryption.
            input = inputStr.getBytes();
            String pwd = "SNMTMergeNewAccount";
            byte[] data = PBECoder.encrypt(input, pwd, salt);
            String hex = PBECoder.byte2hex(data);
            nvps.add(new SuningNameValuePair("encryptMT", hex));
        } catch (Exception e) {
            LogX.e(this, e.getMessage());
        }
        return nvps;
    }

    /**
     * 提交合并注册
     */
    public void setParams(String registerId, String regPwd, String regPwdVerify, String cardNum, String mbrcardPsw, String validateCode) {
        // Clearing mActionType below switches getPostParams to the full registration body, even if
        // the short overload ran earlier on this instance.
        this.mRegisterId = registerId;
        this.mPassword = regPwd;
        this.mPasswordVerify = regPwdVerify;

        this.mCardNo = cardNum;
        this.mCardPwd = mbrcardPsw;

        this.messageVerifyCode = validateCode; //验证码
        mActionType = null;
    }

    /**
     * 发送短信验证码
     */
    public void setParams(String registerId) {
        // The password, card and code fields keep whatever they held before. They are ignored
        // because the non-empty action type selects the short body.
        this.mRegisterId = registerId;
        mActionType = "sendVerifyCode";
    }
}
