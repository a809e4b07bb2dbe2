/*
 * Posts a consultation. setParams stores six values, getPostParams turns them into name-value
 * pairs, and getPrefix and getAction give the configured consult base and a fixed private path.
 * Call setParams first, because until then every caller-supplied pair carries a null value.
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
import org.apache.http.message.BasicNameValuePair;

public class PublishConsultRequest extends JSONRequest implements IStrutsAction {

    private String mSupplierCode;
    private String mIsBook;
    private String mProductCode;
    private String mModelType;
    private String mContent;
    private String mCflag;

    public PublishConsultRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mConsultUrl;
    }

    @Override
    public String getAction() {
        return "private/publishConsultFactory.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // The subcodeflag pair is hard-coded to 1 and comes before the caller's values, and pairs
        // are sent in the order they are added to this list.
        nvps.add(new SuningNameValuePair("subcodeflag", "1"));
        nvps.add(new SuningNameValuePair("suppliercode", mSupplierCode));
        nvps.add(new SuningNameValuePair("isbook", mIsBook));
        nvps.add(new SuningNameValuePair("partnumber", mProductCode));

        nvps.add(new SuningNameValuePair("modeltype", mModelType));
        // Content is the only pair built with the Apache BasicNameValuePair; the rest use the
        // project's own pair class, so a change to that class does not reach this pair.
        nvps.add(new BasicNameValuePair("content", mContent));
        nvps.add(new SuningNameValuePair("cflag", mCflag));

        return nvps;
    }

    /**
     * The partnumber argument is stored as the product code and sent back under the partnumber
     * key.
     */
    public void setParams(String suppliercode, String isbook, String partnumber, String modeltype, String content, String cflag) {
        this.mSupplierCode = suppliercode;
        mIsBook = isbook;
        this.mProductCode = partnumber;
        mModelType = modeltype;
        mContent = content;
        this.mCflag = cflag;
    }
}
