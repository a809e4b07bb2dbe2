/*
 * Submits a rating for a chat session. httpGet takes the company and chat ids from the session
 * info and the login id from the user, adds the content and type, and sends a GET. On success it
 * first sends OPTION_FINISHED to the handler given at construction and then forwards the reply to
 * an optional listener; failures go only to the listener.
 */
package com.mivaro.yunxin.sdk.logical;

import android.content.Context;
import android.os.Handler;

import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.yunxin.sdk.chatutils.YunxinchatManager;
import com.mivaro.yunxin.sdk.common.bean.YunxinBuildChatSuccInfo;
import com.mivaro.yunxin.sdk.common.bean.YunxinChatUser;
import com.mivaro.yunxin.sdk.listener.IProcessorListener;
import com.mivaro.yunxin.sdk.request.OpinionTimelyRequest;

import java.util.Map;

/*评价接口Processor*/
public final class OpinionTimelyProcessor extends SuningEBuyProcessor {
    private Context mContext;
    private IProcessorListener mIProcessorListener;
    /**
     * Receives OPTION_FINISHED after every successful reply, so it must not be null when a reply
     * arrives.
     */
    private Handler mHandler;
    
    public OpinionTimelyProcessor(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }
    
    public void setOptionListener(IProcessorListener IProcessorListener) {
        this.mIProcessorListener = IProcessorListener;
    }
    
    public void httpGet(YunxinBuildChatSuccInfo yunxinBuildChatSuccInfo, YunxinChatUser chatUser, String content, String type) {
        // A null session or user returns without sending, and then neither the handler nor the
        // listener is called.
        if (yunxinBuildChatSuccInfo == null || chatUser == null) {
            return;
        }
        
        String company = yunxinBuildChatSuccInfo.getCompanyId();
        String chatId = yunxinBuildChatSuccInfo.getChatId();
        // The rating identifies the user by login id, not by the customer number the other
        // processors use.
        String users = chatUser.getLoginID();
        OpinionTimelyRequest request = new OpinionTimelyRequest(this, mContext);
        request.setParams(company, chatId, users, content, type);
        request.httpGet();
        
    }
    
    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        //发送评价结果消息
        mHandler.sendEmptyMessage(YunxinchatManager.OPTION_FINISHED);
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
