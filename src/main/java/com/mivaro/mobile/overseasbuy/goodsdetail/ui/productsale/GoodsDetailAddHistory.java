/*
 * Records a viewed product in two local stores: the barcode scan history through ScanBrowserDao
 * and the browse history table through the shared database helper. addHistory stores the product
 * in a field and starts both saves, each of which does its writes in an AsyncTask. Both saves
 * delete a matching older row before inserting a fresh one with the current time, so the product
 * becomes the latest entry. The background tasks read the product field when they run, so a second
 * addHistory call before they finish changes what they write.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.mobile.overseasbuy.barcode.dao.ScanBrowserDao;
import com.mivaro.mobile.overseasbuy.barcode.model.ScanCodeInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;

/**
 * 保存浏览历史，条码历史
 */
public class GoodsDetailAddHistory {
    /**
     * Starts true; addHistory saves only while it is true.
     */
    private boolean isFirst =true;
    private ProductInfo mProductInfo;


    public void addHistory(ProductInfo pInfo) {
        this.mProductInfo = pInfo ;

        if(isFirst) {
            //加入条码浏览历史 本地数据库
            saveBarcodeHistory();
            //加入浏览历史 本地数据库
            saveHistory();
        }
    }


    //将条码添加到条码浏览历史数据库
    private void saveBarcodeHistory() {
        // Seconds since the epoch, stored as text; the browse history below uses milliseconds
        // instead.
        final int time = (int) (System.currentTimeMillis() / 1000);
        // A product with a barcode is moved to the top by deleting its barcode entry and inserting
        // it again in the background.
        if (!TextUtils.isEmpty(mProductInfo.barCode)) {
            new AsyncTask<Integer, Integer, ArrayList<ScanCodeInfo>>() {
                @Override
                protected ArrayList<ScanCodeInfo> doInBackground(Integer... params) {
                    ScanBrowserDao.getInstance().deleteBrowser(mProductInfo.barCode);
                    ScanBrowserDao.getInstance().insertBrowserHistory(mProductInfo.goodsName, mProductInfo.barCode, mProductInfo.goodsCode, String.valueOf(time));
                    return null;
                }

                @Override
                protected void onPostExecute(ArrayList<ScanCodeInfo> result) {
                    super.onPostExecute(result);
                }
            }.execute();
        } else {
            //没有条码的商品，获取扫描历史的第一条数据，若是一样的，则加入新的，删除旧的，保证跟浏览历史一致。
            final ArrayList<ScanCodeInfo> mScanCodeInfoList = ScanBrowserDao.getInstance().getBrowserList();
            // The scan list was read on the calling thread; a null or empty list means there is
            // nothing to update.
            if (mScanCodeInfoList != null && mScanCodeInfoList.size() > 0) {
                final ScanCodeInfo mScanCodeInfo = mScanCodeInfoList.get(0);
                // Codes longer than ten characters are matched by their tail from index 9, so an
                // 18-character code is matched by its last 9 characters; shorter codes are matched
                // whole.
                String s = mProductInfo.goodsCode.length()>10?mProductInfo.goodsCode.substring(9):mProductInfo.goodsCode;
                // Only the newest scan entry is checked; when its URL contains both the marker
                // text and the code, it is re-inserted under the current name and time.
                if (mScanCodeInfo.getScanURL().contains("1013") && mScanCodeInfo.getScanURL().contains(s)) {
                    // Renames only the in-memory entry; the insert below takes the name straight
                    // from the product.
                    mScanCodeInfo.setScanName(mProductInfo.goodsName);
                    //刷新最新数据
                    new AsyncTask<Integer, Integer, ArrayList<ScanCodeInfo>>() {
                        @Override
                        protected ArrayList<ScanCodeInfo> doInBackground(Integer... params) {
                            ScanBrowserDao.getInstance().deleteBrowser(mScanCodeInfo.getScanURL());
                            ScanBrowserDao.getInstance().insertBrowserHistory(mProductInfo.goodsName, mScanCodeInfo.getScanURL(), mProductInfo.goodsCode, String.valueOf(time));
                            return null;
                        }

                        @Override
                        protected void onPostExecute(ArrayList<ScanCodeInfo> result) {
                            super.onPostExecute(result);
                        }
                    }.execute();
                }
            }
        }
    }

    private void saveHistory() {
                new AsyncTask<Integer, Integer, ArrayList<ScanCodeInfo>>() {
                    @Override
                    protected ArrayList<ScanCodeInfo> doInBackground(Integer... params) {
                        // The SQLException is logged inside the task, so a database failure does
                        // not escape the background thread.
                        try {
                            addHistory();
                        } catch (SQLException e) {
                            LogX.je(this, e);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(ArrayList<ScanCodeInfo> result) {
                        super.onPostExecute(result);
                    }
                }.execute();

        }


    /**
     * Removes earlier rows only when one with the same product and shop code exists, then inserts
     * a new row in every case.
     */
    private void addHistory() {

        // 根据商品id先查询是否已经存在商品，如果存在删除，加入新的最新的并返回
        if (isExistenceDB()) {
            SuningEBuyDBHelper dbHelper = SuningEBuyConfig.getInstance().getDBHelper();
            delOldRepeatHistoryPro(dbHelper);
        }
        // 加入新的
        SuningEBuyDBHelper dbHelper = SuningEBuyConfig.getInstance().getDBHelper();
        insertHistoryProduct(dbHelper);
    }



    /***
     * 删除原来相关信息，加入最新的
     * @param db db
     */
    private void delOldRepeatHistoryPro(SuningEBuyDBHelper db) {
        // Deletes by product code alone, so every row with this code goes, whatever its shop code.
        String sql = "delete from table_browser_history where productCode='" + sqlEscape(mProductInfo.goodsCode) + "'";
        db.executeSQL(sql);
    }

    /***
     * 判断是否存在此记录
     * @return true false
     */
    private boolean isExistenceDB() {
        boolean isExistenceDB = false;
        // Reads every row newest first and does the matching in Java rather than in SQL.
        String sql = "select * from table_browser_history order by _id desc";

        Cursor c = null;

        try {
            c = SuningEBuyConfig.getInstance().getDBHelper().doQuery(sql);
            c.moveToFirst();
            int len = c.getCount();

            for (int i = 0; i < len; i++) {
                // 商品编码与店铺编码都相同才算已存在
                String browserProductCode = c.getString(c.getColumnIndex("productCode"));
                String shopcode = c.getString(c.getColumnIndex("shopCode"));
                // A match needs the product code and a non-null shop code equal to the vendor
                // code; the first match returns true at once, and the finally block still closes
                // the cursor.
                if (browserProductCode.equals(mProductInfo.goodsCode)) {
                    if (shopcode != null && shopcode.equals(mProductInfo.vendorCode)) {
                        isExistenceDB = true;
                        return isExistenceDB;
                    }
                }

                c.moveToNext();
            }


        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }


        // Reached when no row matched or when an exception in the query or scan was swallowed
        // above.
        return isExistenceDB;
    }

    /***
     * 将商品加入到浏览历史中
     * @param dbhelper
     */
    private void insertHistoryProduct( SuningEBuyDBHelper dbhelper) {
        String productFeature = "";
        if (mProductInfo.goodsSelling != null) {
            // Quotes are removed from the selling text rather than doubled, so it can sit inside
            // the quoted literal.
            productFeature = mProductInfo.goodsSelling.replace("'", "");
        }

        // Milliseconds since the epoch, unlike the seconds used for the barcode history.
        String time = System.currentTimeMillis() + "";

        String sql = "insert into table_browser_history("
                + "productCode" + ',' + "productId" + ',' + "price"
                + ',' + "productTitle"
                + ',' + "productCharactar" + ','+"shopCode" + ',' + "browserTime"
                + ")" + "values('" + sqlEscape(mProductInfo.goodsCode) + "','" + sqlEscape(mProductInfo.goodsId) + "','" + sqlEscape(mProductInfo.sellingPrice)
                + "','" + sqlEscape(mProductInfo.goodsName)
                + "','" + productFeature+ "','" + sqlEscape(mProductInfo.vendorCode)
                + "','" + time + "')";
        LogX.i("insert sql =======", sql + ">>>>>>>>");
        dbhelper.executeSQL(sql);
    }

    // 转义SQL字符串字面量中的单引号
    private static String sqlEscape(Object value) {
        // Doubles each single quote so the value fits a quoted SQL literal, turning it's into
        // it''s; a null value becomes the text null.
        return String.valueOf(value).replace("'", "''");
    }
}
