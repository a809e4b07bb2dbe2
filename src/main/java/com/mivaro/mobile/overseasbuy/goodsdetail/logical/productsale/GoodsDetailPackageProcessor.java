/*
 * Requests the package deals for one product and turns the reply into a list of AccPackageInfo
 * posted to the supplied Handler. sendRequest builds a GoodsDetailPackageRequest bound to this
 * processor and fires a GET. The reply comes back through the two overridden callbacks, and each
 * branch in them ends in one message: MSG_GOODS_PACKAGE_SUCCESS carrying the list, or
 * MSG_GOODS_PACKAGE_FAIL for a failed request or a missing or empty array.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.AccPackageInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale.GoodsDetailPackageRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  套餐
 *
 */
public class GoodsDetailPackageProcessor extends JSONObjectParser  {
	
    /**
     * Receives every result message; it is fixed at construction and only used from the callbacks,
     * so it needs a non-null Handler.
     */
    private Handler mHandler;

    public GoodsDetailPackageProcessor(Handler handler)
    {
        mHandler = handler;
    }

	/**
	 * @param productCode 商品编码
	 * @param vendorCode 商家code
	 * @param cityId 城市id
	 */
	public void sendRequest(String productCode,String vendorCode,String cityId,String catGroupId,String count){
		GoodsDetailPackageRequest accessoryRequest = new GoodsDetailPackageRequest(this);
		// The five values are passed on as given; this class neither checks nor defaults them.
		accessoryRequest.setParam(productCode,vendorCode,cityId,catGroupId,count);
		accessoryRequest.httpGet();
	}

	  @Override
	    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
		  JSONArray array = jsonObject.optJSONArray("sugGoods");
		  if (array != null && array.length() > 0) {
			  // Only the first entry of sugGoods is read, and its skus array becomes the package
			  // list, so any later suggestion groups are ignored.
			  array = array.optJSONObject(0).optJSONArray("skus");
			  if (array != null && array.length() > 0) {
				  int size =array.length();
				  JSONObject json;
				  AccPackageInfo mPackageInfo;
				  ArrayList<AccPackageInfo> mPackageInfolsit =new ArrayList<AccPackageInfo>();
				  for (int i = 0; i < size; i++) {
					    json = array.optJSONObject(i);
					    mPackageInfo = new AccPackageInfo();
						mPackageInfo.GoodsName=json.optString("sugGoodsName");
						mPackageInfo.sugGoodsCode=json.optString("sugGoodsCode");
						mPackageInfo.sugGoodsPrice=json.optString("price");
						mPackageInfo.accPrice=json.optString("accPrice");
						mPackageInfo.vendorId=json.optString("vendorId");
						mPackageInfo.activityId=json.optString("activityId");
						mPackageInfo.handwork=json.optString("handwork");
						// optString gives an empty string for a missing diffPrice, and
						// Float.parseFloat of "" or any non-numeric text throws, so such an entry
						// gets a diffPrice of 0 instead of aborting the whole list; "12.5" parses
						// to 12.5f.
						try {
							mPackageInfo.diffPrice=Float.parseFloat(json.optString("diffPrice"));
						} catch (NumberFormatException e) {
							mPackageInfo.diffPrice=0;
						}
						mPackageInfolsit.add(mPackageInfo);
				  }
				  if (mPackageInfolsit.size() > 0) {
						Message msg = new Message();
						// The handler receives the ArrayList itself as msg.obj and has to cast it
						// back to ArrayList<AccPackageInfo>.
						msg.obj = mPackageInfolsit;
						msg.what = SuningEbuyHandleMessage.MSG_GOODS_PACKAGE_SUCCESS;
						mHandler.sendMessage(msg);
				  } else {
					  mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_PACKAGE_FAIL);
				  }
			  } else {
				 mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_PACKAGE_FAIL);
			  }
		  } else {
			  mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_PACKAGE_FAIL);
		  }
	  }
	    @Override
	    protected void onJSONParserFail(int errorCode, String why, Object... bindObj)
	    {
	    	 mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_PACKAGE_FAIL);
	    }

	
}
