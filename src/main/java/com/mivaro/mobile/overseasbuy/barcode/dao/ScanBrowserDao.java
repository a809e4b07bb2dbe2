/*
 * Reads and writes the scan history table through the shared database helper from the config
 * singleton. Inserts build a literal SQL string with single quotes doubled, the delete methods
 * remove rows and then re-read, and every read returns the whole table ordered by descending _id.
 * getInstance lazily creates one shared instance.
 */
package com.mivaro.mobile.overseasbuy.barcode.dao;

import android.database.Cursor;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.mobile.overseasbuy.barcode.model.ScanCodeInfo;

import java.util.ArrayList;

public class ScanBrowserDao {

	private SuningEBuyDBHelper dbHelper;
	private static ScanBrowserDao mBrowserDao;

	public ScanBrowserDao() {
		dbHelper = SuningEBuyConfig.getInstance().getDBHelper();
	}

	/**
	 * Lazily creates the shared instance on first call and returns the same object after that.
	 */
	public static ScanBrowserDao getInstance() {
		if (mBrowserDao == null) {
			mBrowserDao = new ScanBrowserDao();
		}
		return mBrowserDao;
	}

	/**
	 * 
	 * @return 扫码历史列表，查询失败时为null
	 */
	public ArrayList<ScanCodeInfo> getBrowserList() {

		Cursor cursor = null;
		ScanCodeInfo mScanCodeInfo;
		ArrayList<ScanCodeInfo> mList = null;
		// A null cursor from the helper makes this method return null rather than an empty list.
		cursor = dbHelper.doQuery("select * from table_scan_code order by _id desc");
		if (cursor != null) {
			mList = new ArrayList<ScanCodeInfo>();
			// On an empty result moveToFirst fails and isAfterLast is already true, so an empty
			// list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				int scanNameIndex = cursor.getColumnIndex("scanName");
				int scanUrlIndex = cursor.getColumnIndex("scanurl");
				int scanProductCodeIndex = cursor.getColumnIndex("scanProductcode");
				int scanTimeIndex = cursor.getColumnIndex("tims");
				mScanCodeInfo = new ScanCodeInfo();
				mScanCodeInfo.setScanName(cursor.getString(scanNameIndex));
				mScanCodeInfo.setScanURL(cursor.getString(scanUrlIndex));
				mScanCodeInfo.setScanProductCode(cursor.getString(scanProductCodeIndex));
				mScanCodeInfo.setTime(cursor.getString(scanTimeIndex));

				mList.add(mScanCodeInfo);

				cursor.moveToNext();
			}
		}
		closeCursor(cursor);
		return mList;
	}

	/**
	 * 删除全部sql
	 * 
	 * @return 删除后的扫码历史列表
	 */
	public ArrayList<ScanCodeInfo> deleteBrowser() {
		// Passes empty column and value arrays to doDelete, then returns the re-read list.
		dbHelper.doDelete("table_scan_code", new String[] {}, new String[] {});
		return getBrowserList();
	}

	/**
	 * 删除复数sql
	 * 
	 * @param scanurl
	 * 
	 * @return 删除后的扫码历史列表
	 */
	public ArrayList<ScanCodeInfo> deleteBrowser(String scanurl) {
		// Matches rows by exact scanurl before re-reading the list.
		dbHelper.doDelete("table_scan_code", new String[] { "scanurl" }, new String[] { scanurl });

		return getBrowserList();
	}

	/**
	 * 插入数据sql
	 * 
	 * @param name
	 * @param scanurl
	 * @param scanProductCode
	 * @param time
	 */
	public void insertBrowserHistory(String name, String scanurl, String scanProductCode, String time) {

		// Values are inlined as quoted literals; a null argument becomes the text 'null' through
		// string concatenation.
		String insertSql = "insert into table_scan_code(scanName,scanurl,scanProductcode,tims)" + "values('"
				+ escapeSql(name) + "','" + escapeSql(scanurl) + "','" + escapeSql(scanProductCode) + "','"
				+ escapeSql(time) + "')";
		dbHelper.executeSQL(insertSql);
	}

	// 转义单引号，避免拼接的SQL语句被破坏
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	private void closeCursor(Cursor cursor) {
		// Skips a cursor that is null or already closed.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

}
