/*
 * Loads the list of model types and passes it to the caller's Handler. sendRequest ignores its
 * params and issues a GET. onDataSuccess accepts only a returnCode of "0" together with a
 * non-empty "modelTypeList". The list of parsed maps is posted as msg.obj with the success code,
 * and every other outcome, including a transport failure, sends the failed code.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.evaluate.GetModelTypeRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class GetModelTypeProcessor extends SuningEBuyProcessor {

	private Handler mHandler;

	public GetModelTypeProcessor(Handler handler) {
		mHandler = handler;
	}

	@Override
	public void sendRequest(String... params) {
		GetModelTypeRequest request = new GetModelTypeRequest(this);
		request.httpGet();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		String returnCode = jsonParcel.get("returnCode").getString();
		// Success here is "0", unlike the "1" checked by the other processors in this package.
		if (TextUtils.equals("0", returnCode)) {
			List<Map<String, DefaultJSONParser.JSONDataHolder>> list = jsonParcel.get("modelTypeList").getList();
			if (list != null && !list.isEmpty()) {
				Message msg = new Message();
				msg.obj = list;
				msg.what = SuningEbuyHandleMessage.GET_MODELTYPE_SUCCESS;
				mHandler.sendMessage(msg);
			} else {
				mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_MODELTYPE_FAILED);
			}
		} else {
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_MODELTYPE_FAILED);
		}
	}

	@Override
	public void onDataFail(int errorCode, String error) {
		mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_MODELTYPE_FAILED);
	}

}
