/*
 * Defines the POST that asks the member service to send a verification code to a cellphone. The
 * processor calls setParams with the number and step before posting. getPrefix and getAction
 * select the endpoint, and getPostParams builds the form with a fixed storeId and action.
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

/**
 *
 * 手机动态验证码请求
 */
public class AcquireCheckingcodeRequest extends JSONRequest implements IStrutsAction {
    private String mCellphone;
    private String mStep;

    public AcquireCheckingcodeRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(true);
    }

    /**
     * Must be called before posting, or both fields stay null when getPostParams builds the form.
     */
    public void setParams(final String cellphone, final String step) {
        this.mCellphone = cellphone;
        this.mStep = step;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNmobileSendActMsgCmdpp";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // The store id and action are constants; only cellphone and step change from one call to
        // the next.
        nvps.add(new SuningNameValuePair("storeId", "10052"));
        nvps.add(new SuningNameValuePair("action", "send"));
        nvps.add(new SuningNameValuePair("cellphone", mCellphone));
        nvps.add(new SuningNameValuePair("step", mStep));
        return nvps;
    }

}
