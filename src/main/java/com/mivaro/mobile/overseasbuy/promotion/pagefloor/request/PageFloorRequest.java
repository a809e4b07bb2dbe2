/*
 * Requests a secondary page's floor data: the URL is the configured API prefix plus
 * "secondpage/get_", the id, and ".html", with no parameters.
 */
package com.mivaro.mobile.overseasbuy.promotion.pagefloor.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.List;

import org.apache.http.NameValuePair;

public class PageFloorRequest extends JSONRequest implements IStrutsAction {
    private String mId;

    public PageFloorRequest(IHttpListener listener, String id) {
        super(listener);

        this.mId = id;
        // This runs after the parent constructor switched the no-network toast on, so all three
        // toasts end up off for this request.
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mApiMtsUrl;
    }

    @Override
    public String getAction() {
        StringBuffer sbAction = new StringBuffer("secondpage/get_");

        // A null or empty id gives "secondpage/get_.html".
        if (!TextUtils.isEmpty(mId)) {
            sbAction.append(mId);
        }

        sbAction.append(".html");

        return sbAction.toString();
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // With null params, a GET adds no query string, but a POST throws inside httpConnect, so
        // send this request with httpGet.
        return null;
    }
}
