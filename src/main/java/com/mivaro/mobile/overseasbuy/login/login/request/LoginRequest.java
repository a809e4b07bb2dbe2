/*
 * Builds the passport login form from the credentials, verify code and uuid stored by setParams,
 * plus fixed fields and an optional service field. Call setParams before sending, because
 * getPostParams reads the four stored values. The constructor also turns on isTimeRecordOpen.
 */
package com.mivaro.mobile.overseasbuy.login.login.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 登陆接口
 */
public class LoginRequest extends JSONRequest implements IStrutsAction {

    private String mUUID;
    private String mLogonId;
    private String mPassword;
    private String mVerifyCode;

    public LoginRequest(IHttpListener httpListener) {
        super( httpListener );
        isTimeRecordOpen = true;
    }

    @Override
    protected int getTimeOutDuration() {
        return 20000;
    }

    /**
     * Stores the values as given, and null values are not replaced here. Only the verify code is
     * normalized later.
     */
    public void setParams(String logonId, String password, String uuid, String verifyCode) {
        mLogonId = logonId;
        mPassword = password;
        mUUID = uuid;
        mVerifyCode = verifyCode;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mHttpsPassPortPrefix;
    }

    @Override
    public String getAction() {
        return "login";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("jsonViewType", "true"));
        nvps.add(new SuningNameValuePair("username", mLogonId));
        nvps.add(new SuningNameValuePair("password", mPassword));
        // A null or empty verify code becomes "", and this also overwrites the field, so the form
        // always has a verifyCode entry.
        if (TextUtils.isEmpty(mVerifyCode)) {
            mVerifyCode = "";
        }
        nvps.add(new SuningNameValuePair("verifyCode", mVerifyCode));
        nvps.add(new SuningNameValuePair("uuid", mUUID));
        nvps.add(new SuningNameValuePair("loginTheme", "b2c"));
        nvps.add(new SuningNameValuePair("loginChannel", "208000202003"));
        nvps.add(new SuningNameValuePair("rememberMe", "true"));
        nvps.add(new SuningNameValuePair("rememberMeType", "app"));
        // The auth base for service is chosen by checking whether the passport prefix contains one
        // of two host names, and any other prefix gets the third URL. getPrefix is read again from
        // the config singleton for each check.
        StringBuilder service = new StringBuilder();
		/*******************根据登陆的域名拼接service*******************/
        if (getPrefix().contains("passportpre.retail.example")) {
            service.append("https://aqpre.retail.example/asc/auth?targetUrl=");
        } else if (getPrefix().contains("passportsit.retail.example")) {
            service.append("https://aqsit.retail.example/asc/auth?targetUrl=");
        } else {
            service.append("https://aq.retail.example/asc/auth?targetUrl=");
        }
		/****************************** LoginMI 开关打开时才传service *****************************************/
        String loginImSwitch = SwitchManager.getInstance( SuningEBuyApplication.getInstance() ).getSwitchValue( "LoginMI", "0" );
        // The switch is read with a default of "0", and only the exact value "1" adds the field.
        // With any other value the built base is discarded and no service field is sent. With "1",
        // service is the chosen auth base followed directly by mApiUrl and
        // memberbaseinfo/private/memberdetinfo.do.
        if ("1".equals( loginImSwitch )) {
            service.append( SuningEBuyConfig.getInstance().mApiUrl ).append( "memberbaseinfo/private/memberdetinfo.do" );
            nvps.add( new SuningNameValuePair( "service", service.toString() ) );
        }
        return nvps;
    }

}
