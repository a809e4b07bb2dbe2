/*
 * Builds the GET request for the switch list. Its URL is the API base plus the switch page, with
 * the stored switch version as the v parameter.
 */
package com.mivaro.dl.ebuy.dynamicload.switchs.request;

import android.content.Context;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.List;

import org.apache.http.NameValuePair;

public class SwitchRequest extends JSONRequest implements IStrutsAction {

    public SwitchRequest(IHttpListener callback, Context context) {
        super(callback, context);
        // All built-in feedback starts off; SwitchProcessor.sendRequest(boolean) can turn some of
        // it back on.
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return getSwitchUrl();
    }

    private String getSwitchUrl() {
        // An unset version gives a URL ending in "?v=".
        String switchversion = SuningEBuyConfig.getInstance().getPreferencesVal("currentswitchversion", "");
        StringBuffer switchUrl = new StringBuffer(SuningEBuyConfig.getInstance().mApiUrl);
        switchUrl.append("switch/appswitch.html?v=");
        switchUrl.append(switchversion);
        return switchUrl.toString();
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return null;
    }
}
