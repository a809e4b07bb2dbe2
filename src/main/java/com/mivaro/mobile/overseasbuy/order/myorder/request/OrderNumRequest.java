/*
 * Builds a POST request for the tab count action under the member request prefix. Every value it
 * posts is fixed, so there is no setter and a new instance needs nothing before it is sent.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderNumRequest extends JSONRequest implements IStrutsAction {

    public OrderNumRequest(IHttpListener listener) {
        super(listener);
        this.enableShowAll(false);

    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {

        return "SNiPhoneAppGetTabCountView";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("storeId", "10052"));
        nvps.add(new BasicNameValuePair("catalogId", "10051"));
        // flag and onlyHwgFlag are constants here, so each call yields the same four pairs.
        nvps.add(new BasicNameValuePair("flag", "flag"));
        nvps.add(new BasicNameValuePair("onlyHwgFlag", "1"));
        return nvps;
    }

}
