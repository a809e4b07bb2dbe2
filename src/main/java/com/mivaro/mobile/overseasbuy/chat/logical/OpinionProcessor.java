/*
 * Sends the visitor's evaluation of a chat, made up of company, chat and visitor ids plus an
 * opinion and a description, as an OpinionRequest by HTTP POST. onDataSuccess reports
 * EVALUATE_SUCC for reply code "1" and EVALUATE_FAIL for any other code.
 */
package com.mivaro.mobile.overseasbuy.chat.logical;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.chat.request.OpinionRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 主观评价
 */
public final class OpinionProcessor extends SuningEBuyProcessor {
	/**
	 * The handler that receives the evaluation result; it is set once in the constructor.
	 */
	private Handler mHandler;

	public OpinionProcessor(Context context, Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * 主观评价方法
	 * 
	 * @param companyId
	 * @param chatId
	 * @param visitorId
	 * @param opinion
	 * @param describe
	 */
	public void post(final String companyId, final String chatId, final String visitorId, final String opinion,
			final String describe) {
		// A new request is built for each call and is given this processor.
		OpinionRequest loginNormalRequest = new OpinionRequest(this);

		loginNormalRequest.setParams(companyId, chatId, visitorId, opinion, describe);
		loginNormalRequest.httpPost();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... objects) {
		// The reply must carry "code", because it is read with no containsKey check.
		String returenCode = jsonParcel.get("code").getString();
		Message msg = new Message();
		// String.valueOf(1) is "1", and the match is exact: "1" succeeds, while "0", "-1" or " 1"
		// all fail.
		if (returenCode.equals(String.valueOf(1))) {
			msg.what = SuningEbuyHandleMessage.EVALUATE_SUCC;
		} else {
			msg.what = SuningEbuyHandleMessage.EVALUATE_FAIL;
		}
		this.mHandler.sendMessage(msg);
	}

	@Override
	public void onDataFail(int errorCode, String errorMessage) {

	}

}
