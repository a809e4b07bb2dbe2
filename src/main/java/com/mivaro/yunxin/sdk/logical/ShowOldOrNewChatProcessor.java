/*
 * Issues a GET built from a ShowOldOrNewChatInfo and relays the outcome to an IProcessorListener.
 * The processor passes itself to the request as the listener, so success, failure and parse-error
 * callbacks arrive here. Each one is forwarded only when a listener has been set.
 */
package com.mivaro.yunxin.sdk.logical;

import android.content.Context;

import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.yunxin.sdk.common.bean.ShowOldOrNewChatInfo;
import com.mivaro.yunxin.sdk.listener.IProcessorListener;
import com.mivaro.yunxin.sdk.request.ShowOldOrNewChatRequest;

import java.util.Map;

public final class ShowOldOrNewChatProcessor extends SuningEBuyProcessor {

	private Context mContext;
	private IProcessorListener mIProcessorListener;

	public ShowOldOrNewChatProcessor(Context context) {
		mContext = context;
	}

    /**
     * 回调监听
     * @param IKeFuGroupListener
     */
	public void setListener(IProcessorListener IKeFuGroupListener) {
		this.mIProcessorListener = IKeFuGroupListener;
	}

    /**
     * 网络请求参数
     * @param info
     */
	public void get(ShowOldOrNewChatInfo info) {
	    // A null info sends no request and triggers no callback at all.
	    if(info!=null){
            ShowOldOrNewChatRequest request = new ShowOldOrNewChatRequest(this, mContext);
            request.setParams(info);
            request.httpGet();
        }
	}


	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		if(mIProcessorListener!=null){
            mIProcessorListener.onDataSuccess(jsonParcel,bindObj);
        }
	}

	@Override
	public void onDataFail(int errorType, String error) {
        if(mIProcessorListener!=null){
            mIProcessorListener.onDataFail(errorType,error);
        }
	}

    /**
     * Replaces the base class's toast: parse errors go to the listener, and with no listener
     * nothing is shown.
     */
    @Override
    public void showParseError() {
        if(mIProcessorListener!=null){
            mIProcessorListener.showParseError();
        }
    }
}
