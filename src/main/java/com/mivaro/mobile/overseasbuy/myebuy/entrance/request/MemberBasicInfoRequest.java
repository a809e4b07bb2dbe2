/*
 * Describes the member basic info request, sent to the mApiMtsWebUrl prefix with a fixed private
 * action path and a single post parameter; showAll is switched off when the request is built.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 会员基本信息
 */
public class MemberBasicInfoRequest extends JSONRequest implements IStrutsAction{

	public MemberBasicInfoRequest(IHttpListener httpListener){
		super(httpListener);
		enableShowAll(false);
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mApiMtsWebUrl;
	}

	@Override
	public String getAction() {
		return "memberbaseinfo/private/memberbsinfo.do";
	}

	/**
	 * Returns a fresh list per call holding only cardNo, always with an empty value.
	 */
	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> ps = new ArrayList<NameValuePair>();
		ps.add(new SuningNameValuePair("cardNo",""));
		return ps;
	}
}
