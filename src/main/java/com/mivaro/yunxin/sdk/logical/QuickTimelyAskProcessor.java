/*
 * Sends a quick-question request with no parameters and relays the reply or failure unchanged to
 * an optional IProcessorListener. post can be called before a listener is set, but results that
 * arrive while none is set are dropped.
 */
package com.mivaro.yunxin.sdk.logical;

import android.content.Context;

import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.yunxin.sdk.listener.IProcessorListener;
import com.mivaro.yunxin.sdk.request.QuickTimelyAskRequest;

import java.util.Map;

/*快速提问的Processor*/
public final class QuickTimelyAskProcessor extends SuningEBuyProcessor {
    private Context mContext;
    private IProcessorListener mIProcessorListener;
    
    public QuickTimelyAskProcessor(Context context) {
        this.mContext = context;
    }
    
    public void setProcessorListener(IProcessorListener IProcessorListener) {
        this.mIProcessorListener = IProcessorListener;
    }
    
    public void post() {
        // Only this processor and the context go to the request; no parameters are set before it
        // is posted.
        QuickTimelyAskRequest quickTimelyAskRequest = new QuickTimelyAskRequest(this, mContext);
        quickTimelyAskRequest.httpPost();
    }
    
    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        if (mIProcessorListener != null) {
            mIProcessorListener.onDataSuccess(jsonParcel, bindObj);
        }
    }
    
    @Override
    public void onDataFail(int errorCode, String why) {
        // Failures reach the listener unchanged, with nothing logged here.
        if (mIProcessorListener != null) {
            mIProcessorListener.onDataFail(errorCode, why);
        }
    }

}
