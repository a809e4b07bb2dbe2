/*
 * Parses a whole cart response in a fixed order: the header, then the error entries, the product
 * entries and the discount entries, then shop grouping. Errors are parsed before products because
 * each product looks up its error message in that list while it is being built. A product whose
 * main detail has cmmdtyStatus "1" goes to the valid list, and every other product goes to the
 * invalid list. Each list is then grouped into its own shop list, with a check state and a
 * shipping total. clear resets the header totals and empties the valid shops.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart1CloudInfo extends Cart1BaseModel {

	public Cart1CloudHeadInfo headInfo;
	public List<Cart1CloudErrorInfo> errorInfoList;
	public List<Cart1CloudProductInfo> productInfoList;
	public List<Cart1CloudDiscountInfo> discountInfoList;
	public List<Cart1CloudShopInfo> shopInfoList;
	public List<Cart1CloudProductInfo> invalidProductInfoList;
	public List<Cart1CloudShopInfo> invailshopInfoList;

	public Cart1CloudInfo(JSONObject data) {

		// headInfo stays null when the response has no cartHeadInfo, and in that case no cart
		// count is pushed to CartManager.
		JSONObject cartHeadInfo = getJSONObject(data, "cartHeadInfo");
		if (cartHeadInfo != null) {
			headInfo = new Cart1CloudHeadInfo(cartHeadInfo);
		}

		errorInfoList = new ArrayList<Cart1CloudErrorInfo>();
		JSONArray errorInfos = getJSONArray(data, "errorInfos");
		if (errorInfos != null) {
			for (int i = 0; i < errorInfos.length(); i++) {
				JSONObject errorInfoData = getJSONObject(errorInfos, i);
				if (errorInfoData != null) {
					Cart1CloudErrorInfo errorInfo = new Cart1CloudErrorInfo(errorInfoData);
					errorInfoList.add(errorInfo);
				}
			}
		}

		productInfoList = new ArrayList<Cart1CloudProductInfo>();
		invalidProductInfoList = new ArrayList<Cart1CloudProductInfo>();
		JSONArray cmmdtyInfos = getJSONArray(data, "cmmdtyInfos");
		if (cmmdtyInfos != null) {
			for (int i = 0; i < cmmdtyInfos.length(); i++) {
				JSONObject productInfoData = getJSONObject(cmmdtyInfos, i);
				if (productInfoData != null) {
					JSONObject mainCmmdtyInfo = getJSONObject(productInfoData, "mainCmmdtyInfo");
					JSONObject mainCmmdtyDetailInfo = getJSONObject(mainCmmdtyInfo, "mainCmmdtyDetailInfo");
					// The comparison ignores case. Any other value, including a missing status,
					// puts the product in the invalid list. Both branches build the product the
					// same way, with the same error list.
					if ("1".equalsIgnoreCase(getString(mainCmmdtyDetailInfo,"cmmdtyStatus"))){
						Cart1CloudProductInfo productInfo = new Cart1CloudProductInfo(productInfoData, errorInfoList);
						productInfoList.add(productInfo);
					}else {
						Cart1CloudProductInfo productInfo = new Cart1CloudProductInfo(productInfoData, errorInfoList);
						invalidProductInfoList.add(productInfo);
					}
				}
			}
		}

		discountInfoList = new ArrayList<Cart1CloudDiscountInfo>();
		JSONArray discountInfos = getJSONArray(data, "discountInfos");
		if (discountInfos != null) {
			for (int i = 0; i < discountInfos.length(); i++) {
				JSONObject discountInfoData = getJSONObject(discountInfos, i);
				if (discountInfoData != null) {
					Cart1CloudDiscountInfo discountInfo = new Cart1CloudDiscountInfo(discountInfoData);
					discountInfoList.add(discountInfo);
				}
			}
		}

		// shopCheck and shopShipPrice are computed once here from the products' current fields.
		// Later changes to a product's tickStatus or freight do not update them.
		shopInfoList = getShopInfoList(productInfoList);
		invailshopInfoList = getInvailShopInfoList(invalidProductInfoList);

	}

	/**
	 * Same grouping and totals as getShopInfoList, but it fills each shop's invailproductInfoList
	 * instead of productInfoList.
	 */
	private List<Cart1CloudShopInfo> getInvailShopInfoList(List<Cart1CloudProductInfo> invailproductInfoList) {
		List<Cart1CloudShopInfo> shopList = new ArrayList<Cart1CloudShopInfo>();

		// Used only as a set of shop codes already seen. The first product with a new code creates
		// a shop that takes that product's name and add time. Later products with the same code
		// are appended to that shop. Shops keep the order in which their codes first appear.
		Map<String, String> identifyMap = new HashMap<String, String>();
		for (int i = 0; i < invailproductInfoList.size(); i++) {
			if (!identifyMap.containsKey(invailproductInfoList.get(i).shopCode)) {
				Cart1CloudShopInfo shop = new Cart1CloudShopInfo();
				identifyMap.put(invailproductInfoList.get(i).shopCode, invailproductInfoList.get(i).shopCode);
				shop.shopCode = invailproductInfoList.get(i).shopCode;
				shop.shopName = invailproductInfoList.get(i).shopName;
				shop.addTime = invailproductInfoList.get(i).addTime;
				shop.invailproductInfoList.add(invailproductInfoList.get(i));
				shopList.add(shop);
			} else {
				for (int j = 0; j < shopList.size(); j++) {
					if( shopList.get(j).shopCode.equals(invalidProductInfoList.get(i).shopCode)){
						shopList.get(j).invailproductInfoList.add(invalidProductInfoList.get(i));
					}
				}
			}
		}
		// set shopCheck
		for (int i = 0; i < shopList.size(); i++) {
			boolean shopCheck = true;
			double shipPrice = 0;
			for (int j = 0; j < shopList.get(i).invailproductInfoList.size(); j++) {
				if ("0".equals(shopList.get(i).invailproductInfoList.get(j).tickStatus)) {
					shopCheck = false;
				}
				else{
					try {
						shipPrice += Double.valueOf(shopList.get(i).invailproductInfoList.get(j).freightAmount);
					} catch (RuntimeException e) {
						// a missing or unreadable freight adds nothing
					}
				}
			}
			shopList.get(i).shopShipPrice = shipPrice;
			if (shopCheck) {
				shopList.get(i).shopCheck = "1";
			} else {
				shopList.get(i).shopCheck = "0";
			}
		}
		return shopList;
	}
	
	/**
	 * Groups valid products into shops by shopCode. For each shop, shopCheck is "1" only when no
	 * product in it has tickStatus "0". shopShipPrice is the sum of freightAmount over the
	 * products not marked "0".
	 */
	private List<Cart1CloudShopInfo> getShopInfoList(List<Cart1CloudProductInfo> productInfoList) {
		List<Cart1CloudShopInfo> shopList = new ArrayList<Cart1CloudShopInfo>();

		Map<String, String> identifyMap = new HashMap<String, String>();
		for (int i = 0; i < productInfoList.size(); i++) {
			if (!identifyMap.containsKey(productInfoList.get(i).shopCode)) {
				Cart1CloudShopInfo shop = new Cart1CloudShopInfo();
				identifyMap.put(productInfoList.get(i).shopCode, productInfoList.get(i).shopCode);
				shop.shopCode = productInfoList.get(i).shopCode;
				shop.shopName = productInfoList.get(i).shopName;
				shop.addTime = productInfoList.get(i).addTime;
				shop.productInfoList.add(productInfoList.get(i));
				shopList.add(shop);
			} else {
				for (int j = 0; j < shopList.size(); j++) {
					if( shopList.get(j).shopCode.equals(productInfoList.get(i).shopCode)){
						shopList.get(j).productInfoList.add(productInfoList.get(i));
					}
				}
			}
		}
		// set shopCheck
		for (int i = 0; i < shopList.size(); i++) {
			// Example: shop S1 holds A (tickStatus "1", freight "5") and C ("1", "2.5"), and shop
			// S2 holds B ("0"). S1 ends with shopCheck "1" and shopShipPrice 7.5; S2 ends with "0"
			// and 0. A null tickStatus counts as ticked, since only "0" unticks a product.
			boolean shopCheck = true;
			double shipPrice = 0;
			for (int j = 0; j < shopList.get(i).productInfoList.size(); j++) {
				if ("0".equals(shopList.get(i).productInfoList.get(j).tickStatus)) {
					shopCheck = false;
				}
				else{
					try {
						// Double.valueOf throws NumberFormatException for text it cannot read and
						// NullPointerException for null; both are RuntimeExceptions and are caught
						// below.
						shipPrice += Double.valueOf(shopList.get(i).productInfoList.get(j).freightAmount);
					} catch (RuntimeException e) {
						// a missing or unreadable freight adds nothing
					}
				}
			}
			shopList.get(i).shopShipPrice = shipPrice;
			if (shopCheck) {
				shopList.get(i).shopCheck = "1";
			} else {
				shopList.get(i).shopCheck = "0";
			}
		}
		return shopList;
	}

	/**
	 * Returns a new empty list instead of null when shopInfoList is unset. The constructor always
	 * assigns the field, so normally the field itself is returned.
	 */
	public List<Cart1CloudShopInfo> getShopList() {
		return (shopInfoList == null) ? (new ArrayList<Cart1CloudShopInfo>()) : shopInfoList;
	}

	/**
	 * Returns the message of the first error whose itemNo equals errorItemNo, or "" when none
	 * matches or the list is null. errorItemNo must not be null, because equals is called on it.
	 */
	public String getErrorDesc(String errorItemNo) {
		String errorDesc = "";
		if (errorInfoList != null) {
			for (Cart1CloudErrorInfo errorInfo : errorInfoList) {
				if (errorItemNo.equals(errorInfo.itemNo)) {
					errorDesc = errorInfo.errorMessage;
					break;
				}
			}
		}
		return errorDesc;
	}

	/**
	 * Empties the valid-shop list. If a header exists, it then sets cartTotalQty to "0" and blanks
	 * the money fields. Address fields, the product, error and discount lists, and the invalid
	 * lists keep their contents, and CartManager is not updated here.
	 */
	public void clear() {
		shopInfoList.clear();
		if (headInfo == null) {
			return;
		}
		headInfo.cartTotalQty = "0";
		headInfo.totalAmount = "";
		headInfo.promotionAmount = "";
		headInfo.salesAmount = "";
		headInfo.freeShippingCode = "";
		headInfo.freeShippingAmount = "";
		headInfo.deliveryFeeAmount = "";
		headInfo.payAmount = "";
	}

}
