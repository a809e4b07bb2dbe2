/*
 * Builds a POST request that asks the server whether a ticket may be cloned for an activity,
 * sending the activity type id and the ticket id as form pairs. The endpoint is the configured web
 * URL plus ticket/private/, with checkCloneWap.do as the action. Callers set both values with
 * setParams before the request goes out, because getPostParams reads the fields at that point.
 */
package com.mivaro.mobile.overseasbuy.memunit.shake.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 是否有资格复制好友抽奖链接请求
 */
public class CheckCloneRequest extends JSONRequest implements IStrutsAction {
    private String mActiveTypeId;
    private String mTicketId;

    private static final String PARAM_ACTIVE_TYPE_ID = "activeTypeId";
    private static final String PARAM_TICKET_ID = "ticketId";

    /**
     * Stores both values for the next getPostParams call; a value never set stays null in the
     * pair.
     */
    public void setParams(String activeTypeId,String ticketId){
        this.mActiveTypeId = activeTypeId;
        this.mTicketId = ticketId;
    }

    public CheckCloneRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(true);
    }

    @Override
    public String getPrefix() {
        SuningEBuyConfig config = SuningEBuyConfig.getInstance();
        return config.mWebUrl + "ticket/private/";
    }

    @Override
    public String getAction() {
        return "checkCloneWap.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new SuningNameValuePair(PARAM_ACTIVE_TYPE_ID,mActiveTypeId));
        nameValuePairs.add(new SuningNameValuePair(PARAM_TICKET_ID,mTicketId));
        return nameValuePairs;
    }
}
