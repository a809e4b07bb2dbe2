/*
 * Describes the GET request made by DMNewProcessor, whose whole query lives in the path. getAction
 * joins the app version and the stored city code into a single .html name under the configured API
 * URL. No body parameters are sent, so getPostParams returns an empty list.
 */
package com.mivaro.mobile.overseasbuy.host.dm.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class DmNewRequest extends JSONRequest implements IStrutsAction {

    public DmNewRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }


    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mApiUrl;
    }

    @Override
    public String getAction() {
        // With no stored cityCode the path ends in "_9173.html"; a stored code replaces that part,
        // so each city maps to its own resource.
        return "dm/getEffectDM_AndroidPhone_SNEBUY_"+SuningEBuyConfig.getInstance().APP_VERSION +"_"+SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173")+ ".html";
    }

    @Override
    public List<NameValuePair> getPostParams() {

        // A new empty list on each call; the request carries nothing outside the path.
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        return list;
    }
}
