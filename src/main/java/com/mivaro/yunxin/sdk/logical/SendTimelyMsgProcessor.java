/*
 * Sends one chat message over HTTP and hands the parsed JSON reply back to a caller-supplied
 * SendMsgListener. The constructor wraps this object in a MarkedJSONListener. Each post builds a
 * fresh SendTimelyMsgRequest bound to that listener, so replies come back through onParseOver or
 * parserJSONError and are forwarded unchanged, bindObj array included. Set the listener before
 * posting, because results that arrive while none is set are dropped silently.
 */
package com.mivaro.yunxin.sdk.logical;

import android.content.Context;

import com.mivaro.mobile.sdk.network.bridge.MarkedJSONListener;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.network.parser.json.IMarkedJSONParseOverListener;
import com.mivaro.yunxin.sdk.common.bean.YunxinBuildChatSuccInfo;
import com.mivaro.yunxin.sdk.common.bean.YunxinMsg;
import com.mivaro.yunxin.sdk.request.SendTimelyMsgRequest;

import java.util.Map;

public final class SendTimelyMsgProcessor implements IMarkedJSONParseOverListener {
	private Context mContext;
	private MarkedJSONListener mJSONListener;

	public interface SendMsgListener {
		void onParseOver(Map<String, DefaultJSONParser.JSONDataHolder> objs, Object... bindObj);

		void parserJSONError(int status, String message, Object... bindObj);
	}

	private SendMsgListener mSendMsgListener;
		
	public void setSendMsgListener(SendMsgListener sendMsgListener) {
		this.mSendMsgListener = sendMsgListener;
	}

	public SendTimelyMsgProcessor(Context context) {
		mContext = context;
		// Created once and shared by every request this processor posts.
		mJSONListener = new MarkedJSONListener(this);
	}


    /**
     * 发消息处理方法
     * @param yunxinMsg
     * @param info
     */
	public void post(YunxinMsg yunxinMsg,YunxinBuildChatSuccInfo info) {
	    // A new request object is built on each call, and the message and chat info become its
	    // parameters before the POST.
	    SendTimelyMsgRequest request = new SendTimelyMsgRequest(mJSONListener, mContext);
        request.setParams(yunxinMsg,info);
        request.httpPost();
	}

	@Override
	public void onParseOver(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        if(mSendMsgListener!=null){
            mSendMsgListener.onParseOver(jsonParcel,bindObj);
        }
	}

    @Override
    public void parserJSONError(int status, String message, Object... bindObj) {
        if(mSendMsgListener!=null){
            mSendMsgListener.parserJSONError(status, message, bindObj);
        }
    }


}
