/*
 * Carries a single app key string supplied at construction.
 */
package com.mivaro.maa.entity;

public class MAAConfigReqeust {
	
	public String AppKey;
	
	public MAAConfigReqeust(String key) {
		this.AppKey = key;
	}

}
