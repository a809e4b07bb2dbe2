/*
 * Fetches the integral activity list and hands the result to the Handler given at construction.
 * sendRequest issues a GET through GetIntegralActivesRequest, with this processor as its listener,
 * and the response arrives in onDataSuccess or onDataFail. On success the nvps entries become an
 * IntegralActivesBean, split into two lists by each entry's numeric name, and the bean is posted
 * as GET_INTEGRAL_ACTIVIES_REQUEST_SUCCESS. Every other outcome posts
 * GET_INTEGRAL_ACTIVIES_REQUEST_ERROR.
 */
package com.mivaro.mobile.overseasbuy.memunit.memunion.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.memunit.memunion.model.IntegralActiveDomain;
import com.mivaro.mobile.overseasbuy.memunit.memunion.model.IntegralActivesBean;
import com.mivaro.mobile.overseasbuy.memunit.memunion.request.GetIntegralActivesRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class GetIntegralActivesProcessor extends SuningEBuyProcessor {

	/**
	 * Every callback sends its message here, so it must be non-null before a response arrives.
	 */
	private Handler mHandler;

	public GetIntegralActivesProcessor(Handler handler) {
		mHandler = handler;
	}

	@Override
	public void sendRequest(String... params) {
		GetIntegralActivesRequest request = new GetIntegralActivesRequest(this);
		request.httpGet();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		// If successFlg is missing, the value stays 0 and the response takes the error branch.
		// Only a value of exactly 1 counts as success.
		int successFlg = 0;
		if (jsonParcel.get("successFlg") != null) {
			successFlg = Integer.parseInt(jsonParcel.get("successFlg").getString());
		}
		if (successFlg == 1) {
			IntegralActivesBean integralActivesBean = new IntegralActivesBean();
			// errorCode and errorMsg are copied even on success. When either is absent, the bean
			// keeps its default empty string.
			if (jsonParcel.get("errorCode") != null) {
				integralActivesBean.errorCode = jsonParcel.get("errorCode").getString();
			}
			if (jsonParcel.get("errorMsg") != null) {
				integralActivesBean.errorMsg = jsonParcel.get("errorMsg").getString();
			}
			if (jsonParcel.get("nvps") != null) {
				List<Map<String, DefaultJSONParser.JSONDataHolder>> nvps = jsonParcel.get("nvps").getList();
				if (null != nvps && nvps.size() > 0) {
					for (Map<String, DefaultJSONParser.JSONDataHolder> jsonMap : nvps) {
						
						IntegralActiveDomain integralActiveDomain = new IntegralActiveDomain();
						// Each nvps entry supplies name and value, and its description object
						// supplies enterUrl, va and skipUrl.
						integralActiveDomain.name = jsonMap.get("name").getString();
						integralActiveDomain.value = jsonMap.get("value").getString();
						Map<String, DefaultJSONParser.JSONDataHolder> subJsonParcel = jsonMap.get("description").getJsonObjectMap();
						integralActiveDomain.enterUrl = subJsonParcel.get("enterUrl").getString();
						integralActiveDomain.va = subJsonParcel.get("va").getString();
						integralActiveDomain.skipUrl = subJsonParcel.get("skipUrl").getString();
						
						// The numeric name decides the list. For example, "3" goes to
						// activesFirst, "7" goes to activesSecond, and "0" or a negative number is
						// added to neither.
						int key = Integer.parseInt(integralActiveDomain.name);
						if (key <=4 && key >= 1) {
							if(integralActiveDomain.enterUrl.length()>4)//超过4个字时截取前4个字
							integralActiveDomain.enterUrl = integralActiveDomain.enterUrl.substring(0, 4);
							integralActivesBean.activesFirst.add(integralActiveDomain);
						}else if(key >= 5){
							integralActivesBean.activesSecond.add(integralActiveDomain);
						}
					}
				}
			}
			// The bean is posted even when nvps is missing or empty. In that case both lists are
			// empty.
			Message msg = mHandler.obtainMessage();
			msg.obj = integralActivesBean;
			msg.what = SuningEbuyHandleMessage.GET_INTEGRAL_ACTIVIES_REQUEST_SUCCESS;
			mHandler.sendMessage(msg);
		} else {
			Message msg = mHandler.obtainMessage();
			msg.what = SuningEbuyHandleMessage.GET_INTEGRAL_ACTIVIES_REQUEST_ERROR;
			// In this branch obj holds the server's errorCode string, or stays null when there is
			// none. arg1 is left unset.
			if (jsonParcel.get("errorCode") != null) {
				msg.obj = jsonParcel.get("errorCode").getString();
			}
			mHandler.sendMessage(msg);
			LogX.i(this, "get integral onParseOver error=====>");
		}
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		// A transport failure puts the error code in arg1 and leaves obj unset, which is the
		// reverse of the server-error branch.
		Message msg = mHandler.obtainMessage();
		msg.what = SuningEbuyHandleMessage.GET_INTEGRAL_ACTIVIES_REQUEST_ERROR;
		msg.arg1 = errorCode;
		mHandler.sendMessage(msg);
		LogX.i(this, "get integral onParseOver error=====>");
	}

}
