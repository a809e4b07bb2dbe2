/*
 * Abstract HttpListener that parses the whole successful response body as a JSONArray.
 * onHttpSuccess gunzips the body when Content-Encoding is gzip in any letter case; otherwise it
 * reads the body as UTF-8. It logs the body on one line and passes the parsed array to
 * onJSONParserSuccess. A null entity, an empty body, a body that is not a JSON array, or any other
 * exception ends in onJSONParserFail with -1 and getDefaultErrorMessage(). Transport failures pass
 * through with their own code and reason.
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

/**
 * <p>
 * Json解析器。扩展HttpListener增加了对HttpEntity的简单解析。<br>
 * 继承此类，解析完成后直接获取到JSONArray对象。<br>
 * </p>
 */
public abstract class PriceJSONObjectParser extends HttpListener {

	public PriceJSONObjectParser() {
		super();
	}

	/**
	 * 处理请求失败的情况。
	 */
	@Override
	public final void onHttpFailure(int errorCode, String why, Object... bindObj) {
		onJSONParserFail(errorCode, why, bindObj);
	}

	/**
	 * 网络请求成功时回调。
	 */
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
					//注意：日志中所有的回车符和回行符全换成空字符！！
					LogX.d(this, result.replace("\r", "").replace("\n", ""));
					JSONArray jsonArray = new JSONArray(result);
					onJSONParserSuccess(jsonArray, bindObj);
					return;
				}
			} catch (Exception e) {
				LogX.je(this, e);
			} finally {
				try {
					// This runs even after the successful return, so any non-null entity is
					// released on every path.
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
		// Override this to supply the message sent with the -1 failure.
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

	/**
	 * Json解析成功后的通知方法。
	 * 
	 * @param jsonArray
	 * @param bindObj
	 */
	protected abstract void onJSONParserSuccess(JSONArray jsonArray,
			Object... bindObj);

}
