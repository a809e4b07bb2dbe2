/*
 * Fetches one page of goods data for a store, given a store id and current page, and forwards the
 * reply's data object to the Handler unparsed. A reply with a data key sends
 * MSG_GOODS_SHOP_TEST_GOODS_SUCCESS; no data key, or a parser failure, sends
 * MSG_GOODS_SHOP_TEST_GOODS_FAIL.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale.GoodsDetailStoreTestGoodsRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

public class GoodsDetailStoreTestGoodsProcessor extends JSONObjectParser {

	private Handler mHandler;

	public GoodsDetailStoreTestGoodsProcessor(Handler handler) {
		mHandler = handler;
	}

	/**
	 * @param storeid 门店id
	 * @param cuPage 当前页
	 */
	public void sendRequest(String storeid, String cuPage) {
		GoodsDetailStoreTestGoodsRequest goodsShopCountRequest = new GoodsDetailStoreTestGoodsRequest(this);
		goodsShopCountRequest.setParam(storeid, cuPage);
		goodsShopCountRequest.httpGet();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
		if (jsonObject.has("data")) {
			Message msg = mHandler.obtainMessage();
			msg.what = SuningEbuyHandleMessage.MSG_GOODS_SHOP_TEST_GOODS_SUCCESS;
			// has() only checks that the key exists, so if data is present but not a JSON object,
			// optJSONObject yields null and the success message carries a null obj.
			msg.obj=jsonObject.optJSONObject("data");
			mHandler.sendMessage(msg);
		 } else {
		   mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_SHOP_TEST_GOODS_FAIL);
		 }

	}

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
    	mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_SHOP_TEST_GOODS_FAIL);
    }
}
