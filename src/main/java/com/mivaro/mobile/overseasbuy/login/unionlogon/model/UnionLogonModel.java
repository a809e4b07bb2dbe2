/*
 * Serializable holder for the third-party profile; the bind requests copy its fields into their
 * parameters, and providerType picks the system id.
 */
package com.mivaro.mobile.overseasbuy.login.unionlogon.model;

import java.io.Serializable;

/**
 * 联合登录实体类
 * 
 */
public class UnionLogonModel implements Serializable {

	private static final long serialVersionUID = -215876073952807236L;

	public String nickName; // 昵称
	public String unionId;	// 联合登陆唯一id
	public String headimgUrl;	// 用户头像
	public String gender;	 // 用户性别
	public String providerType; // 平台提供方
}
