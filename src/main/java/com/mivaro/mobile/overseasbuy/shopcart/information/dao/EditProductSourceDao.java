/*
 * Keeps one row per product-and-supplier pair in the product source table, recording where an item
 * was added from, its price, store, channel type and barcode flag. insert behaves as an upsert: it
 * calls query first, then either inserts a full row or overwrites the source fields of the
 * existing one. update prunes the table by listing every pair through get and deleting each pair
 * that CartDao no longer reports, so it relies on the cart table being current. Each method
 * fetches the database helper from SuningEBuyConfig and logs exceptions instead of throwing them.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.Product;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品来源记录表操作类
 */
public class EditProductSourceDao {
	/**
	 * Created on the first getInstance call and returned unchanged on later calls.
	 */
	private static EditProductSourceDao mEditProductSourceDao = null;

	public static EditProductSourceDao getInstance() {
		if (mEditProductSourceDao == null) {
			mEditProductSourceDao = new EditProductSourceDao();
		}
		return mEditProductSourceDao;
	}

	public void insert(String productCode, String supplierCode, String source, String sourcedetail
			, String price,String storeID,String channeltype,String isBarcode) {
		SuningEBuyDBHelper db = SuningEBuyConfig.getInstance().getDBHelper();
		try {
			// query returns null both when no row matches and when its own query fails, and in
			// either case a new row is inserted.
			if (query(productCode, supplierCode) == null) {
				ContentValues cv = new ContentValues();
				cv.put("source", source);
				cv.put("sourceDetail", sourcedetail);
				cv.put("price", price);
				cv.put("productCode", productCode);
				cv.put("supplierCode", supplierCode);
				// productId, packageType and accessoryVerifyId are written as empty strings here,
				// and the update branch never changes them.
				cv.put("productId", "");
				cv.put("packageType", "");
				cv.put("accessoryVerifyId", "");
				cv.put("storeID",  storeID);
				// A blank channel type gets a default: isBarcode "01" gives "01", and any other
				// value gives "06". For example, channeltype "" with isBarcode "00" stores "06".
				// The update branch below stores channeltype as passed, without this default.
				if (TextUtils.isEmpty(channeltype)) {
					if(isBarcode.equals("01")){
						channeltype = "01";
					} else{
						channeltype = "06";
					}
				}
				cv.put("channeltype", channeltype);
				cv.put("isBarcode", isBarcode);
				db.doInsert("table_product_source", cv);
				LogX.i("EditProductSourceDao", "insertProductSource Success");
			} else {
				// For an existing pair only these six columns are overwritten, and the key columns
				// identify the row.
				ContentValues cv = new ContentValues();
				cv.put("source", source);
				cv.put("sourceDetail", sourcedetail);
				cv.put("price", price);
				cv.put("storeID", storeID);
				cv.put("channeltype", channeltype);
				cv.put("isBarcode", isBarcode);
				// The column names pair with args by position, so the match is on productCode and
				// supplierCode together.
				String[] where = { "productCode", "supplierCode" };
				String[] args = { productCode, supplierCode };
				db.doUpdate("table_product_source", cv, where, args);
				LogX.i("EditProductSourceDao", "updateProductSource Success");
			}
		} catch (Exception e) {
			LogX.je("insertProductSource", e);
		}
	}

	public ContentValues query(String productCode, String supplierCode) {
		ContentValues result = null;
		SuningEBuyDBHelper db = SuningEBuyConfig.getInstance().getDBHelper();
		Cursor c = null;
		try {
			String[] where = { "productCode", "supplierCode" };
			String[] args = { productCode, supplierCode };
			c = db.doQuery("table_product_source", null, where, args, null,
					null, null);
			// Only the first matching row is read. result stays null when nothing matches.
			if (c.getCount() > 0) {
				c.moveToFirst();
				result = new ContentValues();
				result.put("source", c.getString(c.getColumnIndex("source")));
				result.put("sourceDetail", c.getString(c.getColumnIndex("sourceDetail")));
				result.put("price", c.getString(c.getColumnIndex("price")));
				result.put("storeID", c.getString(c.getColumnIndex("storeID")));
				result.put("channeltype", c.getString(c.getColumnIndex("channeltype")));
				result.put("isBarcode", c.getString(c.getColumnIndex("isBarcode")));
			}
			LogX.i("EditProductSourceDao", "queryProductSource Success");
		} catch (Exception e) {
			LogX.je("queryProductSource", e);
		} finally {
			if (c != null)
				c.close();
		}
		return result;
	}

	public void delete(String productCode, String supplierCode) {
		SuningEBuyDBHelper db = SuningEBuyConfig.getInstance().getDBHelper();
		try {
			String[] where = { "productCode", "supplierCode" };
			String[] args = { productCode, supplierCode };
			db.doDelete("table_product_source", where, args);
			LogX.i("EditProductSourceDao", "deleteProductSource Success");
		} catch (Exception e) {
			LogX.je("deleteProductSource", e);
		}
	}

	/**
	 * Deletes each source row whose product and supplier pair CartDao.query reports as no longer
	 * present.
	 */
	public void update() {
		List<Product> collects = get();
		// get returns null for an empty table or a failed query, and then nothing is deleted and
		// nothing is logged.
		if (collects != null) {
			for (Product product : collects) {
				boolean flag = CartDao.getInstance().query(product.productCode, product.supplierCode);
				if (!flag) {
					delete(product.productCode, product.supplierCode);
				}
			}
			LogX.i("EditProductSourceDao", "updateAllProductSource Success");
		}
	}

	public List<Product> get() {
		List<Product> result = null;
		SuningEBuyDBHelper db = SuningEBuyConfig.getInstance().getDBHelper();
		Cursor c = null;
		try {
			// Only productCode and supplierCode are copied into each Product, because update needs
			// nothing else.
			c = db.doQuery("select * from table_product_source");
			if (c.getCount() > 0) {
				result = new ArrayList<Product>();
				c.moveToFirst();
				// A do-while loop is used because the count check guarantees the cursor has a
				// first row.
				do {
					Product product = new Product();
					product.productCode = c.getString(c.getColumnIndex("productCode"));
					product.supplierCode = c.getString(c.getColumnIndex("supplierCode"));
					result.add(product);
				} while (c.moveToNext());
			}
			LogX.i("EditProductSourceDao", "getProductSource Success");
		} catch (Exception e) {
			LogX.je("getProductSource", e);
		} finally {
			if (c != null)
				c.close();
		}
		return result;
	}

}
