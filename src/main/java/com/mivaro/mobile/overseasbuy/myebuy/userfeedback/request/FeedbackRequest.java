/*
 * Describes the feedback HTTP call. The endpoint is the configured feedback prefix plus a fixed
 * action name, and the form body combines five caller-set values with fixed codes and device
 * details. setParams must run before the post, because getPostParams reads the fields it fills;
 * FeedbackProcessor calls setParams and then httpPost in that order.
 */
package com.mivaro.mobile.overseasbuy.myebuy.userfeedback.request;

import android.os.Build;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 意见与反馈请求
 */
public class FeedbackRequest extends JSONRequest implements IStrutsAction {


    // ======================================================================
    // Constructor
    // ======================================================================
    public FeedbackRequest(IHttpListener listener) {
        // The listener receives the parsed reply or the failure; FeedbackProcessor passes itself
        // here.
        super(listener);
    }

    // ======================================================================
    // Implementation of IStrutsAction
    // ======================================================================
    @Override
    public String getPrefix() {
        // The prefix is read from the shared config instance on each call.
        return SuningEBuyConfig.getInstance().feedBackUrl;
    }

    @Override
    public String getAction() {
        return "addClientFeedbackInfo.do";
    }


    // ======================================================================
    // Create Parameters
    // ======================================================================
    private String feedbackType;
    private String feedbackContext;
    private String contactInfo;
    private String terminalAppVersion;
    private String logonId;

    /**
     * Only stores the values; nothing is checked, so nulls pass straight through to getPostParams.
     */
    public void setParams(String feedbackType, String feedbackContext, String contactInfo, String terminalAppVersion, String logonId) {
        this.feedbackType = feedbackType;
        this.feedbackContext = feedbackContext;
        this.contactInfo = contactInfo;
        this.terminalAppVersion = terminalAppVersion;
        this.logonId = logonId;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // The order of additions is the order of the body fields, and every field except
        // contactInfo is added even when its value is null.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("feedbackType", feedbackType));
        nvps.add(new SuningNameValuePair("feedbackContext", feedbackContext));
        // contactInfo is optional: a null or empty value omits the field rather than sending it
        // blank. The activity trims the input first, so all-space contact text is dropped too.
        if (contactInfo != null && contactInfo.length() > 0) {
            nvps.add(new SuningNameValuePair("contactInfo", contactInfo));
        }
        nvps.add(new SuningNameValuePair("terminal", "4"));
        // For example, manufacturer "Acme", model "X1" and release "10" give terminalOsVersion
        // "Acme X1, V:10".
        String hd = Build.MANUFACTURER + " " + Build.MODEL;
        String sdkv = Build.VERSION.RELEASE;
        nvps.add(new SuningNameValuePair("terminalOsVersion", hd + ", V:" + sdkv));

        nvps.add(new SuningNameValuePair("appId", "1"));
        nvps.add(new SuningNameValuePair("terminalAppVersion", terminalAppVersion));
        // The logon id is sent under the clientId key; the activity passes "" when no user is
        // signed in.
        nvps.add(new SuningNameValuePair("clientId", logonId));
        nvps.add(new SuningNameValuePair("downloadType", FunctionUtils.SOURCE_CHANNEL_ID));

        return nvps;
    }
}
