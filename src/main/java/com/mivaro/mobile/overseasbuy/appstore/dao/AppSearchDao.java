/*
 * Records app search keywords in the app_keyword_history table through a shared database helper
 * taken from a config singleton. Saving looks the keyword up first: an existing row gets its count
 * raised and time refreshed, otherwise a new row is inserted. Reads map columns by position to
 * keyword, count and last time. Other methods list all rows newest first or delete one keyword or
 * every row.
 */
package com.mivaro.mobile.overseasbuy.appstore.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.mobile.overseasbuy.model.appstore.KeyWord;

import java.util.ArrayList;
import java.util.List;

public class AppSearchDao {
    private SuningEBuyDBHelper dbHelper;

    public AppSearchDao(Context context) {
        // The context argument is unused; every instance shares the singleton's helper.
        dbHelper = SuningEBuyConfig.getInstance().getDBHelper();
    }

    /**
     * Has no body, so callers' close calls leave the shared helper open.
     */
    public void closeDatabase() {
    }

    /**
     * Returns 1 after an update or a successful insert. Returns -1 for an empty or null keyword or
     * when doInsert reports -1. The update's outcome is not checked.
     */
    public int saveSearchHistory(String keyword) {
        int result = -1;

        if (!TextUtils.isEmpty(keyword)) {
            KeyWord keyWord = this.getSearchHistory(keyword);

            if (keyWord != null) {
                this.addSearchHistory(keyWord);
                result = 1;
            } else {
                ContentValues values = new ContentValues();
                values.put("keyword", keyword);
                // A new row sets only keyword and time; its count comes from whatever the table
                // supplies.
                values.put("lasttime", System.currentTimeMillis());
                if (dbHelper.doInsert("app_keyword_history", values) != -1) {
                    result = 1;
                }
            }
        }

        return result;
    }

    public KeyWord getSearchHistory(String keyword) {
        // Columns are read by position 0, 1 and 2 as keyword, count and time, so the table's
        // column order must match. Only the first matching row is used.
        Cursor cursor = dbHelper.doQuery("app_keyword_history", null,
                new String[] { "keyword" }, new String[] { keyword }, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {

                KeyWord word = new KeyWord();
                word.setKeyword(cursor.getString(0));
                word.setCount(cursor.getInt(1));
                word.setLastTime(cursor.getLong(2));
                cursor.close();
                return word;
            }
            cursor.close();
        }
        return null;
    }

    private void addSearchHistory(KeyWord keyWord) {
        ContentValues values = new ContentValues();
        // The count comes from the row read earlier, e.g. a stored 3 is written back as 4.
        values.put("count", keyWord.getCount() + 1);
        values.put("lasttime", System.currentTimeMillis());

        dbHelper.doUpdate("app_keyword_history", values,
                new String[] { "keyword" }, new String[] { keyWord.getKeyword() });
    }

    public List<KeyWord> GetAllKeyWord() {
        List<KeyWord> list = new ArrayList<KeyWord>();
        // Newest search first. An empty table or a null cursor yields an empty list, not null.
        String sql = "SELECT * FROM app_keyword_history ORDER BY lasttime DESC";
        Cursor cursor = dbHelper.doQuery(sql, new String[] {});

        if (cursor != null) {
            while (cursor.moveToNext()) {
                KeyWord keyWord = new KeyWord();
                keyWord.setKeyword(cursor.getString(0));
                keyWord.setCount(cursor.getInt(1));
                keyWord.setLastTime(cursor.getLong(2));
                list.add(keyWord);
            }
            cursor.close();
        }

        return list;
    }

    public void DeleteData(String keyWord) {
        // Deletes only rows whose keyword equals the argument exactly.
        dbHelper.doDelete("app_keyword_history", new String[] { "keyword" },
                new String[] { keyWord });
    }

    public void deleteAllKeyWordHistory() {
        // Null selection and arguments delete every row in the table.
        dbHelper.doDelete("app_keyword_history", null, null);
    }

    public synchronized void printAllData() {
        // Queries the whole table and closes the cursor without reading any row.
        Cursor cursor = dbHelper.doQuery("app_keyword_history", null, null, null, null, null, null);
        if (cursor != null) {
            cursor.close();
        }
    }
}
