/*
 * Fetches one page of a promotion product list and reports the outcome to the caller's Handler as
 * a Message. sendRequest builds a ProductListRequest with this processor as its callback, passes
 * the node, the page number as a string and a city code from preferences (default "9173"), then
 * issues a GET. onDataSuccess posts SUCCESS with a parsed PormotionProduct, or EMPTY. onDataFail
 * posts ERROR. Both EMPTY and ERROR are also reported to BPSTools with a prefixed error code.
 */
package com.mivaro.mobile.overseasbuy.promotion.goodslist.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.config.ProductListConstants;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.request.ProductListRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.BPSTools;

import java.util.Map;

public class ProductListProcessor extends SuningEBuyProcessor {
	
	private Handler mHandler;
	
	public ProductListProcessor(Handler handler) {
		mHandler = handler;
	}

	public void sendRequest(String nodeNo,int currentPage){
		ProductListRequest request = new ProductListRequest(ProductListProcessor.this);
		String cityCode = SuningEBuyApplication.getInstance().getSharedPreferences("EbuyPreferences",Context.MODE_PRIVATE).getString("cityCode", "9173");
		request.setParams(nodeNo,currentPage+"",cityCode);
		request.httpGet();
	}
	
	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
			Object... bindObj) {
		// The response must contain "code". Only code "0" with a non-empty "data" object counts as
		// success. Anything else, for example code "1", posts EMPTY and logs "EB4_1" with the
		// message text.
		String success = jsonParcel.get("code").getString();
		String msg = ProductListJsonParser.getString(jsonParcel, "msg");
		if(success!=null&&"0".equals(success) && jsonParcel.get("data")!=null && !jsonParcel.get("data").getJsonObjectMap().isEmpty()){
			Message msgObj = mHandler.obtainMessage();
			// obj can be null when the data object lacks "subjectname", even though the message is
			// still SUCCESS.
			msgObj.obj = ProductListJsonParser.parsePormotionProduct(jsonParcel.get("data").getJsonObjectMap());
			msgObj.what = ProductListConstants.GET_PRODUCT_LIST_SUCCESS;
			mHandler.sendMessage(msgObj);
		}else{
			mHandler.sendEmptyMessage(ProductListConstants.GET_PRODUCT_LIST_EMPTY);
			BPSTools.fail(SuningEBuyApplication.getInstance(),getEmodule(),getHttpUrl(), "EB4_"+success,msg);
		}
	}

	@Override
	public void onDataFail(int errCode, String error) {
		mHandler.sendEmptyMessage(ProductListConstants.GET_PRODUCT_LIST_ERROR);
		BPSTools.fail(SuningEBuyApplication.getInstance(),getEmodule(),getHttpUrl(), getEerrCode(errCode), error);
	}
	
	private String getEmodule(){
		return SuningEBuyApplication.getInstance().getString(R.string.act_promotion_bps);
	}
	/**
	 * Maps a transport error code to a statistics code. Values from -6 through 0 map to EB1 (for
	 * example -3 becomes "EB1_-3"), -1000 becomes "EB3_-1000", and any other value, such as 404,
	 * becomes "EB2_404".
	 */
	private String getEerrCode(final int errCode){
		String errorCode = null;
		if(errCode>=-6&&errCode<=0){
			errorCode = "EB1_"+errCode;
		}else if(errCode==-1000){
			errorCode = "EB3_"+errCode;
		}else{
			errorCode = "EB2_"+errCode;
		}
		return errorCode;
	}
}
