/*
 * Builds the POST parameters for the quick-ask command at the configured chat URL. There are no
 * setters or fields: getPostParams always posts cmd quickAsk plus a sign, so an instance can be
 * sent as soon as it is constructed.
 */
package com.mivaro.mobile.overseasbuy.chat.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class QuickAskRequest extends JSONRequest implements IStrutsAction {

    public QuickAskRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().chatOnlineUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        nvps.add(new SuningNameValuePair("cmd", "quickAsk"));

        // Left empty, so the sign is computed over no request values and cmd is not included in
        // it.
        Map<String, String> params = new HashMap<String, String>();

        // If signing throws, the exception is logged and only the cmd pair is returned.
        try {
            nvps.add(new SuningNameValuePair("sign", FunctionUtils
                    .getSignValue(params)));
        } catch (UnsupportedEncodingException e) {
            LogX.je(this, e);
        }
        return nvps;
    }

}
