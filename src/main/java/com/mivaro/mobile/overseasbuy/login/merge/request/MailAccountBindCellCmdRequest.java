/*
 * Drives a multi-step flow for tying a cellphone to a mailbox account through the single action
 * SNMTMailAccountBindCellCmd. The step constant picks the stage: send or check a code for the
 * phone already on the account, then send or check a code for a new phone. Before each request,
 * callers pass that stage's step, phone and code to setParams. getPostParams then includes only
 * what that stage needs.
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

public class MailAccountBindCellCmdRequest extends JSONRequest implements IStrutsAction {

    /**
     * step=mabcsmc 给id（邮箱）绑定的手机号发送验证码
     */
    public static final String STEP_MAIL_SEND_CODE = "mabcsmc";
    /**
     * step=mabcvmc 校验id（邮箱）绑定的手机号发送的验证码
     */
    public static final String STEP_MAIL_VALID_CODE = "mabcvmc";
    /**
     * step=mabcscc 给新的手机号发送验证码
     */
    public static final String STEP_PHONE_SEND_CODE = "mabcscc";
    /**
     * step=mabcvcc 校验新的手机号发送的验证码
     */
    public static final String STEP_PHONE_VALID_CODE = "mabcvcc";

    public MailAccountBindCellCmdRequest(IHttpListener listener) {
        super(listener);
    }

    /**
     * 网络请求的前缀
     */
    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().httpsPrefix;
    }

    private String step;
    private String checkCode;
    private String phone;

    /**
     * Each call overwrites all three values, so reusing an instance for the next step needs the
     * full set again. Pass null or empty for values the step does not use.
     */
    public void setParams(String step, String phone, String checkCode) {
        this.step = step;
        this.checkCode = checkCode;
        this.phone = phone;
    }


    /**
     * 使用的网络请求命令字
     */
    @Override
    public String getAction() {
        return "SNMTMailAccountBindCellCmd";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("storeId", "10052"));
        nvps.add(new SuningNameValuePair("step", step));
        if (!TextUtils.isEmpty(checkCode)) {
            nvps.add(new SuningNameValuePair("validCode", checkCode));
        }
        if (!TextUtils.isEmpty(phone)) {
            // The phone is dropped for both mail steps even when given. For example,
            // STEP_PHONE_SEND_CODE with a phone adds cellphone, but STEP_MAIL_SEND_CODE does not.
            // step must be non-null whenever phone is non-empty, because equals is called on it
            // here.
            if (!step.equals(STEP_MAIL_SEND_CODE) && !step.equals(STEP_MAIL_VALID_CODE)) {
                nvps.add(new SuningNameValuePair("cellphone", phone));
            }
        }
        return nvps;
    }


}
