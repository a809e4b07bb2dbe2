/*
 * Defines the activation POST, sent on the https prefix in one of two forms chosen by mFlag. The
 * three-argument setParams fills only the store, action type and logon id type, for the short
 * pre-request. The array form fills twelve positional values for the full submission.
 * getPostParams always sends storeId and logonIdType, then adds either every full-form field or an
 * empty actionType.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myepay.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class YfbActivateRequest extends JSONRequest implements IStrutsAction {
    private String mStoreId;
    private String mActionType;
    private String mLogonIdType;

    private String mMobile;// 手机号
    private String mPayPwd;// 支付密码
    private String mConfirmPayPwd;// 重复输入支付密码
    private String mRealName;// 真实姓名
    private String mIdCardType;// 证件种类
    private String mIdCardNum;// 证件号码
    private String mSafePro;// 预留信息问题
    private String mSafeAnswer;// 预留信息答案
    private String mValidateCode;// 验证码

    /**
     * Both setParams overloads set this flag, and it decides which fields getPostParams sends.
     */
    private boolean mFlag;// 是否是二次请求

    public YfbActivateRequest(IHttpListener listener) {
        super(listener);
    }

    /**
     * Positions are fixed: 0 store id, 1 action type, 2 logon id type, 3 mobile, 4 and 5 pay
     * password and its repeat, 6 name, 7 and 8 id type and number, 9 and 10 question and answer,
     * 11 code. A shorter array throws; a null mobile becomes "", while other nulls stay null.
     */
    public void setParams(String[] parmas, boolean flag) {
        mStoreId = parmas[0];
        mActionType = parmas[1];
        mLogonIdType = parmas[2];
        mMobile = parmas[3] == null ? "" : parmas[3];
        mPayPwd = parmas[4];
        mConfirmPayPwd = parmas[5];
        mRealName = parmas[6];
        mIdCardType = parmas[7];
        mIdCardNum = parmas[8];
        mSafePro = parmas[9];
        mSafeAnswer = parmas[10];
        mValidateCode = parmas[11];
        mFlag = flag;
    }

    /**
     * Used for the pre-request; the full-form fields stay null, and the processor passes false so
     * they are not sent.
     */
    public void setParams(String storeId, String actionType, String logonIdType, boolean flag) {
        this.mStoreId = storeId;
        this.mActionType = actionType;
        this.mLogonIdType = logonIdType;
        this.mFlag = flag;
    }

    @Override
    public String getPrefix() {
        // This request uses the https prefix, unlike the member prefix used by the other requests
        // here.
        return SuningEBuyConfig.getInstance().httpsPrefix;
    }

    @Override
    public String getAction() {
        return "SNmobileActiveEppCmdpp";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        final List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("storeId", mStoreId));
        nvps.add(new SuningNameValuePair("logonIdType", mLogonIdType));
        if (mFlag) {
            nvps.add(new SuningNameValuePair("actionType", mActionType));
            nvps.add(new SuningNameValuePair("mobile", mMobile));
            nvps.add(new SuningNameValuePair("payPwd", mPayPwd));
            nvps.add(new SuningNameValuePair("confirmPayPwd", mConfirmPayPwd));
            nvps.add(new SuningNameValuePair("realName", mRealName));
            nvps.add(new SuningNameValuePair("idCardType", mIdCardType));
            nvps.add(new SuningNameValuePair("idCardNum", mIdCardNum));
            nvps.add(new SuningNameValuePair("safePro", mSafePro));
            nvps.add(new SuningNameValuePair("safeAnswer", mSafeAnswer));
            // validateCode is left out when it is null or empty, so a twelfth value of "" sends no
            // code field at all.
            if (mValidateCode != null && !"".equals(mValidateCode)) {
                nvps.add(new SuningNameValuePair("validateCode", mValidateCode));
            }
        } else {
            // The short form still sends an actionType key, but with an empty value whatever
            // mActionType holds.
            nvps.add(new SuningNameValuePair("actionType", ""));
        }
        return nvps;
    }
}
