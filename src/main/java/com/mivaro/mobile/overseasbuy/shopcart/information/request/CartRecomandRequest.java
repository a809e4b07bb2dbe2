/*
 * Builds the form parameters for a cart recommendation lookup, sent to the configured shop-cart
 * recommendation URL with an empty action path. Callers pass login state, the cart products and a
 * type through setParams before the body is built, since getPostParams reads all three and needs a
 * non-null product list. The first two products fill two repeated "parameters" slots and a
 * combined "VendorId", with empty strings as padding when fewer exist. User id, device id, scene,
 * count and the saved city code are added around them.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1BaseProductInfo;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.NetworkManager;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.cookie.Cookie;

/**
 * 购物车推荐请求
 */
public class CartRecomandRequest extends JSONRequest implements IStrutsAction {
	private List<Cart1BaseProductInfo> products;
	private boolean isLogin;
	private  int type;
	public CartRecomandRequest(IHttpListener listener) {
		super(listener);
		enableShowAll(false);
	}
	public void setParams(boolean isLogin, List<Cart1BaseProductInfo> products,int type){
		this.isLogin = isLogin;
		this.products = products;
		this.type = type;
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The user id goes in only when the caller reports a login and the application also holds
		// user info; otherwise "u" is left out entirely.
		if(isLogin && SuningEBuyApplication.getInstance().mUserInfo != null){
			nvps.add(new SuningNameValuePair("u", SuningEBuyApplication.getInstance().mUserInfo.userId));
		}
		// "flag" is "1" only for type 0; any other type sends an empty value.
		nvps.add(new SuningNameValuePair("flag", type==0?"1":""));
		nvps.add(new SuningNameValuePair("c", SuningEBuyApplication.getInstance().getDeviceId_2()));
		int size = products.size();
		// Two "parameters" entries are sent in every branch, so the server always sees two
		// positions, and products past the second are ignored. Example: codes A and B with
		// suppliers S1 and "" give VendorId "S1_"; with both suppliers empty it is "".
		if(size>=2){
			nvps.add(new SuningNameValuePair("parameters", products.get(0).getProductCode()));
			nvps.add(new SuningNameValuePair("parameters", products.get(1).getProductCode()));
			StringBuilder VendorId = new StringBuilder();
			if("".equals(products.get(0).getSupplierCode())&&"".equals(products.get(1).getSupplierCode())){
				nvps.add(new SuningNameValuePair("VendorId", ""));
			}else {
				VendorId.append(products.get(0).getSupplierCode()).append("_").append(products.get(1).getSupplierCode());
				nvps.add(new SuningNameValuePair("VendorId", VendorId.toString()));
			}
		}else if(size==1){
			nvps.add(new SuningNameValuePair("parameters", products.get(0).getProductCode()));
			nvps.add(new SuningNameValuePair("parameters", ""));
			if("".equals(products.get(0).getSupplierCode())){
				nvps.add(new SuningNameValuePair("VendorId", ""));
			}else {
				StringBuilder VendorId = new StringBuilder();
				// A single product with supplier S1 gives "S1_", keeping the trailing separator
				// that the two-product form would have.
				VendorId.append(products.get(0).getSupplierCode()).append("_");
				nvps.add(new SuningNameValuePair("VendorId", VendorId.toString()));
			}
		}else{
			nvps.add(new SuningNameValuePair("parameters", ""));
			nvps.add(new SuningNameValuePair("parameters", ""));
			nvps.add(new SuningNameValuePair("VendorId", ""));
		}
		//只请求一个场景的推荐
		nvps.add(new SuningNameValuePair("sceneIds", "18-1"));
		nvps.add(new SuningNameValuePair("count", "6"));
		// The city comes from saved preferences, with the default code used when none is stored.
		nvps.add(new SuningNameValuePair("cityId",  SuningEBuyConfig.getInstance().getPreferencesVal("cityCode","9173") ));
		return nvps;
	}
	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mShopCartRecommandUrl;
	}

	@Override
	public String getAction() {
		return "";
	}
	/**
	 * Reads the "_snma" cookie from the network layer's cookie store and returns the text between
	 * its first and second "%7C" separators, or "" when no such cookie exists. If several cookies
	 * match, the last one wins.
	 */
	private String getCookieId() {
		String cookieId="";
		List<Cookie> cookieList = NetworkManager.getInstance(SuningEBuyApplication.getInstance().getBaseContext()).getConnectionFactory().getCookieStore().getCookies();
		for (int i=0;i<cookieList.size();i++) {
			Cookie cookie = cookieList.get(i);
			if ("_snma".equals(cookie.getName()) ) {
				String value = cookie.getValue();
				int index1 = value.indexOf("%7C");
				int index2 = value.indexOf("%7C", index1+3);
				cookieId = value.substring(index1+3, index2);
		    }
		}
		return cookieId;
	}
}
