/*
 * Posts an order pre-submission for an order id and type and reports the result to a Handler:
 * either a success message carrying data.sdkString or a failure message.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.payment.payselect.config.Cart3Constants;
import com.mivaro.mobile.overseasbuy.payment.payselect.request.PreparePayRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

/**
 * 订单预提交数据解析类
 */
public class PreparePayProcessor extends JSONObjectParser {

	/** 主Activity的主线程处理器 */
	private Handler mHandler;

	/**
	 * 构造器
	 * 
	 * @param handler 主Activity的主线程处理器
	 */
	public PreparePayProcessor(Handler handler) {
		mHandler = handler;
	}

	/**
	 * 发送请求
	 * 
	 * @param orderId 订单号
	 * @param typeId 预提交类型
	 */
	public void executeRequest(String orderId,String typeId) {
	    PreparePayRequest request = new PreparePayRequest(this,orderId,typeId);
	    request.httpPost();
	}
	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
	    String  errorMessage = "";
	    JSONObject data = jsonObject.optJSONObject("data");
	    // Success needs data.isSuccess equal to "1" and a non-empty sdkString. optString returns
	    // "" for missing keys, so absent fields fail rather than throw.
	    if(data != null) {
	        String isSuccess = data.optString("isSuccess");
	        String sdkString = data.optString("sdkString");
	        if("1".equals(isSuccess) && !TextUtils.isEmpty(sdkString)) {
	            Message msg = mHandler.obtainMessage();
	            msg.obj = sdkString;
	            msg.what = Cart3Constants.MSG_CART4_PREPARE_PAY_SUCCESS;
	            mHandler.sendMessage(msg);
	            return;
	        }else {
	            errorMessage = data.optString("errorDesc");
	        }
	    }
	    //默认错误提示
	    Message msg = mHandler.obtainMessage();
	    // Reached when data is absent (obj is "") or the check fails (obj is errorDesc, possibly
	    // "").
	    msg.obj = errorMessage;
	    msg.what = Cart3Constants.MSG_CART4_PREPARE_PAY_FAIL;
	    mHandler.sendMessage(msg);
	}

	@Override
	protected void onJSONParserFail(int errorCode, String errMessage, Object... bindObject) {
		// Unlike the parsed failure, this message has no obj, so the handler must accept a null
		// text for the same what value.
		mHandler.sendEmptyMessage(Cart3Constants.MSG_CART4_PREPARE_PAY_FAIL);
	}
}
