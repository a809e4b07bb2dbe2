/*
 * Builds the quick-checkout request for a single product under the SNMTCartQuick action. setParams
 * stores the product and a site code, and getPostParams reads them later. getPostParams emits
 * fixed channel fields, the user id from the application, and optional siteCode, promType and
 * supportHWG fields. It ends with a cartInfo JSON string that wraps one product object, with its
 * chosen accessories or small-package children, in an items or hwgItems array depending on the A/B
 * group and isHwg().
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.host.initial.OdinManager;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1BaseProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1ProductInfo;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车1.0快速结算request
 */
public class CartQuickRequest extends JSONRequest implements IStrutsAction {
	/**
	 * Must be set by setParams before getPostParams, which reads it without a null check.
	 */
	private Cart1ProductInfo product;
	/**
	 * Filled from the siteCode argument of setParams and sent only when non-empty.
	 */
	private String mStoreCode;
	public CartQuickRequest(IHttpListener httpListener) {
		super(httpListener);
	}

	@Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCartReqPrefix;
    }
	public void setParams(Cart1ProductInfo productInfo, String codeTo, String siteCode) {
		product = productInfo;
		mStoreCode = siteCode;
	}

	@Override
	public String getAction() {
		return "SNMTCartQuick";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new SuningNameValuePair("ebuyapptoken", OdinManager
				.getOdin()));
		nvps.add(new SuningNameValuePair("supportXN", "1"));
		nvps.add(new SuningNameValuePair("storeId", "10052"));
		nvps.add(new SuningNameValuePair("submit_method", "1"));
		nvps.add(new SuningNameValuePair("channel", "2"));
		nvps.add(new SuningNameValuePair("mpsChannel", "2"));
		nvps.add(new SuningNameValuePair("cshopFlag", ""));
		// userId is read from the application's current user info each time the parameters are
		// built.
		nvps.add(new SuningNameValuePair("userId", SuningEBuyApplication.getInstance().mUserInfo.userId));

		if(!TextUtils.isEmpty(mStoreCode)){
			nvps.add(new SuningNameValuePair("siteCode", mStoreCode));
		}
		// A true promType flag adds promType=psell.
		if(product.promType){
			nvps.add(new SuningNameValuePair("promType", "psell"));
		}
		if ("B".equals(CartManager.getInstance().getAbtest())) {
			nvps.add(new SuningNameValuePair("supportHWG", "1")); // 支持跨海购购物车
		}

		try {
			JSONArray jsonArrayMain = new JSONArray(); // items数组
			JSONObject jsonObjectNew = new JSONObject(); // 商品Json

			jsonObjectNew.put("productId", product.catentryId); // 商品编码
			jsonObjectNew.put("cmmdtyCode", product.partNumber);
			jsonObjectNew.put("quantity", product.quantity); // 购买数量
			jsonObjectNew.put("cityId", product.cityId);
			jsonObjectNew.put("flag", product.isChecked);
			// This write changes the caller's product. The child loops below normalize into a
			// local variable instead and leave the children unchanged.
			if(null == product.supplierCode || "0000000000".equals(product.supplierCode)){
				product.supplierCode = "";
			}
			jsonObjectNew.put("supplierCode",  product.supplierCode);

			// 预约商品
			if ("7".equals(product.special)) {
				// Only special "7" is forwarded, together with actId; any other value is sent as
				// an empty string.
				jsonObjectNew.put("special",
						product.special);
				jsonObjectNew.put("actId", product.actId);
			} else {
				jsonObjectNew.put("special", "");
			}

			// 跨境购
			if (product.isHwg()) {
				jsonObjectNew.put("shopName", product.shopName);
				jsonObjectNew.put("overSeasFlag", product.getOverSeasFlag());
			}
			// Only NORMAL, ACCESSORY and SMALLPACKAGE add the product to the array. Any other
			// package type leaves it empty, so cartInfo then carries an empty list.
			if (Cart1BaseProductInfo.PackageType.NORMAL == product.getPackageType()) {
				jsonArrayMain.put(jsonObjectNew);
			} else if (Cart1BaseProductInfo.PackageType.ACCESSORY == product.getPackageType()) {
				JSONArray jsonArray = new JSONArray();
				int num = product.accessoryList.size();
				for (int i = 0; i < num; i++) {
					// Only checked accessories are included, each with quantity "1" and the
					// parent's cityId, e.g. two of three accessories checked gives an
					// accessoryList of two.
					if (product.accessoryList.get(i).isChecked()) {
						JSONObject jsonObjectAccIn = new JSONObject();
						jsonObjectAccIn.put("productId",
								product.accessoryList.get(i).catentryId);
						jsonObjectAccIn.put("cmmdtyCode",
								product.accessoryList.get(i).partNumber);
						jsonObjectAccIn.put("quantity", "1");
						jsonObjectAccIn.put("cityId", product.cityId);
						jsonObjectAccIn.put("massocceceId",
								product.accessoryList.get(i).massocceceId);

						String supplierCode = product.accessoryList.get(i).supplierCode;

						if(null == supplierCode || "0000000000".equals(supplierCode)){
							supplierCode = "";
						}
						jsonObjectAccIn.put("supplierCode",  supplierCode);

						jsonArray.put(jsonObjectAccIn);
					}
				}
				jsonObjectNew.put("accessoryList", jsonArray);
				jsonArrayMain.put(jsonObjectNew);
			} else if(Cart1BaseProductInfo.PackageType.SMALLPACKAGE == product.getPackageType()){
				JSONArray jsonArray = new JSONArray();
				int num = product.smallPackageList.size();
				for(int i = 0; i < num; i++){
					JSONObject jsonObjectSmallIn = new JSONObject();
					jsonObjectSmallIn.put("productId", product.smallPackageList.get(i).catentryId);
					jsonObjectSmallIn.put("cmmdtyCode", product.smallPackageList.get(i).partNumber);
					// Each small-package child takes the parent's quantity and cityId rather than
					// its own.
					jsonObjectSmallIn.put("quantity", product.quantity);
					jsonObjectSmallIn.put("cityId", product.cityId);

					String supplierCode = product.smallPackageList.get(i).supplierCode;

					if(null == supplierCode || "0000000000".equals(supplierCode)){
						supplierCode = "";
					}
					jsonObjectSmallIn.put("supplierCode",  supplierCode);

					jsonArray.put(jsonObjectSmallIn);
				}
				jsonObjectNew.put("smallPackageList", jsonArray);
				jsonArrayMain.put(jsonObjectNew);
			}
			JSONObject data = new JSONObject();
			// The single array goes under hwgItems only for group "B" with isHwg() true; every
			// other case uses items.
			if ("B".equals(CartManager.getInstance().getAbtest())) {
				if (product.isHwg()) {
					data.put("hwgItems", jsonArrayMain);
				} else {
					data.put("items", jsonArrayMain);
				}
			} else {
				data.put("items", jsonArrayMain);
			}
			nvps.add(new SuningNameValuePair("cartInfo", data
					.toString()));
		}catch (JSONException e){
			// Because cartInfo is added last inside the try, a JSONException drops the cartInfo
			// field entirely, while the fields added before it are still returned.
			LogX.je(this, e);
		}
		return nvps;
	}
}
