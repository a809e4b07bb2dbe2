/*
 * Loads the preset quick questions shown in chat and gives them to the caller's Handler as a
 * Vector of strings. post sends a QuickAskRequest by HTTP POST without setting any parameters.
 * onDataSuccess reads each entry's "nokey" text into the Vector, in order, and sends it with
 * QUICK_ASK_SUCC. An empty reply or a failed call both give QUICK_ASK_FAIL.
 */
package com.mivaro.mobile.overseasbuy.chat.logical;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.chat.request.QuickAskRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 快捷提问
 */
public final class QuickAskProcessor extends SuningEBuyProcessor {
	/**
	 * The handler that receives the question list; it is set only in the constructor.
	 */
	private Handler mHandler;

	public QuickAskProcessor(Context context, Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * 快捷提问方法
	 */
	public void post() {
		QuickAskRequest loginNormalRequest = new QuickAskRequest(this);
		// No parameters are set on this request before it is posted.
		loginNormalRequest.httpPost();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... objects) {
		// The reply must contain "list"; a null or empty list is handled below.
		List<Map<String, DefaultJSONParser.JSONDataHolder>> listAsk = jsonParcel.get("list").getList();
		Message msg = new Message();
		Vector<String> askList = new Vector<>();
		if (listAsk != null && listAsk.size() > 0) {
			msg.what = SuningEbuyHandleMessage.QUICK_ASK_SUCC;
			LogX.e(this, "---------listAsk.size():" + listAsk.size());
			// Order is kept, so askList index i holds the text of listAsk entry i; for example,
			// three entries give a three-element Vector. Each entry must have a "nokey" value,
			// because it is read without a check.
			for (int i = 0, size = listAsk.size(); i < size; i++) {
				String tempAsk = listAsk.get(i).get("nokey").getString();
				LogX.e(this, "tempAsk: " + tempAsk);
				askList.add(tempAsk);
			}
			msg.obj = askList;
		} else {
			// An empty reply shares its what value with a failed call and sends no obj.
			msg.what = SuningEbuyHandleMessage.QUICK_ASK_FAIL;
		}
		this.mHandler.sendMessage(msg);
	}

	@Override
	public void onDataFail(int errorCode, String errorMessage) {
		// obtainMessage reuses a pooled Message and sets this handler as its target before it is
		// sent.
		mHandler.sendMessage(mHandler.obtainMessage(SuningEbuyHandleMessage.QUICK_ASK_FAIL));
	}

}
