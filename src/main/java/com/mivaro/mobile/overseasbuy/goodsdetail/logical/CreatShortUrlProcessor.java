/*
 * Asks the server to shorten a URL by POST and posts the result to the Handler given at
 * construction. Success carries the short URL string in obj; failure carries the server's desc
 * text, or "1" when the request itself failed.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.CreatShortUrlRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class CreatShortUrlProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    /**
     * 生短链接成功
     */
    public static final int GET_SHORT_URL_SUCCESS = 301;
    /**
     * 生短链接失败
     */
    public static final int GET_SHORT_URL_FAIL = 302;

    public CreatShortUrlProcessor(Handler handler) {
        mHandler = handler;
    }

    public void sendparams(String url) {
        CreatShortUrlRequest mCreatShortUrl = new CreatShortUrlRequest(this);
        mCreatShortUrl.setParams(url);
        mCreatShortUrl.httpPost();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // Here "0" means success, and a missing code defaults to "1" so it counts as failure. For
        // example, {"code":"0","shortUrl":"x"} sends 301 with obj "x".
        String code = jsonParcel.containsKey("code") ? jsonParcel.get("code").getString() : "1";

        Message msg = mHandler.obtainMessage();
        if ("0".equals(code)) {
            // A success reply without shortUrl is still reported as success, with an empty string.
            msg.obj = jsonParcel.containsKey("shortUrl") ? jsonParcel.get("shortUrl").getString()
                    : "";
            msg.what = GET_SHORT_URL_SUCCESS;
        } else {
            msg.obj = jsonParcel.containsKey("desc") ? jsonParcel.get("desc").getString() : "";
            msg.what = GET_SHORT_URL_FAIL;
        }
        mHandler.sendMessage(msg);
    }

    @Override
    public void onDataFail(int errorCode, String bundle) {
        Message msg = mHandler.obtainMessage();
        msg.obj = "1";
        msg.what = GET_SHORT_URL_FAIL;
        mHandler.sendMessage(msg);
    }

}
