/*
 * Builds a JSON request that posts a single checkUpdate form field to checkUpdate.php under the
 * app store base URL. setParams must be given a Bundle before getPostParams runs, because that
 * method reads the Bundle without a null check.
 */
package com.mivaro.mobile.overseasbuy.appstore.app.request;

import android.os.Bundle;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class CheckAllUpdateRequest extends JSONRequest implements
        IStrutsAction {

    public CheckAllUpdateRequest(IHttpListener htHttpListener) {
        super(htHttpListener);
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().appStoreUrl;
    }

    @Override
    public String getAction() {
        return "checkAllUpdate.php";
    }
    
    private Bundle mBundle;
    
    public void setParams(Bundle bundle) {
        mBundle = bundle;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // A Bundle without the checkUpdate key still sends the field, with an empty-string value,
        // so the server always receives exactly one checkUpdate pair.
        nvps.add(new SuningNameValuePair("checkUpdate",
                mBundle.containsKey("checkUpdate") ? mBundle.getString("checkUpdate") : ""));
        return nvps;
    }
}
