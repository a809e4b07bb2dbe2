/*
 * Gives JavaMail a fixed user name and password. The constructor stores both, and
 * getPasswordAuthentication returns them whenever the mail session asks for a login.
 */
package com.mivaro.mobile.overseasbuy.myebuy.logserver;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

class MyAuthenticator extends Authenticator {
	private String strUser;
	private String strPwd;

	/**
	 * 邮件验证
	 * 
	 * @param user
	 *            用户名
	 * @param password
	 *            密码
	 */
	public MyAuthenticator(String user, String password) {
		this.strUser = user;
		this.strPwd = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(strUser, strPwd);
	}
}
