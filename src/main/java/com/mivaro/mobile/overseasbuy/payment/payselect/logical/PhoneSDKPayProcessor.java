/*
 * Runs the phone-SDK pre-submission request and reports either the order info string or a readable
 * error text to a Handler. setParams must be called before sendRequest, because the stored Bundle
 * is what PhoneSDKPayRequest is built from; the string arguments of sendRequest are ignored.
 * onDataSuccess checks for a successful data block first and only then builds an error text.
 * onDataFail records a performance error and sends -1000.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.logical;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.payment.payselect.request.PhoneSDKPayRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;

import java.util.Map;

/**
 * 手机SDK支付订单预提交数据解析类
 */
public class PhoneSDKPayProcessor extends SuningEBuyProcessor {
	
	private Handler mHandler;
	/**
	 * Held until sendRequest and replaced by each setParams call, so the last Bundle set is the
	 * one posted.
	 */
	private Bundle mParams;
	/**
	 * 构造器
	 * @param handler 主Activity的主线程处理器
	 */
	public PhoneSDKPayProcessor(Handler handler) {
		mHandler = handler;
	}
	/**
	 * 传入 PhoneSDKPayRequest 需要的参数
	 * @param mParams
	 */
	public void setParams(Bundle mParams) {
		this.mParams = mParams;
	}

	/**
	 * 发送请求
	 */
	@Override
	public void sendRequest(String... asyncParams) {
		PhoneSDKPayRequest sdkRequest = new PhoneSDKPayRequest(this, mParams);
		sdkRequest.httpPost();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
							  Object... bindObj) {
		// Success needs all of these: a data object, its isSuccess equal to exactly "T", and an
		// orderInfo key. The orderInfo string becomes msg.obj, and anything short of that falls
		// through to the error path below.
		if(jsonParcel.containsKey("data")) {
			Map<String,DefaultJSONParser.JSONDataHolder> data = jsonParcel.get("data").getJsonObjectMap();
			if(data != null && data.containsKey("isSuccess")) {
				String isSuccess = data.get("isSuccess").getString();
				if("T".equals(isSuccess) && data.containsKey("orderInfo")) {
					String orderInfo = data.get("orderInfo").getString();
					Message msg = mHandler.obtainMessage();
					msg.obj = orderInfo;
					msg.what = SuningEbuyHandleMessage.MSG_PHONE_SDK_PAY_SUCCESS;
					mHandler.sendMessage(msg);
					return;
				}
			}
		}
		// The error text is built in layers: the server's msg first, then a localized text if code
		// is one of the known values, which replaces msg. For example, code "sign_error" with msg
		// "x" ends as the sign_error text, while an unknown code keeps "x".
		String errorDesc = "";
		if(jsonParcel.containsKey("msg")) {
			errorDesc = jsonParcel.get("msg").getString();
		}
		if(jsonParcel.containsKey("code")) {
			String errorCode = jsonParcel.get("code").getString();
			if("service_illegal".equals(errorCode)){
				errorDesc = StringUtil.getString(R.string.act_payerror_service_illegal);
			}else if("service_inexist".equals(errorCode)){
				errorDesc = StringUtil.getString(R.string.act_payerror_service_inexist);
			}else if("service_inefficacy".equals(errorCode)){
				errorDesc = StringUtil.getString(R.string.act_payerror_service_inefficacy);
			}else if("service_query_system_error".equals(errorCode)){
				errorDesc = StringUtil.getString(R.string.act_payerror_service_query_system_error);
			}else if("partner_illegal".equals(errorCode)){
				errorDesc = StringUtil.getString(R.string.act_payerror_partner_illegal);
			}else if("partner_inexist".equals(errorCode)){
				errorDesc = StringUtil.getString(R.string.act_payerror_partner_inexist);
			}else if("partner_inefficacy".equals(errorCode)){
				errorDesc = StringUtil.getString(R.string.act_payerror_partner_inefficacy);
			}else if("partner_query_system_error".equals(errorCode)){
				errorDesc = StringUtil.getString(R.string.act_payerror_partner_query_system_error);
			}else if("partner_service_inexist".equals(errorCode)){
				errorDesc = StringUtil.getString(R.string.act_payerror_partner_service_inexist);
			}else if("partner_service_query_system_error".equals(errorCode)){
				errorDesc = StringUtil.getString(R.string.act_payerror_partner_service_query_system_error);
			}else if("signtype_illegal".equals(errorCode)){
				errorDesc = StringUtil.getString(R.string.act_payerror_signtype_illegal);
			}else if("signtype_inexist".equals(errorCode)){
				errorDesc = StringUtil.getString(R.string.act_payerror_signtype_inexist);
			}else if("signcontent_illegal".equals(errorCode)){
				errorDesc = StringUtil.getString(R.string.act_payerror_signcontent_illegal);
			}else if("sign_error".equals(errorCode)){
				errorDesc = StringUtil.getString(R.string.act_payerror_sign_error);
			}
		}
		// Covers a missing or empty msg combined with an unrecognised or absent code, so the
		// failure message carries the server-busy text instead of nothing.
		if(TextUtils.isEmpty(errorDesc)) {
			errorDesc = StringUtil.getString(R.string.act_payerror_server_busy);
		}
		Message msg = mHandler.obtainMessage();
		msg.obj = errorDesc;
		msg.what = SuningEbuyHandleMessage.MSG_PHONE_SDK_PAY_FAILURE;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onDataFail(int statusCode, String headInfo) {
		// The status code is logged against the SDK-pay performance task before the handler is
		// told.
		PerfTool.onTaskError(PerfConstants.FUNCTION_ID.SDKPAY, PerfConstants.TASK_ID.SDKPAY, statusCode);
		mHandler.sendEmptyMessage(-1000);
	}
}
