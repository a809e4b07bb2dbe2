/*
 * Queries the member card bound to the current account and reports through the handler given at
 * construction. sendRequest posts a request with no parameters. Success sends SEARCH_SUCCESS with
 * a String[] of card, phone, customer number and achieve values. Error code 5015 sends
 * SEARCH_UNLOGON with no data, other server errors send SEARCH_FAIL, and a failed request sends
 * SEARCH_OTHER_FAIL.
 */
package com.mivaro.mobile.overseasbuy.login.merge.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.merge.request.SearchBindCardInfoRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 查询绑定的会员卡信息
 */

public final class SearchBindCardInfoProcessor extends SuningEBuyProcessor {

	//返回的绑定的会员信息
	public static final  int SEARCH_SUCCESS = 1100;
	//返回查询失败 进入到编辑页面
	public static final  int SEARCH_FAIL = 1101;
	/**
	 * SEARCH_UNLOGON is sent for error code 5015. SEARCH_OTHER_FAIL is sent only from onDataFail,
	 * with obj null.
	 */
	public static final  int SEARCH_UNLOGON = 1102;
	public static final  int SEARCH_OTHER_FAIL = 1103;
	
	private Handler mHandler;

	public SearchBindCardInfoProcessor(Handler handler) {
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
			String[] data = new String[] {
					jsonParcel.get("bindMbrCard").getString(),
					jsonParcel.get("phoneNum").getString(),
					jsonParcel.get("custNum").getString(),
					jsonParcel.get("achieve").getString()};
			msg.obj = data;
			msg.what = SEARCH_SUCCESS;
			mHandler.sendMessage(msg);
		} else {
			// Both default to empty strings, so the failure array gets "" when the key is absent;
			// an empty errorCode also keeps the 5015 check false.
			String errorCode = "";
			String errorMsg = "";
			if (jsonParcel.containsKey("errorCode"))
			{
				errorCode = jsonParcel.get("errorCode").getString();
			}
			if (jsonParcel.containsKey("errorMessage"))
			{
				errorMsg = jsonParcel.get("errorMessage").getString();
			}
			if ("5015".equals(errorCode))
			{
				mHandler.sendEmptyMessage(SEARCH_UNLOGON);
			}
			else
			{
				// Holds six entries: errorCode, errorMsg, then the same four fields as the success
				// array, each empty when its key is absent. Entries 2 to 5 therefore line up with
				// entries 0 to 3 of the success data.
				String[] data = new String[] {
						errorCode,
						errorMsg,
						jsonParcel.containsKey("bindMbrCard")?jsonParcel.get("bindMbrCard").getString():"",
						jsonParcel.containsKey("phoneNum")?jsonParcel.get("phoneNum").getString():"",
						jsonParcel.containsKey("custNum")?jsonParcel.get("custNum").getString():"",
						jsonParcel.containsKey("achieve")?jsonParcel.get("achieve").getString():""};
				msg.what=SEARCH_FAIL;
				msg.obj = data;
				mHandler.sendMessage(msg);				
			}

		}
	}

	/* (non-Javadoc)
	 * @see com.mivaro.mobile.overseasbuy.SuningEBuyProcessor#onDataFail(int, java.lang.String)
	 */
	@Override
	public void onDataFail(int errorCode, String why) {
		mHandler.sendEmptyMessage(SEARCH_OTHER_FAIL);
	}
	
	public void sendRequest() {
		SearchBindCardInfoRequest requet = new SearchBindCardInfoRequest(this);
		requet.httpPost();
	}

}
