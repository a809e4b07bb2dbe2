/*
 * Abstract IHttpListener that parses a successful response body as one JSONObject and reports
 * results through two abstract callbacks. The body is gunzipped when the Content-Encoding header
 * is gzip in any letter case; otherwise it is decoded as UTF-8. A non-empty body that parses goes
 * to onJSONParserSuccess. A null entity, an empty body or an exception falls through to
 * onJSONParserFail. Transport failures reach onJSONParserFail with their own code and reason.
 */
package com.mivaro.dl.ebuy.dynamicload.parser;

import android.text.TextUtils;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * <p>
 * Json解析器。扩展IHttpListener增加了对HttpEntity的简单解析。<br>
 * 继承此类，解析完成后直接获取到JSONObject对象。<br>
 * 
 * </p>
 */
public abstract class JSONObjectParser implements IHttpListener {

	public JSONObjectParser() {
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
					JSONObject json = new JSONObject(result);
					onJSONParserSuccess(json, bindObj);
					return;
				}
			} catch (Exception e) {
				LogX.je(this, e);
			} finally {
				try {
					// This runs after the early return too, so the entity is released whether
					// parsing succeeded or failed.
					entity.consumeContent();
				} catch (IOException e) {
					LogX.je(this, e);
				}
			}
		}

		// Failure here carries code -1, the default error message and the bound objects.
		onJSONParserFail(-1, getDefaultErrorMessage(), bindObj);
	}
	
	 
	/**
	 * Does nothing in this class.
	 */
	public void showParseError() {
	}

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
	 * Json解析成功后的通知方法。<br>
	 * 继承之后，并不需要重写onHttpSuccess方法。解析成功后，直接获得JSONObject对象。<br>
	 * 在onParserSuccess后不用关闭HttpEntity<br>
	 * <br>
	 * 
	 * @param data
	 * @param bindObj
	 */
	protected abstract void onJSONParserSuccess(JSONObject data,
			Object... bindObj);
	
	/**
	 * 获取默认的错误显示消息。
	 * 
	 * @return 默认的错误消息。
	 */
	protected String getDefaultErrorMessage() {
		// Subclasses override this to choose the message sent with the -1 failure.
		return "";
	}

}
