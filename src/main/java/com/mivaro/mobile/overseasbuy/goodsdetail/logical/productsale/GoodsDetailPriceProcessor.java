/*
 * Fetches the sale and price record for one product at a city and district and copies it into a
 * ProductInfo shared with the caller. sendRequest fires a GET; on success only the first saleInfo
 * entry is read, its fields are written straight into mProductInfo, a few derived flags are set,
 * and then MSG_GOODS_PRICE_INFO_SUCCESS tells the handler to read the updated object. A missing or
 * empty saleInfo is sent as MSG_GOODS_DETAIL_LOAD_OUT_OF_STOCK, while a parser failure sends
 * MSG_GOODS_DETAIL_LOAD_FAIL, so the handler can tell a missing sale record from a failed request.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale;

import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale.GoodsDetailPriceRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsDetailPriceProcessor extends JSONObjectParser {
    private Handler mHandler;
    /**
     * Owned by the caller and changed in place; fields that a given reply does not assign keep
     * their earlier values.
     */
    private ProductInfo mProductInfo;


	public GoodsDetailPriceProcessor(Handler handler,ProductInfo productInfo){
		mHandler = handler;
		mProductInfo=productInfo;
	}

    public void sendRequest(String goodsCode,String vendorCode,String cityId,String districtId){
        GoodsDetailPriceRequest goodsPriceRequest = new GoodsDetailPriceRequest(this);
        goodsPriceRequest.setParam(goodsCode,vendorCode,cityId,districtId);
        goodsPriceRequest.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
    	if (jsonObject.has("saleInfo")) {
            JSONArray pricearray = jsonObject.optJSONArray("saleInfo");
            if(pricearray.length() > 0) {
            	// Every field below is read from entry 0 again; later entries of saleInfo are
            	// ignored.
            	mProductInfo.vendorCode=pricearray.optJSONObject(0).optString("vendorCode");
            	// An absent or empty vendorCode is replaced by a fixed ten-zero code, so
            	// vendorCode is never left empty after this step.
            	if("".equals(mProductInfo.vendorCode)){
            		mProductInfo.vendorCode="0000000000";
            	}
            	mProductInfo.shopCode=pricearray.optJSONObject(0).optString("vendor");
            	mProductInfo.vendorType=pricearray.optJSONObject(0).optString("vendorType");
            	mProductInfo.priceType=pricearray.optJSONObject(0).optString("priceType");
            	mProductInfo.sellingPrice=pricearray.optJSONObject(0).optString("promotionPrice");
            	mProductInfo.netPrice=pricearray.optJSONObject(0).optString("netPrice");
            	mProductInfo.sendCityId=pricearray.optJSONObject(0).optString("sendCityId");
            	mProductInfo.deptNo=pricearray.optJSONObject(0).optString("deptNo");
            	mProductInfo.manageInvFlag=pricearray.optJSONObject(0).optString("manageInvFlag");
            	mProductInfo.ownerPlace=pricearray.optJSONObject(0).optString("ownerPlace");
            	mProductInfo.sitesCode=pricearray.optJSONObject(0).optString("cityId");
            	mProductInfo.accountPlace=pricearray.optJSONObject(0).optString("accountPlace");
            	mProductInfo.sendAvalidTime=pricearray.optJSONObject(0).optString("sendAvalidTime");
            	mProductInfo.salesOrg=pricearray.optJSONObject(0).optString("salesOrg");
            	// A reference price is set only when priceType is neither "0" nor empty: refPrice
            	// if it is non-empty, else netPrice; for priceType "0" or "" referencePrice keeps
            	// whatever value it already had.
            	if(!"0".equals(mProductInfo.priceType) && !"".equals(mProductInfo.priceType)) {
            		if(!TextUtils.isEmpty(pricearray.optJSONObject(0).optString("refPrice"))){
                		mProductInfo.referencePrice=pricearray.optJSONObject(0).optString("refPrice");
            		}else{
                		mProductInfo.referencePrice=pricearray.optJSONObject(0).optString("netPrice");
            		}
            	}
            	mProductInfo.factorySendFlag=pricearray.optJSONObject(0).optString("factorySendFlag");
            	mProductInfo.invStatus=pricearray.optJSONObject(0).optString("invStatus");

                // Any priceType containing the digit 4, such as "4" or "14", sets isJuhuiId and
                // stores juId; any other value clears the flag and sets juId to an empty string.
                if(mProductInfo.priceType != null && mProductInfo.priceType.contains("4")){
                    mProductInfo.isJuhuiId = true;
                    mProductInfo.juId = pricearray.optJSONObject(0).optString("juId");
                } else {
                    mProductInfo.isJuhuiId = false;
                    mProductInfo.juId ="";
                }

                // Matching ignores case; isSWL is only ever set to true here and isGwHwg only to
                // "2" or "1", so an unmatched vendorType leaves both as they were on the shared
                // object.
                if ("925SWL".equalsIgnoreCase(mProductInfo.vendorType)) {
                	mProductInfo.isSWL = true;
                } else if("927HWG".equalsIgnoreCase(mProductInfo.vendorType)){
                	mProductInfo.isGwHwg = "2";
                } else if("927HWG1".equalsIgnoreCase(mProductInfo.vendorType)){
                	mProductInfo.isGwHwg = "1";
                }
            	 // Sent last, after every field above is written, so the handler sees a fully
            	 // updated mProductInfo.
            	 mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_PRICE_INFO_SUCCESS);

            } else {
        		 mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_LOAD_OUT_OF_STOCK);
            }
       } else {
    	   mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_LOAD_OUT_OF_STOCK);
       }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
    	 mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_LOAD_FAIL);
    }
}
