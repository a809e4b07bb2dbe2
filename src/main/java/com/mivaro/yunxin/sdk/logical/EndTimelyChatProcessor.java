/*
 * Ends a live chat by chat id: post sends the request, and both callbacks pass the raw result on
 * to an optional IProcessorListener. onDataSuccess only logs whether "code" equals "1" and
 * forwards every reply whatever its code, so the listener has to check "code" itself.
 */
package com.mivaro.yunxin.sdk.logical;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.yunxin.sdk.listener.IProcessorListener;
import com.mivaro.yunxin.sdk.request.EndTimelyChatRequest;

import java.util.Map;

/*结束聊天的Processor*/
public final class EndTimelyChatProcessor extends SuningEBuyProcessor {
    private Context mContext;
    private IProcessorListener mIProcessorListener;
    
    public EndTimelyChatProcessor(Context context) {
        this.mContext = context;
    }
    
    public void setEndChatListener(IProcessorListener IProcessorListener) {
        this.mIProcessorListener = IProcessorListener;
    }
    
    /**
     * A null or empty chat id sends nothing, and then no callback follows, so the listener hears
     * nothing at all.
     */
    public void post(String chatId) {
        if (!TextUtils.isEmpty(chatId)) {
            EndTimelyChatRequest endTimelyChatRequest = new EndTimelyChatRequest(this, mContext);
            endTimelyChatRequest.setParams(chatId);
            endTimelyChatRequest.httpPost();
        }
    }
    
    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // Reads "code" without checking for the key, so the reply is expected to contain it;
        // "1".equals then handles a null string without throwing.
        String code = jsonParcel.get("code").getString();
        Message message = new Message();
        if ("1".equals(code)) {
            LogX.i(this, "---onDataSuccess---1111");

        } else {
            LogX.i(this, "---onDataSuccess---2222");
            
        }
        // Forwarded for every code, so reaching the listener's onDataSuccess means only that a
        // reply arrived.
        if (mIProcessorListener != null) {
            mIProcessorListener.onDataSuccess(jsonParcel,bindObj);
        }
    }
    
    @Override
    public void onDataFail(int errorCode, String why) {
        // Transport and parse failures go to the listener unchanged.
        if (mIProcessorListener != null) {
            mIProcessorListener.onDataFail(errorCode, why);
        }
    }
}
