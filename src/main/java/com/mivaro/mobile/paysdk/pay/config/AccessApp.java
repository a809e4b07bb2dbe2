/*
 * Fixed table of calling apps, each with a numeric id and a display name; getAppName(int) maps an
 * id back to its name.
 */
package com.mivaro.mobile.paysdk.pay.config;

public enum AccessApp {
	EPA(1,"易付宝钱包"),SNEG(2,"苏宁易购"),SNTV(3,"苏宁TV"),SNHL(4,"苏宁互联"),SNSL(5,"苏宁商旅");
	
	private int appId;
	private String appName; 	
	private AccessApp(int appId, String appName) {
		this.appId = appId;
		this.appName = appName;
	} 
	/**
	 * Linear scan over all constants; an id with no match, such as 6, returns null.
	 */
	public static String getAppName(int appId) {
		for (AccessApp c : AccessApp.values()) {
			if (c.getAppId() == appId) {
				return c.appName;
			}
		}
		return null;
	}
		
	public int getAppId() {
		return appId;
	}
	/**
	 * Enum constants are shared, so these setters change the value for every user in the process.
	 */
	public void setAppId(int appId) {
		this.appId = appId;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	
}
