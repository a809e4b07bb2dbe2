/*
 * Fetches a product's parameter table and hands the raw JSONArray to the Handler, choosing book or
 * general-goods parameters by the flag given at construction. sendRequest fires a GET through
 * GoodsDetailParameterRequest. The success callback looks under data for parametersBook or
 * parametersElec and sends the matching success code, while a missing data object, an absent or
 * empty array, or a parser failure all send MSG_REQUEST_GOODS_PARAM_FAILED.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale.GoodsDetailParameterRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品属性
 *
 */
public class GoodsDetailParameterProcessor extends JSONObjectParser {

	   private Handler mHandler;
	   /**
	    * Decides both which array key is read and which success code is sent; it is a Boolean
	    * unboxed when read, so it needs a non-null value.
	    */
	   private Boolean isBook;

	   public GoodsDetailParameterProcessor(Handler handler,Boolean isbook){
		   mHandler = handler;
		   isBook=isbook;
	   }
	   
	/**
	 * @param goodsCode 商品编码
	 */
	public void sendRequest(String goodsCode,String categoryCode,String catalogId) {
		GoodsDetailParameterRequest goodsparaRequest = new GoodsDetailParameterRequest(this);
		goodsparaRequest.setParam(goodsCode,categoryCode,catalogId);
		goodsparaRequest.httpGet();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
		// parse json
		   if(jsonObject.has("data")) {
			   // has() passes when data is present but not an object; optJSONObject then gives
			   // null and the else branch below reports failure.
			   JSONObject data=jsonObject.optJSONObject("data");
			   if(data!=null) {
				   if(isBook) {
			        JSONArray array=data.optJSONArray("parametersBook");
			        if(array != null && array.length() > 0) {
						// obtainMessage takes a pooled Message already targeted at mHandler; the
						// array is passed unparsed, so the receiver does the field-level parsing.
						Message msg = mHandler.obtainMessage();
						msg.obj = array;
						msg.what = SuningEbuyHandleMessage.MSG_REQUEST_BOOK_GOODS_PARAM_SUCCESS;
						mHandler.sendMessage(msg);
				  } else {
					  mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_REQUEST_GOODS_PARAM_FAILED);
				  }
				  } else {
					  JSONArray array=data.optJSONArray("parametersElec");
					  if(array != null && array.length() > 0) {
							Message msg = mHandler.obtainMessage();
							msg.obj = array;
							msg.what = SuningEbuyHandleMessage.MSG_REQUEST_GOODS_PARAM_SUCCESS;
                            mHandler.sendMessage(msg);
					  } else {
						  mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_REQUEST_GOODS_PARAM_FAILED);
					  }
				  }
			   }
			   else {
				   mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_REQUEST_GOODS_PARAM_FAILED);
			   }
		   }
		   else {
			   mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_REQUEST_GOODS_PARAM_FAILED);
		   }
		   
	}

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
    	mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_REQUEST_GOODS_PARAM_FAILED);
    }
}
