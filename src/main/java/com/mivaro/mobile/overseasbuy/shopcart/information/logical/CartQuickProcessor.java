/*
 * Sends a CartQuickRequest for a single cart product and turns the reply into a Handler message.
 * sendRequest keeps the product, since the error path reads its supplier code and isHwg flag after
 * the reply arrives. A reply whose isSuccess is anything but "0", including a missing field,
 * counts as success and carries a BalanceInfo. An isSuccess of "0" either asks for logon or goes
 * to getErrorDesc, which searches nested exception lists for the first non-empty errorDesc text.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.model.balance.BalanceInfo;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1ProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.request.CartQuickRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartQuickProcessor extends JSONObjectParser {

	private Handler mHandler;

	public String mEnergySave = "";
	public String mUserPayAllPrice = "";
	public String mTotalShipPrice = "";
	public String mSnShipCharge = "";
	public String totalDiscount = "";
	public String productAllPrice = "";
	public String mCanUseEleInvoice = "";
	public String mEleInvoiceIsDefault = "";
	/**
	 * Must be set by sendRequest before a reply reaches getErrorDesc, which dereferences it.
	 */
	private Cart1ProductInfo product;
	/**
	 * Read at send time, so setStoreCode must come before sendRequest to take effect; null if
	 * never set.
	 */
	private String storeCode;

	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}

	public void sendRequest(Cart1ProductInfo product) {
		this.product = product;
		CartQuickRequest cartQuickRequest = new CartQuickRequest(this);
		cartQuickRequest.setParams(product, null, storeCode);
		cartQuickRequest.httpPost();

	}

	/**
	 * @param storeCode the storeCode to set
	 */
	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindData) {

		String strSuccess = jsonObject.optString("isSuccess");
		// Only the exact string "0" is failure; optString gives "" for a missing key, which falls
		// to the success branch.
		if ("0".equals(strSuccess)) {
			String errorCode = jsonObject.optString("errorCode");
			if (errorCode.equals(PointConstant.REPONSE_NEEDlOGON_ERROR)) {
				mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
			} else {
				getErrorDesc(jsonObject);
			}

		} else {
			BalanceInfo mBalanceInfo = new BalanceInfo(jsonObject);
			Message msg = new Message();
			msg.obj = mBalanceInfo;
			msg.what = SuningEbuyHandleMessage.BALANCE_SUCCESS;
			mHandler.sendMessage(msg);
		}

	}

	/**
	 * Picks the text for BALANCE_FALURE_MESSAGE: the top-level errorMessage if non-empty, else the
	 * first non-empty errorDesc found in the exception lists, else an empty string.
	 */
	private void getErrorDesc(JSONObject jsonObject) {
		String errorDesc = jsonObject.optString("errorMessage");
		if (!TextUtils.isEmpty(errorDesc)) {
			Message msg = new Message();
			msg.what = SuningEbuyHandleMessage.BALANCE_FALURE_MESSAGE;
			msg.obj = errorDesc;
			mHandler.sendMessage(msg);
		} else {
			Message msg = mHandler.obtainMessage();
			msg.what = SuningEbuyHandleMessage.BALANCE_FALURE_MESSAGE;
			// A supplier code that is empty or equal to this literal selects exceptionList; any
			// other supplier code selects cShopExceptionList.
			if (TextUtils.isEmpty(product.supplierCode)
					|| "0000000000".equals(product.supplierCode)) {

				JSONArray exceptionList = jsonObject
						.optJSONArray("exceptionList");
				if (exceptionList != null) {
					// For each exceptionList entry the search checks the entry's own errorDesc,
					// then its smallPackageList items, then its accessoryList items; the first
					// non-empty text ends the whole search.
					for (int i = 0; i < exceptionList.length(); i++) {
						JSONObject itemJSONObject = exceptionList
								.optJSONObject(i);
						if (itemJSONObject != null) {
							errorDesc = itemJSONObject.optString("errorDesc");
							if (!TextUtils.isEmpty(errorDesc)) {
								break;
							}
							JSONArray itemListArray = itemJSONObject
									.optJSONArray("smallPackageList");
							if (itemListArray != null) {
								// A break in here leaves only this inner loop, so the check after
								// it is what stops the outer loop.
								for (int j = 0; j < itemListArray.length(); j++) {
									JSONObject subJSONObject = itemListArray
											.optJSONObject(j);

									if (subJSONObject != null) {
										errorDesc = subJSONObject
												.optString("errorDesc");

										if (!TextUtils.isEmpty(errorDesc)) {
											break;
										}
									}
								}
							}

							if (!TextUtils.isEmpty(errorDesc)) {
								break;
							}
							// Reached only if smallPackageList gave nothing, so accessoryList
							// cannot override an earlier find.
							itemListArray = itemJSONObject
									.optJSONArray("accessoryList");
							if (itemListArray != null) {
								for (int j = 0; j < itemListArray.length(); j++) {
									JSONObject subJSONObject = itemListArray
											.optJSONObject(j);
									if (subJSONObject != null) {
										errorDesc = subJSONObject
												.optString("errorDesc");
										if (!TextUtils.isEmpty(errorDesc)) {
											break;
										}
									}
								}
							}
							if (!TextUtils.isEmpty(errorDesc)) {
								break;
							}
						}
					}
				}

			} else {
				// Searches each shop's itemList in order; the shop entries themselves have no
				// errorDesc checked.
				JSONArray cShopExceptionList = jsonObject
						.optJSONArray("cShopExceptionList");
				if (cShopExceptionList != null) {
					for (int i = 0; i < cShopExceptionList.length(); i++) {
						JSONObject cShopJSONObject = cShopExceptionList
								.optJSONObject(i);
						if (cShopJSONObject != null) {
							JSONArray itemListArray = cShopJSONObject
									.optJSONArray("itemList");
							if (itemListArray != null) {
								for (int j = 0; j < itemListArray.length(); j++) {
									JSONObject itemJSONObject = itemListArray
											.optJSONObject(j);

									if (itemJSONObject != null) {
										errorDesc = itemJSONObject
												.optString("errorDesc");

										if (!TextUtils.isEmpty(errorDesc)) {
											break;
										}
									}
								}
							}

							if (!TextUtils.isEmpty(errorDesc)) {
								break;
							}
						}
					}
				}

			}

			// This runs only if the search above found no text. errorDesc is reassigned for
			// each item visited here.
			if (TextUtils.isEmpty(errorDesc) && product.isHwg()
					&& "B".equals(CartManager
					.getInstance().getAbtest())) {
				// Same shop-then-itemList shape as cShopExceptionList; the "B" check reads the
				// value CartQueryProcessor stores after a merge.
				JSONArray exceptionList = jsonObject
						.optJSONArray("hwgExceptionList");
				if (exceptionList != null) {
					for (int i = 0; i < exceptionList.length(); i++) {
						JSONObject cShopJSONObject = exceptionList
								.optJSONObject(i);
						if (cShopJSONObject != null) {
							JSONArray itemListArray = cShopJSONObject
									.optJSONArray("itemList");
							if (itemListArray != null) {
								for (int j = 0; j < itemListArray.length(); j++) {
									JSONObject itemJSONObject = itemListArray
											.optJSONObject(j);

									if (itemJSONObject != null) {
										errorDesc = itemJSONObject
												.optString("errorDesc");

										if (!TextUtils.isEmpty(errorDesc)) {
											break;
										}
									}
								}
							}

							if (!TextUtils.isEmpty(errorDesc)) {
								break;
							}
						}
					}
				}
			}
			// Empty when no source had text; the receiver gets the same what code either way.
			msg.obj = errorDesc;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onJSONParserFail(int errorCode, String errorMsg,
	                                Object... bindData) {
		// Every transport or parse failure maps to one code; errorCode and errorMsg are not passed
		// on.
		mHandler.sendEmptyMessage(SuningEbuyHandleMessage.NUMBER_PARSERJSON_ERROR);
	}

}
