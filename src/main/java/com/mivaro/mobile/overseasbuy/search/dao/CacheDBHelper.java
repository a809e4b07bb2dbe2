/*
 * Records a search keyword in the history table so that it appears once with the latest time. It
 * escapes the keyword as a SQL literal and looks for an existing row. If one exists it deletes it,
 * then inserts the keyword with type 0 and the current local time.
 */
package com.mivaro.mobile.overseasbuy.search.dao;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.mobile.sdk.logger.LogX;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 历史记录
 */
public class CacheDBHelper {

    /**
     * Made on the first getInstance call and reused after that; the class holds no other state.
     */
    private static CacheDBHelper sInstances;


    public static CacheDBHelper getInstance() {
        if (sInstances == null) {
            sInstances = new CacheDBHelper();
        }
        return sInstances;
    }


    /**
     * 添加历史记录
     */
    public void addSearchHistory(String keyword) {

        Cursor cursor = null;
        try {
            // The DB helper is fetched on each call, not cached.
            SuningEBuyDBHelper dbhelper = SuningEBuyConfig.getInstance().getDBHelper();
            // Null or empty keywords are ignored with no database access.
            if (null != keyword && !"".equals(keyword)) {
                // 关键字转义后再拼入SQL
                String escapedKeyword = DatabaseUtils.sqlEscapeString(keyword);
                StringBuffer haSbuf = new StringBuffer();
                haSbuf.append("select * ").append("from ").append("table_history").append(" where ").append("keyword")
                        .append("=").append(escapedKeyword);
                cursor = dbhelper.doQuery(haSbuf.toString());
                // If doQuery returned null, this throws, the catch logs it and no row is inserted.
                if (cursor.getCount() != 0) {
                    StringBuffer removeSbuf = new StringBuffer();
                    removeSbuf.append("delete from ").append("table_history").append(" where ").append("keyword")
                            .append("=").append(escapedKeyword);
                    // Deleting the old row before inserting keeps one row per keyword, and the new
                    // date moves it to the top of the list SearchDao orders by date desc.
                    dbhelper.executeSQL(removeSbuf.toString());
                }
                StringBuffer sbuf = new StringBuffer();
                sbuf.append("insert into ").append("table_history").append("(").append("keyword").append(",")
                        .append("type").append(",").append("date").append(") values(").append(escapedKeyword).append(",")
                        .append("0").append(",'").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).append("')");
                dbhelper.executeSQL(sbuf.toString());
            }
        } catch (Exception e) {
            LogX.e("Exception", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
