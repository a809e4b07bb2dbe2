package com.mivaro.mobile.overseasbuy.homemenu.util;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.dao.MyFavouriteDao;

import java.util.Map;

/**
 * 类描述：获取商品是否已有纪录，及获取收藏商品成功与否的异步请求的管理类
 * @see AsyncFavoriteLoader
 */
public class AsyncFavoriteLoader {

	private MyFavouriteDao dao;
	private String cityCode;


	/**
	 * One DAO per loader, shared by every call on it.
	 */
	public AsyncFavoriteLoader() {
		super();
		dao = new MyFavouriteDao();
	}

	/**
	 * 判断商品是否已有收藏纪录，并做相应处理
	 * @param favoriteMap	记录商品收藏状态的Map集合（解决不同商品的收藏状态问题）
	 * @param userId	用户ID（如果没有登录状态，则为登录时的手机号）
	 * @param partNum	商品ID（商品编码）
	 * @param callBack	回调接口
	 */
	public synchronized void loadFavorite(Map<String, Boolean> favoriteMap,final String userId, final String partNum, final LoaderCallBack<Boolean> callBack) {
		
		// The city code is read again on each call, falling back to "9173", so an insert stores
		// the current preference.
		cityCode =  SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
		
		// A cached state skips the database; on a miss the DAO is read once and the result cached.
		if (favoriteMap.containsKey(partNum)) {
			boolean isFavorite = favoriteMap.get(partNum);
			callBack.callBack(isFavorite);
		} else {
			boolean isFavorite = getFavoriteFromDB(favoriteMap, userId, partNum, callBack);
			favoriteMap.put(partNum, isFavorite);
			callBack.callBack(isFavorite);
		}

	}
	
	/**
	 * 判断商品是否已有收藏纪录
	 * @param favoriteMap	记录商品收藏状态的Map集合（解决不同商品的收藏状态问题）
	 * @param userId	用户ID（如果没有登录状态，则为登录时的手机号）
	 * @param partNum	商品ID（商品编码）
	 * @param callBack	回调接口
	 */
	public boolean getFavoriteFromDB(Map<String, Boolean> favoriteMap,final String userId, final String partNum, final LoaderCallBack<Boolean> callBack) {
		
		// Only userId and partNum are used; the map and callback are not touched.
		return dao.isFavourite(userId, partNum);
		
	}

	/**
	 * 提交收藏信息，并判断是否成功
	 * @param favoriteMap	记录商品收藏状态的Map集合（解决不同商品的收藏状态问题）
	 * @param userId	用户ID（如果没有登录状态，则为登录时的手机号）
	 * @param productId	产品编码
	 * @param productCode	商品ID（商品编码）
	 * @param title	产品名称
	 * @param vendorCode	商家ID
	 * @param price	商品价格
	 * @param callBack	回调接口
	 */
	public synchronized void operateFavorite(Map<String, Boolean> favoriteMap,final String userId, final String productId, final String productCode, 
			final String title, final String vendorCode, final String price, final LoaderCallBack<Boolean> callBack) {
		
		
		
		boolean isFavorite = false;
		cityCode =  SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
		
		
		// Toggle: a product already favorited is deleted, otherwise inserted; the cached value is
		// preferred over the database.
		if (favoriteMap.containsKey(productCode)) {
			isFavorite = favoriteMap.get(productCode);
		} else {
			isFavorite = getFavoriteFromDB(favoriteMap, userId, productCode, callBack);
		}

		if (isFavorite) {
			deleteFavorite(favoriteMap, userId, productCode, callBack);
		}else {
			insertFavorite(favoriteMap, userId, price, productId, callBack, productCode, title, vendorCode);
		}

	}
	
	/**
	 * 收藏到数据库
	 * @param favoriteMap
	 * @param userId
	 * @param price
	 * @param productId
	 * @param callBack
	 * @param productCode
	 * @param title
	 * @param vendorCode
	 */
	private void insertFavorite(Map<String, Boolean> favoriteMap,final String userId,
			final String price, final String productId, final LoaderCallBack<Boolean> callBack,
			final String productCode, final String title, final String vendorCode) {
		
		dao.insertFavouriteInfos(userId, cityCode , price, productCode, productId, title, vendorCode);
		
		// The cache and callback report true right after the insert call; the insert's outcome is
		// not consulted.
		favoriteMap.put(productCode, true);
		callBack.callBack(true);
	}
	
	/**
	 * 删除数据库里的已收藏
	 * @param favoriteMap
	 * @param userId
	 * @param productCode
	 * @param callBack
	 */
	private void deleteFavorite(Map<String, Boolean> favoriteMap,final String userId, String productCode, final LoaderCallBack<Boolean> callBack) {
		
		
		boolean result = dao.deleteFavourite(userId, productCode);
		
		// On a failed delete the cache keeps its old value and the callback receives null.
		if (result) {
			favoriteMap.put(productCode, false);
			callBack.callBack(false);
		}else {
			callBack.callBack(null);
		}
	}
	
	public boolean isFavorite(String userId, String partnumber){
		
		return dao.isFavourite(userId, partnumber);
		
	}

}
