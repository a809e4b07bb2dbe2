/*
 * Checks whether online customer service is available for a shop or group and reports one of four
 * outcomes to the caller's Handler. setParams builds a CustomServiceStatusRequest and sends it by
 * HTTP GET, and onDataSuccess turns the reply into "available", "not available" or a failure.
 * onDataFail reports a failed call with its own message code, separate from a bad reply.
 */
package com.mivaro.mobile.overseasbuy.chat.logical;

import android.os.Handler;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.chat.request.CustomServiceStatusRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 
 * @description 判断在线客服状态
 *
 */
public class CustomServiceStatusProcessor extends SuningEBuyProcessor {
	/**
	 * The handler that receives the status messages; it is set only in the constructor.
	 */
	private Handler myHandler;

	public CustomServiceStatusProcessor(Handler handler) {
		this.myHandler = handler;
	}

	/**
	 * 判断在线客服状态方法
	 * 
	 * @param shopCode
	 * @param gId
	 * @param b2cGroupId
	 * @param groupmember
	 * @param classCode
	 */
	public void setParams(String shopCode, String gId, String b2cGroupId, String groupmember, String classCode) {
		CustomServiceStatusRequest customServiceStatusRequest = new CustomServiceStatusRequest(this);
		customServiceStatusRequest.setParams(shopCode, gId, b2cGroupId, groupmember, classCode);
		// This processor uses HTTP GET, unlike the POST used by the chat-building processors in
		// this package.
		customServiceStatusRequest.httpGet();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... objects) {
		// An "error" value of "true" overrides any code, while a missing "error" key counts as no
		// error.
		String error = jsonParcel.containsKey("error") ? jsonParcel.get("error").getString() : "";
		if ("true".equals(error)) {
			myHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_COSTOM_SERVICE_STATUS_FALES);
		} else {
			// Here "code" is optional, and a missing one becomes "" and falls to the failure
			// branch. For example, {"code":"1"} gives SUCCESS_YES, {"code":"0"} gives SUCCESS_NO,
			// and {"code":"5"} gives FALES.
			String returenCode = jsonParcel.containsKey("code") ? jsonParcel.get("code").getString() : "";
			if ("1".equals(returenCode)) {
				myHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_COSTOM_SERVICE_STATUS_SUCCESS_YES);
			} else if ("0".equals(returenCode)) {
				myHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_COSTOM_SERVICE_STATUS_SUCCESS_NO);
			} else {
				myHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_COSTOM_SERVICE_STATUS_FALES);
			}
		}
	}

	@Override
	public void onDataFail(int errorCode, String errorMessage) {
		// A failed call has its own what value, so the caller can tell it apart from a reply that
		// reported an error.
		myHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_COSTOM_SERVICE_STATUS_HTTP_FALES);
	}

}
