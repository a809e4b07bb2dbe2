/*
 * Posts a satisfaction flag for one consultation article to the consult base under a fixed private
 * action. It sends three pairs in the order articleId, isbook, isflag.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.evaluate;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SatisfactionRequest extends JSONRequest implements IStrutsAction {
    private String mArticleId;
    private String mIsBook;
    private String mIsFlag;

    public SatisfactionRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        this.enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mConsultUrl;
    }

    @Override
    public String getAction() {
        return "private/syncConsultSatisfaction.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("articleId", mArticleId));
        nvps.add(new SuningNameValuePair("isbook", mIsBook));
        nvps.add(new SuningNameValuePair("isflag", mIsFlag));
        return nvps;
    }

    /**
     * Call this before the request is sent. Each argument is stored unchanged, so a null argument
     * becomes a null value in its pair, and a repeated call overwrites the earlier values.
     */
    public void setParams(String articleId, String isbook, String isflag) {
        mArticleId = articleId;
        mIsBook = isbook;
        mIsFlag = isflag;
    }
}
