/*
 * Fetches book parameter data for a product code and id fixed at construction and posts the
 * "parameters" list to a Handler. sendRequest starts the GET; onDataSuccess then posts the raw
 * list on success or the server errorCode on refusal, and onDataFail posts an empty failure
 * message.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.BooksProductAttrViewRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class BookGoodsParamProcessor extends SuningEBuyProcessor{

	private Handler mHandler;
	private String mProductCode;
	private String mProductId;
	
	public BookGoodsParamProcessor(Handler mHandler,String productcode,String productId){
		this.mHandler = mHandler;
		mProductCode = productcode;
		mProductId = productId;
	}
	
	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		String isSuccess = jsonParcel.get("isSuccess").getString();
		// Here "1" means success; any other value is treated as a refusal and reads errorCode.
		if(isSuccess != null && "1".equals(isSuccess)){
			List<Map<String, DefaultJSONParser.JSONDataHolder>> dataList = jsonParcel.get("parameters").getList();
			// A null or empty list sends no message, so the handler receives nothing for that
			// reply.
			if(dataList != null && !dataList.isEmpty()){
				Message msg = new Message();
				msg.obj = dataList;
				msg.what = SuningEbuyHandleMessage.MSG_REQUEST_BOOK_GOODS_PARAM_SUCCESS;
				mHandler.sendMessage(msg);
			}
		}else{
			String errorCode = jsonParcel.get("errorCode").getString();
			Message msg = new Message();
			msg.obj = errorCode;
			msg.what = SuningEbuyHandleMessage.MSG_REQUEST_GOODS_PARAM_NODATA;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onDataFail(int errorCode, String errorMsg) {
		mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_REQUEST_GOODS_PARAM_FAILED);
	}

	/**
	 * The varargs are not used; the request takes the code and id stored by the constructor.
	 */
	@Override
	public void sendRequest(String... strings) {
		BooksProductAttrViewRequest request = new BooksProductAttrViewRequest(this);
		request.setParams(mProductCode, mProductId);
		request.httpGet();
	}

}
