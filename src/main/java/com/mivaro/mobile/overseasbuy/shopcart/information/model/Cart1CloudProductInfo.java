/*
 * Models one cart product parsed from JSON and exposes it through the Cart1BaseProductInfo
 * getters. The public constructor reads a top-level entry: its head, main detail, pay types,
 * extend entries and sub-commodity entries. Each sub-entry goes through the private constructor,
 * which takes the parent's activityId and activityType as its own and reads a flatter layout.
 * While parsing, the error message is matched by itemNo against the shared error list. Status and
 * tick flags stay as "1"/"0" strings that the getters turn into booleans, and activityType decides
 * both the package type and the promotion type.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.model;

import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart1CloudProductInfo extends Cart1BaseProductInfo {

	/**
	 * These are activityType codes. getPromotionType reads NORMAL and BIG_SALE, and getPackageType
	 * reads the three package codes. Any other code falls back to the normal type in both.
	 */
	public final static String NORMAL = "01";
	public final static String BIG_SALE = "02";
	public final static String ACCESSORYPACKAGE = "04";
	public final static String SMALLPACKAGE = "05";
	public final static String XNPACKAGE = "06";

	public String itemNo;
	public String activityType;
	public String activityId;

	public String accessoryRelationID;
	public String cmmdtyCode;
	public String cmmdtyName;
	public String cmmdtyStatus;
	public String shopCode;
	public String cmmdtyQty;
	public String cmmdtyBrand;
	public String cmmdtyGroup;
	public String salesPrice;
	public String swlFlag;
	public String tickStatus;
	public String overSeasFlag;
	public String shopName;
	public String dispatchMode;
	public String firstSalesPrice;
	public String remanentQty;
	public String listPrice;
	public String freightAmount;
	public String arrivalQty;
	public String availableQty;
	public String addTime;
	public String cActivityDesc;
	public String cActivityId;
	public String errorDesc;
	public List<String> availablePayTypeList;
	public List<Cart1CloudExtendInfo> extendInfoList;
	public List<Cart1CloudProductInfo> subInfoList;

	/**
	 * A selection kept apart from tickStatus and changed only through setEditCheck. It is not read
	 * from JSON and starts false.
	 */
	public boolean editTickStatus;
	/**
	 * Nothing in this class sets it, so isShowPromotion returns false unless the public field is
	 * assigned from outside.
	 */
	public boolean isShowPromotion;

	public Cart1CloudProductInfo(JSONObject data, List<Cart1CloudErrorInfo> errorInfoList) {
		JSONObject cmmdtyHeadInfo = getJSONObject(data, "cmmdtyHeadInfo");
		if (cmmdtyHeadInfo != null) {
			// This itemNo is only a fallback; the main detail below overwrites it whenever that
			// detail is present.
			itemNo = getString(cmmdtyHeadInfo, "itemNo");
			activityType = getString(cmmdtyHeadInfo, "activityType");
			activityId = getString(cmmdtyHeadInfo, "activityId");
		}

		JSONObject mainCmmdtyInfo = getJSONObject(data, "mainCmmdtyInfo");
		if (mainCmmdtyInfo != null) {
			JSONObject mainCmmdtyDetailInfo = getJSONObject(mainCmmdtyInfo, "mainCmmdtyDetailInfo");
			if (mainCmmdtyDetailInfo != null) {
				itemNo = getString(mainCmmdtyDetailInfo, "itemNo");
				cmmdtyCode = getString(mainCmmdtyDetailInfo, "cmmdtyCode");
				cmmdtyName = getString(mainCmmdtyDetailInfo, "cmmdtyName");
				cmmdtyStatus = getString(mainCmmdtyDetailInfo, "cmmdtyStatus");
				shopCode = getString(mainCmmdtyDetailInfo, "shopCode");
				cmmdtyQty = getString(mainCmmdtyDetailInfo, "cmmdtyQty");
				cmmdtyBrand = getString(mainCmmdtyDetailInfo, "cmmdtyBrand");
				cmmdtyGroup = getString(mainCmmdtyDetailInfo, "cmmdtyGroup");
				salesPrice = getString(mainCmmdtyDetailInfo, "salesPrice");
				swlFlag = getString(mainCmmdtyDetailInfo, "swlFlag");
				tickStatus = getString(mainCmmdtyDetailInfo, "tickStatus");
				overSeasFlag = getString(mainCmmdtyDetailInfo, "overSeasFlag");
				shopName = getString(mainCmmdtyDetailInfo, "shopName");
				dispatchMode = getString(mainCmmdtyDetailInfo, "dispatchMode");
				firstSalesPrice = getString(mainCmmdtyDetailInfo, "firstSalesPrice");
				remanentQty = getString(mainCmmdtyDetailInfo, "remanentQty");
				listPrice = getString(mainCmmdtyDetailInfo, "listPrice");
				freightAmount = getString(mainCmmdtyDetailInfo, "freightAmount");
				arrivalQty = getString(mainCmmdtyDetailInfo, "arrivalQty");
				availableQty = getString(mainCmmdtyDetailInfo, "availableQty");
				addTime = getString(mainCmmdtyDetailInfo, "addTime");
				// The detail's activity id and description go to cActivityId and cActivityDesc.
				// That leaves the head's activityId and activityType intact, and those drive the
				// package and promotion types.
				cActivityDesc = getString(mainCmmdtyDetailInfo, "activityDesc");
				cActivityId = getString(mainCmmdtyDetailInfo, "activityId");
				// Must come after itemNo is assigned, since the lookup matches on it.
				errorDesc = getErrorDesc(errorInfoList);
			}

			// Created only when mainCmmdtyInfo exists, so availablePayTypeList stays null for an
			// entry without one. One string is added for each non-null pay type object.
			availablePayTypeList = new ArrayList<String>();
			JSONArray payTypes = getJSONArray(mainCmmdtyInfo, "payTypes");
			if (payTypes != null) {
				for (int i = 0; i < payTypes.length(); i++) {
					JSONObject payTypeData = getJSONObject(payTypes, i);
					if (payTypeData != null) {
						String payType = getString(payTypeData, "availablePayType");
						availablePayTypeList.add(payType);
					}
				}
			}
		}

		extendInfoList = new ArrayList<Cart1CloudExtendInfo>();
		JSONArray extendInfos = getJSONArray(data, "extendInfos");
		if (extendInfos != null) {
			for (int i = 0; i < extendInfos.length(); i++) {
				JSONObject extendInfoData = getJSONObject(extendInfos, i);
				if (extendInfoData != null) {
					JSONObject extendDetailInfo = getJSONObject(extendInfoData, "extendDetailInfo");
					JSONArray extendsPayTypes = getJSONArray(extendInfoData, "payTypes");
					// An extend entry is kept only when it has both extendDetailInfo and payTypes;
					// otherwise it is skipped without notice.
					if (extendDetailInfo != null && extendsPayTypes != null) {
						Cart1CloudExtendInfo extendInfo = new Cart1CloudExtendInfo(extendDetailInfo, extendsPayTypes);
						extendInfoList.add(extendInfo);
					}
				}
			}
		}

		subInfoList = new ArrayList<Cart1CloudProductInfo>();
		JSONArray subInfo = getJSONArray(data, "subCmmdtyInfos");
		if (subInfo != null) {
			for (int i = 0; i < subInfo.length(); i++) {
				JSONObject subInfoData = getJSONObject(subInfo, i);
				// Each child takes this product's activityId and activityType as its package id
				// and type, and uses the same error list. The private constructor does not read
				// subCmmdtyInfos, so nesting stops at one level.
				Cart1CloudProductInfo childProduct = new Cart1CloudProductInfo(subInfoData, activityId, activityType, errorInfoList);
				subInfoList.add(childProduct);
			}
		}
	}

	/**
	 * Builds a sub-commodity from subCmmdtyHeadInfo. Here payTypes and extendInfos sit at the
	 * entry's top level, so availablePayTypeList is always non-null, while subInfoList is never
	 * assigned and stays null.
	 */
	private Cart1CloudProductInfo(JSONObject data, String packageId, String packageType, List<Cart1CloudErrorInfo> errorInfoList) {
		this.activityId = packageId;
		this.activityType = packageType;

		JSONObject subCmmdtyHeadInfo = getJSONObject(data, "subCmmdtyHeadInfo");
		if (subCmmdtyHeadInfo != null) {
			itemNo = getString(subCmmdtyHeadInfo, "itemNo");
			accessoryRelationID = getString(subCmmdtyHeadInfo, "accessoryRelationID");
			cmmdtyCode = getString(subCmmdtyHeadInfo, "cmmdtyCode");
			cmmdtyName = getString(subCmmdtyHeadInfo, "cmmdtyName");
			cmmdtyStatus = getString(subCmmdtyHeadInfo, "cmmdtyStatus");
			shopCode = getString(subCmmdtyHeadInfo, "shopCode");
			cmmdtyQty = getString(subCmmdtyHeadInfo, "cmmdtyQty");
			cmmdtyBrand = getString(subCmmdtyHeadInfo, "cmmdtyBrand");
			cmmdtyGroup = getString(subCmmdtyHeadInfo, "cmmdtyGroup");
			salesPrice = getString(subCmmdtyHeadInfo, "salesPrice");
			swlFlag = getString(subCmmdtyHeadInfo, "swlFlag");
			tickStatus = getString(subCmmdtyHeadInfo, "tickStatus");
			overSeasFlag = getString(subCmmdtyHeadInfo, "overSeasFlag");
			shopName = getString(subCmmdtyHeadInfo, "shopName");
			dispatchMode = getString(subCmmdtyHeadInfo, "dispatchMode");
			firstSalesPrice = getString(subCmmdtyHeadInfo, "firstSalesPrice");
			remanentQty = getString(subCmmdtyHeadInfo, "remanentQty");
			listPrice = getString(subCmmdtyHeadInfo, "listPrice");
			freightAmount = getString(subCmmdtyHeadInfo, "freightAmount");
			arrivalQty = getString(subCmmdtyHeadInfo, "arrivalQty");
			availableQty = getString(subCmmdtyHeadInfo, "availableQty");
			addTime = getString(subCmmdtyHeadInfo, "addTime");
			cActivityDesc = getString(subCmmdtyHeadInfo, "activityDesc");
			cActivityId = getString(subCmmdtyHeadInfo, "activityId");
			errorDesc = getErrorDesc(errorInfoList);
		}

		availablePayTypeList = new ArrayList<String>();
		JSONArray payTypes = getJSONArray(data, "payTypes");
		if (payTypes != null) {
			for (int i = 0; i < payTypes.length(); i++) {
				JSONObject payTypeData = getJSONObject(payTypes, i);
				if (payTypeData != null) {
					String payType = getString(payTypeData, "availablePayType");
					availablePayTypeList.add(payType);
				}
			}
		}

		extendInfoList = new ArrayList<Cart1CloudExtendInfo>();
		JSONArray extendInfos = getJSONArray(data, "extendInfos");
		if (extendInfos != null) {
			for (int i = 0; i < extendInfos.length(); i++) {
				JSONObject extendInfoData = getJSONObject(extendInfos, i);
				if (extendInfoData != null) {
					JSONObject extendDetailInfo = getJSONObject(extendInfoData, "extendDetailInfo");
					JSONArray extendsPayTypes = getJSONArray(extendInfoData, "payTypes");
					if (extendDetailInfo != null && extendsPayTypes != null) {
						Cart1CloudExtendInfo extendInfo = new Cart1CloudExtendInfo(extendDetailInfo, extendsPayTypes);
						extendInfoList.add(extendInfo);
					}
				}
			}
		}
	}

	@Override
	public String getErrorDesc() {
		return errorDesc;
	}

	/**
	 * Example: activityType "05" gives SMALLPACKAGE, while "02" (a promotion code) and null both
	 * give NORMAL.
	 */
	@Override
	public PackageType getPackageType() {
		if (ACCESSORYPACKAGE.equals(activityType)) {
			return PackageType.ACCESSORY;
		} else if (SMALLPACKAGE.equals(activityType)) {
			return PackageType.SMALLPACKAGE;
		} else if (XNPACKAGE.equals(activityType)) {
			return PackageType.XNPACKAGE;
		}
		return PackageType.NORMAL;
	}

	@Override
	public String getProductCode() {
		return cmmdtyCode;
	}

	@Override
	public String getProductName() {
		return cmmdtyName;
	}

	@Override
	public String getPrice() {
		return salesPrice;
	}
    
	/**
	 * Only "02" yields BIG_SALE; every other value, including null, yields NORMAL.
	 */
	@Override
	public PromotionType getPromotionType() {
		if (NORMAL.equals(activityType)) {
			return PromotionType.NORMAL;
		} else if (BIG_SALE.equals(activityType)) {
			return PromotionType.BIG_SALE;
		}
		return PromotionType.NORMAL;
	}

	/**
	 * getStatus and isCanntCheck are not opposites. A cmmdtyStatus of null or of anything other
	 * than "1" or "0" makes both return false.
	 */
	@Override
	public boolean getStatus() {
		return "1".equals(cmmdtyStatus);
	}

	/**
	 * True for any non-empty overSeasFlag, whatever its value.
	 */
	@Override
	public boolean isHwg() {
		return !(TextUtils.isEmpty(overSeasFlag));
	}

	@Override
	public String getSupplierCode() {
		return shopCode;
	}

	@Override
	public boolean isAccessory() {
		return false;
	}

	@Override
	public boolean isChecked() {
		return "1".equals(tickStatus);
	}

	@Override
	public boolean isCanntCheck() {
		return "0".equals(cmmdtyStatus);
	}

	@Override
	public boolean isAccessoryChild() {
		return false;
	}

	@Override
	public String getPackageTypeValue() {
		return activityType;
	}

	@Override
	public String getPromotionTypeValue() {
		return activityType;
	}

	/**
	 * Always "" for this type; the codes parsed from JSON are returned by getProductCode and
	 * getOrderItemId.
	 */
	@Override
	public String getProdcutId() {
		return "";
	}

	@Override
	public void setEditCheck(boolean check) {
		editTickStatus = check;
	}

	@Override
	public boolean isEditChecked() {
		return editTickStatus;
	}

	@Override
	public boolean isLastAccessoryChild() {
		return false;
	}

	@Override
	public String getImageUrl() {
		String url = "";
		// Only the size string changes with the quality setting: "160" when it is on, "100"
		// otherwise.
		if (SuningFunctionUtils.isGetHighQuality()) {
			url = ImageURIBuilder.buildImgURI(cmmdtyCode, 1, "160");
		} else {
			url = ImageURIBuilder.buildImgURI(cmmdtyCode, 1, "100");
		}
		return url;
	}

	@Override
	public int getIconImageResId() {
		// -1 means no icon. An icon is chosen only for BIG_SALE, and isHwg picks between the two
		// drawables.
		int iconResId = -1;

		if (PromotionType.BIG_SALE == getPromotionType()) {
			if (isHwg()) {
				iconResId = R.drawable.label_yuyue;
			} else {
				iconResId = R.drawable.label_big_party;
			}
		}
		return iconResId;
	}

	@Override
	public int getIconStringResId() {
		// Same rule as getIconImageResId: -1 unless the type is BIG_SALE, and then isHwg picks the
		// string.
		int strResId = -1;

		if (PromotionType.BIG_SALE == getPromotionType()) {
			if (isHwg()) {
				strResId = R.string.shoppingcart_hwg_big_sale;
			} else {
				strResId = R.string.shoppingcart_big_sale;
			}
		}
		return strResId;
	}

	@Override
	public int getQuantity() {
		// Falls back to 0 when cmmdtyQty is null, empty or not an integer, because Integer.valueOf
		// throws NumberFormatException in each case. For example, "3" gives 3 and "2.0" gives 0.
		int quantity = 0;
		try {
			quantity = Integer.valueOf(cmmdtyQty);
		} catch (NumberFormatException e) {

		}
		return quantity;
	}

	@Override
	public void setQuantity(int quantity) {
		// Stores the decimal form, so getQuantity reads back the same number.
		cmmdtyQty = String.valueOf(quantity);
	}

	@Override
	public String getStrQuantity() {
		return cmmdtyQty;
	}

	@Override
	public void setChecked(boolean checked) {
		// Writes the same "1"/"0" strings that isChecked and the shop grouping in Cart1CloudInfo
		// read.
		tickStatus = checked ? "1" : "0";
	}

	@Override
	public int getType() {
		return TYPE_CLOUD;
	}

	/**
	 * Returns the message of the first non-null error whose itemNo equals this product's itemNo.
	 * It returns "" when none matches or the list is null. itemNo must already be set when this
	 * runs.
	 */
	private String getErrorDesc(List<Cart1CloudErrorInfo> errorInfoList) {
		String errorDesc = "";
		if (errorInfoList != null) {
			for (Cart1CloudErrorInfo errorInfo : errorInfoList) {
				if (errorInfo != null && itemNo.equals(errorInfo.itemNo)) {
					errorDesc = errorInfo.errorMessage;
					break;
				}
			}
		}
		return errorDesc;
	}

	@Override
	public boolean isNameSpecial() {
		return false;
	}

	@Override
	public boolean isXnpackage() {
		return false;
	}

	@Override
	public boolean isFullSub() {
		return false;
	}

	@Override
	public String getOrderItemId() {
		return itemNo;
	}
	
	@Override
	public boolean isChild() {
		return false;
	}
	
	@Override
	public boolean isXnpackageChild() {
		return false;
	}
	
	@Override
	public boolean isShowPromotion() {
		return isShowPromotion;
	}

	@Override
	public Cart1BaseProductInfo getParent() {
		return null;
	}

	@Override
	public void setQuantity(String str) {
		// Stores the string without checking it; getQuantity turns a value it cannot parse into 0.
		cmmdtyQty = str;
	}

	@Override
	public String getCityId() {
		return "";
	}

	@Override
	public String getNormal() {
		return "";
	}

	@Override
	public String getPromotionDesc() {
		return "";
	}

    /**
     * Returns null, unlike getCityId and the other fixed string getters here, which return "", so
     * callers must handle null.
     */
    @Override
    public String getCityCode() {
        return null;
    }
}
