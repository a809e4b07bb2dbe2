/*
 * Fetches a group-buy activity for a part number, vendor code and city and hands the result to a
 * Handler. sendparams starts the GET; onDataSuccess checks three status fields, then getData fills
 * a BigSaleInfo from the "gPActivityInfo" object and getDataPrice adds prices from the optional
 * "mtsPriceBean" object. The filled model goes out as one success message. Any other reply, and
 * any transport failure, yields one empty fail message.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.BigSaleInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.SubInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.BigBenefitsRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BigBenefitsProcessor extends SuningEBuyProcessor {
	
	/**
	 * Receives every result message; both callbacks dereference it, so it must be non-null before
	 * a request is sent.
	 */
	private Handler mHandler;
	public BigBenefitsProcessor(Handler mHandler) {
		super();
		this.mHandler = mHandler;
	}
	public void sendparams(String partNumber, String vendorCode, String city) {

		BigBenefitsRequest request = new BigBenefitsRequest(this);
		request.setParams(partNumber,vendorCode,city);
		request.httpGet();

	}
	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		// Defaults make a missing key count against success: isSuccess defaults to "1", and here
		// "0" means success, the reverse of the other processors in this package.
		String isSuccess = "1";
		String isDjhActive = "0";
		String djhActiveStatus = "0"; 
		if(jsonParcel.containsKey("isSuccess")){
			isSuccess = jsonParcel.get("isSuccess").getString();
		}
		if(jsonParcel.containsKey("isDjhActive")){
			isDjhActive = jsonParcel.get("isDjhActive").getString();
		}
		if(jsonParcel.containsKey("djhActiveStatus")){
			djhActiveStatus = jsonParcel.get("djhActiveStatus").getString();
		}
		// All three must hold: isSuccess "0", isDjhActive "1" and a gPActivityInfo key give
		// success, while isSuccess "0" with isDjhActive "0" gives the fail message even though the
		// call worked.
		if ("0".equals(isSuccess) && "1".equals(isDjhActive) && jsonParcel.containsKey("gPActivityInfo")) {// 获取大聚惠详情成功
			BigSaleInfo bigSaleInfo = new BigSaleInfo();
			Message msg = new Message();
			// djhActiveStatus is copied as given, "0" when absent, and plays no part in the
			// success check.
			bigSaleInfo.setDjhActiveStatus(djhActiveStatus);
			getData(jsonParcel.get("gPActivityInfo").getJsonObjectMap(), bigSaleInfo);
			// The price object is optional; passing null makes getDataPrice leave the price fields
			// untouched.
			getDataPrice(jsonParcel.containsKey("mtsPriceBean")?jsonParcel.get("mtsPriceBean").getJsonObjectMap():null, bigSaleInfo);
			msg.obj = bigSaleInfo;
			msg.what = SuningEbuyHandleMessage.MSG_GOODS_BIG_SALE_SUCCESS;
			mHandler.sendMessage(msg);
		} else {
			// The fail message carries no obj, so the handler cannot tell which condition failed.
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_BIG_SALE_FAIL);
		}
		
	}

	@Override
	public void onDataFail(int errorCode, String errorMsg) {
		mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_BIG_SALE_FAIL);
		
	}
	/**
	 * Each scalar field is copied as a string and set to "" when its key is missing, so a missing
	 * key never puts null into the model; only saleNum uses a different default.
	 */
	private void getData(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, BigSaleInfo bigSaleInfo) {
		bigSaleInfo.setGrppurId(jsonParcel.containsKey("grppurId")?jsonParcel.get("grppurId").getString():"");
		bigSaleInfo.setGrppurName(jsonParcel.containsKey("grppurName")?jsonParcel.get("grppurName").getString():"");
		bigSaleInfo.setGbCommHot(jsonParcel.containsKey("gbCommHot")?jsonParcel.get("gbCommHot").getString():"");
		bigSaleInfo.setDataSrc(jsonParcel.containsKey("dataSrc")?jsonParcel.get("dataSrc").getString():"");
		bigSaleInfo.setCategCode(jsonParcel.containsKey("categCode")?jsonParcel.get("categCode").getString():"");
		bigSaleInfo.setBrandCode(jsonParcel.containsKey("brandCode")?jsonParcel.get("brandCode").getString():"");
		bigSaleInfo.setVendorCode(jsonParcel.containsKey("vendorCode")?jsonParcel.get("vendorCode").getString():"");
		bigSaleInfo.setVendorName(jsonParcel.containsKey("vendorName")?jsonParcel.get("vendorName").getString():"");
		bigSaleInfo.setPartType(jsonParcel.containsKey("partType")?jsonParcel.get("partType").getString():"");
		bigSaleInfo.setPartNumber(jsonParcel.containsKey("partNumber")?jsonParcel.get("partNumber").getString():"");
		bigSaleInfo.setPartName(jsonParcel.containsKey("partName")?jsonParcel.get("partName").getString():"");
		bigSaleInfo.setGbCommNum(jsonParcel.containsKey("gbCommNum")?jsonParcel.get("gbCommNum").getString():"");
		bigSaleInfo.setLimitBuyNum(jsonParcel.containsKey("limitBuyNum")?jsonParcel.get("limitBuyNum").getString():"");
		bigSaleInfo.setGbPrice(jsonParcel.containsKey("gbPrice")?jsonParcel.get("gbPrice").getString():"");
		bigSaleInfo.setPayPrice(jsonParcel.containsKey("payPrice")?jsonParcel.get("payPrice").getString():"");
		bigSaleInfo.setPreviewBegindt(jsonParcel.containsKey("previewBegindt")?jsonParcel.get("previewBegindt").getString():"");
		bigSaleInfo.setPreviewEnddt(jsonParcel.containsKey("previewEnddt")?jsonParcel.get("previewEnddt").getString():"");
		bigSaleInfo.setGbBegindate(jsonParcel.containsKey("gbBegindate")?jsonParcel.get("gbBegindate").getString():"");
		bigSaleInfo.setGbEnddate(jsonParcel.containsKey("gbEnddate")?jsonParcel.get("gbEnddate").getString():"");
		bigSaleInfo.setStauts(jsonParcel.containsKey("stauts")?jsonParcel.get("stauts").getString():"");
		// Defaults to "0" rather than "", so a missing sale count is still a numeric string.
		bigSaleInfo.setSaleNum(jsonParcel.containsKey("saleNum")?jsonParcel.get("saleNum").getString():"0");
		bigSaleInfo.setCurTime(jsonParcel.containsKey("curTime")?jsonParcel.get("curTime").getString():"");
		bigSaleInfo.setAttractType(jsonParcel.containsKey("attractType")?jsonParcel.get("attractType").getString():"");

		// When subInfoList is absent the setter is never called, so the model keeps whatever list
		// it held from construction.
		List<Map<String, DefaultJSONParser.JSONDataHolder>> subInfoList = jsonParcel.containsKey("subInfoList")?jsonParcel.get("subInfoList").getList():null;
		if (null != subInfoList) {
			List<SubInfo> subList = new ArrayList<SubInfo>();
			int size = subInfoList.size();
			// Each entry becomes one SubInfo in the same order, with its five fields set to ""
			// when missing; an empty list yields an empty sub list rather than none.
			for (int i = 0; i < size; i++) {
				SubInfo mSubInfo = new SubInfo();
				mSubInfo.setBuyPrice(subInfoList.get(i).containsKey("buyPrice")?subInfoList.get(i).get("buyPrice").getString():"");
				mSubInfo.setGbCommNum(subInfoList.get(i).containsKey("gbCommNum")?subInfoList.get(i).get("gbCommNum").getString():"");
				mSubInfo.setGbPrice(subInfoList.get(i).containsKey("gbPrice")?subInfoList.get(i).get("gbPrice").getString():"");
				mSubInfo.setPartName(subInfoList.get(i).containsKey("partName")?subInfoList.get(i).get("partName").getString():"");
				mSubInfo.setPartNumber(subInfoList.get(i).containsKey("partNumber")?subInfoList.get(i).get("partNumber").getString():"");
				subList.add(mSubInfo);
			}
			bigSaleInfo.setSubInfoList(subList);
		}

	}
	/**
	 * Fills the four price fields only when the object exists; each missing key becomes "".
	 */
	private void getDataPrice(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, BigSaleInfo bigSaleInfo) {
			if(null != jsonParcel){
				bigSaleInfo.setPrice(jsonParcel.containsKey("price")?jsonParcel.get("price").getString():"");
				bigSaleInfo.setPromotionPrice(jsonParcel.containsKey("promotionPrice")?jsonParcel.get("promotionPrice").getString():"");
				bigSaleInfo.setPriceType(jsonParcel.containsKey("priceType")?jsonParcel.get("priceType").getString():"");
				bigSaleInfo.setItemPrice(jsonParcel.containsKey("itemPrice")?jsonParcel.get("itemPrice").getString():"");
			}
	}
}
