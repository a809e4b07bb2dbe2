/*
 * Sends the same paged list request as the list processor but reads only favoriteCount from the
 * reply. It hands that count to the handler as a string. A returnCode of "0" sends
 * MESSAGE_COLLECTNUMBER_SUCESS, a different or missing code sends nothing, and a failed request
 * sends the list error message.
 */
package com.mivaro.mobile.overseasbuy.myebuy.favorite.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.request.MyCollectListRequestNew;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class MyCollectNumberProcessorNew extends SuningEBuyProcessor {

	private  Handler mHandler;

	
	public MyCollectNumberProcessorNew(Handler handler){
		this.mHandler = handler;
	}
	
	public void requestContent(String pageSize, int currentPage) {
		MyCollectListRequestNew myCollect = new MyCollectListRequestNew(this);
		myCollect.setParams(pageSize, currentPage);
		myCollect.httpGet();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonObjectMap,
			Object... objects) {
		String returnCode = "" ;

		if (jsonObjectMap.containsKey("returnCode")) {
			returnCode = jsonObjectMap.get("returnCode").getString();
		}

		// A returnCode other than "0" is dropped silently, so the handler gets no message for that
		// reply.
		if(!TextUtils.isEmpty(returnCode) && returnCode.equals("0")){

			// Defaults to "0" when the count field is absent. For example, favoriteCount 12
			// becomes the string "12" in obj.
			String num = "0";
			if(jsonObjectMap.containsKey("favoriteCount")){
				num = "" + jsonObjectMap.get("favoriteCount").getInt();
			}

			Message msg = new Message();
			msg.obj = num;
			msg.what = SuningEbuyHandleMessage.MESSAGE_COLLECTNUMBER_SUCESS;
			mHandler.sendMessage(msg);
		}

	}
	
	@Override
	public void onDataFail(int errorCode, String errorMessage) {
		// Uses the list processor's error code, so a handler serving both screens sees the same
		// failure message from either.
		Message msg = new Message();
		msg.obj = "数据解析失败";
		msg.what = SuningEbuyHandleMessage.MESSAGE_LISTCOLLECT_ERROR;
		mHandler.sendMessage(msg);
	}
}
