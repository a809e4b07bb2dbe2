/*
 * Describes the call that loads invite-a-friend data. It uses the shared base URL and a fixed
 * action path, and sends only the device number. InviteFriendProcessor creates it with itself as
 * the listener.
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
 * Description:邀请朋友
 *
 */
public class InviteFriendlRequest extends JSONRequest implements IStrutsAction {
    public InviteFriendlRequest(IHttpListener pListener) {
        super(pListener);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mUrl;
    }

    @Override
    public String getAction() {
        return "newRed/private/inviteFriend.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();
        // This is the only parameter, and it is read from the config on every call.
        nvps.add(new SuningNameValuePair("deviceNo", SuningEBuyConfig.getInstance().getDeviceId()));
        return nvps;
    }
}
