/*
 * Sends a logout POST and reports the outcome to the handler as LOG_OFF_SUCCESS or
 * LOG_OFF_FAILURE.
 */
package com.mivaro.mobile.overseasbuy.login.login.logical;

import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.login.request.LogoutRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 登出
 */
public final class LogoffProcessor extends SuningEBuyProcessor
{
    private Handler mHandler;
    private boolean isLogoning = true;

    public LogoffProcessor(Handler handler)
    {
        mHandler = handler;
    }
    
    public void setLoginState(boolean isLogoning){
        this.isLogoning = isLogoning;
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj )
    {
        boolean success = false;
        if(jsonParcel.containsKey("success"))
            success = jsonParcel.get("success").getbool();
        
        // Defaults to the non-empty "error", so a missing errorCode alone does not count as
        // success.
        String errorCode = "error";
        if(jsonParcel.containsKey("errorCode"))
            errorCode = jsonParcel.get("errorCode").getString();
        
        // Success when the success flag is true or the server sent an empty errorCode. For
        // example, success=false with errorCode "" still gives LOG_OFF_SUCCESS.
        if(success || TextUtils.isEmpty(errorCode))
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.LOG_OFF_SUCCESS);
        else
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.LOG_OFF_FAILURE);
    }

    @Override
    public void onDataFail( int errorCode, String why )
    {
        // A transport failure is also reported as LOG_OFF_SUCCESS.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.LOG_OFF_SUCCESS);
    }

    @Override
    public void sendRequest( String... params )
    {
        LogoutRequest request = new LogoutRequest(this);
        // No parameters are sent; any params given are ignored.
        request.httpPost();
    }

}
