/*
 * Posts a save-install-time request to a config-supplied URL. Its parameters are the same three
 * constants that GroupQueryProductRequest sends, so the two requests differ only in the endpoint
 * returned by getAction.
 */
package com.mivaro.mobile.overseasbuy.shopcart.groupsettle.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 保存安装送达时间
 *
 */
public class GroupSaveInstallTimeRequest extends JSONRequest {


	public GroupSaveInstallTimeRequest(IHttpListener httpListener) {
		super(httpListener);
		enableShowParserError(false);
	}

	@Override
	public String getPrefix() {
		return "";
	}

	@Override
	public String getAction() {
		return SuningEBuyConfig.getInstance().mGroupSaveInstallTimeUrl;
	}

	@Override
	public List<NameValuePair> getPostParams() {
		// A new list is built on each call, so a caller may modify it without affecting later
		// requests.
		List<NameValuePair> nvps = new ArrayList<>();
		nvps.add(new SuningNameValuePair("storeId", "10052"));
		nvps.add(new SuningNameValuePair("catalogId", "10051"));
		nvps.add(new SuningNameValuePair("fromStep", "SNDepositeGroupOrderDetailView"));
		return nvps;
	}
}
