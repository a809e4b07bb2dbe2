/*
 * Fetches how many shops sell a product and its lowest price, writing them into a shared
 * ProductInfo and handing the shop list to a GoodsDetailGoodsDetialDispose. Both collaborators are
 * updated before MSG_GOODS_GET_SHOPNUMBER_SUCCESS is sent, so the handler can read them when it
 * arrives. A missing or non-object data, or a parser failure, sends
 * MSG_GOODS_GET_SHOPNUMBER_GOODS_FAIL and leaves both untouched.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale;

import android.os.Handler;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale.GoodsDetailShopCountRequest;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale.GoodsDetailGoodsDetialDispose;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

/**
 * 该商品在商品的个数以及lowprice
 * 
 */
public class GoodsDetailShopCountProcessor extends JSONObjectParser {

	private Handler mHandler;
	private ProductInfo mProductInfo;
	private GoodsDetailGoodsDetialDispose mDetialDispose;

	public GoodsDetailShopCountProcessor(Handler handler,
			ProductInfo productInfo,
			GoodsDetailGoodsDetialDispose detialDispose) {
		mHandler = handler;
		mProductInfo = productInfo;
		mDetialDispose = detialDispose;
	}

	/**
	 * @param goodsCode 商品编码
	 * @param cityId 城市id
	 * @param districtId 区id
	 */
	public void sendRequest(String goodsCode, String cityId, String districtId) {
		GoodsDetailShopCountRequest goodsShopCountRequest = new GoodsDetailShopCountRequest(this);
		goodsShopCountRequest.setParam(goodsCode, cityId, districtId);
		goodsShopCountRequest.httpGet();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
		// parse json
		if (jsonObject.has("data")) {
		   JSONObject data=jsonObject.optJSONObject("data");
		   if(data!=null) {
		     // Values are stored as strings exactly as received; a missing key gives an empty
		     // string, not zero.
		     mProductInfo.lowPrice=data.optString("lowPrice");
			 mProductInfo.shopCount=data.optString("shopCount");
			 // optJSONArray returns null when shopList is absent or not an array, so setShopList
			 // can receive null even on the success path.
			 mDetialDispose.setShopList(data.optJSONArray("shopList"));
			 mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_GET_SHOPNUMBER_SUCCESS);
		   }
		   else{
		     mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_GET_SHOPNUMBER_GOODS_FAIL);
		   }
		 }
		 else {
		   mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_GET_SHOPNUMBER_GOODS_FAIL);
		 }

	}

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
    	mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_GET_SHOPNUMBER_GOODS_FAIL);
    }
}
