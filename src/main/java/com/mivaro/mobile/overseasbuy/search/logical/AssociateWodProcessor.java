/*
 * Requests suggested words for a typed keyword and passes them to the handler. The request gets
 * this parser as its callback, and a parsed response is wrapped whole in an AssociateModel and
 * posted as REQUSET_RELATIVE_WORDS_SUCCESS.
 */
package com.mivaro.mobile.overseasbuy.search.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.bridge.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.search.model.AssociateModel;
import com.mivaro.mobile.overseasbuy.search.request.AssociateWordRequest;

import org.json.JSONObject;

/**
 * 联想词处理类
 */

public class AssociateWodProcessor extends JSONObjectParser {
	private Handler mHandler;

	public AssociateWodProcessor(Handler handler) {
		mHandler = handler;
	}

	/**
	 * 请求搜索联想词
	 */
	public void requestRelativeWords(String keyword, String type) {
		AssociateWordRequest request = new AssociateWordRequest(this);
		request.setParams(keyword);
		request.httpGet();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject json, Object... bindObj) {
		AssociateModel associateModel = new AssociateModel(json);
		Message msg = Message.obtain();
		msg.obj = associateModel;
		msg.what = SuningEbuyHandleMessage.REQUSET_RELATIVE_WORDS_SUCCESS;
		mHandler.sendMessage(msg);
	}

	/**
	 * Failures post nothing, so a caller that waits on the handler gets no message when the lookup
	 * fails.
	 */
	@Override
	protected void onJSONParserFail(int status, String errmsg, Object... bindObj) {
	}

}
