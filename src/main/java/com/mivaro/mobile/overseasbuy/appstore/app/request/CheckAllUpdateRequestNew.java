/*
 * Builds an update-check request that carries the checkUpdate value in the query string of a fixed
 * URL rather than in a POST body. getPrefix returns the whole URL, getAction returns an empty
 * string and getPostParams returns null. setParams must be called first, because getPrefix reads
 * the Bundle directly.
 */
package com.mivaro.mobile.overseasbuy.appstore.app.request;

import android.os.Bundle;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class CheckAllUpdateRequestNew extends JSONRequest implements
        IStrutsAction {

    public CheckAllUpdateRequestNew(IHttpListener htHttpListener) {
        super(htHttpListener);
    }

    @Override
    public String getPrefix() {
        StringBuffer checkUpdate = new StringBuffer();
        String check = "";
        String checkUpdateValue = mBundle.containsKey("checkUpdate") ? mBundle
        .getString("checkUpdate") : "";
        // Name and value are both URL-encoded as ISO-8859-1, so a value "a b" becomes "a+b" and
        // the query part reads checkUpdate=a+b.
        String checkUpdateName = encode("checkUpdate", "ISO-8859-1");
        checkUpdateValue = encode(checkUpdateValue, "ISO-8859-1");
        checkUpdate.append(checkUpdateName).append("=").append(checkUpdateValue);
        try {
            // The text is turned into ISO-8859-1 bytes and read back with the platform default
            // charset. If that charset name is rejected, the error is logged, check stays empty
            // and the returned URL ends with '&'.
            check = new String(checkUpdate.toString().getBytes("ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            LogX.je(this, e);
        }
        return "http://mapp.market.example/game/index.php?route=common/update&" + check;
    }

    @Override
    public String getAction() {
        return "";
    }
    
    /**
     * A null encoding falls back to ISO-8859-1. An unsupported encoding is rethrown unchecked as
     * IllegalArgumentException, so callers need no try block.
     */
    private String encode(String content, String encoding) {
        try {
            return URLEncoder.encode(content, (encoding != null) ? encoding
                    : "ISO-8859-1");
        } catch (UnsupportedEncodingException problem) {
            throw new IllegalArgumentException(problem);
        }
    }
    private Bundle mBundle;
    
    public void setParams(Bundle bundle) {
        mBundle = bundle;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return null;
    }
}
