/*
 * Requests the list of install times for a chosen delivery time from a config-supplied URL.
 * setParams stores the two inputs, and getPostParams posts them after a fixed storeId value.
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
 * 获取安装时间列表
 *
 */
public class GroupGetInstallTimeRequest extends JSONRequest {

	private String deliverTime;
	private String installDateDefaultValue;

	public GroupGetInstallTimeRequest(IHttpListener httpListener) {
		super(httpListener);
		enableShowParserError(false);
	}

	@Override
	public String getPrefix() {
		return "";
	}

	@Override
	public String getAction() {
		return SuningEBuyConfig.getInstance().mGroupInstallTimeUrl;
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<>();
		nvps.add(new SuningNameValuePair("storeId", "10052"));
		// Unlike the address request, these two pairs are added even when their values are null or
		// empty.
		nvps.add(new SuningNameValuePair("deliverTime", deliverTime));
		nvps.add(new SuningNameValuePair("installDateDefaultValue", installDateDefaultValue));
		return nvps;
	}

	/**
	 * Arguments are positional: params[0] is the delivery time and params[1] the default install
	 * date. Fewer than two arguments throws ArrayIndexOutOfBoundsException, and any extra
	 * arguments are ignored.
	 */
	public void setParams(String... params) {
		this.deliverTime = params[0];
		this.installDateDefaultValue = params[1];
	}
}
