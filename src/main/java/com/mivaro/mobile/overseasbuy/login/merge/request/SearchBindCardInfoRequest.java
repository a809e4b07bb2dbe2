/*
 * Requests the SNMTSearchMbrCardInfoCmd action over the configured HTTPS prefix with only the
 * fixed storeId in the body. The constructor only passes the listener to the JSONRequest base, so
 * no caller input shapes this request.
 */
package com.mivaro.mobile.overseasbuy.login.merge.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SearchBindCardInfoRequest extends JSONRequest implements IStrutsAction {

    /**
     * 网络请求的前缀
     */
    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().httpsPrefix;
    }

    /**
     * 使用的网络请求命令字
     */
    @Override
    public String getAction() {
        return "SNMTSearchMbrCardInfoCmd";
    }

    public SearchBindCardInfoRequest(IHttpListener listener) {
        super(listener);
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // The body is the same as in GetBindCardInfoRequest; only the action name returned by
        // getAction differs.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("storeId", "10052"));
        return nvps;
    }

}
