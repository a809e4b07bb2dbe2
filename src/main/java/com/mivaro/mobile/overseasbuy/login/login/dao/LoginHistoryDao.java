/*
 * Stores and reads login history rows of username, password and date in one SQLite table, reached
 * through the database helper held by the global config. A lazily created shared instance holds
 * that helper. Inserts go through raw SQL text, while deletes and updates go through helper calls
 * keyed on username. Reads map cursor rows to LoginHistory objects that carry only username and
 * password. The newest-first reads sort on the stored date column, descending.
 */
package com.mivaro.mobile.overseasbuy.login.login.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.mobile.overseasbuy.login.login.model.LoginHistory;

import java.util.ArrayList;

/**
 * 查询历史登录
 *
 */
public class LoginHistoryDao {
    
    /**
     * The IF EXISTS clause makes dropping the history table harmless when the table is absent.
     */
    public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + "table_login_history";

    /**
     * Shared instance, created on the first getInstance() call and reused after that.
     */
    private static LoginHistoryDao mLoginDao;
    private SuningEBuyDBHelper dbHelper;

    public LoginHistoryDao() {
        // Takes the helper from the global config at construction, so the config must already hold
        // a helper before the first getInstance() call.
        dbHelper = SuningEBuyConfig.getInstance().getDBHelper();
    }

    public static LoginHistoryDao getInstance() {
        if (mLoginDao == null) {
            mLoginDao = new LoginHistoryDao();
        }
        return mLoginDao;
    }

    /**
     * 转义SQL字符串中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so that O'Neil becomes O''Neil and stays inside the quoted SQL
        // literal; null is returned as null.
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * 插入到历史登录
     */
    public void insertLoginHistory(LoginHistory loginHistory) {
        // Values are spliced into the SQL text. Username and password are quote-escaped, and the
        // date is inserted as given.
        String sql = "insert into " + "table_login_history"
                + "(" + "username" + "," + "password" + "," + "date" + ")"
                + " values('" + escapeSql(loginHistory.getUserName())
                + "','" + escapeSql(loginHistory.getPassword())
                + "','" + loginHistory.getDate() + "'" + ")";
        dbHelper.executeSQL(sql);
    }
    
    /**
     * 按用户名删除
     */
    public void deleteByUserName(String userName) {
        // Removes the rows whose username column equals the given value.
        dbHelper.doDelete("table_login_history", new String[] { "username" }, new String[] { userName });
    }
    
    /**
     * 删除all
     */
    public void deleteAllHistoryUser() {
        // Passes no column or value filter, as the whole-table delete this method is named for.
        dbHelper.doDelete("table_login_history", null, null);
    }
    
    /**
     * 更新
     */
    public void updateLoginHistory(LoginHistory loginHistory) {
        // Overwrites password and date on rows matching the username; the username is only the
        // match key and is not changed.
        ContentValues cv = new ContentValues();
        cv.put("password", loginHistory.getPassword());
        cv.put("date", loginHistory.getDate());
        dbHelper.doUpdate("table_login_history", cv, new String[] { "username" },  new String[] { loginHistory.getUserName() });
    }

    /**
     * 根据用户名取出历史记录
     */
    private final String SELECT_BY_USERNAME = "select * from "
            + "table_login_history" + " where " + "username" + " = ? ";

    /**
     * The username is bound to the ? parameter, so it needs no escaping here. Reads only the first
     * matching row. Returns null when the cursor is null or empty. The returned object has
     * username and password set, but no date.
     */
    public LoginHistory queryByUserName(String username) {
        LoginHistory loginHis = null;
        Cursor cursor = dbHelper.doQuery(SELECT_BY_USERNAME, new String[] { username });
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            loginHis = new LoginHistory();
            loginHis.setUserName(cursor.getString(cursor.getColumnIndex("username")));
            loginHis.setPassword(cursor.getString(cursor.getColumnIndex("password")));
        }
        // Closes the cursor on both the found and the not-found paths.
        if (cursor != null) {
            cursor.close();
        }
        return loginHis;
    }
    
     /**
      * LIMIT 0,4 means offset 0 and at most 4 rows, so this returns up to the four newest entries
      * by date.
      */
     private final String SELECT_TOP_5 = "select * from "
            + "table_login_history"
            + " order by " + "date" + " desc" + " limit 0,4";

    /**
     * 取出最新的历史登录
     */
    public ArrayList<LoginHistory> getTop5LoginHistory() {
        // Null only when the helper gives no cursor; an empty table gives an empty list.
        ArrayList<LoginHistory> wordList = null;
        Cursor cursor = dbHelper.doQuery(SELECT_TOP_5);
        if (cursor != null) {
            wordList = new ArrayList<LoginHistory>();
            // The cursor starts before the first row, so moveToNext visits every row in order.
            while (cursor.moveToNext()) {
                LoginHistory loginUser = new LoginHistory();
                loginUser.setUserName(cursor.getString(cursor.getColumnIndex("username")));
                loginUser.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                wordList.add(loginUser);
            }
            cursor.close();
        }
        return wordList;
    }

    /**
     * Offset 0, count 1: only the single newest row by date.
     */
    private final String SELECT_TOP_1 = "select * from "
            + "table_login_history" 
            + " order by " + "date" + " desc"
            + " limit 0,1";

    /**
     * 取出最新登录用户
     */
    public LoginHistory getLastLoginHistory() {
        
        // Stays null when there is no history row or no cursor.
        LoginHistory loginUser = null;
        
        Cursor cursor = dbHelper.doQuery(SELECT_TOP_1);
        if (cursor != null && cursor.moveToFirst()) {
            loginUser = new LoginHistory();
            loginUser.setUserName(cursor.getString(cursor.getColumnIndex("username")));
            loginUser.setPassword(cursor.getString(cursor.getColumnIndex("password")));
        }
        if (cursor != null) {
            cursor.close();
        }
        return loginUser;
    }

    /**
     * Prefix match on username, newest first, with at most four rows.
     */
    private final String SELECT_CONTAINS_INPUT = "select * from "
        + "table_login_history"
        + " where " + "username" + " like ? "
        + " order by " + "date" + " desc"
        + " limit 0,4";

    /**
     * 取出以输入字符串开头的历史记录
     */
    public ArrayList<LoginHistory> getContainsInputLoginHistory(String inputstr) {
        // Null when no cursor is returned; otherwise a list that may be empty.
        ArrayList<LoginHistory> wordList = null;

        // The caller's text gets a trailing %. For example, input ab binds ab% and matches abc but
        // not xab.
        Cursor cursor = dbHelper.doQuery(SELECT_CONTAINS_INPUT, new String[]{inputstr + "%"});
        if (cursor != null) {
            wordList = new ArrayList<LoginHistory>();
            while (cursor.moveToNext()) {
                LoginHistory loginUser = new LoginHistory();
                loginUser.setUserName(cursor.getString(cursor.getColumnIndex("username")));
                loginUser.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                wordList.add(loginUser);
            }
            cursor.close();
        }
        return wordList;
    }

}
