/*
 * Fetches one page of the user's collected products over HTTP GET and reports the outcome to a
 * handler. requestContent builds a MyCollectListRequestNew bound to this processor, and the reply
 * arrives in onDataSuccess or onDataFail. Each reply produces exactly one message: the product
 * list on success, a no-data message for an empty page, or an error carrying text.
 */
package com.mivaro.mobile.overseasbuy.myebuy.favorite.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.request.MyCollectListRequestNew;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class MyCollectListProcessorNew extends SuningEBuyProcessor {

	private  Handler mHandler;

	
	public MyCollectListProcessorNew(Handler handler){
		this.mHandler = handler;
	}
	
	/**
	 * pageSize and currentPage are passed straight into the request. Their format and page
	 * numbering are defined by MyCollectListRequestNew.
	 */
	public void requestContent(String pageSize, int currentPage) {
		MyCollectListRequestNew myCollect = new MyCollectListRequestNew(this);
		myCollect.setParams(pageSize, currentPage);
		myCollect.httpGet();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonObjectMap,
			Object... objects) {
		String returnCode = "" ;
		String returnMsg = "" ;

		if (jsonObjectMap.containsKey("returnCode")) {
			returnCode = jsonObjectMap.get("returnCode").getString();
		}

		if (jsonObjectMap.containsKey("returnMsg")) {
			returnMsg = jsonObjectMap.get("returnMsg").getString();
		}

		// Only a returnCode of exactly "0" counts as success. A missing or different code sends
		// MESSAGE_LISTCOLLECT_ERROR with returnMsg, which is empty if the server sent none.
		if(!TextUtils.isEmpty(returnCode) && returnCode.equals("0")){
			List<Map<String, DefaultJSONParser.JSONDataHolder>> dataList = jsonObjectMap.get("productInfoList").getList();
			// A null or empty product list is not treated as an error. It is sent as
			// MESSAGE_LISTCOLLECT_NOTDATA, with obj holding that null or empty list.
			if(dataList != null && !dataList.isEmpty()){
				Message msg = new Message();
				msg.obj = dataList;
				msg.what = SuningEbuyHandleMessage.MESSAGE_LISTCOLLECT_SUCESS;
				mHandler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.obj = dataList;
				msg.what = SuningEbuyHandleMessage.MESSAGE_LISTCOLLECT_NOTDATA;
				mHandler.sendMessage(msg);
			}
		}else{
			Message msg = new Message();
			msg.obj = returnMsg;
			msg.what = SuningEbuyHandleMessage.MESSAGE_LISTCOLLECT_ERROR;
			mHandler.sendMessage(msg);
		}
	}
	
	@Override
	public void onDataFail(int errorCode, String errorMessage) {
		Message msg = new Message();
		// Failures carry a fixed text instead of errorMessage, and errorCode is not passed on.
		msg.obj = "数据解析失败";
		msg.what = SuningEbuyHandleMessage.MESSAGE_LISTCOLLECT_ERROR;
		mHandler.sendMessage(msg);
	}
}
