/*
 * Builds the form parameters for adding one product to the cart under the SNMobileAddShoppingCart
 * action, with the URL prefix taken from mCartReqPrefix. A caller creates it with a listener and
 * hands over the product through setParams. getPostParams then reads that product and emits fixed
 * channel fields, product identifiers, and optional supplier and shop data. It also adds extra
 * fields chosen by the A/B group from CartManager, by the package type and by the special flag.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.host.initial.OdinManager;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1BaseProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1ProductInfo;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 购物车1.0添加商品request
 */
public class CartAddRequest extends JSONRequest implements IStrutsAction {
	/**
	 * Set only by setParams and read without a null check in getPostParams, so setParams must run
	 * before the parameters are built.
	 */
	private Cart1ProductInfo product;

	public CartAddRequest(IHttpListener httpListener) {
		super(httpListener);
	}

	@Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCartReqPrefix;
    }
	
	public void setParams(Cart1ProductInfo productInfo) {
		product = productInfo;
	}

	@Override
	public String getAction() {
		return "SNMobileAddShoppingCart";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new SuningNameValuePair("ebuyapptoken", OdinManager
				.getOdin()));
		nvps.add(new SuningNameValuePair("supportXN", "1"));
		nvps.add(new SuningNameValuePair("storeId", "10052"));
		nvps.add(new SuningNameValuePair("channel", "2"));
		nvps.add(new SuningNameValuePair("mpsChannel", "2"));
		nvps.add(new SuningNameValuePair("catEntryId_1",
				(product.catentryId == null) ? "" : product.catentryId));
		nvps.add(new SuningNameValuePair("quantity", product.quantity));

		// A null or ten-zero supplierCode is written back into the product as an empty string, so
		// the caller's object is changed as well as the request.
		if(null == product.supplierCode || "0000000000".equals(product.supplierCode)){
			product.supplierCode = "";
		}
		nvps.add(new SuningNameValuePair("supplierCode",
				product.supplierCode));

		nvps.add(new SuningNameValuePair("shopName",
				(product.shopName == null) ? "" : product.shopName));
		nvps.add(new SuningNameValuePair("cmmdtyCode",
				(product.partNumber == null) ? "" : product.partNumber));
		// supportHWG is sent only when CartManager reports group "B"; overSeasFlag additionally
		// needs isHwg() to be true.
		if ("B".equals(CartManager.getInstance().getAbtest())) {
			nvps.add(new SuningNameValuePair("supportHWG", "1")); // 支持跨境购购物车
			if (product.isHwg()) {
				nvps.add(new SuningNameValuePair("overSeasFlag",
						product.getOverSeasFlag())); // 是否跨境购
			}
		}
		// 商品组装购物车
		if (Cart1BaseProductInfo.PackageType.ACCESSORY == product.getPackageType() && !TextUtils.isEmpty(product.massocceceId)) {
			// Ids joined by '&' become numbered fields starting at 1, e.g. "a&b" gives
			// massocceceId_1=a and massocceceId_2=b; an empty value skips this block entirely.
			String[] ids = product.massocceceId.split("&");
			int length = ids.length;
			for (int i = 0; i < length; i++) {
				nvps.add(new SuningNameValuePair("massocceceId_"
						+ (i + 1), ids[i]));
			}
		}
		if (Cart1BaseProductInfo.PackageType.SMALLPACKAGE == product.getPackageType()) {
			nvps.add(new SuningNameValuePair("isKitWare", "1"));
			nvps.add(new SuningNameValuePair("configurationId_1",
					product.partNumber));
		}

        if (Cart1BaseProductInfo.PackageType.XNPACKAGE == product.getPackageType()) {
        }

		// Special "7" marks a reservation product and adds priceType 4 together with the product's
		// actId.
		if ("7".equals(product.special)) {
			nvps.add(new SuningNameValuePair("priceType", "4"));

			nvps.add(new SuningNameValuePair("promotionActiveId", product.actId));
		}
		return nvps;
	}

}
