/*
 * Builds the cart query request, which runs in one of two modes depending on whether an operation
 * queue was supplied. With no queue it sends a full snapshot: the merge and temporary-cart values
 * from CartManager plus every locally stored product, which getCartInfo reads from CartDao and
 * serializes. With a queue it sends only the pending per-item changes, which getUpdateInfo
 * serializes. Both setParams overloads store state that getPostParams reads later. The A/B group
 * from CartManager decides whether support fields and a separate hwgItems array are added.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.request;

import android.content.ContentValues;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.shopcart.information.dao.CartDao;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1ProductInfo;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车1.0查询request
 */
public class CartQueryRequest extends JSONRequest implements IStrutsAction {
	/**
	 * Used only in full mode, and sent only when the merge flag is also set.
	 */
	private boolean logonWin;
	/**
	 * Keyed by cart item id; null selects the full query. The two-argument setParams does not
	 * clear it, so a queue set earlier keeps this request incremental.
	 */
	private Map<String, ContentValues> operationQueue;
	private String curCityId;
	/**
	 * When true, updateNum=1 is sent in both modes.
	 */
	private boolean quantityFlag;

    public CartQueryRequest(IHttpListener httpListener, boolean showError) {
        super(httpListener);
        enableShowNetworkError(showError);
    }

    /**
     * Full-query setup; leaves operationQueue and curCityId as they were.
     */
    public void setParams(boolean win, boolean flag) {
		logonWin = win;
		quantityFlag = flag;
	}

	/**
	 * Incremental setup; passing a null map here still selects the full query.
	 */
	public void setParams(Map<String, ContentValues> operationQueue, String cityId, boolean modifyNum) {
		this.operationQueue = operationQueue;
		curCityId = cityId;
		quantityFlag = modifyNum;
	}

	@Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCartReqPrefix;
    }

	@Override
	public String getAction() {
		return "SNMobileShoppingCartQuery";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new SuningNameValuePair("storeId", "10052"));
		nvps.add(new SuningNameValuePair("channel", "2"));
		nvps.add(new SuningNameValuePair("mpsChannel", "2"));
		nvps.add(new SuningNameValuePair("supportXN", "1"));

		if ("B".equals(CartManager.getInstance().getAbtest())) {
			nvps.add(new SuningNameValuePair("supportHWG", "1")); // 支持跨海购购物车
		}
		if(quantityFlag){
			nvps.add(new SuningNameValuePair("updateNum", "1")); // 更新数量有关标记
		}


		/*
		 * 无操作队列时全量请求购物车，否则为增量请求
		 */
		if (null == operationQueue) {
            // 是否匿名购物车合并
            boolean isMerge = CartManager.getInstance().mIsMerge;
            nvps.add(new SuningNameValuePair("isMerge", isMerge ? "1" : "0"));
            if (isMerge && logonWin) {
                nvps.add(new SuningNameValuePair("logonWin", "logonWin"));
            }

            // 匿名购物车的临时购物车id
            String mtisTempId = CartManager.getInstance().getCSCTmpId();
            // The temporary cart id is sent only while merging, and only if it is non-empty.
            if (isMerge && !TextUtils.isEmpty(mtisTempId)) {
                nvps.add(new SuningNameValuePair("mtisTempCartId", mtisTempId));
            }
            nvps.add(new SuningNameValuePair("supportPackage", "1")); // 支持组合商品数据
            nvps.add(new SuningNameValuePair("supportSunPack", "0"));
            nvps.add(new SuningNameValuePair("supportCheck", "1"));
            nvps.add(new SuningNameValuePair("supportCShop", "1")); // *是否支持C店商品
            nvps.add(new SuningNameValuePair("supportCShopCheck", "1")); // *是否支持C店商品选中操作
            nvps.add(new SuningNameValuePair("supportGroupbuy", "1")); // *是否支持团购商品展示
			nvps.add(new SuningNameValuePair("cartInfo", getCartInfo(isMerge))); // 购物车商品信息

		}else {// 增量请求带的参数
			if (!TextUtils.isEmpty(curCityId)) {
				nvps.add(new SuningNameValuePair("curCityId", curCityId)); // 城市id
			}
			// 是否支持团购商品展示
			nvps.add(new SuningNameValuePair("supportGroupbuy", "1"));
			nvps.add(new SuningNameValuePair("updateInfo", getUpdateInfo()));
		}

		return nvps;
	}
	
	/**
	 * Reads every stored product for the given merge flag and builds {"items":[...]}, plus
	 * "hwgItems":[...] for group "B". A null list yields "{}". An empty list also yields "{}",
	 * because the keys are only put inside the loop.
	 */
	private String getCartInfo(boolean isMerge) {
		JSONObject jsonObject = new JSONObject();
		List<Cart1ProductInfo> listv = CartDao.getInstance().getAll(isMerge);
		if (listv == null) {
			return jsonObject.toString();
		}
		JSONArray jsonArray = new JSONArray();
		JSONArray hwgInArray = new JSONArray();
		for (Cart1ProductInfo productInfo : listv) {
			JSONObject jsonObjectIn = new JSONObject();

			try {
				jsonObjectIn.put("itemId", productInfo.orderItemId); // orderItemId
				jsonObjectIn.put("productId", productInfo.catentryId); // catentryId
				jsonObjectIn.put("cmmdtyCode", productInfo.partNumber); // partNumber
				jsonObjectIn.put("quantity", productInfo.quantity); // 购买数量
				jsonObjectIn.put("cityId", productInfo.cityId);
				jsonObjectIn.put("special", productInfo.special); // 7为预约
				if ("7".equals(productInfo.special)) {
					jsonObjectIn.put("actId", productInfo.actId); // 活动ID
				}
				jsonObjectIn.put("flag", productInfo.isChecked); // 选中、未选中状态
				jsonObjectIn.put("saleOrg", productInfo.saleOrg);
				// Normalizing supplierCode writes the empty string back into the stored product
				// object; each child list below does the same to its children.
				if(null == productInfo.supplierCode || "0000000000".equals(productInfo.supplierCode)){
					productInfo.supplierCode = "";
				}
				jsonObjectIn.put("supplierCode",  productInfo.supplierCode);

				// 跨境购
				if (!TextUtils.isEmpty(productInfo.overSeasFlag)) {
					jsonObjectIn.put("overSeasFlag", productInfo.overSeasFlag);
					jsonObjectIn.put("shopName", productInfo.shopName); // 店铺名称
				}

				// packageType is compared as a string. Accessory children also carry massocceceId,
				// while small and XN package children do not. Any other value adds no child list.
				if ("ACCESSORYPACKAGE".equals(productInfo.packageType)) {
					JSONArray accessoryArray = new JSONArray();
					for (Cart1ProductInfo info : productInfo.accessoryList) {
						JSONObject accessoryObject = new JSONObject();
						accessoryObject.put("productId", info.catentryId);
						accessoryObject.put("cmmdtyCode", info.partNumber);

						if(null == info.supplierCode || "0000000000".equals(info.supplierCode)){
							info.supplierCode = "";
						}
						accessoryObject.put("supplierCode",  info.supplierCode);

						accessoryObject.put("quantity", info.quantity);
						accessoryObject.put("cityId", info.cityId);
						accessoryObject.put("itemId", info.orderItemId); // 商品id
						accessoryObject.put("saleOrg", info.saleOrg);
						accessoryObject.put("massocceceId", info.massocceceId);
						accessoryArray.put(accessoryObject);
					}
					jsonObjectIn.put("accessoryList", accessoryArray);
				} else if ("SMALLPACKAGE".equals(productInfo.packageType)) {
					JSONArray smallArray = new JSONArray();
					for (Cart1ProductInfo info : productInfo.smallPackageList) {
						JSONObject smallObject = new JSONObject();
						smallObject.put("productId", info.catentryId);
						smallObject.put("cmmdtyCode", info.partNumber);

						if(null == info.supplierCode || "0000000000".equals(info.supplierCode)){
							info.supplierCode = "";
						}
						smallObject.put("supplierCode",  info.supplierCode);


						smallObject.put("quantity", info.quantity);
						smallObject.put("cityId", info.cityId);
						smallObject.put("itemId", info.orderItemId); // 商品id
						smallObject.put("saleOrg", info.saleOrg);
						smallArray.put(smallObject);
					}
					jsonObjectIn.put("smallPackageList", smallArray);
				} else if ("XNPACKAGE".equals(productInfo.packageType)) {
					JSONArray xnArray = new JSONArray();
					for (Cart1ProductInfo info : productInfo.xnPackageList) {
						JSONObject xnObject = new JSONObject();
						xnObject.put("productId", info.catentryId);
						xnObject.put("cmmdtyCode", info.partNumber);

						if(null == info.supplierCode || "0000000000".equals(info.supplierCode)){
							info.supplierCode = "";
						}
						xnObject.put("supplierCode",  info.supplierCode);

						xnObject.put("quantity", info.quantity);
						xnObject.put("cityId", info.cityId);
						xnObject.put("itemId", info.orderItemId); // 商品id
						xnObject.put("saleOrg", info.saleOrg);
						xnArray.put(xnObject);
					}
					jsonObjectIn.put("xnPackageList", xnArray);
				}
			} catch (JSONException e) {
				// A failed put is only logged; the partly filled object is still added to an array
				// below.
				LogX.je("JSONException", e);
			}

			// In group "B", products whose isHwg() is true go to hwgItems and all others to items.
			// Outside group "B", every product goes to items and no hwgItems key exists.
			if ("B".equals(CartManager.getInstance().getAbtest()) && productInfo.isHwg()) {
				hwgInArray.put(jsonObjectIn); // 跨境购商品放在hwgItems内
			} else {
				jsonArray.put(jsonObjectIn); // 其余商品放在items内
			}
			// Re-putting both arrays on each pass replaces the same keys with the same growing
			// arrays, so the final object holds all products.
			try {
				jsonObject.put("items", jsonArray);
				if ("B".equals(CartManager.getInstance().getAbtest())) {
					jsonObject.put("hwgItems", hwgInArray);
				}
			} catch (JSONException e) {
				LogX.je("JSONException", e);
			}
		}
		return jsonObject.toString();
	}

	/**
	 * Turns each queue entry into an object whose itemId is the entry key. A "delete" key wins and
	 * sends only deleteFlag=1. Otherwise check, quantity and special are copied when present, e.g.
	 * key "12" holding check "1" gives {"itemId":"12","flag":"1"}. An empty queue returns "{}"
	 * because items is added only when the array is non-empty.
	 */
	private String getUpdateInfo() {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		// Called only from the incremental branch of getPostParams, where operationQueue is known
		// to be non-null.
		Iterator<Map.Entry<String, ContentValues>> iterator = operationQueue.entrySet().iterator();
		while (iterator.hasNext()) {
			JSONObject jsonObjectIn = new JSONObject();
			Map.Entry<String, ContentValues> opterations = iterator.next();
			try {
				jsonObjectIn.put("itemId", opterations.getKey()); // 购物车商品id
				ContentValues operation = opterations.getValue();
				if (operation.containsKey("delete")) {
					jsonObjectIn.put("deleteFlag", "1"); // 删除
				} else {
					if (operation.containsKey("check")) {
						jsonObjectIn.put("flag", operation.get("check")); // 选中、未选中
					}
					if (operation.containsKey("quantity")) {
						jsonObjectIn.put("quantity", operation.get("quantity")); // 购买数量
					}
					if (operation.containsKey("special")) {
						jsonObjectIn.put("special", operation.get("special")); // 预约
					}
				}
			} catch (JSONException e) {
				LogX.je("JSONException", e);
			}
			jsonArray.put(jsonObjectIn);
		}

		try {
			if (jsonArray.length() > 0) {
				jsonObject.put("items", jsonArray);
			}
		} catch (JSONException e) {
			LogX.je("JSONException", e);
		}
		return jsonObject.toString();
	}
}
