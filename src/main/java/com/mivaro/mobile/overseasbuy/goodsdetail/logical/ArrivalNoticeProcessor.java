/*
 * Sends an arrival-notice request for a part number, vendor code and city code, with this
 * processor as the request's callback. On success it reads the reply's "code" field, left empty
 * when the key is absent.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.ArrivalNoticeRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 到货通知
 */

public class ArrivalNoticeProcessor extends SuningEBuyProcessor {

	private Handler mHandler;// 消息回调handler
	
	
	

	

	public ArrivalNoticeProcessor(Handler mHandler) {
		super();
		this.mHandler = mHandler;
	}

	/**
	 * A new request object is built on each call and sent at once by GET.
	 */
	public void requestContent(String partnumber, String vendorCode,String cityCode) {
		ArrivalNoticeRequest mArrivalNoticeRequest = new ArrivalNoticeRequest(this);
	         mArrivalNoticeRequest.setParams(partnumber, vendorCode, cityCode);
	         mArrivalNoticeRequest.httpGet();

	}

	@Override
	public void onDataSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
			Object... bindObj) {
		String code = "";
		if (jsonParcel.containsKey("code")) {
			code = jsonParcel.get("code").getString();
		}
		if ("SUC001".equals(code)) {
		}
	}
	
	@Override
	public void onDataFail(int errorCode, String errorMsg) {
		
		
	}

	

}
