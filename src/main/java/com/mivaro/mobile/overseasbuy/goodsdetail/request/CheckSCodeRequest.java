/*
 * Builds a request whose whole address is composed in getPrefix from a configured base plus the
 * action id, vendor id and part number, and sends no form parameters. setParams normalizes the two
 * codes and must run before getPrefix, because StringBuffer.append writes "null" for any field
 * left unset.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class CheckSCodeRequest extends JSONRequest implements IStrutsAction {
    private String actionId;
    private String partNumber;
    private String vendorId;

    public CheckSCodeRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
    }

    /**
     * A part number shorter than 10 characters gets nine zeros prepended, e.g. "123456789" becomes
     * "000000000123456789". An empty vendor id becomes ten zeros, one under 9 characters gets "00"
     * prepended ("12345678" becomes "0012345678"), and longer ones are kept.
     */
    public void setParams(String actionId, String partNumber, String vendorId) {
        if (!TextUtils.isEmpty(partNumber) && partNumber.length() < 10) {
            partNumber = "000000000" + partNumber;
        }
        if (TextUtils.isEmpty(vendorId)) {
            vendorId = "0000000000";
        } else if (vendorId.length() < 9) {
            vendorId = "00" + vendorId;
        }
        this.actionId = actionId;
        this.partNumber = partNumber;
        this.vendorId = vendorId;
    }

    @Override
    public String getPrefix() {
        // Example: actionId "a", vendor "0012345678" and part "000000000123456789" yield base +
        // "a_0012345678_000000000123456789.do".
        StringBuffer url = new StringBuffer();
        url.append(SuningEBuyConfig.getInstance().authSCodeSit);
        url.append(actionId);
        url.append("_");
        url.append(vendorId);
        url.append("_");
        url.append(partNumber);
        url.append(".do");
        return url.toString();
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        return nvps;
    }
}
