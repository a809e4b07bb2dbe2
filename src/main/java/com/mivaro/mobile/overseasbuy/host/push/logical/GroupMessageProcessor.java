/*
 * Fetches the message center's announcements with a GET. A reply with code "1" becomes a success
 * message on the Handler carrying a list of MsgBean; other codes and network errors send a failure
 * message.
 */
package com.mivaro.mobile.overseasbuy.host.push.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.host.push.model.MsgBean;
import com.mivaro.mobile.overseasbuy.host.push.request.GroupMessageRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * 消息中心的公告信息的处理
 *
 */
public class GroupMessageProcessor extends SuningEBuyProcessor {
	/** 数据处理类 */
	private Handler mHandler;	
	
	public GroupMessageProcessor(Handler handler) {
		super();
		// There is no null check here, and onDataSuccess and onDataFail both call the handler, so
		// callers must supply one.
		this.mHandler = handler;
	}
	
	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		String code = "";
		if(jsonParcel.containsKey("code")){
			code = jsonParcel.get("code").getString();
		}
		// 如果请求成功
		if ("1".equalsIgnoreCase(code)) {
			// msg.obj is set only for a non-empty data list; an empty or absent list still sends
			// the success code, with a null obj.
			Message msg = mHandler.obtainMessage();
			msg.what = SuningEbuyHandleMessage.MSG_GET_GROUP_MSG_SUCESS;
			List<Map<String, DefaultJSONParser.JSONDataHolder>> data = null;
			if(jsonParcel.containsKey("data")){
				data = jsonParcel.get("data").getList();
			}
			if (data != null && data.size() > 0) {
				ArrayList<MsgBean> msgList = new ArrayList<MsgBean>();
				MsgBean msgBean;
				for (Map<String, DefaultJSONParser.JSONDataHolder> msbJson : data) {
					msgBean = new MsgBean(msbJson);
					msgList.add(msgBean);
				}
				msg.obj = msgList;
			}
			mHandler.sendMessage(msg);
		}else{
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GET_GROUP_MSG_FAIL);
		}
	}

	@Override
	public void onDataFail(int errorType, String errorMsg) {
		mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GET_GROUP_MSG_FAIL);
	}

	@Override
	public void sendRequest(String... params) {		
		GroupMessageRequest httpReq = new GroupMessageRequest(this);
		// Uses GET, while CustomMessageProcessor uses POST.
		httpReq.httpGet();
	}
}
