/*
 * Sends or checks verification codes for account merging through the single action
 * SNMTSendMergeValidCodeCmd. The step constant chooses the operation: mail codes, member-phone
 * codes, bound-cellphone codes or login codes. Callers pass the step and whichever of cellphone,
 * email and code it needs to setParams. getPostParams then adds only the non-empty values around
 * the step.
 */
package com.mivaro.mobile.overseasbuy.login.merge.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SendAndVerifyCodeRequest extends JSONRequest implements IStrutsAction {

    /**
     * step=mavosmc 邮箱合并验证输入的会员邮箱并且发送验证码给该邮箱
     */
    public static final String STEP_SEND_MAIL_CODE = "mavosmc";
    /**
     * step=mavovmc 邮箱合并验证发送给该邮箱的验证码是否正确
     */
    public static final String STEP_VALID_MAIL_CODE = "mavovmc";
    /**
     * step=vmcccscc 注册登录绑定时验证会员手机，并将验证码发送给会员手机
     */
    public static final String STEP_SEND_MEMBER_PHONE_CODE = "vmcccscc";
    /**
     * step=scc 绑卡账号绑定手机号的发送验证码
     */
    public static final String STEP_SEND_CELLPHONE_CODE = "scc";
    /**
     * step=mc 账号登录的发送验证码
     */
    public static final String STEP_MC = "mc";
    /**
     * step=vcc 绑卡账号绑定手机号的验证验证码
     */
    public static final String STEP_VALID_CELLPHONE_CODE = "vcc";

    public SendAndVerifyCodeRequest(IHttpListener listener) {
        super(listener);
    }

    private String mCellphone;
    private String mStep;
    private String mail;
    private String validCode;

    /**
     * Each call replaces all four values. Pass null or empty for fields the current step does not
     * use so they stay out of the body.
     */
    public void setParams(String cellphone, String email, String step, String validCode) {
        this.mCellphone = cellphone;
        this.mStep = step;
        this.mail = email;
        this.validCode = validCode;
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
        return "SNMTSendMergeValidCodeCmd";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("storeId", "10052"));
        if (!TextUtils.isEmpty(mail)) {
            nvps.add(new SuningNameValuePair("email", mail));
        }
        if (!TextUtils.isEmpty(mCellphone)) {
            nvps.add(new SuningNameValuePair("cellphone", mCellphone));
        }
        // step is always sent, even when null, while email, cellphone and validCode appear only
        // when non-empty. For example, STEP_VALID_CELLPHONE_CODE with a phone and a code gives
        // storeId, cellphone, step, validCode.
        nvps.add(new SuningNameValuePair("step", mStep));
        if (!TextUtils.isEmpty(validCode)) {
            nvps.add(new SuningNameValuePair("validCode", validCode));
        }
        return nvps;
    }


}
