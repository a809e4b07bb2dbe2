/*
 * Requests the member cards bound to the current account and reports the result through the
 * handler given at construction. sendRequest posts a request with no parameters. onDataSuccess
 * sends GET_SUCCESS with the whole parsed map as obj, or GET_FAIL with a message string;
 * onDataFail sends GET_FAIL with obj null.
 */
package com.mivaro.mobile.overseasbuy.login.merge.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.merge.request.GetBindCardInfoRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

/**
 * 获得绑定的会员卡信息
 */

public final class GetBindCardInfoProcessor extends SuningEBuyProcessor {

	public static final  int GET_SUCCESS = 1110;
	public static final  int GET_FAIL = 1111;
	
	private Handler mHandler;

	public GetBindCardInfoProcessor(Handler handler) {
		super();
		this.mHandler = handler;
	}
	
	/* (non-Javadoc)
	 * @see com.mivaro.mobile.overseasbuy.SuningEBuyProcessor#onDataSuccess(java.util.Map, java.lang.Object[])
	 */
	@Override
	public void onDataSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		Message msg = new Message();
		String isSuccess = jsonParcel.get("isSuccess").getString();
		if (isSuccess != null && isSuccess.equals("1")) {
			msg.obj = jsonParcel;
			msg.what = GET_SUCCESS;
			//支持多个会员卡号，如果没有一个会员卡号，就直接返回
			if (jsonParcel.containsKey("cardNoList"))
			{
				List<Map<String, DefaultJSONParser.JSONDataHolder>> cardNoList = jsonParcel.get("cardNoList").getList();
				// A cardNoList that is present but empty turns the reply into GET_FAIL with the
				// no-card resource string; a missing cardNoList key still counts as success.
				if (cardNoList.size() == 0)
				{
					msg.obj = StringUtil.getString(R.string.act_logon_memcard_no_card);
					msg.what = GET_FAIL;
				}
			}
			mHandler.sendMessage(msg);
		} else {
			// Uses an empty string, not a resource string, when the server gives no errorMessage.
			msg.obj = jsonParcel.containsKey("errorMessage")?jsonParcel.get("errorMessage").getString():"";
			msg.what=GET_FAIL;
			mHandler.sendMessage(msg);
		}
	}

	/* (non-Javadoc)
	 * @see com.mivaro.mobile.overseasbuy.SuningEBuyProcessor#onDataFail(int, java.lang.String)
	 */
	@Override
	public void onDataFail(int errorCode, String why) {
		mHandler.sendEmptyMessage(GET_FAIL);
	}
	
	public void sendRequest() {
		GetBindCardInfoRequest requet = new GetBindCardInfoRequest(this);
		requet.httpPost();
	}

}
