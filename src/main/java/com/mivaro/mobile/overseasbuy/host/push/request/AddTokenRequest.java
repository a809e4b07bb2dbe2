/*
 * Builds the POST request that registers this device's token and push preferences with the server,
 * sent to the configured web URL.
 */
package com.mivaro.mobile.overseasbuy.host.push.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class AddTokenRequest extends JSONRequest implements IStrutsAction {

	public AddTokenRequest(IHttpListener listener) {
		super(listener);
		enableShowAll(false);
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mWebUrl;
	}

	@Override
	public String getAction() {
		// Logged-in users go to the private path and everyone else to the public one; the choice
		// is made each time the action is read.
		return Login.isLogin() ? "mmps/private/addAndroidToken.do" : "mmps/public/addAndroidToken.do";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new SuningNameValuePair("appId", "2"));// appID
		nvps.add(new SuningNameValuePair("appVersion", SuningEBuyApplication.getInstance().getVersionName()));// appVersion=应用版本号
		// Uses the stored cityCode, or the same fixed default as GroupMessageRequest when none is
		// stored.
		nvps.add(new SuningNameValuePair("cityId", SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173")));// 用户城市
		nvps.add(new SuningNameValuePair("deviceTokenId", SuningEBuyConfig.getInstance().getDeviceId()));// 智能设备token
		nvps.add(new SuningNameValuePair("deviceId", "1"));// 智能设备类别
		// Sends acceptType 0 while the all-messages setting is on and 100 once it is off; the same
		// setting decides whether PullMsgCenter pulls messages.
		if (SuningEBuyConfig.getInstance().getPreferencesVal("push_msg_select_whole", true)) {// 消息设置，全部消息是否选中，默认选中
			nvps.add(new SuningNameValuePair("acceptType", "0"));// 我要接收的消息类型
		} else {
			nvps.add(new SuningNameValuePair("acceptType", "100"));// 我要接收的消息类型
		}

		return nvps;
	}

}
