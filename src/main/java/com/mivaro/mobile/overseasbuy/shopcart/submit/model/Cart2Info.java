/*
 * Parses a cart settlement response into typed sections and derives values from them for display
 * and order submission. The constructor reads each section from the JSON object. A single section
 * is built only when its lookup returns an object, and each parsed list is created before its
 * array is read, so those lists are never null. The other methods only read these fields and never
 * assign them. Some serialize products, shops and memos back into JSON strings. Others intersect
 * per-product option lists or map pay and invoice codes to string resources or short codes.
 * getSaleChannel joins product, location and source data into one delimited string.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import android.content.ContentValues;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocation;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocationManager;
import com.mivaro.mobile.overseasbuy.model.SNNameValuePair;
import com.mivaro.mobile.overseasbuy.shopcart.information.dao.EditProductSourceDao;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cart2Info extends Cart2BaseModel {
	
	public Cart2BasicInfo basicInfo;
	public Cart2DeliveryInfo deliveryInfo;
	public List<Cart2PayInfo> payInfoList;
	public Cart2InvoiceInfo invoiceInfo;
	public List<Cart2CardUseInfo> cardUseInfoList;
	public List<Cart2CouponUseInfo> couponUseInfoList;
	public List<Cart2DiscountInfo> discountInfoList;
	public Cart2AllianceDiscountInfo allianceDiscountInfo;
	public List<Cart2ShopInfo> shopInfoList;
	public List<Cart2ProductInfo> productInfoList;
	public List<Cart2ErrorInfo> errorInfoList;

	/**
	 * The sections are independent, so the order of the blocks below does not matter. A missing
	 * single section leaves its field null, so callers such as getInvoiceTitle and isShip check
	 * for null first.
	 */
	public Cart2Info(JSONObject object) {
		JSONObject itemObject;
		JSONArray array;
		
		itemObject = getJSONObject(object, "cartHeadBasicInfo");
		if(itemObject != null){
			basicInfo = new Cart2BasicInfo(itemObject);
		}
		
		itemObject = getJSONObject(object, "deliveryInfo");
		if(itemObject != null){
			deliveryInfo = new Cart2DeliveryInfo(itemObject);
		}
		
		// The list is created before the lookup, so payInfoList is empty rather than null when
		// "payInfos" is absent.
		payInfoList = new ArrayList<>();
		array = getJSONArray(object, "payInfos");
		if(array != null){
			for(int i = 0; i < array.length(); i++){
				// Entries for which getJSONObject returns null are skipped, so the list can be
				// shorter than the array.
				itemObject = getJSONObject(array, i);
				if(itemObject != null){
					Cart2PayInfo info = new Cart2PayInfo(itemObject);
					payInfoList.add(info);
				}
			}
		}
		
		itemObject = getJSONObject(object, "invoiceInfo");
		if(itemObject != null){
			invoiceInfo = new Cart2InvoiceInfo(itemObject);
		}
		
		cardUseInfoList = new ArrayList<>();
		array = getJSONArray(object, "cardUseInfos");
		if(array != null){
			for(int i = 0; i < array.length(); i++){
				itemObject = getJSONObject(array, i);
				if(itemObject != null){
					cardUseInfoList.add(new Cart2CardUseInfo(itemObject));
				}
			}
		}
		
		couponUseInfoList = new ArrayList<>();
		array = getJSONArray(object, "couponUseInfos");
		if(array != null){
			for(int i = 0; i < array.length(); i++){
				itemObject = getJSONObject(array, i);
				if(itemObject != null){
					couponUseInfoList.add(new Cart2CouponUseInfo(itemObject));
				}
			}
		}
		
		itemObject = getJSONObject(object, "allianceDiscountInfo");
		if(itemObject != null){
			allianceDiscountInfo = new Cart2AllianceDiscountInfo(itemObject);
		}
		
		shopInfoList = new ArrayList<>();
		array = getJSONArray(object, "shopInfos");
		if(array != null){
			for(int i = 0; i < array.length(); i++){
				itemObject = getJSONObject(array, i);
				if(itemObject != null){
					shopInfoList.add(new Cart2ShopInfo(itemObject));
				}
			}
		}
		
		productInfoList = new ArrayList<>();
		array = getJSONArray(object, "cmmdtyInfoItems");
		if(array != null){
			for(int i = 0; i < array.length(); i++){
				itemObject = getJSONObject(array, i);
				if(itemObject != null){
					productInfoList.add(new Cart2ProductInfo(itemObject));
				}
			}
		}
		
		errorInfoList = new ArrayList<>();
		array = getJSONArray(object, "errorInfos");
		if(array != null){
			for(int i = 0; i < array.length(); i++){
				itemObject = getJSONObject(array, i);
				if(itemObject != null){
					errorInfoList.add(new Cart2ErrorInfo(itemObject));
				}
			}
		}
	}

	/**
	 * Each product becomes one object: activity fields under "productHeader", the main product
	 * under "mainProduct", warranties under "warrantyList" and sub-products under
	 * "subProductList". It returns "" for a null or empty product list.
	 */
	public String getProductList() {
		String ret = "";
		if(productInfoList != null && !productInfoList.isEmpty()) {
			JSONArray arr = new JSONArray();
			for(Cart2ProductInfo product : productInfoList) {
				try {
					JSONObject item = new JSONObject();

					JSONObject activity = new JSONObject();
					activity.put("itemNo", product.activityItemNo);
					activity.put("activityType", product.activityType);
					activity.put("activityId", product.activityId);
					activity.put("subActivityType", product.subActivityType);
					item.put("productHeader", activity);

					JSONObject productHeader = new JSONObject();
					productHeader.put("itemNo", product.itemNo);
					productHeader.put("cmmdtyCode", product.cmmdtyCode);
					productHeader.put("shopCode", product.shopCode);
					// The main quantity is written as a string, while warranty and sub-product
					// quantities are written as the raw field value.
					productHeader.put("cmmdtyQty", String.valueOf(product.cmmdtyQty));
					productHeader.put("salesPrice", product.salesPrice);
					productHeader.put("salesAmount", product.salesAmount);
					productHeader.put("locatCode", product.locatCode);
					productHeader.put("overSeasFlag", product.overSeasFlag);
					productHeader.put("saleOrg", product.saleOrg);
					productHeader.put("supplierCode", product.supplierCode);
					item.put("mainProduct", productHeader);

					JSONArray extendProductList = new JSONArray();
					if(product.extendProductInfoList != null) {
						for(Cart2ExtendProductInfo extendProductInfo : product.extendProductInfoList) {
							JSONObject extendProduct = new JSONObject();
							extendProduct.put("itemNo", extendProductInfo.itemNo);
							extendProduct.put("cmmdtyCode", extendProductInfo.cmmdtyCode);
							extendProduct.put("cmmdtyQty", extendProductInfo.cmmdtyQty);
							extendProduct.put("warrantyPrice", extendProductInfo.warrantyPrice);
							extendProductList.put(extendProduct);
						}
					}
					item.put("warrantyList", extendProductList);

					JSONArray subProductList = new JSONArray();
					if(product.subProductInfoList != null) {
						for(Cart2ProductInfo subProductInfo : product.subProductInfoList) {
							JSONObject subProduct = new JSONObject();
							JSONObject subProductHeader = new JSONObject();
							subProductHeader.put("itemNo", subProductInfo.itemNo);
							subProductHeader.put("cmmdtyCode", subProductInfo.cmmdtyCode);
							subProductHeader.put("shopCode", subProductInfo.shopCode);
							subProductHeader.put("cmmdtyQty", subProductInfo.cmmdtyQty);
							subProductHeader.put("salesPrice", subProductInfo.salesPrice);
							subProductHeader.put("salesAmount", subProductInfo.salesAmount);
							subProductHeader.put("locatCode", subProductInfo.locatCode);
							subProductHeader.put("overSeasFlag", subProductInfo.overSeasFlag);
							subProductHeader.put("saleOrg", subProductInfo.saleOrg);
							subProductHeader.put("supplierCode", subProductInfo.supplierCode);
							// Each sub-product nests the parent product's activity object inside
							// its own header.
							subProductHeader.put("subProductHeader", activity);
							subProduct.put("subProductHeader", subProductHeader);

							JSONArray productExtendProductList = new JSONArray();
							if(subProductInfo.extendProductInfoList != null) {
								for(Cart2ExtendProductInfo extendProductInfo : subProductInfo.extendProductInfoList) {
									JSONObject extendProduct = new JSONObject();
									extendProduct.put("itemNo", extendProductInfo.itemNo);
									extendProduct.put("cmmdtyCode", extendProductInfo.cmmdtyCode);
									extendProduct.put("cmmdtyQty", extendProductInfo.cmmdtyQty);
									extendProduct.put("warrantyPrice", extendProductInfo.warrantyPrice);
									productExtendProductList.put(extendProduct);
								}
							}
							subProduct.put("warrantyList", productExtendProductList);
							subProductList.put(subProduct);
						}
					}
					item.put("subProductList", subProductList);

					arr.put(item);
				} catch (JSONException e) {
					LogX.e(this, e.getMessage());
				}
			}
			// A product that threw JSONException is missing from arr, so any failure yields "".
			// For example, 3 products with one failure give arr length 2, and the result stays "".
			if(arr.length() == productInfoList.size()) {
				ret = arr.toString();
			}
		}
		return ret;
	}
	
	/**
	 * Coupon numbers come back in list order with duplicates kept. The result is an empty list,
	 * never null, when there are no coupons.
	 */
	public ArrayList<String> getUsedCouponNoList() {
		ArrayList<String> couponNoList = new ArrayList<String>();
		if(couponUseInfoList != null && !couponUseInfoList.isEmpty()) {
			for(Cart2CouponUseInfo info : couponUseInfoList) {
				couponNoList.add(info.couponNo);
			}
		}
		return couponNoList;
	}
	
	/**
	 * Each card number gets a "card_" prefix, so cardNo "123" becomes "card_123".
	 */
	public ArrayList<String> getUsedCardNoList() {
		ArrayList<String> cardNoList = new ArrayList<>();
		if(cardUseInfoList != null && !cardUseInfoList.isEmpty()) {
			for(Cart2CardUseInfo info : cardUseInfoList) {
				cardNoList.add("card_" + info.cardNo);
			}
		}
		return cardNoList;
	}
	
	public ArrayList<DiscountCouponNew> getVoucherCodeList() {
		// The result is empty, never null, when no coupons are used.
		ArrayList<DiscountCouponNew> couponNoList = new ArrayList<>();
		if(couponUseInfoList != null && !couponUseInfoList.isEmpty()) {
			for(Cart2CouponUseInfo info : couponUseInfoList) {
				// Only couponType "0" entries become DiscountCouponNew objects. Other types are left
				// out.
				if("0".equals(info.couponType)) {
					couponNoList.add(new DiscountCouponNew(info));
				}
			}
		}
		return couponNoList;
	}

	/**
	 * Only cards whose cardType equals "9038" are wrapped. Cards of any other type are skipped.
	 */
	public ArrayList<DiscountCard> getVipCardList() {
		ArrayList<DiscountCard> cardNoList = new ArrayList<>();
		if(cardUseInfoList != null && !cardUseInfoList.isEmpty()) {
			for(Cart2CardUseInfo info : cardUseInfoList) {
				if("9038".equals(info.cardType)) {
					cardNoList.add(new DiscountCard(info));
				}
			}
		}
		return cardNoList;
	}

	/**
	 * Returns true as soon as any shop has isCardFlag "1". A null or empty shop list gives false.
	 */
	public boolean isSupportCard(){
		if(null != shopInfoList){
			for(Cart2ShopInfo shopInfo:shopInfoList){
				if("1".equals(shopInfo.isCardFlag)){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Intersects the pay types of every product that lists any, using addAllKeepSame. The loop
	 * stops once the intersection is empty, since later lists cannot add entries back. Example:
	 * [01,03], then a product with no list, then [01] gives [01]. An empty result means either no
	 * product listed types or the listed types share none.
	 */
	public List<String> getAvailablePayTypeList() {
		List<String> payTypeList = new ArrayList<>();
		if(productInfoList != null) {
			for(Cart2ProductInfo info : productInfoList) {
				if(addAllKeepSame(info.availablePayTypeList, payTypeList)) {
					break;
				}
			}
		}
		return payTypeList;
	}
	
	/**
	 * Same intersection as getAvailablePayTypeList, applied to invoice types.
	 */
	public List<String> getAvailableInvoiceTypeList() {
		List<String> invoiceTypeList = new ArrayList<>();
		if(productInfoList != null) {
			for(Cart2ProductInfo info : productInfoList) {
				if(addAllKeepSame(info.availableInvoiceTypeList, invoiceTypeList)) {
					break;
				}
			}
		}
		return invoiceTypeList;
	}
	
	/**
	 * Same intersection as getAvailablePayTypeList, applied to delivery types. canPick depends on
	 * this result.
	 */
	public List<String> getAvailableDeliveryTypeList() {
		List<String> deliveryTypeList = new ArrayList<>();
		if(productInfoList != null) {
			for(Cart2ProductInfo info : productInfoList) {
				if(addAllKeepSame(info.availableDeliveryTypeList, deliveryTypeList)) {
					break;
				}
			}
		}
		return deliveryTypeList;
	}
	
	/**
	 * Keeps toAddList as the intersection of the lists seen so far. The first non-empty list seeds
	 * it, and later lists remove entries they lack. A null or empty addList is ignored, so such a
	 * product restricts nothing. Example: [01,02,03] then [02,03,04] gives [02,03]. Returns true
	 * once a listing product leaves nothing in common, after which no later list may seed it again.
	 */
	private boolean addAllKeepSame(List<String> addList, List<String> toAddList) {
		if(addList != null && !addList.isEmpty() && toAddList != null) {
			if(toAddList.isEmpty()) {
				toAddList.addAll(addList);
			} else {
				// Entries to drop are collected first and removed afterwards, because removing
				// from toAddList while iterating it would throw ConcurrentModificationException.
				List<String> tempList = new ArrayList<>();
				for(String str : toAddList) {
					if(!addList.contains(str)) {
						tempList.add(str);
					}
				}
				toAddList.removeAll(tempList);
			}
			return toAddList.isEmpty();
		}
		return false;
	}
	
	/**
	 * Only the first pay info counts as the current mode. The result is null when there are none,
	 * which getPayment maps to "0".
	 */
	public String getCurrentPayMode() {
		String payMode = null;
		if(payInfoList != null && payInfoList.size() > 0) {
			payMode = payInfoList.get(0).payType;
		}
		return payMode;
	}
	
	public String getPayPeriods() {
		String periods = "";
		// Indexing element 0 is safe here, because "09" can match only when getCurrentPayMode
		// found a non-empty list.
		if("09".equals(getCurrentPayMode())) {
			periods = payInfoList.get(0).payPeriods;
		}
		return periods;
	}
	
	/**
	 * An empty or unparsable periods string leaves periods at 0, which gives "". A value of 1
	 * gives the no-installment string. Any other number passes the raw string into
	 * act_cart2_pay_periods, so "12" is formatted with "12".
	 */
	public String getPayPeriodsText() {
		String payPeriods = getPayPeriods();
		int periods = 0;
		try {
			periods = Integer.parseInt(payPeriods);
		} catch(NumberFormatException e) {
		}
		String ret = "";
		if(periods == 0) {
			ret = "";
		} else if(periods == 1) {
			//不分期
			ret = StringUtil.getString(R.string.act_goods_detail_thirty_no_free);
		} else {
			ret = StringUtil.getString(R.string.act_cart2_pay_periods, payPeriods);
		}
		return ret;
	}
	
	/**
	 * The online-pay resource is kept for null, "01" and any unknown code. Only "02", "03" and
	 * "04" switch to the store, cod and pod resources.
	 */
	public int getCurrentPayModeResId() {
		int resId = R.string.act_cart2_pay_online;
		String currrentPayMode = getCurrentPayMode();
		if("02".equals(currrentPayMode)) {
			//门店支付
			resId = R.string.act_cart2_pay_store;
		} else if("03".equals(currrentPayMode)) {
			//货到付款
			resId = R.string.act_cart2_pay_cod;
		} else if("04".equals(currrentPayMode)) {
			//货到付款(POD)
			resId = R.string.act_cart2_pay_pod;
		} else {
			//在线支付
		}
		return resId;
	}
	
	public String getCurrentInvoiceType() {
		// Defaults to "05" without an invoice section, whereas getInvoiceType defaults to "02".
		String invoiceType = "05";
		if(invoiceInfo != null) {
			invoiceType = invoiceInfo.invoiceType;
		}
		return invoiceType;
	}
	
	public int getCurrentInvoiceTypeResId(String currrentInvoiceType) {
		// Only "02" and "04" change the result. "01", "03", "05", null and any other code all give
		// the no-ticket resource.
		int resId = R.string.act_shopping_cart2_no_ticket;
		if("01".equals(currrentInvoiceType)) {
		} else if("02".equals(currrentInvoiceType)) {
			//纸质发票
			resId = R.string.shoppingcart_common_invoice;
		} else if("03".equals(currrentInvoiceType)) {
		} else if("04".equals(currrentInvoiceType)) {
			//电子发票
			resId = R.string.shoppingcart_electronic_invoice;
		} else if("05".equals(currrentInvoiceType)) {
			//无需发票
		}
		return resId;
	}
	
	public int getProductSize(){
		return productInfoList == null ? 0 : productInfoList.size();
	}
	
	public Cart2ProductInfo getProduct(int position){
		// Returns null for a null list or for a position at or past its size.
		if(productInfoList != null && productInfoList.size() > position){
			return productInfoList.get(position);
		}
		return null;
	}

	/**
	 * Pairs each non-null product's shop code with its commodity code, in list order and with
	 * duplicates kept.
	 */
	public ArrayList<SNNameValuePair> getshopProductCodeList(){
		ArrayList<SNNameValuePair> shopProductCodeList = new ArrayList<>();

		if(productInfoList == null || productInfoList.size() == 0){
			return shopProductCodeList;
		}
		for (Cart2ProductInfo productInfo : productInfoList){
			if(productInfo != null){
				SNNameValuePair shopProductCode = new SNNameValuePair(productInfo.shopCode,productInfo.cmmdtyCode);
				shopProductCodeList.add(shopProductCode);
			}
		}
		return shopProductCodeList;
	}
	
	public String getInvoiceType() {
		// Falls back to "02" when there is no invoice section.
		return invoiceInfo == null ? "02" : invoiceInfo.invoiceType;
	}
	
	public String getInvoiceTitle() {
		String invoiceTitle = "";
		// The receiver name wins over the stored invoice title. The result is "" when both are
		// empty.
		if(deliveryInfo != null && !TextUtils.isEmpty(deliveryInfo.receiverName)) {
			invoiceTitle = deliveryInfo.receiverName;
		} else {
			if(invoiceInfo != null && !TextUtils.isEmpty(invoiceInfo.invoiceTitle)) {
				invoiceTitle = invoiceInfo.invoiceTitle;
			}
		}
		return invoiceTitle;
	}
	
	public boolean canPick() {
		boolean result = false;
		// Pick-up counts as available only if "02" survives the delivery-type intersection. For
		// example, [01,02] and [01] intersect to [01], which gives false.
		List<String> deliveryTypeList = getAvailableDeliveryTypeList();
    	for(String type : deliveryTypeList) {
    		if("02".equals(type)) {
    			//自提
    			result = true;
    			break;
    		}
    	}
		return result;
	}

	public boolean hasCShop() {
		boolean result = false;
		if(productInfoList != null && !productInfoList.isEmpty()) {
			for(Cart2ProductInfo info : productInfoList) {
				// Null products are skipped. The first product whose isCShop() returns true ends
				// the search.
				if(info != null && info.isCShop()) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Each shop becomes {shopCode, shopDeliveryFee}. The result is "" for a null or empty shop
	 * list.
	 */
	public String getShopInfos() {
		String ret = "";
		if(shopInfoList != null && !shopInfoList.isEmpty()) {
			JSONArray arr = new JSONArray();
			for(Cart2ShopInfo info : shopInfoList) {
				JSONObject item = new JSONObject();
				
				try {
					item.put("shopCode", info.shopCode);
					item.put("shopDeliveryFee", info.shopDeliveryFee);
				} catch (JSONException e) {
					LogX.e(this, e.getMessage());
				}
				// The item is added even if a put threw, so it may hold only the fields written
				// before the exception.
				arr.put(item);
			}
			if(arr.length() == shopInfoList.size()) {
				ret = arr.toString();
			}
		}
		return ret;
		
	}
	
	public String getDeliveryMode(){
		// Returns "0" without a delivery section, "1" when the delivery type is "01" and "2" for
		// any other type.
		return deliveryInfo == null ? "0" : isShip() ? "1" : "2";
	}
	
	public boolean isShip() {
		// A missing delivery section counts as shipping.
		return deliveryInfo == null ? true : "01".equals(deliveryInfo.deliveryType);
	}
	
	public String getPayment() {
		String payment = getCurrentPayMode();
		// Maps the current pay mode: null or empty gives "0", "01" gives "1", "03" or "04" gives
		// "2", "02" gives "3", and any other code gives "0". For example, "04" yields "2".
		return TextUtils.isEmpty(payment) ? "0" : "01".equals(payment) ? "1" : "03".equals(payment) || "04".equals(payment) ? "2" : "02".equals(payment) ? "3" : "0";
	}

	/**
	 * Writes one {shopCode, orderMemo} object per shop, taking the memo from remarks. A shop whose
	 * put throws is left out of the array. The result is "" for a null or empty shop list.
	 */
	public String getOrderMemoJson() {
		String ret = "";
		if(shopInfoList != null && !shopInfoList.isEmpty()) {
			JSONArray arr = new JSONArray();
			for(Cart2ShopInfo info : shopInfoList) {
				try {
					JSONObject obj = new JSONObject();
					obj.put("shopCode", info.shopCode);
					obj.put("orderMemo", info.remarks);
					arr.put(obj);
				} catch (JSONException e) {
				}
			}
			
			ret = arr.toString();
		}
		return ret;
	}
	
	/**
	 * Builds one record per product in the form
	 * code|cityId|longitude|latitude|isBarcode|channelType|storeID, with records separated by ";".
	 * directBuy takes the source from application-wide fields. A positive sourceFrom decides
	 * isBarcode directly. Otherwise values stored per product in EditProductSourceDao are used.
	 * The result is "" for a null or empty product list.
	 */
	public String getSaleChannel(boolean directBuy, int sourceFrom){
		String saleChannel = "";
		if(productInfoList != null && !productInfoList.isEmpty()) {

			StringBuffer channel = new StringBuffer();
			SuningEBuyApplication application = SuningEBuyApplication.getInstance();
			EBuyLocation eBuyLocation = EBuyLocationManager.getManager().getLocationData();
			EditProductSourceDao sourceDao = EditProductSourceDao.getInstance();

			String cityId = eBuyLocation.cityId;
			double longitude = eBuyLocation.longitude;
			double latitude = eBuyLocation.latitude;
			String longitudeStr = String.valueOf(longitude);
			String latitudeStr = String.valueOf(latitude);
			// Location counts only if cityId is non-empty and both coordinates are at least 0.001.
			// For example, latitude 0.0 gives -0.001 < 0, so all three location fields become "".
			if(TextUtils.isEmpty(cityId) || ((longitude - 0.001) < 0d || (latitude - 0.001) < 0d)) {
				cityId = "";
				longitudeStr = "";
				latitudeStr = "";
			}

			if(directBuy) {
				String oneLevelSource = application.oneLevelSource;
				String storeID = application.storeID;
				String channeltype = application.channeltype;
				String isBarcode;
				// isBarcode is "01" only when oneLevelSource equals the barcode source string, and
				// "00" otherwise.
				if(StringUtil.getString(R.string.one_level_source_barcode).equals(oneLevelSource)) {
					isBarcode = "01";
				} else {
					isBarcode = "00";
				}
				// An empty channel type falls back to "01" for barcode sources and "06" for
				// others.
				if(TextUtils.isEmpty(channeltype)) {
					if(isBarcode.equals("01")) {
						channeltype = "01";
					} else {
						channeltype = "06";
					}
				}
				for(int j = 0; j < productInfoList.size(); j++) {
					Cart2ProductInfo productInfo = productInfoList.get(j);
					if(productInfo != null) {
						channel.append(productInfo.cmmdtyCode).append("|")
								.append(cityId).append("|")
								.append(longitudeStr).append("|")
								.append(latitudeStr).append("|")
								.append(isBarcode).append("|")
								.append(channeltype).append("|")
								.append(storeID);
						// A separator follows each record except the one at the last index.
						if(j < productInfoList.size() - 1) {
							channel.append(";");
						}
					}
				}
			} else if(sourceFrom > 0){
				for(int j = 0; j < productInfoList.size(); j++) {
					Cart2ProductInfo productInfo = productInfoList.get(j);
					if(productInfo != null) {
						String isBarcode;
						// sourceFrom 1 gives "02", and any other positive value gives "01". Here
						// an empty channel type always falls back to "01", whatever isBarcode is.
						if(sourceFrom == 1) {//扫码商品
							isBarcode = "02";
						} else {//列表商品
							isBarcode = "01";
						}
						String channelType = application.channeltype;
						if(TextUtils.isEmpty(channelType)){
							channelType = "01";
						}
						String storeID = application.storeID;
						channel.append(productInfo.cmmdtyCode).append("|")
								.append(cityId).append("|")
								.append(longitudeStr).append("|")
								.append(latitudeStr).append("|")
								.append(isBarcode).append("|")
								.append(channelType).append("|")
								.append(storeID);
						if(j < productInfoList.size() - 1) {
							channel.append(";");
						}
					}
				}
			} else {
				for(int j = 0; j < productInfoList.size(); j++) {
					Cart2ProductInfo productInfo = productInfoList.get(j);
					if(productInfo != null) {
						// Looked up by commodity code and shop code. A null result means nothing
						// is stored, and the product gets no record.
						ContentValues values = sourceDao.query(productInfo.cmmdtyCode, productInfo.shopCode);
						if (values != null) {
							String storeID = (String) values.get("storeID");
							String channeltype = (String) values.get("channeltype");
							String isBarcode = (String) values.get("isBarcode");
							if (TextUtils.isEmpty(channeltype)) {
								if (isBarcode.equals("01")) {
									channeltype = "01";
								} else {
									channeltype = "06";
								}
							}
							// The separator goes before each record after the first, so products
							// skipped for lack of stored values leave no stray ";".
							if (channel.length() > 0) {
								channel.append(";");
							}
							channel.append(productInfo.cmmdtyCode).append("|")
									.append(cityId).append("|")
									.append(longitudeStr).append("|")
									.append(latitudeStr).append("|")
									.append(isBarcode).append("|")
									.append(channeltype).append("|")
									.append(storeID);
						}
					}
				}
			}
			saleChannel = channel.toString();
		}
		return saleChannel;
	}
}
