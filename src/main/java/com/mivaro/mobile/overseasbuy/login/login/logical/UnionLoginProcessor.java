/*
 * Turns the server reply to a union (third-party account) logon into one Handler message, so the
 * caller learns whether the account is not yet bound, the logon succeeded or it failed.
 * sendRequest posts a UnionLogonRequest with this processor as its listener, and the reply comes
 * back through onDataSuccess or onDataFail. Each of these callbacks builds exactly one Message and
 * sends it to the handler given in the constructor. That handler is the only state the methods
 * share.
 */
package com.mivaro.mobile.overseasbuy.login.login.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.login.request.UnionLogonRequest;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.login.unionlogon.model.UnionLogonModel;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public final class UnionLoginProcessor extends SuningEBuyProcessor {

    /**
     * Values for Message.what. Each outcome puts a different type in obj: a UnionLogonModel for
     * unbind, the id String for success and a text String for failure.
     */
    public static final int REQUEST_UNION_LOGON_SUCCESS = 103;
    public static final int REQUEST_UNION_LOGON_FAIL = 104;
    public static final int REQUEST_UNION_LOGON_UNBIND = 105;

    /**
     * Receives every result message. It must be non-null, because both callbacks call sendMessage
     * on it without a check.
     */
    private Handler mHandler;

    public UnionLoginProcessor(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcelData, Object... bindObj) {
        Message msg = new Message();
        // -1 marks a missing res_code, so a reply without that key can never count as success.
        int result = -1;
        if(jsonParcelData.containsKey( "res_code" )){
            result = jsonParcelData.get( "res_code" ).getInt();
        }
        // The mere presence of isBinding, whatever its value, takes precedence over res_code, so
        // such a reply is reported as unbind even when res_code is 0. Each profile field falls
        // back to "" when its key is absent.
        if(jsonParcelData.containsKey( "isBinding" )){
            UnionLogonModel model = new UnionLogonModel();
            model.unionId = jsonParcelData.containsKey( "unionId" )?jsonParcelData.get( "unionId" ).getString():"";
            model.nickName = jsonParcelData.containsKey( "nickname" )?jsonParcelData.get( "nickname" ).getString():"";
            model.providerType = jsonParcelData.containsKey( "providerType" )?jsonParcelData.get( "providerType" ).getString():"";
            model.gender = jsonParcelData.containsKey( "gender" )?jsonParcelData.get( "gender" ).getString():"";
            model.headimgUrl = jsonParcelData.containsKey( "figureurl" )?jsonParcelData.get( "figureurl" ).getString():"";
            msg.what = REQUEST_UNION_LOGON_UNBIND;
            msg.obj = model;
        }else {
            // On success the message carries the id, or "" if it is absent. The logged-in flag is
            // set before the message is posted, so the handler already sees it.
            if (result == 0) {
                msg.what = REQUEST_UNION_LOGON_SUCCESS;
                msg.obj = jsonParcelData.containsKey( "id" )?jsonParcelData.get( "id" ).getString():"";
                loginSucess();
            } else {
                // The raw errorCode is replaced by a localized text, so the handler receives the
                // text, not the code.
                String code = jsonParcelData.containsKey( "errorCode" )?jsonParcelData.get( "errorCode" ).getString():"";
                code = escapePassportErrorCode( code );
                msg.obj = code;
                msg.what = REQUEST_UNION_LOGON_FAIL;
            }
        }
        mHandler.sendMessage( msg );
    }

    /**
     * Sets the static logged-in flag on Login. It is called only from the success branch.
     */
    private void loginSucess() {
        Login.setLogined( true );
    }

    /**
     * Resolves a string resource through StringUtil, passing only the resource id.
     */
    private String getString(int resId) {
        return StringUtil.getString( resId );
    }

    /**
     * Compares the code to each entry without regard to case, and the first match wins. For
     * example, "e4700451" matches "E4700451" and yields act_logon_error_3. Several codes share one
     * text: E4700000 and E4700013 both give act_logon_error_7. A null, empty or unknown code,
     * including the "" used when errorCode is missing, falls through to flight_info_pay_error.
     */
    private String escapePassportErrorCode(String code) {
        String result = "";
        if ("E4700A40".equalsIgnoreCase( code )) {
            result = getString( R.string.act_register_error_35 );
        } else if ("E4700440".equalsIgnoreCase( code ) || "E4700456".equalsIgnoreCase( code ) || "E4700A37".equalsIgnoreCase( code )) {
            result = getString( R.string.act_logon_error_21 );
        } else if ("E4700451".equalsIgnoreCase( code )) {
            result = getString( R.string.act_logon_error_3 );
        } else if ("E4700464".equalsIgnoreCase( code )) {
            result = getString( R.string.act_logon_error_5 );
        } else if ("E4700480".equalsIgnoreCase( code )) {
            result = getString( R.string.act_logon_error_6 );
        } else if ("E4700000".equalsIgnoreCase( code )) {
            result = getString( R.string.act_logon_error_7 );
        } else if ("E4700013".equalsIgnoreCase( code )) {
            result = getString( R.string.act_logon_error_7 );
        } else if ("E4700450".equalsIgnoreCase( code )) {
            result = getString( R.string.act_logon_error_8 );
        } else if ("E4700443".equalsIgnoreCase( code )) {
            result = getString( R.string.act_logon_error_9 );
        } else if ("E4700B02".equalsIgnoreCase( code )) {
            result = getString( R.string.act_logon_error_4 );
        } else if ("serviceNotAvailable".equalsIgnoreCase( code )) {
            result = getString( R.string.act_logon_error_11 );
        } else if ("badPassword.msg1".equalsIgnoreCase( code )) {
            result = getString( R.string.act_logon_error_4 );
        } else if ("badPassword.msg2".equalsIgnoreCase( code )) {
            result = getString( R.string.act_logon_error_12 );
        } else if ("badVerifyCode".equalsIgnoreCase( code )) {
            result = getString( R.string.act_logon_error_13 );
        } else if ("lockedByManual".equalsIgnoreCase( code )) {
            result = getString( R.string.act_logon_error_14 );
        } else if ("lockedBySystem".equalsIgnoreCase( code )) {
            result = getString( R.string.act_logon_error_19 );
        } else if ("needVerifyCode".equalsIgnoreCase( code )) {
            result = getString( R.string.act_logon_error_13 );
        } else if ("unsupportedCredentials".equalsIgnoreCase( code )) {
            result = getString( R.string.act_logon_error_11 );
        } else if ("uncategorized".equalsIgnoreCase( code )) {
            result = getString( R.string.act_logon_error_15 );
        } else if ("badPwdOfNotBindingMemberCard.msg1".equalsIgnoreCase( code )) {
            result = getString( R.string.act_logon_error_16 );
        } else if ("badPwdOfNotBindingMemberCard.msg2".equalsIgnoreCase( code )) {
            result = getString( R.string.act_logon_error_17 );
        } else if ("notOnlineMember".equalsIgnoreCase( code )) {
            result = getString( R.string.act_logon_error_20 );
        } else if ("maliciousRegister".equalsIgnoreCase( code )) {
            result = getString( R.string.act_logon_error_22 );
        } else {
            result = getString( R.string.flight_info_pay_error );
        }
        return result;
    }
    /**
     * Uses the same FAIL code as onDataSuccess, but obj carries errorMsg exactly as given, without
     * the code-to-text mapping.
     */
    @Override
    public void onDataFail(int errorType, String errorMsg) {
        Message msg = new Message();
        msg.what = REQUEST_UNION_LOGON_FAIL;
        msg.obj = errorMsg;
        mHandler.sendMessage( msg );
    }

    /**
     * Parameters are set only when at least two args are passed; args[0] and args[1] are used and
     * any further ones are ignored. With fewer args, the request is posted without calling
     * setParams.
     */
    @Override
    public void sendRequest(String... args) {
        UnionLogonRequest mUnionLogonRequest = new UnionLogonRequest( this );
        if (args.length > 1) {
            mUnionLogonRequest.setParams( args[0], args[1] );
        }
        mUnionLogonRequest.httpPost();
    }
}
