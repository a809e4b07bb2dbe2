/*
 * Builds the post body for the cart settlement action "SNMTCartSettle" under the configured cart
 * request prefix. Each build sends the current token from OdinManager and a fixed set of channel
 * and store fields. It adds "supportHWG" only when the cart manager reports test group "B".
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.host.initial.OdinManager;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class CartSettleRequest extends JSONRequest implements IStrutsAction {

    public CartSettleRequest(IHttpListener listener) {
        super(listener);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNMTCartSettle";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // The token is fetched again on every parameter build, so a refreshed token is used
        // without creating a new request.
        nvps.add(new SuningNameValuePair("ebuyapptoken", OdinManager.getOdin()));
        nvps.add(new SuningNameValuePair("supportXN", "1"));
        nvps.add(new SuningNameValuePair("storeId", "10052"));
        nvps.add(new SuningNameValuePair("submit_method", "1"));
        nvps.add(new SuningNameValuePair("channel", "2"));
        nvps.add(new SuningNameValuePair("mpsChannel", "2"));
        nvps.add(new SuningNameValuePair("cshopFlag", ""));
        // The comparison runs on the constant, so a null test group just leaves the
        // overseas-purchase flag out.
        if ("B".equals(CartManager.getInstance().getAbtest())) {
            nvps.add(new SuningNameValuePair("supportHWG", "1")); //支持海外购
        }
        return nvps;
    }
}
