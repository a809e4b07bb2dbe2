/*
 * Points at the creditpay acctauth.do action under the configured tps base. It holds no instance
 * state and posts an empty list, so every instance builds the same address.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;

public class FreeNessEligibleRequest extends JSONRequest {


    public FreeNessEligibleRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        this.enableShowAll(false);
    }

    @Override

    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        return nvps;
    }

    @Override
    public String getPrefix() {
        StringBuffer url = new StringBuffer();
        url.append(SuningEBuyConfig.getInstance().tpsUrl);
        url.append("sncfc-tps/creditpay/");
        return url.toString();
    }


    /**
     * Formats the current moment as yyyyMMdd HHmmss, a 15-character string with a space between
     * date and time, using the default time zone and locale. A new formatter is made on each call
     * because SimpleDateFormat keeps mutable state and cannot be shared between threads without
     * locking.
     */
    public static String getStringToday() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyyMMdd HHmmss");
        String dateString = formatter.format(currentTime);

        return dateString;
    }


    @Override
    public String getAction() {
        return "acctauth.do";
    }

}
