/*
 * Fetches one notice's detail with an HTTP GET and reports the outcome to a Handler as a Message.
 * sendRequest builds the request with params[0] and this processor. Results arrive in
 * onDataSuccess with the parsed JSON fields, or in onDataFail on a transport failure. Both paths
 * post to the Handler given at construction.
 */
package com.mivaro.mobile.overseasbuy.msgcenter.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.msgcenter.model.NoticeDetailModel;
import com.mivaro.mobile.overseasbuy.msgcenter.request.NoticeDetailRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class NoticeDetailProcessor extends SuningEBuyProcessor {
	private Handler mHander;

	public NoticeDetailProcessor(Handler handler) {
		mHander = handler;
	}

	@Override
	public void onDataSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
			Object... bindObj) {
		// errorCode 0 is the only success value. Any other value takes the error branch, which
		// sends the server's errorMessage text as msg.obj.
		int code = jsonParcel.get("errorCode").getInt();
		if (code == 0) {
			List<Map<String, DefaultJSONParser.JSONDataHolder>> list = jsonParcel
					.get("contentList").getList();
			// Only the first contentList entry is used. The model is still sent when that entry is
			// null or lacks a title; its fields then stay unset.
			Map<String, DefaultJSONParser.JSONDataHolder> m = list.get(0);
			NoticeDetailModel detail = new NoticeDetailModel();
			if (m != null) {
				// title acts as the presence check, and the other five keys are read only when it
				// exists.
				if (m.get("title") != null) {
					detail.setTitle(m.get("title").getString());
					detail.setImgUrl(m.get("imgUrl").getString());
					detail.setPublishTime(m.get("publishTime").getString());
					detail.setContent(m.get("content").getString());
					detail.setInfoSource(m.get("infoSource").getString());
					detail.setUrl(m.get("url").getString());
				}
			}
			Message msg = new Message();
			msg.obj = detail;
			msg.what = SuningEbuyHandleMessage.MSG_NOTICE_DETAIL_SUCCESS;
			mHander.sendMessage(msg);
		} else {
			String errorMessage = jsonParcel.get("errorMessage").getString();
			Message msg = new Message();
			msg.obj = errorMessage;
			msg.what = SuningEbuyHandleMessage.MSG_NOTICE_DETAIL_ERROR;
			mHander.sendMessage(msg);
		}
	}

	@Override
	public void onDataFail(int errorCode, String exception) {
		// A transport failure sends only the error code, with no obj. By contrast, the
		// server-error path attaches the message text.
		if (mHander != null) {
			mHander.sendEmptyMessage(SuningEbuyHandleMessage.MSG_NOTICE_DETAIL_ERROR);
		}

	}

	@Override
	public void sendRequest(String... params) {
		// params[0] is passed to the request unchanged, and any further params are ignored.
		NoticeDetailRequest request = new NoticeDetailRequest(this, params[0]);
		request.httpGet();
	}

}
