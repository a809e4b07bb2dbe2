/*
 * Asks the passport action needVerifyCode about a logon id, sending it as username with an
 * X-Requested-With: XMLHttpRequest header. Call setParams before the request is built, because
 * getPostParams reads the stored id.
 */
package com.mivaro.mobile.overseasbuy.login.login.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.mobile.sdk.network.core.ISuningHttpConnection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 是否需要验证码获取接口
 */
public class IsNeedVerifyCodeRequest extends JSONRequest implements
        IStrutsAction {

    /**
     * Null until setParams is called. A null or empty id leaves the form with no username entry.
     */
    private String mLogonId;

    public IsNeedVerifyCodeRequest(IHttpListener httpListener) {
        super( httpListener );
        enableShowAll( false );
    }

    @Override
    protected int getTimeOutDuration() {

        return 20000;
    }

    public void setParams(String logonId) {
        mLogonId = logonId;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mHttpsPassPortPrefix;
    }

    @Override
    public String getAction() {
        return "needVerifyCode";
    }

    @Override
    public void setConnectionProperty(ISuningHttpConnection conn) {
        // super runs first so the base connection properties are in place before the extra header
        // is added. If setting the header throws IOException, the error is logged and the request
        // continues without it.
        super.setConnectionProperty( conn );
        try {
            conn.setConnectionProperty( "X-Requested-With", "XMLHttpRequest" );
        } catch (IOException e) {
            LogX.je( this, e );
        }
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        if (!TextUtils.isEmpty( mLogonId )) {
            nvps.add( new SuningNameValuePair( "username", mLogonId ) );
        }
        return nvps;
    }

}
