/*
 * Keeps the user's liked products in the local SQLite table table_my_favourite. It supports
 * insert, delete, an existence check, a newest-first paged listing, a count and a price update.
 * Rows are matched on userId plus productCode when checking or deleting. Every call goes through
 * the shared database helper fetched from the config singleton at construction. getInstance hands
 * out one lazily created instance. Pages read by getFavouriteInfo hold ten rows and are numbered
 * from zero.
 */
package com.mivaro.mobile.overseasbuy.myebuy.favorite.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.FavouriteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 喜欢商品数据库增删改查
 */
public class MyFavouriteDao {

	private SuningEBuyDBHelper dbHelper ;
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static MyFavouriteDao  favouriteDao = null ;
	/**
	 * Replaced by a new list on every getFavouriteInfo call, so a list returned earlier is not
	 * changed by later reads.
	 */
	private List<FavouriteBean> dataBeans = null ;
	/**
	 * Rows per page in getFavouriteInfo, and also the step by which the offset grows per page.
	 */
	private final int  pageSize = 10 ;
	public MyFavouriteDao() {
		dbHelper = SuningEBuyConfig.getInstance().getDBHelper();
	}


	/**
	 * 单例获取对象
	 * @return
     */
	public static MyFavouriteDao getInstance(){
		if (favouriteDao == null) {
			favouriteDao = new MyFavouriteDao() ;
		}
		return favouriteDao;
	}

	/**
	 * 数据库插入一条喜欢信息----------Contentvalue 是  put方式
	 * @param userId
	 * @param cityCode
	 * @param prcie
	 * @param productCode
	 * @param productId
	 * @param title
	 * @param vendorCode
	 * @return
	 */
	public long insertFavouriteInfos(String userId,String cityCode,String prcie,String productCode,String productId,String title,String vendorCode ){
		ContentValues contentValues = new ContentValues() ;
		// Stored as epoch milliseconds. getFavouriteInfo sorts on this column in descending order,
		// so the newest like is listed first.
		contentValues.put("favouriteTime", System.currentTimeMillis());
		contentValues.put("userId", userId);
		contentValues.put("cityCode", cityCode);
		// The column is spelled "prcie" here, in getFavouriteInfo and in updateLatestPrice, so a
		// rename must change all three.
		contentValues.put("prcie", prcie);
		contentValues.put("productCode", productCode);
		contentValues.put("productId", productId);
		contentValues.put("title", title);
		contentValues.put("vendorCode", vendorCode);
		long isOk = dbHelper.doInsert("table_my_favourite", contentValues);
		return isOk ;
	}


	/**
	 * 删除一条喜欢信息
	 *
	 * @param userId
	 * @param productCode
	 * @return
     */
	public boolean deleteFavourite(String userId ,String productCode){
		// Column names and values are paired by position, so both arrays must keep the same order.
		// A row is removed only when it matches both userId and productCode.
		String[] w = new String[]{"userId" ,"productCode" };
		String[] a = new String[]{userId, productCode};
		// Returns true only if at least one row was removed, so deleting an item that is not
		// stored gives false.
		return dbHelper.doDelete("table_my_favourite", w, a) > 0 ;
	}

	/**
	 * 根据userId和productCode查询是否已经存在表中
	 * @param userId
	 * @param productCode
     */
	public boolean isFavourite(String userId ,String productCode){
		boolean isFavourite = false ;
		// Both values are quoted and escaped by sqlEscapeString. String.valueOf turns a null
		// argument into the text "null", so the query then looks for that literal instead of
		// failing.
		String sql = "select * from table_my_favourite where  userId = "+DatabaseUtils.sqlEscapeString(String.valueOf(userId))+" AND  productCode =  "+DatabaseUtils.sqlEscapeString(String.valueOf(productCode)) ;
		Cursor  cursor = dbHelper.doQuery(sql);
		// A null cursor is reported as not favourited.
		if (cursor != null) {
			isFavourite = cursor.getCount() > 0 ? true: false ;
			cursor.close() ;
		}
		return isFavourite ;
	}


	/**
	 * 初始从化数据库读取数据
     */
	public List<FavouriteBean> getFavouriteInfo(String userId ,int page){
		dataBeans = new ArrayList<>() ;
		//查询获取数据库每页10条数据集合
		String sql = "select * from table_my_favourite where userId="+DatabaseUtils.sqlEscapeString(String.valueOf(userId))+" ORDER BY favouriteTime DESC  limit "+pageSize+" offset "+ pageSize*(page);
		Cursor cursor = dbHelper.doQuery(sql);
		// With no cursor, an empty list is returned rather than null.
		if (cursor == null) {
			return dataBeans ;
		}
		while (cursor.moveToNext()) {
			String cityCode = cursor.getString(cursor.getColumnIndex("cityCode"));
			String prcie = cursor.getString(cursor.getColumnIndex("prcie"));
			String productCode = cursor.getString(cursor.getColumnIndex("productCode"));
			String productId = cursor.getString(cursor.getColumnIndex("productId"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String vendorCode = cursor.getString(cursor.getColumnIndex("vendorCode"));
			// Written as a long on insert but read back here as text.
			String favouriteTime = cursor.getString(cursor.getColumnIndex("favouriteTime")) ;
			// Uses the userId argument instead of reading it from the row; the query already
			// filtered on it.
			FavouriteBean infoBean = new FavouriteBean(userId ,cityCode,prcie,productCode,productId,title,vendorCode ,favouriteTime);
			dataBeans.add(infoBean);
		}
		cursor.close() ;
		return dataBeans;
	}

	/**
	 * 根据账号获取喜欢列表总的item的个数
	 * @param userID
	 * @return
     */
	public int getCounts(String userID ){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The user id is bound through the ? placeholder instead of being joined into the SQL.
		// count(*) always yields exactly one row, so moveToFirst followed by getInt(0) reads the
		// total.
		Cursor cursor = db.rawQuery("select count(*)from table_my_favourite where userId = ?", new String[]{String.valueOf(userID)});
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close() ;
		return  count ;
	}


	/**
	 * 更新数据
	 * @param prodctCode
	 */
	public void updateLatestPrice (String prodctCode , String price){
		try{
			// Updates every row with this productCode, whatever its userId. Any exception is
			// printed and swallowed, so the caller gets no failure signal.
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			ContentValues values=new ContentValues();
			values.put("prcie", price);
			String whereClause="productCode=?";
			String[] whereArgs={prodctCode};
			db.update("table_my_favourite", values, whereClause, whereArgs);
		}catch (Exception e){
			e.printStackTrace();
		}

	}
}
