/*
 * Fetches a shop's rating scores and star level by shop code and posts them to the Handler as a
 * ShopEveluateInfo. Fields are read from the top level of the reply, not from a nested data
 * object. Failure is sent when the request fails or when all three scores are empty.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ShopEveluateInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale.GoodsDetailShopGradeRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

/**
 * 店铺评分，店铺评级
 *
 */
public class GoodsDetailShopGradeProcessor extends JSONObjectParser {

	private Handler mHandler;

	public GoodsDetailShopGradeProcessor(Handler handler) {
		mHandler = handler;
	}

	/**
	 * @param shopCode 店铺code
	 */
	public void sendRequest(String shopCode) {
		GoodsDetailShopGradeRequest goodsshopRequest = new GoodsDetailShopGradeRequest(this);
		goodsshopRequest.setParam(shopCode);
		goodsshopRequest.httpGet();
	}

	  @Override
	    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
            // A fresh object is built for each reply, so a result the handler already holds is not
            // changed by a later reply.
            ShopEveluateInfo mShopEveluateInfo =new ShopEveluateInfo();
            mShopEveluateInfo.quality=jsonObject.optString("quality");
            mShopEveluateInfo.qualityPercent=jsonObject.optString("qualityPercent");
            mShopEveluateInfo.attitude=jsonObject.optString("attitude");
            mShopEveluateInfo.attitudePercent=jsonObject.optString("attitudePercent");
            mShopEveluateInfo.deliverySpeed=jsonObject.optString("deliverySpeed");
            mShopEveluateInfo.deliverySpeedPercent=jsonObject.optString("deliverySpeedPercent");
            mShopEveluateInfo.shopStar=jsonObject.optString("shopStar");
            // Failure is reported only when all three scores are empty; one non-empty score is
            // enough, so quality "4.8" with the other two missing still sends
            // MSG_GOODS_SHOP_EVLUE_SUCCESS. The percent fields and shopStar play no part in this
            // test.
            if(TextUtils.isEmpty(mShopEveluateInfo.quality) && TextUtils.isEmpty(mShopEveluateInfo.attitude) && TextUtils.isEmpty(mShopEveluateInfo.deliverySpeed)){
        		mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_SHOP_EVLUE_FAIL);
            } else {
	            Message msg = mHandler.obtainMessage();
	            msg.obj = mShopEveluateInfo;
	    		msg.what = SuningEbuyHandleMessage.MSG_GOODS_SHOP_EVLUE_SUCCESS;
	    		mHandler.sendMessage(msg);
            }
	    }

	    @Override
	    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
	    	mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_SHOP_EVLUE_FAIL);
	    }
}
