/*
 * Builds the POST parameters that submit a visitor's opinion on a chat to the configured chat URL.
 * setParams stores the ids and the opinion. getPostParams posts the company, chat and visitor ids
 * and the opinion under cmd opinion, then appends a sign computed from a map of those four values.
 */
package com.mivaro.mobile.overseasbuy.chat.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class OpinionRequest extends JSONRequest implements IStrutsAction {
	private String mCompanyId;
	private String mChatId;
	private String mOpinion;
	private String mVisitorId;
	/**
	 * Reused across calls, but each getPostParams overwrites the same four keys, so the map never
	 * grows past them.
	 */
	private Map<String, String> params;
	private String mDescribe;

	public OpinionRequest(IHttpListener listener) {
		super(listener);
		params = new HashMap<String, String>();
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().chatOnlineUrl;
	}

	@Override
	public String getAction() {
		return "";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new SuningNameValuePair("cmd", "opinion"));
		nvps.add(new SuningNameValuePair("companyId", mCompanyId));
		nvps.add(new SuningNameValuePair("chatId", mChatId));
		nvps.add(new SuningNameValuePair("vId", mVisitorId));
		nvps.add(new SuningNameValuePair("opinion", mOpinion));

		params.put("companyId", mCompanyId);
		params.put("chatId", mChatId);
		params.put("vId", mVisitorId);
		params.put("opinion", mOpinion);

		// On an encoding failure the exception is logged at debug level and the list is returned
		// without a sign.
		try {
			nvps.add(new SuningNameValuePair("sign", FunctionUtils
					.getSignValue(params)));
		} catch (UnsupportedEncodingException e) {
			LogX.d(this, e.toString());
		}

		return nvps;
	}

	/**
	 * Must run before getPostParams, which reads these fields. Unlike most of the other chat
	 * requests, it does not log the values.
	 */
	public void setParams(String companyId, String chatId, String visitorId,
			String opinion, String describe) {
		mCompanyId = companyId;
		mChatId = chatId;
		mVisitorId = visitorId;
		mOpinion = opinion;
		mDescribe = describe;
	}
}
