/*
 * Turns an HTTP response body into a JSONObject for a subclass, the object counterpart of
 * JSONArrayParser. onHttpSuccess decompresses a gzip-encoded body or reads it as UTF-8, parses it
 * and calls onJSONParserSuccess. A null or empty body, a parse error or any other exception leads
 * to onJSONParserFail. onHttpFailure also feeds that callback, with the transport code and reason.
 */
package com.mivaro.mobile.overseasbuy.request.parser;

import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.processor.HttpListener;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 用于解析JSONObject
 */
public abstract class JSONObjectParser extends HttpListener {
    @Override
    public final void onHttpFailure(int errorCode, String why, Object... bindObj) {
        onJSONParserFail(errorCode, why, bindObj);
    }

    @Override
    @Deprecated
    public void sendRequest(String... request) {

    }

    @Override
    public final void onHttpSuccess(HttpEntity resEntity, Object... bindObj) {
        String s_res = null;
        try {
            if (resEntity != null) {
                Header header = resEntity.getContentEncoding();
                // Case-insensitive match on the Content-Encoding value; a missing header means the
                // body is read as plain text.
                if (header != null && "gzip".equalsIgnoreCase(header.getValue())) {
                    s_res = FunctionUtils.inputStream2String(new GZIPInputStream(resEntity.getContent()));
                } else {
                    s_res = EntityUtils.toString(resEntity, "UTF-8");
                }
                if (!TextUtils.isEmpty(s_res)) {
                    LogX.d(this, s_res.replace("\r", "").replace("\n", ""));
                    // A body that is a JSON array or other non-object text throws here and ends in
                    // the fail path.
                    JSONObject  json_res = new JSONObject(s_res);
                    onJSONParserSuccess(json_res, bindObj);
                    // Returning skips the fail call below, while finally still consumes the
                    // entity.
                    return;
                }
            }
        } catch (Exception e) {
            // An exception from onJSONParserSuccess is caught here too, so the fail callback can
            // follow a success callback.
            LogX.je(this, e);
        } finally {
            if (resEntity != null) {
                try {
                    resEntity.consumeContent();
                } catch (IOException e) {
                    LogX.je(this, e);
                }
            }
        }

        onJSONParserFail(-1,  SuningEBuyApplication.getInstance().getResources().getString(R.string.network_parser_error), bindObj);
    }
    @Override
    public void showParseError() {
        ToastUtil.showMessage(SuningEBuyApplication.getInstance(), R.string.network_parser_error);
    }

    protected abstract void onJSONParserSuccess(JSONObject json_res, Object... bindObj);

    protected abstract void onJSONParserFail(int errorCode, String errorMsg, Object... bindObj);

}
