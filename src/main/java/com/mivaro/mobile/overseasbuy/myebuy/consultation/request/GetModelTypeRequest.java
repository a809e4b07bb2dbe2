/*
 * Requests the list of consultation types from the configured consultation URL; it takes no
 * parameters, so a caller only builds it with a listener.
 */
package com.mivaro.mobile.overseasbuy.myebuy.consultation.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 获取商品咨询类型
 */
public class GetModelTypeRequest extends JSONRequest implements IStrutsAction  {

    /**
     * enableShowAll(false) is called here as in every request in this package except
     * PublishConsultRequest.
     */
    public GetModelTypeRequest(IHttpListener response) {
        super(response);
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mConsultUrl;
    }

    @Override
    public String getAction() {
        return "getConsultationType.do?";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // A new, empty list on every call, because this action sends no form values.
        final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        return nvps;
    }

}
