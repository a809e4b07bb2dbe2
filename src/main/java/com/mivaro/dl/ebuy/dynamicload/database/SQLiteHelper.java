package com.mivaro.dl.ebuy.dynamicload.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivaro.mobile.sdk.logger.LogX;

/**
 * Open helper with the read and write calls the DAOs use. Conditions are given as column names
 * and values: {"a", "b"} with {x, y} means "a=? AND b=?" with x and y bound as parameters; a null
 * or empty column list means every row.
 */
public abstract class SQLiteHelper extends SQLiteOpenHelper {

    public SQLiteHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public SQLiteDatabase getDb() {
        return getWritableDatabase();
    }

    /**
     * Runs a statement that returns no rows.
     */
    public void executeSQL(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    public Cursor doQuery(String sql) {
        return doQuery(sql, null);
    }

    /**
     * Null when the SQL fails.
     */
    public Cursor doQuery(String sql, String[] selectionArgs) {
        try {
            return getReadableDatabase().rawQuery(sql, selectionArgs);
        } catch (SQLException e) {
            LogX.je(this, e);
            return null;
        }
    }

    /**
     * Null when the query fails.
     */
    public Cursor doQuery(String table, String[] columns, String[] whereColumns, String[] whereArgs,
                          String groupBy, String having, String orderBy) {
        try {
            return getReadableDatabase().query(table, columns, where(whereColumns),
                    args(whereColumns, whereArgs), groupBy, having, orderBy);
        } catch (SQLException e) {
            LogX.je(this, e);
            return null;
        }
    }

    /**
     * The new row id, or -1 when the insert failed.
     */
    public long doInsert(String table, ContentValues values) {
        return getWritableDatabase().insert(table, null, values);
    }

    /**
     * The number of rows changed.
     */
    public int doUpdate(String table, ContentValues values, String[] whereColumns, String[] whereArgs) {
        return getWritableDatabase().update(table, values, where(whereColumns), args(whereColumns, whereArgs));
    }

    /**
     * The number of rows deleted.
     */
    public int doDelete(String table, String[] whereColumns, String[] whereArgs) {
        return getWritableDatabase().delete(table, where(whereColumns), args(whereColumns, whereArgs));
    }

    private static String where(String[] whereColumns) {
        if (whereColumns == null || whereColumns.length == 0) {
            return null;
        }
        StringBuilder where = new StringBuilder();
        for (int i = 0; i < whereColumns.length; i++) {
            if (i > 0) {
                where.append(" AND ");
            }
            where.append(whereColumns[i]).append("=?");
        }
        return where.toString();
    }

    private static String[] args(String[] whereColumns, String[] whereArgs) {
        return whereColumns == null || whereColumns.length == 0 ? null : whereArgs;
    }
}
