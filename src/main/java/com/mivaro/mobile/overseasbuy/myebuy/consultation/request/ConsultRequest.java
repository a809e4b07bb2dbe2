/*
 * Builds the request for one page of a product's consultation list. A caller fills the five query
 * values through setParams before sending. getPostParams turns those values into name-value pairs
 * and adds fixed flags around them. getPrefix and getAction supply the configured consultation URL
 * and the action name to the JSONRequest base class.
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
 * 商品咨询列表请求
 *
 */
public class ConsultRequest extends JSONRequest implements IStrutsAction {

    /**
     * Each of these fields stays null until setParams runs, and is then passed to its pair
     * unchanged.
     */
    private String mSupplierCode;
    private String mIsBook;
    private String mProductCode;
    private String mModelType;
    private String mCurrentPage;

    public ConsultRequest(IHttpListener response) {
        super(response);
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mConsultUrl;
    }

    @Override
    public String getAction() {
        return "getConsultList.do?";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // subcodeflag is always sent as "1", whatever setParams received.
        nvps.add(new SuningNameValuePair("subcodeflag", "1"));
        nvps.add(new SuningNameValuePair("suppliercode", mSupplierCode));
        nvps.add(new SuningNameValuePair("isbook", mIsBook));
        nvps.add(new SuningNameValuePair("partnumber", mProductCode));
        nvps.add(new SuningNameValuePair("modeltype", mModelType));
        nvps.add(new SuningNameValuePair("currentpage", mCurrentPage));
        // The page size is fixed at 10 and cannot be set, unlike currentpage.
        nvps.add(new SuningNameValuePair("pagesize", "10"));
        return nvps;
    }

    public void setParams(String suppliercode, String isbook, String partnumber, String modeltype, String currentpage) {
        mSupplierCode = suppliercode;
        mIsBook = isbook;
        mProductCode = partnumber;
        mModelType = modeltype;
        mCurrentPage = currentpage;
    }

}
