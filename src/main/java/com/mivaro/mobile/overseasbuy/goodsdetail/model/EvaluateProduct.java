/*
 * Serializable holder of four public strings that identify a product; all stay null until
 * assigned.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.model;

import java.io.Serializable;

public class EvaluateProduct implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public String shopId;
	public String productCode;
	public String prdType;
	public String prdTypeVal;	

}
