/*
 * Sends a device-token request and records who it was sent for. After a reply with code "1", it
 * stores the account, app version, city code and send time as one comma-joined preference.
 * sendRequest then skips the request while all four still match and less than a day has passed,
 * unless the caller forces a send. Results reach the caller only as success or failure messages on
 * the Handler.
 */
package com.mivaro.mobile.overseasbuy.host.push.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.host.push.request.AddTokenRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class AddTokenProcessor extends SuningEBuyProcessor{
	// 数据处理类
	private Handler mHandler;

	public AddTokenProcessor(Handler mHandler) {
		super();
		// A null handler is replaced by one that ignores every message, so the later
		// sendEmptyMessage calls always have a handler.
		if (mHandler != null) {
			this.mHandler = mHandler;
		} else {
		this.mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int whatValue = msg.what;
			}
		};
		}
	}

	@Override
	public void onDataSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
			Object... bindObj) {
		// A reply without a code key keeps the empty string and is treated as a failure.
		String code = "";
		if(jsonParcel.containsKey("code")){
			code = jsonParcel.get("code").getString();
		}
		if ("1".equalsIgnoreCase(code)) {
			String account = SuningEBuyConfig.getInstance().getPreferencesVal("logonAccount", "");
			String cityCode = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
			// The field order must match the index checks in isNeedReSend: account, version, city,
			// then time in milliseconds, e.g. "user01,5.1.0,10,1700000000000".
			StringBuffer sb = new StringBuffer();
			sb.append(account);
			sb.append(",");
			sb.append(SuningEBuyApplication.getInstance().getVersionName());
			sb.append(",");
			sb.append(cityCode);
			sb.append(",");
			sb.append(System.currentTimeMillis());
			SuningEBuyConfig.getInstance().putPreferencesVal("push_send_device_info", sb.toString());
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_ADD_TOKEN_SUCESS);
		} else {
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_ADD_TOKEN_FAIL);
		}
	}

	@Override
	public void onDataFail(int errorType, String errorMsg) {
		mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_ADD_TOKEN_FAIL);
	}

	@Override
	public void sendRequest(String... params) {
		// A first argument of "ConfigChange" forces a send; any other call sends only when
		// isNeedReSend allows it.
		if((params.length > 0 && !TextUtils.isEmpty(params[0]) && params[0].equals("ConfigChange")) || isNeedReSend()){
			AddTokenRequest httpReq = new AddTokenRequest(this);
			httpReq.httpPost();
		}
	}

	/**
	 * 是否需要重新发送添加硬件设备码的请求 <br/>
	 * 让device信息跟随帐号:帐号+版本号+城市
	 */
	private boolean isNeedReSend() {
		// Returns true when there is no stored record, when the record does not split into exactly
		// four parts, or when any part has changed. An account that contains a comma splits into
		// more than four parts and so always triggers a resend.
		boolean isNeed = true;
		String pushSendDeviceInfo = SuningEBuyConfig.getInstance().getPreferencesVal("push_send_device_info", "");
		if(!TextUtils.isEmpty(pushSendDeviceInfo)){
			String[] args = pushSendDeviceInfo.split(",");
			String curAccount = SuningEBuyConfig.getInstance().getPreferencesVal("logonAccount", "");
			// Uses the same default city as when the record was written, so an unset city still
			// compares equal.
			String curCitycode = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
			if (args.length == 4 && curAccount.equals(args[0]) && SuningEBuyApplication.getInstance().getVersionName().equals(args[1])
					&& curCitycode.equals(args[2]) && !isTimeDelayOneDay(args[3]) ) {
				isNeed = false;
			}
		}
		return isNeed;
	}

	/**
	 * 当前时间跟上次发送请求时时间差是否有一天
	 * @return boolean true:一天和以上 false:小于一天
	 */
	private boolean isTimeDelayOneDay(String lastTime) {

		long lastSendTime = Long.parseLong(lastTime);
		long curTime = System.currentTimeMillis();
		// 大于1天，重新发送一次
		boolean isNeedSendReq = false;
		long delay = curTime - lastSendTime;
		// 24*60*60*1000 is 86,400,000 ms; a zero or negative gap, as after the clock is set back,
		// also counts as due.
		if ( delay >= (24 * 60 * 60 * 1000) || delay <= 0) {
			isNeedSendReq = true;
		}
		return isNeedSendReq;
	}


}
