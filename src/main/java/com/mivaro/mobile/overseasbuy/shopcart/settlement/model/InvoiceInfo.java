/*
 * Holds an invoice's id, title and content, read from JSON or given directly. It also converts
 * between invoice type constants and two-digit type strings. The two converters do not round-trip
 * every value: "01" and "05" both map to the no-invoice type, which converts back to "05".
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.model;

import org.json.JSONObject;

/**
 * 发票信息类
 */
public class InvoiceInfo {
    public static final int TYPE_COMMON = 0;// 普通发票
    public static final int TYPE_ELEC = 1;// 电子发票
    public static final int TYPE_NULL = 2;// 不开发票

    public String invoiceId;// 发票id
    public String taxTitle;// 抬头
    public String field1;// 内容

    /**
     * optString without a default gives "" for missing keys.
     */
    public InvoiceInfo(JSONObject jsonObject) {
        invoiceId = jsonObject.optString("invoiceId");
        taxTitle = jsonObject.optString("taxTitle");
        field1 = jsonObject.optString("field1");
    }

    public InvoiceInfo(String invoiceId, String taxTitle, String field1) {
        this.invoiceId = invoiceId;
        this.taxTitle = taxTitle;
        this.field1 = field1;
    }
    
    /**
     * Unknown codes, null and "03" leave the no-invoice default in place, so only "02" and "04"
     * select another type.
     */
    public static final int getInvoice(String cloundInvoiceType) {
        int invoiceType = TYPE_NULL;
        if("01".equals(cloundInvoiceType)){
            invoiceType = TYPE_NULL;
        }else if("02".equals(cloundInvoiceType)){
            invoiceType = TYPE_COMMON;
        }else if("03".equals(cloundInvoiceType)){
            
        }else if("04".equals(cloundInvoiceType)){
            invoiceType = TYPE_ELEC;
        }else if("05".equals(cloundInvoiceType)){
            invoiceType = TYPE_NULL;
        }
        return invoiceType;
    }
    
    /**
     * Any int outside the three constants maps to "02", the same string as the common type.
     */
    public static final String getInvoiceType(int invoiceType) {
        return invoiceType==TYPE_COMMON?"02":invoiceType==TYPE_ELEC?"04":invoiceType==TYPE_NULL?"05":"02";
    }
}
