/*
 * Loads one page of online consultation entries for a product from the consultation base URL.
 * setParams fills five string fields by position. getPostParams sends them along with two
 * constants: a subcodeflag of "1" and a pagesize of "10".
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

/**
 * 商品详情页-点击在线咨询跳转到咨询详情页面
 */

public class ConsultRequest extends JSONRequest implements IStrutsAction {
    private String mModelType;
    private String mProductCode;
    private String mSupplierCode;
    private String mIsBook;
    private String mCurrentPage;

    public ConsultRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mConsultUrl;
    }

    @Override
    public String getAction() {
        return "getConsultList.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("subcodeflag", "1"));
        nvps.add(new SuningNameValuePair("suppliercode", mSupplierCode));
        nvps.add(new SuningNameValuePair("isbook", mIsBook));
        nvps.add(new SuningNameValuePair("partnumber", mProductCode));
        nvps.add(new SuningNameValuePair("modeltype", mModelType));
        nvps.add(new SuningNameValuePair("currentpage", mCurrentPage));
        nvps.add(new SuningNameValuePair("pagesize", "10"));
        return nvps;
    }

    /**
     * Arguments are positional: supplier code, book flag, product code, model type, then current
     * page. Passing fewer than five throws ArrayIndexOutOfBoundsException, and any beyond the
     * fifth are ignored. For example, setParams("S", "0", "P", "M", "1") posts suppliercode=S,
     * isbook=0, partnumber=P, modeltype=M and currentpage=1.
     */
    public void setParams(String... args) {
        mSupplierCode = args[0];
        mIsBook = args[1];
        mProductCode = args[2];
        mModelType = args[3];
        mCurrentPage = args[4];
    }
}
