/*
 * Reads and deletes search-history keywords held in table_history through the shared
 * SuningEBuyDBHelper. The list is newest first by date. Returns null if no cursor comes back or
 * the query fails before the list is made. Both delete methods return the list read again.
 */
package com.mivaro.mobile.overseasbuy.search.dao;

import android.database.Cursor;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;

import java.util.ArrayList;

/**
 * @description 搜索历史
 *
 */
public class SearchDao {
    private static SearchDao mSearchDao;
    private SuningEBuyDBHelper dbHelper = SuningEBuyConfig.getInstance().getDBHelper();

    public static SearchDao getInstance() {
        if (null == mSearchDao) {
            mSearchDao = new SearchDao();
        }
        return mSearchDao;
    }

    /**
     * Synchronized on the singleton, so concurrent reads go one at a time.
     */
    public synchronized ArrayList<String> getSearchHistoryList() {
        ArrayList<String> wordList = null;
        Cursor cursor = null;
        try {
            cursor = dbHelper.doQuery("select * from table_history order by date desc");
            if(null == cursor){
                return wordList;
            }

            wordList = new ArrayList<String>();
            try {
                // A new cursor sits before the first row, so moveToNext alone visits every row and
                // an empty result gives an empty list.
                while (cursor.moveToNext()){
                    String keyword = cursor.getString(cursor.getColumnIndex("keyword"));
                    wordList.add(keyword);
                }
            }catch (Exception e){
                //Do nothing
            }finally {
                // A failure partway through is swallowed and the keywords read so far are
                // returned.
                closeCursor(cursor);
            }
        } catch (Exception e){
            //Do nothing
        } finally {
            closeCursor(cursor);
        }
        return wordList;
    }

    public ArrayList<String> deleteHistoryWordList() {
        dbHelper.doDelete("table_history",new String[]{},new String[]{});
        return getSearchHistoryList();
    }


    /**
     * Matches the keyword column against the given word, then returns the list read again.
     */
    public ArrayList<String> deleteHistoryOneWord(String word) {
        dbHelper.doDelete("table_history", new String[]{"keyword"}, new String[]{word});
        return getSearchHistoryList();
    }

    private void closeCursor(Cursor cursor){
        if(cursor != null && !cursor.isClosed()){
            cursor.close();
        }
    }

}
