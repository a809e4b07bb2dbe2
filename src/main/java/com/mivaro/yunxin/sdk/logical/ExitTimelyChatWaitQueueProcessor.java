/*
 * Takes a user out of the live-chat waiting queue for a company, channel and customer number. post
 * sends the request, and both callbacks are relayed to the listener set through
 * setExitChatWaitQueueListener, if one is set. A success callback is logged as success or failure
 * depending on whether "code" is "1", but it is forwarded as is either way, so the listener
 * decides from the reply.
 */
package com.mivaro.yunxin.sdk.logical;

import android.content.Context;
import android.os.Message;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.yunxin.sdk.listener.IProcessorListener;
import com.mivaro.yunxin.sdk.request.ExitTimelyChatWaitQueueRequest;

import java.util.Map;

/*接口说明：退出排队的接口 ；类说明：退出队列的Processor*/
public final class ExitTimelyChatWaitQueueProcessor extends SuningEBuyProcessor {
    private Context mContext;
    private IProcessorListener mExitChatWaitQueueListener;
    
    public ExitTimelyChatWaitQueueProcessor(Context context) {
        this.mContext = context;
    }
    
    public void setExitChatWaitQueueListener(IProcessorListener exitChatWaitQueueListener) {
        this.mExitChatWaitQueueListener = exitChatWaitQueueListener;
    }
    
    /**
     * Sends on every call, including with null or empty arguments, unlike the end-chat processor,
     * which checks its id first.
     */
    public void post(String companyId, String channelId, String custNo) {
        ExitTimelyChatWaitQueueRequest exitTimelyChatWaitQueueRequest = new ExitTimelyChatWaitQueueRequest(this,
                mContext);
        exitTimelyChatWaitQueueRequest.setParams(companyId, channelId, custNo);
        exitTimelyChatWaitQueueRequest.httpPost();
    }
    
    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // Expects a "code" key in the reply; the comparison below only affects the log line.
        String code = jsonParcel.get("code").getString();
        Message message = new Message();
        if ("1".equals(code)) {
            LogX.i(this, "-----onDataSuccess---");
        } else {
            LogX.i(this, "-----onData--fail---");
        }
        if (mExitChatWaitQueueListener != null) {
            mExitChatWaitQueueListener.onDataSuccess(jsonParcel, bindObj);
        }
    }
    
    @Override
    public void onDataFail(int errorCode, String why) {
        // The reason is logged before forwarding, so failures are recorded even when no listener
        // is set.
        LogX.i(this, "-----onDataFail--fail---why:" + why);
        if (mExitChatWaitQueueListener != null) {
            mExitChatWaitQueueListener.onDataFail(errorCode, why);
        }
    }
    
}
