/*
 * Posts a shop review from a PublishShopEvaParam and maps the server's reply onto Handler
 * messages. This endpoint reports through a code field rather than returnCode. The processor turns
 * the known failure codes into local strings itself instead of passing server text on. Transport
 * failures and unrecognised codes share one generic network-error text.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.order.evaluate.model.PublishShopEvaParam;
import com.mivaro.mobile.overseasbuy.order.evaluate.request.PublishShopEvaluateRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 发表店铺评价
 *
 */
public class PublishShopEvaluateProceesor extends SuningEBuyProcessor {

	private Handler mHandler;

	public PublishShopEvaluateProceesor(Handler handler)
	{
		mHandler = handler;
	}

	public void sendRequest(PublishShopEvaParam publishShopEvaParam)
	{
		PublishShopEvaluateRequest request = new PublishShopEvaluateRequest(this);
		request.setParams(publishShopEvaParam);
		request.httpPost();
	}

	@Override
	public void onDataSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
			Object... bindObj) {
		// Codes are compared as strings, so "0011" and "11" are different values and leading zeros
		// matter.
		String errorCode = jsonParcel.get("code").getString();
		Message msg = new Message();
		if("1".equals(errorCode)){
			// Success carries no payload; the receiver needs only the what code.
			msg.what = SuningEbuyHandleMessage.PUBLISHSHOPEVALUATE_SUCESS_MSG;
		}else if("0011".equals(errorCode)){
			msg.obj = StringUtil.getString(R.string.act_myebuy_shop_evaluate_has_evaluate);
			msg.what = SuningEbuyHandleMessage.PUBLISHSHOPEVALUATE_FAIL_MSG;
		}else if("0012".equals(errorCode)){
			msg.obj = StringUtil.getString(R.string.act_myebuy_shop_evaluate_error_kind);
			msg.what = SuningEbuyHandleMessage.PUBLISHSHOPEVALUATE_FAIL_MSG;
		}else{
			msg.obj = StringUtil.getString(R.string.network_neterror);
			msg.what = SuningEbuyHandleMessage.PUBLISHSHOPEVALUATE_FAIL_MSG;
		}
		mHandler.sendMessage(msg);
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		Message message = new Message();
		message.what = SuningEbuyHandleMessage.PUBLISHSHOPEVALUATE_FAIL_MSG;
		message.obj = StringUtil.getString(R.string.network_neterror);
		mHandler.sendMessage(message);
	}

}
