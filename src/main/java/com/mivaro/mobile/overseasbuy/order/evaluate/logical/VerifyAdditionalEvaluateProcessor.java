/*
 * Checks by HTTP GET whether a follow-up review can be added to one order item's product review.
 * On success it hands the Handler an EvaluateInfo describing the existing review. sendRequest
 * saves the product code and order item id in fields, and onDataSuccess copies them into the
 * result, so each instance should serve one request at a time. Failures carry a text payload: the
 * server's errorContent, or a local string chosen by status in onDataFail.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.order.evaluate.model.EvaluateInfo;
import com.mivaro.mobile.overseasbuy.order.evaluate.request.VerifyAdditionalEvaluateRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class VerifyAdditionalEvaluateProcessor extends SuningEBuyProcessor{
	
	/**
	 * onDataFail compares its errorCode with this value to choose the 404 text over the generic
	 * network text.
	 */
	public static final int ERRORCODE = 404;
	
	private String mProductCode;//商品编码
	
	private String mOrderItemId;//订单编号
	
	private Handler mHandler;

	public VerifyAdditionalEvaluateProcessor(Handler handler)
	{
		mHandler = handler;
	}
	
	/**
	 * 向Verify Evaluate发送请求
	 * @param productCode 商品编码
	 * @param orderItemId 订单orderItemId
	 * @param cmfUserId 用户id
	 */
	public void sendRequest(String productCode,String orderItemId,String cmfUserId)
	{
		this.mProductCode = productCode;
		this.mOrderItemId = orderItemId;
		VerifyAdditionalEvaluateRequest request = new VerifyAdditionalEvaluateRequest(this);
		// The argument order here differs from sendRequest's own: order item id first, then
		// product code, then user id.
		request.setParams(orderItemId, productCode,cmfUserId);
		request.httpGet();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		Message message = mHandler.obtainMessage();
		// Success means errorCode "1", and the review fields sit at the top level of the response
		// rather than in a nested object.
		if(jsonParcel.get("errorCode").getString().equals("1")){
			EvaluateInfo mEvaluateInfo = new EvaluateInfo();
			if(jsonParcel.containsKey("content")){
				// Each "<br/>" becomes a space, so "a<br/>b" turns into "a b".
				mEvaluateInfo.evaContent = jsonParcel.get("content").getString().replace("<br/>", " ");
			}
			// This reply uses the key imageurList with imgUrl per item, which differs from the
			// imageInfo/url pair read when one review is fetched.
			if(jsonParcel.containsKey("imageurList")){
				List<Map<String, DefaultJSONParser.JSONDataHolder>> imageUrlList = jsonParcel.get("imageurList").getList();
				int listLength = imageUrlList.size();
				mEvaluateInfo.evaPicPath = new String[listLength];
				for(int i=0;i<listLength;i++){
					mEvaluateInfo.evaPicPath[i] = imageUrlList.get(i).get("imgUrl").getString();
				}
			}
			if(jsonParcel.containsKey("reviewTime")){
				mEvaluateInfo.productReviewTime = jsonParcel.get("reviewTime").getString();
			}
			// This is filled only when present, so productReviewId can stay null while the result
			// still counts as success.
			if(jsonParcel.containsKey("productRviewId")){
				mEvaluateInfo.productReviewId = jsonParcel.get("productRviewId").getString();
			}
			mEvaluateInfo.productCode = mProductCode;
			// The stored fields are copied last, so the result describes the item passed to the
			// most recent sendRequest.
			mEvaluateInfo.mOrderItemId  = mOrderItemId;
			message.obj = mEvaluateInfo;
			message.what = SuningEbuyHandleMessage.CHECKADDITIONALEVALUATE_SUCESS_MSG;
		}else{
			// Any code other than "1" expects an errorContent text to pass on.
			String errDesc = jsonParcel.get("errorContent").getString();
			message.obj = errDesc;
			message.what = SuningEbuyHandleMessage.CHECKADDITIONALEVALUATE_FAIL_MSG;
		}
		mHandler.sendMessage(message);
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		Message message = mHandler.obtainMessage();
		message.what = SuningEbuyHandleMessage.CHECKADDITIONALEVALUATE_FAIL_MSG;
		// An errorCode of 404 picks the 404 string; any other value, such as 500, gets the
		// network-error text.
		if(errorCode == ERRORCODE)
			message.obj = StringUtil.getString(R.string.act_myebuy_publish_evaluate_404);
		else
		    message.obj = StringUtil.getString(R.string.network_neterror);
		mHandler.sendMessage(message);
	}
}
