/*
 * Converts maps of parsed JSON holders into promotion model objects. parsePormotionProduct is the
 * top-level entry: it builds the product list through parseProductList, which calls parseProduct
 * for each element, and builds an optional top ad through parseTopAdInfo. All scalar fields go
 * through getString, so a missing or null key becomes "" rather than null. Each object parser
 * returns null when its required key is absent, so callers must allow for null results, including
 * inside lists.
 */
package com.mivaro.mobile.overseasbuy.promotion.goodslist.logic;

import com.mivaro.mobile.overseasbuy.promotion.goodslist.model.PormotionProduct;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.model.ProductDomain;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.model.TopAdInfoDomain;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductListJsonParser {
	public static ProductDomain parseProduct(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {
		ProductDomain product = null;
		// Only "productid" decides whether a product is built. Any other field missing from the
		// map is stored as "".
		if (jsonParcel.containsKey("productid")) {
			product = new ProductDomain();
			product.bigBang = getString(jsonParcel, "bigbang");
			product.description = getString(jsonParcel, "description");
			product.favCnt = getString(jsonParcel, "favCnt");
			product.highestPrice = getString(jsonParcel, "highestPrice");
			product.isFav = getString(jsonParcel, "isfav");
			product.itemPrice = getString(jsonParcel, "itemPrice");
			product.lowestPrice = getString(jsonParcel, "lowestPrice");
			product.orderNo = getString(jsonParcel, "orderno");
			product.price = getString(jsonParcel, "price");
			product.priceType = getString(jsonParcel, "priceType");
			product.proCode = getString(jsonParcel, "procode");
			product.productId = getString(jsonParcel, "productid");
			product.productName = getString(jsonParcel, "productname");
			product.promIcon = getString(jsonParcel, "promicon");
			product.promotionPrice = getString(jsonParcel, "promotionPrice");
			product.providerCode = getString(jsonParcel, "providercode");
		}

		return product;
	}

	/**
	 * Never returns null. The list is empty when the key is missing, its holder is null, or its
	 * list is null or empty. An element without "productid" is added as a null entry, because
	 * parseProduct returns null for it.
	 */
	public static ArrayList<ProductDomain> parseProductList(String productListKeyName,Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {
		ArrayList<ProductDomain> products = new ArrayList<ProductDomain>();
		if(jsonParcel.get(productListKeyName)!=null){
			List<Map<String, DefaultJSONParser.JSONDataHolder>> productList = jsonParcel.get(productListKeyName).getList();
			if (productList != null && productList.size() > 0) {
				for (Map<String, DefaultJSONParser.JSONDataHolder> jsonMap : productList) {
					products.add(parseProduct(jsonMap));
				}
			}
		}
		return products;
	}

	public static TopAdInfoDomain parseTopAdInfo(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {
		TopAdInfoDomain topAdInfo = null;
		// Either "adcontent" or "adimg" alone is enough to build the ad. With neither present the
		// result is null.
		if (jsonParcel.containsKey("adcontent") || jsonParcel.containsKey("adimg")) {
			topAdInfo = new TopAdInfoDomain();
			topAdInfo.adContent = getString(jsonParcel, "adcontent");
			topAdInfo.adImg = getString(jsonParcel, "adimg");
			topAdInfo.contentType = getString(jsonParcel, "contenttype");
			topAdInfo.targetType = getString(jsonParcel, "targettype");
			topAdInfo.targetUrl = getString(jsonParcel, "targeturl");
		}

		return topAdInfo;
	}

	public static PormotionProduct parsePormotionProduct(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {
		PormotionProduct pormotionProduct = null;

		// "subjectname" is the key that marks a promotion object. Without it nothing is parsed,
		// not even the product list.
		if (jsonParcel.containsKey("subjectname")) {
			pormotionProduct = new PormotionProduct();
			
			pormotionProduct.productList = parseProductList("productlist", jsonParcel);
			
			pormotionProduct.subjectName = getString(jsonParcel, "subjectname");
			pormotionProduct.templateId = getString(jsonParcel, "templateid");
			pormotionProduct.totalPageNum = getString(jsonParcel, "totalpagenum");
			
			// When "topadinfo" is absent, topAdInfo keeps its model default. parseTopAdInfo may
			// also return null if that object has neither "adcontent" nor "adimg".
			if(jsonParcel.containsKey("topadinfo"))
				pormotionProduct.topAdInfo = parseTopAdInfo(jsonParcel.get("topadinfo").getJsonObjectMap());
		}
		return pormotionProduct;
	}

	/**
	 * Package-private so the processor can read "msg" with it. It returns "" for a missing key or
	 * a key mapped to a null holder, and otherwise returns whatever the holder's getString gives.
	 */
	static String getString(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonObject, String key) {
		String result = "";
		if(jsonObject.containsKey(key)){
			DefaultJSONParser.JSONDataHolder jsonDataHolder = jsonObject.get(key);
			if (jsonDataHolder == null) {
				result = "";
			} else {
				result = jsonDataHolder.getString();
			}
		}
		return result;
	}
}
