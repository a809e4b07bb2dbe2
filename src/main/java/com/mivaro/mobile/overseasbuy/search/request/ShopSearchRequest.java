/*
 * Builds the POST parameters for an overseas-shopping shop search. A caller stores keyword, st, cp
 * and the overseas flag through setParams, then getPostParams turns them into a parameter list
 * that is sent to the shopSearch action from the shared config, with an empty prefix.
 */
package com.mivaro.mobile.overseasbuy.search.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.utils.SuningNameValuePair;
import com.mivaro.mobile.overseasbuy.bridge.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 搜索店铺的request
 */
public class ShopSearchRequest extends JSONRequest implements IStrutsAction {

    private String keyWord;
    private String st;
    private String cp;
    /**
     * Every request sends ps=10, whatever the caller passes.
     */
    private static final String SHOP_PAGE_SIZE = "10";
    private boolean mHwg = false;

    public ShopSearchRequest(IHttpListener listener) {
        super(listener);
        enableShowParserError(false);
    }

    @Override
    public String getPrefix() {
        return "";
    }

    @Override
    public String getAction() {
        return SuningEBuyConfig.getInstance().shopSearch;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // Values are read when this runs, so setParams must be called first; otherwise keyword, st
        // and cp go out as null.
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("app", "shopsearch"));
        nvps.add(new BasicNameValuePair("keyword", keyWord));
        nvps.add(new SuningNameValuePair("st", st));
        nvps.add(new SuningNameValuePair("cp", cp));
        nvps.add(new SuningNameValuePair("ps", SHOP_PAGE_SIZE));

        // hwg=1 is added only when the flag is set; otherwise the parameter is left out entirely
        // rather than sent with another value.
        if (mHwg) { //指定查询海外购商铺列表
            nvps.add(new SuningNameValuePair("hwg", "1"));
        }

        return nvps;
    }

    /**
     * Overwrites all four values on each call and nothing resets them, so a reused instance keeps
     * the last values.
     */
    public void setParams(String keyWord, String st, String cp, boolean hwg) {
        this.keyWord = keyWord;
        this.st = st;
        this.cp = cp;
        mHwg = hwg;
    }


}
