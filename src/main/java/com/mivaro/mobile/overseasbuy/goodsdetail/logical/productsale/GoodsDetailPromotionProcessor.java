/*
 * Fetches the promotion activities for a product and posts them to the Handler regrouped for
 * display. sendRequest fires a GET with the product, vendor, region, prices and sales org. The
 * success callback turns every activityList entry into a PromotionInfo, and getdata folds that
 * flat list into at most five grouped entries before MSG_GOODS_PROMOTION_INFO_SUCCESS is sent. A
 * missing or empty activityList, or a parser failure, sends MSG_GOODS_PROMOTION_INFO_FAIL.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.PromotionInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale.GoodsDetailPromotionRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 促销，返券，换购信息processor
 *
 */
public class GoodsDetailPromotionProcessor extends JSONObjectParser {

	private Handler mHandler;
	
	public GoodsDetailPromotionProcessor(Handler handler)
	{
		this.mHandler = handler;
	}
	
	public void sendRequest(String productCode,String vendorCode,String provinceId,String cityId,String listingPrice,String salePrice,String saleorg)
	{
		GoodsDetailPromotionRequest promotionRequest = new GoodsDetailPromotionRequest(this);
		promotionRequest.setParam(productCode, vendorCode, provinceId, cityId, listingPrice, salePrice,saleorg);
		promotionRequest.httpGet();
	}
	
	@Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
		// parse json
		   if(jsonObject.has("activityList")){
			   JSONArray array = jsonObject.optJSONArray("activityList");
			   int size =array.length();
			   JSONObject json;
			   PromotionInfo mPromotionInfo;
			   ArrayList<PromotionInfo> mPromotionInfoList =new ArrayList<PromotionInfo>();
			   for (int i = 0; i < size; i++) {
				    json = array.optJSONObject(i);
				    mPromotionInfo = new PromotionInfo();
				    mPromotionInfo.activityTypeId=json.optString("activityTypeId");
				    mPromotionInfo.activityId=json.optString("activityId");
				    mPromotionInfo.activityDescription=json.optString("activityDescription");
				    mPromotionInfo.activityLink=json.optString("activityLink");
				    // optDouble gives NaN for a missing or non-numeric value, so these three
				    // prices can be NaN and need checking before any arithmetic.
				    mPromotionInfo.salesPrice=json.optDouble("salesPrice");
				    mPromotionInfo.startPrice=json.optDouble("startPrice");
				    mPromotionInfo.discountAmount=json.optDouble("discountAmount");
				    mPromotionInfoList.add(mPromotionInfo);
			    }
			   // Tested on the raw list, not the regrouped one: activities with type ids that
			   // getdata does not handle still count here, so the success message can carry an
			   // empty list.
			   if (mPromotionInfoList.size() > 0) {
				   // msg.obj is the regrouped list from getdata, not the flat list built above.
				   Message msg = mHandler.obtainMessage();
				   msg.what = SuningEbuyHandleMessage.MSG_GOODS_PROMOTION_INFO_SUCCESS;
				   /***********
				    * 重新拼装数据
				    * ********/
				    msg.obj = getdata(mPromotionInfoList);
				    mHandler.sendMessage(msg);
			   } else {
				   mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_PROMOTION_INFO_FAIL);
			   }
		   } else {
				mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_PROMOTION_INFO_FAIL);
		   }
	   }
	
	@Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj)
    {
		mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_PROMOTION_INFO_FAIL);
    }
	 /***********
     * 解析数据
     * ********/
    private ArrayList<PromotionInfo> getdata(ArrayList<PromotionInfo> list){
    	// Output order is fixed whatever the input order: merged type 5, merged type 4, merged
    	// type 7, then one type 6 wrapper and one type 8 wrapper whose mPromotionInfolist holds
    	// the original entries; any other type id is dropped. Example: input types 8, 5, 6, 5 with
    	// descriptions c, A, x, B gives [5 "A;B", 6 [x], 8 [c]].
    	ArrayList<PromotionInfo> mPromotionInfoList =new ArrayList<PromotionInfo>();
    	// The three merged holders start empty and only get activityTypeId, activityDescription
    	// and, for type 7, activityLink; their price fields are not filled.
    	PromotionInfo mFanquanInfo=new PromotionInfo();
    	PromotionInfo mManjianInfo=new PromotionInfo();
        PromotionInfo mFreeFareInfo=new PromotionInfo();
    	ArrayList<PromotionInfo> mCouponsList =new ArrayList<PromotionInfo>();
    	ArrayList<PromotionInfo> mXnInfoList =new ArrayList<PromotionInfo>();
    	int size = list.size();
    	// The flags, not the holders' contents, decide whether a merged entry is emitted, so a
    	// type seen once with an empty description still produces an entry.
    	boolean mFanquanFlag =false;
    	boolean mManjianFlag =false;
        boolean mFreeFareFlag =false;
    	for (int i = 0; i < size; i++) {
    		if("5".equals(list.get(i).activityTypeId)){
    			// 返券
    			mFanquanFlag =true;
    			mFanquanInfo.activityTypeId="5";
    			// Descriptions are joined with ";"; while the gathered text is still empty the
    			// next description replaces it, so an empty first description leaves no leading
    			// separator.
    			if(!TextUtils.isEmpty(mFanquanInfo.activityDescription)){
    				mFanquanInfo.activityDescription=mFanquanInfo.activityDescription + ";" + list.get(i).activityDescription;
    				
    			} else {
    				mFanquanInfo.activityDescription=list.get(i).activityDescription;
    				
    			}
    		} else if("4".equals(list.get(i).activityTypeId)){
    			//满减
    			mManjianFlag =true;
    			mManjianInfo.activityTypeId="4";
    			if(!TextUtils.isEmpty(mManjianInfo.activityDescription)){
    				mManjianInfo.activityDescription=mManjianInfo.activityDescription + ";" + list.get(i).activityDescription;
    				
    			} else {
    				mManjianInfo.activityDescription=list.get(i).activityDescription;
    				
    			}
    		} else if("7".equals(list.get(i).activityTypeId)){
                //免运费活动
                mFreeFareFlag = true;
                mFreeFareInfo.activityTypeId = "7";
                if(!TextUtils.isEmpty(mFreeFareInfo.activityDescription)){
                    mFreeFareInfo.activityDescription=mFreeFareInfo.activityDescription + ";" + list.get(i).activityDescription;

                } else {
                    mFreeFareInfo.activityDescription=list.get(i).activityDescription;

                }
                // Only the link of the last type 7 entry is kept.
                mFreeFareInfo.activityLink=list.get(i).activityLink;
            } else if("8".equals(list.get(i).activityTypeId)){
    			//优惠券
    			mCouponsList.add(list.get(i));
    			
    		} else if("6".equals(list.get(i).activityTypeId)){
    			// 换购
    			mXnInfoList.add(list.get(i));
    		}
    	}
    	/****
    	 * 重新拼装 返券，满减，免运费
    	 * *****/
    	if(mFanquanFlag){
    		mPromotionInfoList.add(mFanquanInfo);
    	}
    	if(mManjianFlag){
    		mPromotionInfoList.add(mManjianInfo);
    	}
        if(mFreeFareFlag){
            mPromotionInfoList.add(mFreeFareInfo);
        }
    	/****
    	 * 换购
    	 * *****/
    	if(mXnInfoList.size() > 0){
            // The type 6 wrapper has no description of its own; the receiver reads the individual
            // offers from mPromotionInfolist.
            PromotionInfo mPromotionInfo=new PromotionInfo();
    		mPromotionInfo.activityTypeId="6";
            mPromotionInfo.mPromotionInfolist=mXnInfoList;
            mPromotionInfoList.add(mPromotionInfo);
    		
    	}
    	/****
    	 * 优惠券
    	 * *****/
    	if(mCouponsList.size() > 0){    
            PromotionInfo mPromotionInfo=new PromotionInfo();
    		mPromotionInfo.activityTypeId="8";
            mPromotionInfo.mPromotionInfolist=mCouponsList;
            mPromotionInfoList.add(mPromotionInfo);
    		
    	}
		return mPromotionInfoList;
    }
}
