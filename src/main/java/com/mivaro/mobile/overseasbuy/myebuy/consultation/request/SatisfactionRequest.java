/*
 * Sends the satisfaction value for one consultation to the server. setParams stores the article
 * id, the isbook value and the isflag value, and getPostParams posts exactly those three pairs to
 * the syncConsultSatisfaction action under the consultation URL.
 */
package com.mivaro.mobile.overseasbuy.myebuy.consultation.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 同步商品咨询的满意度
 *
 */
public class SatisfactionRequest extends JSONRequest implements IStrutsAction {

    private String mArticleId;
    private String mIsBook;
    private String mIsFlag;


    public SatisfactionRequest(IHttpListener response) {
        super(response);
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mConsultUrl;
    }

    @Override
    public String getAction() {
        return "private/syncConsultSatisfaction.do?";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // Unlike the other requests here, no fixed values such as subcodeflag or pagesize are
        // added. All three pairs come from setParams and are null until it runs.
        nvps.add(new SuningNameValuePair("articleId" , mArticleId));
        nvps.add(new SuningNameValuePair("isbook", mIsBook));
        nvps.add(new SuningNameValuePair("isflag", mIsFlag));
        return nvps;
    }

    public void setParams(String articleId, String isbook, String isflag) {
        mArticleId = articleId;
        mIsBook = isbook;
        mIsFlag = isflag;
    }
}
