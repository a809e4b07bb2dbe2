/*
 * Builds the whole price lookup address in getAction, with an empty prefix. The address is made
 * from a static base URL, the stored city code, the part number and a vendor segment whose shape
 * depends on the vendor code. The string is parsed as a URL and rebuilt through the multi-argument
 * URI constructor, which percent-encodes characters such as the pipe separators. If parsing fails,
 * the raw address is logged and an empty string is returned.
 */
package com.mivaro.mobile.overseasbuy.homemenu.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * FileName:GetPriceRequest
 */
public class GetPriceRequest extends JSONRequest implements IStrutsAction {
    private String partnumber;
    private String vendorCode;

    public GetPriceRequest(IHttpListener httpListener, String partnumber, String vendorCode) {
        super(httpListener);
        this.enableShowAll(false);
        this.partnumber = partnumber;
        this.vendorCode = vendorCode;
    }

    @Override
    public String getPrefix() {
        return "";
    }

    @Override
    public String getAction() {
        StringBuffer sb = new StringBuffer();
        // The city code falls back to the literal 9173 when the preference lookup supplies its
        // default.
        sb.append(SuningEBuyConfig.getInstance().staticUrl).append("priceService").append("_")
                .append(SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173")).append("_")
                .append(partnumber);
        // Example: vendor V1 gives ...|||V1_2__.html, while an empty vendor or the literal
        // 0000000000 gives ...||2|_2__.html.
        if (!TextUtils.isEmpty(vendorCode) && !"0000000000".equals(vendorCode)) {
            sb.append("|||").append(vendorCode).append("_2").append("__").append(".html");
        } else {
            sb.append("||2|").append("_2").append("__").append(".html");
        }
        URL mUrl;
        URI uri = null;
        try {
            mUrl = new URL(sb.toString());
            // The rebuild keeps only protocol, host, path and query; any port, user info or
            // fragment in the built string is dropped.
            uri = new URI(mUrl.getProtocol(), mUrl.getHost(), mUrl.getPath(), mUrl.getQuery(), null);
        } catch (Exception e) {
            LogX.i("SeearchPriceRequest==" + sb.toString(), "=====");
        }
        // Returns an empty string on failure, never null.
        return uri == null ? "" : uri.toString();
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // Returns a new empty list here, where several sibling requests return null.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        return nvps;
    }

}
