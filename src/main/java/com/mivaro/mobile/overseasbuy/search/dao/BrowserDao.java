/*
 * Reads and deletes rows of the browse-history table through the shared SuningEBuyDBHelper. Each
 * read builds Product objects newest first (by browserTime) and returns null if the query yields
 * no cursor or fails before the list is made. Both delete methods return the first page read
 * again. Each read closes its own cursor.
 */
package com.mivaro.mobile.overseasbuy.search.dao;

import android.database.Cursor;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.Product;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;

/**
 * @description 最近浏览商品
 *
 */
public class BrowserDao {
    /**
     * Made on the first getInstance call and reused after that; every caller shares one dbHelper.
     */
    private static BrowserDao mBrowserDao;
    /**
     * Rows per page for getBrowserList(int), with an offset of pageNo times this value.
     */
    public static final int pageSize = 10;
    /**
     * Fetched once when the singleton is built, so later changes to the config's helper are not
     * seen.
     */
    private SuningEBuyDBHelper dbHelper = SuningEBuyConfig.getInstance().getDBHelper();

    public static BrowserDao getInstance() {
        if (null == mBrowserDao) {
            mBrowserDao = new BrowserDao();
        }
        return mBrowserDao;
    }

    public ArrayList<Product> getBrowserList(int pageNo) {
        ArrayList<Product> mList = null;
        Cursor cursor = null;
        try {
            // Example: pageNo 2 gives "limit 10 offset 20", which is rows 21 to 30 by descending
            // browserTime; a page past the end gives an empty list.
            cursor = dbHelper.doQuery("select * from table_browser_history order by browserTime desc limit " + pageSize + " offset " + pageNo * pageSize);
            if (null == cursor) {
                return mList;
            }
            mList = new ArrayList<Product>();
            // An exception while reading rows is swallowed, so the caller gets the rows read so
            // far rather than null.
            try {
                // On an empty result moveToFirst fails and isAfterLast is already true, so the
                // loop adds nothing and an empty list is returned.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int nameColumn = cursor.getColumnIndex("productTitle");
                    int priceColumn = cursor.getColumnIndex("price");
                    int codeColumn = cursor.getColumnIndex("productCode");
                    int idColumn = cursor.getColumnIndex("productId");
                    int shopCodeumn = cursor.getColumnIndex("shopCode");
                    int featurnColumn = cursor.getColumnIndex("productCharactar");
                    int timeColumIndex = cursor.getColumnIndex("browserTime");


                    Product product = new Product();
                    product.setProductName(cursor.getString(nameColumn));
                    // The table's price column is stored as the Product's Suning price, and
                    // productCharactar as its feature.
                    product.setSuningPrice(cursor.getString(priceColumn));
                    product.setProductFeature(cursor.getString(featurnColumn));
                    product.setProductCode(cursor.getString(codeColumn));
                    product.setProductId(cursor.getString(idColumn));
                    String shopCode = cursor.getString(shopCodeumn);
                    product.setBrowserTime(cursor.getString(timeColumIndex));
                    product.shopCode = shopCode;
                    mList.add(product);

                    cursor.moveToNext();
                }
                LogX.i("size zie  =======", mList.size() + ">>>>>>>>");
            } catch (Exception e) {

            } finally {
                // The cursor is closed here and again in the outer finally; closeCursor skips a
                // closed cursor, so the second call does nothing.
                closeCursor(cursor);
            }
        } catch (Exception e) {

        } finally {
            closeCursor(cursor);
        }
        if (mList != null){
            LogX.i("size zie 111111 =======", 111 + ">>>>>>>>");
        }
        return mList;
    }

    /**
     * Same mapping as the paged version but with no limit, so it loads the whole table.
     */
    public ArrayList<Product> getBrowserList() {
        ArrayList<Product> mList = null;
        Cursor cursor = null;
        try {
            cursor = dbHelper.doQuery("select * from table_browser_history order by browserTime desc");
            if (null == cursor) {
                return mList;
            }
            mList = new ArrayList<Product>();
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int nameColumn = cursor.getColumnIndex("productTitle");
                    int priceColumn = cursor.getColumnIndex("price");
                    int codeColumn = cursor.getColumnIndex("productCode");
                    int idColumn = cursor.getColumnIndex("productId");
                    int shopCodeumn = cursor.getColumnIndex("shopCode");
                    int featurnColumn = cursor.getColumnIndex("productCharactar");
                    int timeColumIndex = cursor.getColumnIndex("browserTime");


                    Product product = new Product();
                    product.setProductName(cursor.getString(nameColumn));
                    product.setSuningPrice(cursor.getString(priceColumn));
                    product.setProductFeature(cursor.getString(featurnColumn));
                    product.setProductCode(cursor.getString(codeColumn));
                    product.setProductId(cursor.getString(idColumn));
                    String shopCode = cursor.getString(shopCodeumn);
                    product.setBrowserTime(cursor.getString(timeColumIndex));
                    product.shopCode = shopCode;
                    mList.add(product);

                    cursor.moveToNext();
                }
                LogX.i("size zie  =======", mList.size() + ">>>>>>>>");
            } catch (Exception e) {

            } finally {
                closeCursor(cursor);
            }
        } catch (Exception e) {

        } finally {
            closeCursor(cursor);
        }
        if (mList != null){
            LogX.i("size zie 111111 =======", 111 + ">>>>>>>>");
        }
        return mList;
    }



    /**
     * Passes no column conditions to doDelete, then returns page 0 so the caller can refresh its
     * list.
     */
    public ArrayList<Product> deleteBrowser() {
        dbHelper.doDelete("table_browser_history", new String[]{}, new String[]{});
        return getBrowserList(0);
    }


    /**
     * The argument is matched against the productCode column, not productId.
     */
    public ArrayList<Product> deleteBrowser(String porductId) {
        dbHelper.doDelete("table_browser_history", new String[]{"productCode"}, new String[]{porductId});
        return getBrowserList(0);
    }

    private void closeCursor(Cursor cursor) {
        // Accepts null and already-closed cursors, which lets the nested finally blocks both call
        // it.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }


    /**
     * Counts rows by loading them all into a cursor and taking getCount; returns 0 when the cursor
     * is null or the query throws.
     */
    public int getTotalCount() {
        int count = 0;
        String sql = "SELECT * FROM table_browser_history";
        Cursor mcursor = null;
        try {
            mcursor = dbHelper.doQuery(sql);
            if (mcursor != null) {
                mcursor.moveToFirst();
                count = mcursor.getCount();
            }
        } catch (Exception exception) {

        } finally {
            closeCursor(mcursor);
        }
        return count;
    }


}
