package com.mivaro.mobile.overseasbuy.utils;

/**
 * 
 * 这个类用 final的static 来定义系统需要的接口,值, Bundle 关键字等
 * 
 */
public class Defs {

	// Trends 跳转url
	public final static String TRENDS_SCHEMA = "devdiv://sina_profile2";
	// Mentions 跳转url
	public final static String MENTIONS_SCHEMA = "devdiv://sina_profile";
	// uid 键
	public final static String PARAM_UID = "uid";
	
}
