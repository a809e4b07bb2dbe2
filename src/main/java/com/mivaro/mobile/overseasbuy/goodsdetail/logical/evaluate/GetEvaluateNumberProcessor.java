/*
 * Requests star-rating counts for a product and posts an EveluateInfo summary to the caller's
 * Handler. sendParams starts a GET whose reply returns through onDataSuccess or onDataFail. On a
 * "1" returnCode only the first entry of "reviewCounts" is read, and getEveLuateNum folds the five
 * star buckets into bad, normal and good totals. A transport failure sends the rate-fail message.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EvaluateProduct;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EveluateInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.evaluate.ProductEvalNumberRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class GetEvaluateNumberProcessor extends SuningEBuyProcessor {

	private Handler mHandler;

	public GetEvaluateNumberProcessor(Handler handler) {
		mHandler = handler;
	}

	public void sendParams(EvaluateProduct evaluateProduct) {
		ProductEvalNumberRequest request = new ProductEvalNumberRequest(this);
		request.setParams(evaluateProduct);
		request.httpGet();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
	    // Starts empty so a missing returnCode fails the "1" comparison. For any code other than
	    // "1", no message is posted.
	    String success = "";
	    if(jsonParcel.containsKey("returnCode")){
	        success = jsonParcel.get("returnCode").getString();
	    }
		if (TextUtils.equals("1", success)) {
			// The success code is sent even when "reviewCounts" is absent or empty. In that case
			// msg.obj stays null, so receivers must check it.
			Message msg = mHandler.obtainMessage(SuningEbuyHandleMessage.MSG_GOODS_EVELUATE_RATE_SUCCESS);
			if (jsonParcel.containsKey("reviewCounts")) {
				List<Map<String, DefaultJSONParser.JSONDataHolder>> data = jsonParcel.get("reviewCounts").getList();
				if (data != null) {
					int length = data.size();
					if (length > 0) {
						// Only the first element is used, and any further entries are ignored.
						msg.obj = getEveLuateNum(data.get(0));
					}
				}
			}
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onDataFail(int errorCode, String error) {
		mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_EVELUATE_RATE_FAIL);

	}

	private EveluateInfo getEveLuateNum(Map<String, DefaultJSONParser.JSONDataHolder> jsonObject) {
		EveluateInfo mEveluateInfo = new EveluateInfo();
		// Each missing key reads as 0, so a partial reply still yields a complete model.
		int oneStarCount = jsonObject.containsKey("oneStarCount") ? jsonObject.get("oneStarCount").getInt() : 0;
		int twoStarCount = jsonObject.containsKey("twoStarCount") ? jsonObject.get("twoStarCount").getInt() : 0;
		int threeStarCount = jsonObject.containsKey("threeStarCount") ? jsonObject.get("threeStarCount").getInt() : 0;
		int fourStarCount = jsonObject.containsKey("fourStarCount") ? jsonObject.get("fourStarCount").getInt() : 0;
		int fiveStarCount = jsonObject.containsKey("fiveStarCount") ? jsonObject.get("fiveStarCount").getInt() : 0;
		int picFlagCount = jsonObject.containsKey("picFlagCount") ? jsonObject.get("picFlagCount").getInt() : 0;
		int totalCount = jsonObject.containsKey("totalCount") ? jsonObject.get("totalCount").getInt() : 0;
		int againCount = jsonObject.containsKey("againCount") ? jsonObject.get("againCount").getInt() : 0;
		int bestCount = jsonObject.containsKey("bestCount") ? jsonObject.get("bestCount").getInt() : 0;
		double score = jsonObject.containsKey("qualityStar") ? jsonObject.get("qualityStar").getDouble().doubleValue() : 0;
		mEveluateInfo.setAgainReviewCount(againCount);
		mEveluateInfo.setBadCount(oneStarCount);
		mEveluateInfo.setBestCount(bestCount);
		// Stars map to three groups: one star is bad, two and three are normal, and four and five
		// are good. Counts of 1, 2, 3, 4 and 5 give bad 1, normal 5 and good 9.
		mEveluateInfo.setGoodCount(fourStarCount + fiveStarCount);
		mEveluateInfo.setNormalCount(twoStarCount + threeStarCount);
		// The picture-flag count is stored as the order-show count.
		mEveluateInfo.setOrderShowCount(picFlagCount);
		mEveluateInfo.setScore(score);
		mEveluateInfo.setTotalCount(totalCount);
		return mEveluateInfo;
	}

}
