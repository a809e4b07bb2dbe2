/*
 * Sends an add-to-favorites request for a part number and shop id and turns the reply into a
 * Handler message. requestContent starts the request with this processor as its callback;
 * onDataSuccess or onDataFail then posts one message to the Handler given at construction.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.AddCollectRequestNew;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 新增收藏
 */

public class AddCollectProcessorNew extends SuningEBuyProcessor {

	private Handler mHandler;// 消息回调handler

	
	public AddCollectProcessorNew(Handler mHandler) {
		super();
		this.mHandler = mHandler;
	}

	/**
	 * Builds a fresh request on each call, so every call sends its own GET.
	 */
	public void requestContent(String partnumber,String shopId) {
		AddCollectRequestNew maddCollect = new AddCollectRequestNew(this);
		maddCollect.setParams(partnumber,shopId);
		maddCollect.httpGet();

	}

	@Override
	public void onDataSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
			Object... bindObj) {
		// Both default to empty, so a reply without returnCode falls through to the error branch,
		// carrying returnMsg, possibly empty, as obj.
		String code = "";
		String msg = "";
		if (jsonParcel.containsKey("returnCode")) {
			code = jsonParcel.get("returnCode").getString();
		}
		if (jsonParcel.containsKey("returnMsg")) {
			msg = jsonParcel.get("returnMsg").getString();
		}
		// "0" means added and "1" means already in the list; both pass the code itself as obj,
		// while any other code passes returnMsg.
		if (code.equals("0")) {// 收藏成功
			
			Message msgs = new Message();
			msgs.obj = code;
			msgs.what = SuningEbuyHandleMessage.MESSAGE_ADDCOLLECT_SUCESS;
			mHandler.sendMessage(msgs);

		} else if (code.equals("1")) {// 已收藏
			
			Message msgs = new Message();
			msgs.obj = code;
			msgs.what = SuningEbuyHandleMessage.MESSAGE_ISADDSTCOLLECT_SUCESS;
			mHandler.sendMessage(msgs);
		} else {    //其余的错误，以message提示
			
			Message msgs = new Message();
			msgs.obj = msg;
			msgs.what = SuningEbuyHandleMessage.MESSAGE_ADDCOLLECT_ERROR;
			mHandler.sendMessage(msgs);
		}
	}

	@Override
	public void onDataFail(int errorCode, String errorMsg) {
		// errorCode and errorMsg are dropped; the handler gets the same error what as a
		// server-side refusal, with a fixed text as obj.
		Message msgs = new Message();
		msgs.obj = "数据解析失败";
		msgs.what = SuningEbuyHandleMessage.MESSAGE_ADDCOLLECT_ERROR;
		mHandler.sendMessage(msgs);

	}

}
