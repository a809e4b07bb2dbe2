/*
 * Issues a GET via QueryInvoiceInfoRequest after setParams() and reports only the outcome to the
 * Handler, dropping the reply body; failure sends what = -1.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.QueryInvoiceInfoRequest;

import org.json.JSONObject;

public class QueryInvoiceInfoProcessor extends JSONObjectParser
{

	private Handler mHandler;

	public QueryInvoiceInfoProcessor(Handler hanlder)
	{
		this.mHandler = hanlder;
	}

	/**
	 * 查询发票信息接口
	 */
	public void request()
	{
		QueryInvoiceInfoRequest request = new QueryInvoiceInfoRequest(this);
		request.setParams();
		request.httpGet();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj)
	{
		// The obtained message keeps what at 0 and obj null, so the receiver can't tell from the
		// message alone which request finished.
		Message msg = mHandler.obtainMessage();
		mHandler.sendMessage(msg);
	}

	@Override
	protected void onJSONParserFail(int errorCode, String why, Object... bindObj)
	{
		mHandler.sendEmptyMessage(-1);
	}

}
