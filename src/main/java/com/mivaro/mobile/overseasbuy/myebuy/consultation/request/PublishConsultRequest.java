/*
 * Posts a new product consultation. setParams stores the product identifiers, the consultation
 * type, the text and a flag, and getPostParams sends them as seven pairs, with subcodeflag fixed
 * to "1". It uses the same consultation URL as the other requests here. Unlike them, its
 * constructor does not call enableShowAll(false), so the base class's setting is left as it is.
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
import org.apache.http.message.BasicNameValuePair;

/**
 * 发布商品咨询
 */
public class PublishConsultRequest extends JSONRequest implements IStrutsAction {

    private String mSupplierCode;
    private String mIsBook;
    private String mProductCode;
    private String mModelType;
    private String mContent;
    private String mCflag;

    public PublishConsultRequest(IHttpListener response) {
        super(response);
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
        final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("subcodeflag", "1"));
        nvps.add(new SuningNameValuePair("suppliercode", mSupplierCode));
        nvps.add(new SuningNameValuePair("isbook", mIsBook));
        nvps.add(new SuningNameValuePair("partnumber", mProductCode));
        nvps.add(new SuningNameValuePair("modeltype", mModelType));
        // content is the only pair here built as a plain BasicNameValuePair; the other six use
        // SuningNameValuePair.
        nvps.add(new BasicNameValuePair("content", mContent));
        nvps.add(new SuningNameValuePair("cflag", mCflag));
        return nvps;
    }

    /**
     * Must be called before sending; until then every field is null. The arguments come in the
     * same order as the pairs in getPostParams, with content and cflag last.
     */
    public void setParams(String suppliercode, String isbook, String partnumber, String modeltype, String content, String cflag) {
        mSupplierCode = suppliercode;
        mIsBook = isbook;
        mProductCode = partnumber;
        mModelType = modeltype;
        mContent = content;
        mCflag = cflag;
    }
}
