/*
 * Describes a request that updates a member's nickname and sex. A caller stores both values with
 * setParams before the post params are read. getPostParams then URL-encodes the nickname as UTF-8
 * and sends it as name, while sex goes out unchanged.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 修改个人资料
 */

public class ModifyNickNameAndSexRequest extends JSONRequest implements IStrutsAction{
	
	private String nickname = "";// 昵称
	private String sex = "";// 性别
	public ModifyNickNameAndSexRequest(IHttpListener httpListener){
		super(httpListener);
		enableShowAll(false);
	}

	/**
	 * The nickname must be non-null, because URLEncoder.encode throws NullPointerException on
	 * null.
	 */
	public void setParams(String nickname,String sex){
		this.nickname = nickname;
		this.sex = sex;
	}
	
	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// This local shadows the field, so the stored raw value is encoded afresh on each call and
		// never twice. It stays empty if encoding fails. For example, "é" becomes "%C3%A9" and a
		// space becomes "+".
		String nickname = "";
		try {
			nickname = URLEncoder.encode(this.nickname,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		param.add(new SuningNameValuePair("name",nickname));
		param.add(new SuningNameValuePair("sex",sex));
		return param;
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mMemNicknameSexPrefix;
	}

	@Override
	public String getAction() {
		return "appbuy/private/updateSexName.do";
	}

}
