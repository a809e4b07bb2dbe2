/*
 * Builds the POST that queries the member's address list under the member request prefix. It
 * always sends storeId and adds supportZT only when it has been set.
 */
package com.mivaro.mobile.overseasbuy.myebuy.addressmanager.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddressQueryRequest extends JSONRequest implements IStrutsAction {

    private String supportZT = "";

    /**
     * The flag is passed straight to enableShowNetworkError when the request is created.
     */
    public AddressQueryRequest(IHttpListener listener, boolean flag) {
        super(listener);
        enableShowNetworkError(flag);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNiPhoneAppAddressV2View";
    }

    /**
     * Must be called before the parameters are built to have any effect, because getPostParams
     * reads supportZT.
     */
    public void setSupportType(String supportType) {
        supportZT = supportType;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("storeId", "10052"));
        // Both null and "" leave the pair out, since the field starts as "" and TextUtils.isEmpty
        // treats null as empty.
        if (!TextUtils.isEmpty(supportZT)) {
            nameValuePairs.add(new BasicNameValuePair("supportZT", supportZT));
        }
        return nameValuePairs;
    }

}
