/*
 * Holds one invoice section of the cart. The JSON constructor copies ten string fields by key
 * through the inherited getString. The other two constructors set only the type, or the type and
 * title, and leave every other field null. Cart2Info reads invoiceType and invoiceTitle to choose
 * invoice defaults and the invoice title text.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import org.json.JSONObject;

public class Cart2InvoiceInfo extends Cart2BaseModel {
	
	public String invoiceType;
	public String invoiceTitle;
	public String taxPayerNo;
	public String regAddr;
	public String regPhone;
	public String accntBank;
	public String bankAccntNum;
	public String taxPayerAddr;
	public String taxPayerName;
	public String taxPayerPhone;

	public Cart2InvoiceInfo(JSONObject object) {
		invoiceType = getString(object, "invoiceType");
		invoiceTitle = getString(object, "invoiceTitle");
		taxPayerNo = getString(object, "taxPayerNo");
		regAddr = getString(object, "regAddr");
		regPhone = getString(object, "regPhone");
		accntBank = getString(object, "accntBank");
		bankAccntNum = getString(object, "bankAccntNum");
		taxPayerAddr = getString(object, "taxPayerAddr");
		taxPayerName = getString(object, "taxPayerName");
		taxPayerPhone = getString(object, "taxPayerPhone");
	}

	public Cart2InvoiceInfo(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	public Cart2InvoiceInfo(String invoiceType, String invoiceTitle) {
		this.invoiceType = invoiceType;
		this.invoiceTitle = invoiceTitle;
	}
}
