/*
 * Abstract HTTP listener that turns a successful response body into a JSONArray and reports each
 * outcome through two abstract callbacks. onHttpSuccess reads the body, gunzipping it when the
 * Content-Encoding header says gzip. It keeps only the text from the first '[' to the last ']' and
 * hands the parsed array to onJSONParserSuccess. A null entity, an empty body or any exception
 * ends in onJSONParserFail with code -1 and getDefaultErrorMessage(). Transport failures are
 * forwarded unchanged, and both callbacks receive the request's bound objects.
 */
package com.mivaro.dl.ebuy.dynamicload.parser;

import android.text.TextUtils;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.processor.HttpListener;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

public abstract class HaigouPriceJSONObjectParser extends HttpListener{

	public HaigouPriceJSONObjectParser() {
		super();
	}

	@Override
	public final void onHttpFailure(int errorCode, String why, Object... bindObj) {
		onJSONParserFail(errorCode, why, bindObj);
	}

	@Override
	public final void onHttpSuccess(HttpEntity entity, Object... bindObj) {
		if (entity != null) {
			try {
				 
				String result = null;
				Header header = entity.getContentEncoding();
				if (header != null && "gzip".equalsIgnoreCase(header.getValue())) {
					GZIPInputStream gzip = new GZIPInputStream(entity.getContent());
					result = FunctionUtils.inputStream2String(gzip); 
				} else {
					result = EntityUtils.toString(entity, "UTF-8"); 
				}
				
				if (!TextUtils.isEmpty(result)){
					LogX.d(this, result.replace("\r", "").replace("\n", ""));
					// 取出json里面[]中间的数据
					int start = result.indexOf("[");
					int end = result.lastIndexOf("]");
					// Example: a body of cb([{"a":1}]) becomes [{"a":1}]. With no '[' the start
					// index is -1, so substring throws and the catch below leads to the failure
					// callback.
					result = result.substring(start, end + 1);
					JSONArray jsonArray = new JSONArray(result);
					onJSONParserSuccess(jsonArray, bindObj);
					return;
				}
			} catch (Exception e) {
				LogX.je(this, e);
			} finally {
				try {
					entity.consumeContent();
				} catch (IOException e) {
					LogX.je(this, e);
				}
			}
		}

		onJSONParserFail(-1, getDefaultErrorMessage(), bindObj);
	}

	/**
	 * 获取默认的错误显示消息。
	 * 
	 * @return 默认的错误消息。
	 */
	protected String getDefaultErrorMessage() {
		return "";
	}

	@Override
	public void showParseError() {
	}

	@Override
	@Deprecated
	public void sendRequest(String... p) {
	}

	/**
	 * Json解析未成功的处理。
	 * 
	 * @param errorCode
	 *            错误代码。
	 * @param errorMsg
	 *            错误消息。
	 * @param bindObj
	 *            参数
	 */
	protected abstract void onJSONParserFail(int errorCode, String errorMsg,
			Object... bindObj);
	protected abstract void onJSONParserSuccess(JSONArray data, Object... bindObj);
	 

}
