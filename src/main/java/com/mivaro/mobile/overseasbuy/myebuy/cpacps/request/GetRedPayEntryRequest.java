/*
 * Describes the HTTP call that fetches the red-packet entry information. The base URL comes from
 * the shared config, the action path is fixed, and the only parameter is the device number.
 * GetRedPayEntryProcessor creates it with itself as the listener.
 */
package com.mivaro.mobile.overseasbuy.myebuy.cpacps.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Description:获取红包入口信息
 *
 */
public class GetRedPayEntryRequest extends JSONRequest implements IStrutsAction {
    public GetRedPayEntryRequest(IHttpListener pListener) {
        super(pListener);
        // Of the four requests here, only this one turns the showAll setting off, right after the
        // superclass constructor runs.
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mUrl;
    }

    @Override
    public String getAction() {
        return "newRed/gateway/getRedPackEntryNew.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();
        // The device id is read from the config singleton each time the parameters are built, not
        // cached.
        nvps.add(new SuningNameValuePair("deviceNo", SuningEBuyConfig.getInstance().getDeviceId()));
        return nvps;
    }

}
