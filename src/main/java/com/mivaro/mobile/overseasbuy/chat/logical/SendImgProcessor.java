/*
 * Uploads a chat image file on a background thread and reports the resulting URL, or a failure, to
 * the caller's Handler. post stores msgId and starts a thread that runs uploadHeaderImage. That
 * method posts the file under the field name "file" to the configured upload URL and passes the
 * response text to onUploadHeaderImageResult. onUploadHeaderImageResult reads the "result" URL and
 * echoes msgId in arg1.
 */
package com.mivaro.mobile.overseasbuy.chat.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.common.utils.HttpPostUtil;
import com.mivaro.mobile.sdk.logger.LogX;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SendImgProcessor {

	/**
	 * The handler that receives the upload results; it is set once in the constructor.
	 */
	private Handler mHandler;

	/**
	 * The id of the chat message that the upload belongs to, echoed back in arg1. It holds the
	 * value from the most recent post call.
	 */
	private int msgId;

	public SendImgProcessor(Handler mHandler) {
		this.mHandler = mHandler;
	}

	/**
	 * 上传图片
	 * 
	 * @param file
	 * @param msgId
	 */
	public void post(final File file, int msgId) {
		this.msgId = msgId;
		// The upload blocks, so it runs on a new thread, and the caller learns the outcome only
		// through the Handler.
		new Thread() {
			public void run() {
				uploadHeaderImage(file);
			}
		}.start();
	}

	/**
	 * 上传图片
	 * 
	 * @param file
	 */
	private void uploadHeaderImage(File file) {
		try {
			// The upload URL is read from the shared configuration each time an upload runs.
			String uploadUrl = SuningEBuyConfig.getInstance().chatOnLineUploadImgUrl;
			String urlStr = "" + uploadUrl;
			HttpPostUtil uploader = new HttpPostUtil(urlStr);
			uploader.addFileParameter("file", file);
			byte[] bytes = uploader.send();
			// The response bytes are decoded with the platform's default charset.
			String result = new String(bytes);
			LogX.e(this, "在线客服图片上传:" + result);
			onUploadHeaderImageResult(result);
		} catch (Exception e) {
			LogX.e(this, "@@@@@@@@@@@@@@@@@@@ e =" + e);
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_IMG_MSG_FAIL);
		}
	}

	/**
	 * Function:解析上传图片的结果数据
	 * 
	 * @param responseStr
	 */
	private void onUploadHeaderImageResult(String responseStr) {
		try {
			JSONObject jo = new JSONObject(responseStr);
			// getString throws JSONException when "result" is absent, and so does a reply that is
			// not JSON; both cases land in the catch below.
			String url = jo.getString("result");
			// 发送需要显示的图片
			Message msg = new Message();
			msg.obj = url;
			msg.arg1 = msgId;
			msg.what = SuningEbuyHandleMessage.SEND_IMG_MSG_SUCCESS;
			this.mHandler.sendMessage(msg);
		} catch (JSONException e) {
			LogX.e(this, e.getMessage());
			// A reply that cannot be parsed still carries msgId in arg1, so the caller can mark
			// the right message as failed.
			Message msg = new Message();
			msg.arg1 = msgId;
			msg.what = SuningEbuyHandleMessage.SEND_IMG_MSG_FAIL;
			this.mHandler.sendMessage(msg);
		}

	}

}
