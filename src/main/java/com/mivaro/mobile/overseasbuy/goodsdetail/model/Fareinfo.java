/*
 * Serializable public-field record of a fare string for a vendor code and part number.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.model;

import java.io.Serializable;

public class Fareinfo implements Serializable{
	public static final long serialVersionUID = 1L;
	public String vendorCode;
	public String partNumber;
	public String fare;// 运费
	public String snslt;	
	
	


}
