/*
 * Issues a GET for a status check and handles either outcome the same way. It waits half a second,
 * hands the network layer's cookie store to the cashier module, and posts RSP_SUCESS to the
 * handler. The response body is not read, so the handler gets the same message whether the request
 * succeeded or failed.
 */
package com.mivaro.mobile.overseasbuy.login.login.logical;

import android.os.Handler;

import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.login.request.FetchStatusRequest;
import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.sdk.network.NetworkManager;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

import org.apache.http.client.CookieStore;

/**
 * 获取收银台状态结果
 */
public final class FetchStatusProcessor extends SuningEBuyProcessor
{
    /**
     * The only message code this class sends, on both success and failure.
     */
    public static final int RSP_SUCESS = 2101;
    private Handler mHandler;

    public FetchStatusProcessor(Handler handler)
    {
        mHandler = handler;
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcelData, Object... bindObj )
    {
        // Blocks the callback's thread for 500 ms; an interrupt ends the wait early and is
        // ignored.
        try
        {
            // 休眠0.5s
            Thread.sleep(500);
        } catch(InterruptedException e){}
        
        // The cookie store comes from the network manager singleton, built on the application's
        // base context.
        CookieStore cookieStore = NetworkManager.getInstance(SuningEBuyApplication.getInstance().getBaseContext()).getCookieStore();
        CashierApplication.setCookies(cookieStore);
        com.mivaro.mobile.paysdk.CashierApplication.setCookies(cookieStore);
        mHandler.sendEmptyMessage(RSP_SUCESS);
    }

    @Override
    public void onDataFail( int errorCode, String why )
    {
        try
        {
            // 休眠0.5s
            Thread.sleep(500);
        } catch(InterruptedException e){}
        
        // Same cookie hand-off as on success, done in one step.
        CashierApplication.setCookies(NetworkManager.getInstance(SuningEBuyApplication.getInstance().getBaseContext()).getCookieStore());
        mHandler.sendEmptyMessage(RSP_SUCESS);
    }

    @Override
    public void sendRequest( String... params )
    {
        FetchStatusRequest request = new FetchStatusRequest(this);
        // No parameters are sent; any params given are ignored.
        request.httpGet();
    }

}
