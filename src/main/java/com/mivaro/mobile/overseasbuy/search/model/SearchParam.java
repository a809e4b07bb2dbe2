/*
 * Holds the parameters of one search request as a serializable bean that callers fill through
 * setters and read back through getters. Most getters turn a null or empty value into "", so a
 * caller building a request never gets null for those fields. getPrune and getSc are the
 * exception: they return whatever was stored, null included.
 */
package com.mivaro.mobile.overseasbuy.search.model;

import android.text.TextUtils;

import java.io.Serializable;

public class SearchParam implements Serializable {

    private static final long serialVersionUID = 5894378265223053773L;

    // 搜索词
    private String keyword;

    private String set;

    // 排序类型
    private String sortType;

    private String ci;

    private String categoryCf;

    private String productState;

    private String supplierState;

    private String sp;

    private String prune;

    private String sc;

    /**
     * Returns "" rather than null when no keyword was set, like the other defaulting getters
     * below.
     */
    public String getKeyword() {
        return !TextUtils.isEmpty(keyword) ? keyword : "";
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSet() {
        return !TextUtils.isEmpty(set) ? set : "";
    }

    public void setSet(String set) {
        this.set = set;
    }

    public String getSortType() {
        return !TextUtils.isEmpty(sortType) ? sortType : "";
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getCi() {
        return !TextUtils.isEmpty(ci) ? ci : "";
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public String getCategoryCf() {
        return !TextUtils.isEmpty(categoryCf) ? categoryCf : "";
    }

    public void setCategoryCf(String categoryCf) {
        this.categoryCf = categoryCf;
    }

    public String getProductState() {
        return !TextUtils.isEmpty(productState) ? productState : "";
    }

    public void setProductState(String productState) {
        this.productState = productState;
    }

    public String getSupplierState() {
        return !TextUtils.isEmpty(supplierState) ? supplierState : "";
    }

    public void setSupplierState(String supplierState) {
        this.supplierState = supplierState;
    }

    public String getSp() {
        return !TextUtils.isEmpty(sp) ? sp : "";
    }

    /**
     * Normalizes on write as well as on read, so once this setter has run, sp never holds null;
     * before the first call it is still null.
     */
    public void setSp(String sp) {
        if (TextUtils.isEmpty(sp)) {
            this.sp = "";
        } else {
            this.sp = sp;
        }
    }

    /**
     * Unlike the getters above, no default is applied here, so an unset prune comes back as null.
     */
    public String getPrune() {
        return prune;
    }

    public void setPrune(String prune) {
        this.prune = prune;
    }

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

}
