/*
 * Sends one authorization-login POST and turns the server's res_code into handler messages. Code 0
 * reports success. Code 1 sends a follow-up logon message. Codes 2 and 3 report failure with a
 * specific text. Any other code, including 4, reports failure with a retry text. A missing or
 * empty code, or a transport failure, sends a failure message with no text.
 */
package com.mivaro.mobile.overseasbuy.login.login.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.login.request.AuthorizeLoginMobile;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 授权登录处理器
 */

public final class AuthorizeLoginMobileProcessor extends SuningEBuyProcessor
{
    /**
     * Receives every outcome message from the callbacks below.
     */
    private Handler mHandler;

    public AuthorizeLoginMobileProcessor(Handler handler)
    {
        mHandler = handler;
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj )
    {
        // Stays empty when the key is absent, and the next check treats that as failure.
        String resCode = "";
        if(jsonParcel.containsKey("res_code"))
             resCode = jsonParcel.get("res_code").getString();
        
        if(TextUtils.isEmpty(resCode)){
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_AUTHO_LOGON_FAIL);
            return;
        }
        
        String msg = "";
        if("0".equals(resCode)){
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_AUTHO_LOGON_SUCCESS);
            return;
        }else if("1".equals(resCode)){
              // No text is set here, so the failure block below is skipped and only this message
              // goes out.
              mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
        }else if("2".equals(resCode)){
            msg = StringUtil.getString(R.string.act_barlogon_error_tip1);
        }else if("3".equals(resCode)){
            msg = StringUtil.getString(R.string.act_barlogon_error_tip2);
        }else if("4".equals(resCode)){
            msg = StringUtil.getString(R.string.system_error_retry);
        }else{
            msg = StringUtil.getString(R.string.system_error_retry);
        }
        
        if(!TextUtils.isEmpty(msg)){
            // Failure with text: obj carries the localized string, unlike the empty failure
            // messages, which have no obj.
            Message message = new Message();
            message.obj = msg;
            message.what = SuningEbuyHandleMessage.MSG_AUTHO_LOGON_FAIL;
            mHandler.sendMessage(message);
            return;
        }
    }

    @Override
    public void onDataFail( int errorCode, String why )
    {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_AUTHO_LOGON_FAIL);
    }

    @Override
    public void sendRequest( String... params )
    {
        AuthorizeLoginMobile request = new AuthorizeLoginMobile(this);
        // Only the first parameter is used; calling with no parameters throws
        // ArrayIndexOutOfBoundsException.
        request.setParams(params[0]);
        request.httpPost();
    }

}
