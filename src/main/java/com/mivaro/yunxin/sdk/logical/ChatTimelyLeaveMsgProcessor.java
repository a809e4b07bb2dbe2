/*
 * Sends a leave-message request built from a LeaveOfflineMsgInfo and hands the server reply or
 * failure, unread, to an optional IProcessorListener. Callbacks that arrive while no listener is
 * set are dropped, so setListener should be called before setParams.
 */
package com.mivaro.yunxin.sdk.logical;

import android.content.Context;

import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.yunxin.sdk.common.bean.LeaveOfflineMsgInfo;
import com.mivaro.yunxin.sdk.listener.IProcessorListener;
import com.mivaro.yunxin.sdk.request.ChatTimelyLeaveMsgRequest;

import java.util.Map;

public class ChatTimelyLeaveMsgProcessor extends SuningEBuyProcessor {
    private Context mContext;
    private IProcessorListener mIProcessorListener;

    public void setListener(IProcessorListener IProcessorListener) {
        this.mIProcessorListener = IProcessorListener;
    }

    public ChatTimelyLeaveMsgProcessor(Context context) {
        this.mContext = context;
    }

    /**
     * Besides setting the parameters, this builds the request and posts it at once; there is no
     * separate send step.
     */
    public void setParams(LeaveOfflineMsgInfo msgInfo) {
        ChatTimelyLeaveMsgRequest request = new ChatTimelyLeaveMsgRequest(this, mContext);
        request.setParams(msgInfo);
        request.httpPost();

    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // Without a listener the reply is discarded.
        if (mIProcessorListener != null) {
            mIProcessorListener.onDataSuccess(jsonParcel, bindObj);
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        if (mIProcessorListener != null) {
            mIProcessorListener.onDataFail(errorCode, why);
        }
    }

}
