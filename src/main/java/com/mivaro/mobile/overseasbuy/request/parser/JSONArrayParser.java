/*
 * Turns an HTTP response body into a JSONArray for a subclass. onHttpSuccess reads the entity,
 * decompressing it when the Content-Encoding header says gzip, parses it and calls
 * onJSONParserSuccess. A null or empty body, or any exception, ends in onJSONParserFail instead.
 * onHttpFailure uses the same callback, so subclasses see one failure path.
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
import org.json.JSONArray;

/**
 * 用于解析JSONArray
 */
public abstract class JSONArrayParser extends HttpListener {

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
                // The match ignores case; any other or missing encoding is read as UTF-8 text.
                if (header != null && "gzip".equalsIgnoreCase(header.getValue())) {
                    s_res = FunctionUtils.inputStream2String(new GZIPInputStream(resEntity.getContent()));
                } else {
                    s_res = EntityUtils.toString(resEntity, "UTF-8");
                }
                if (!TextUtils.isEmpty(s_res)) {
                    // Line breaks are removed only from the logged copy; the parsed text keeps
                    // them.
                    LogX.d(this, s_res.replace("\r", "").replace("\n", ""));
                    JSONArray json_res = new JSONArray(s_res);
                    onJSONParserSuccess(json_res, bindObj);
                    // The finally block still runs after this return, so the entity is consumed on
                    // success too.
                    return;
                }
            }
        } catch (Exception e) {
            // Also catches anything thrown by onJSONParserSuccess, after which the fail callback
            // below still runs.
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

        // Reached for a null or empty body or after an exception, with -1 as the code and the
        // parser-error string resource as the message.
        onJSONParserFail(-1, SuningEBuyApplication.getInstance().getResources().getString(R.string.network_parser_error), bindObj);
    }

    @Override
    public void showParseError() {
        ToastUtil.showMessage(SuningEBuyApplication.getInstance(), R.string.network_parser_error);
    }

    protected abstract void onJSONParserSuccess(JSONArray json_res, Object... bindObj);

    protected abstract void onJSONParserFail(int errorCode, String errorMsg, Object... bindObj);
}
