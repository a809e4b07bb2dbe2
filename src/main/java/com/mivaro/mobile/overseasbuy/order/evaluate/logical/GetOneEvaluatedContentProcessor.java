/*
 * Fetches one posted review by review id and product code with an HTTP GET, and reports the result
 * to the caller's Handler. sendRequest stores both ids in fields before firing the request,
 * because the success callback copies them into the EvaluateInfo it builds. Each instance should
 * therefore serve one request at a time, since a second call before the first reply replaces the
 * stored ids. The callback posts either a success message carrying the EvaluateInfo or a fail
 * message with no payload.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.evaluate.model.EvaluateInfo;
import com.mivaro.mobile.overseasbuy.order.evaluate.request.GetOneEvaluatedContentRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class GetOneEvaluatedContentProcessor extends SuningEBuyProcessor{
	
	//评价产品编码
	private String commodityCodes;
	//评价ID
	private String reviewIds;

	private Handler mHandler;
	
	public GetOneEvaluatedContentProcessor(Handler handler)
	{
		mHandler = handler;
	}

	public void sendRequest(String reviewId,String code)
	{
		reviewIds = reviewId;
		commodityCodes = code;
		GetOneEvaluatedContentRequest request = new GetOneEvaluatedContentRequest(this);
		request.setParams(reviewId,code);
		request.httpGet();

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		// The code starts as fail and switches to success only once non-empty review text is
		// found, so every path that skips the inner blocks still sends a fail message.
		Message message = mHandler.obtainMessage();
		message.what = SuningEbuyHandleMessage.GET_ONE_EVALUATED_CONTENT_FAIL;
		String returnCode = jsonParcel.get("returnCode").getString();
		if(returnCode != null && returnCode.equals("1")){
			if(jsonParcel.containsKey("reviewInfo")){
				Map<String, DefaultJSONParser.JSONDataHolder> reviewInfo = jsonParcel.get("reviewInfo").getJsonObjectMap();
				EvaluateInfo mEvaluateInfo = new EvaluateInfo();

				mEvaluateInfo.productCode = commodityCodes;
				mEvaluateInfo.productReviewId = reviewIds;
				if(reviewInfo.containsKey("content")){
					// Each "<br/>" becomes a space, so "good<br/>fast" turns into "good fast".
					mEvaluateInfo.evaContent = reviewInfo.get("content").getString().replace("<br/>", " ");
				}
				if(reviewInfo.containsKey("imageInfo")){
					List<Map<String, DefaultJSONParser.JSONDataHolder>> imageUrlList = reviewInfo.get("imageInfo").getList();
					int listLength = imageUrlList.size();
					// The array is sized from the list, so an empty imageInfo list gives a
					// zero-length array, not null.
					mEvaluateInfo.evaPicPath = new String[listLength];
					for(int i=0;i<listLength;i++){
						mEvaluateInfo.evaPicPath[i] = imageUrlList.get(i).get("url").getString();
					}
				}
				if(reviewInfo.containsKey("publishTime")){
					mEvaluateInfo.productReviewTime = reviewInfo.get("publishTime").getString();
				}
				// A review with images or a time but no text is still reported as a failure.
				if(mEvaluateInfo.evaContent != null && !"".equals(mEvaluateInfo.evaContent)){
					message.obj = mEvaluateInfo;
					message.what = SuningEbuyHandleMessage.GET_ONE_EVALUATED_CONTENT_SUCCESS;
				}
			}
		}
		mHandler.sendMessage(message);
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		Message message = mHandler.obtainMessage();
		message.what = SuningEbuyHandleMessage.GET_ONE_EVALUATED_CONTENT_FAIL;
		mHandler.sendMessage(message);
	}
}
