/*
 * Defines the SQLite file, its version and the schema of a host-to-IP table and a test-result
 * table, which SQLiteOpenHelper creates on first open.
 */
package com.mivaro.maa.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HostDatabaseHelper extends SQLiteOpenHelper {

    public HostDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs only when the database file does not yet exist; the column order here fixes the numeric
     * cursor indices read in HostDBQueryHelper.getIPByHost, so adding a column before expire_time
     * would shift its index 5.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME_DOMAIN + " (" + DOMAIN_COLUMN_ID + " INTEGER PRIMARY KEY," + DOMAIN_COLUMN_DOMAIN + " TEXT," + DOMAIN_IP
                + " TEXT," + DOMAIN_COLUMN_SP + " TEXT," + DOMAIN_COLUMN_PROTO + " INTEGER," + DOMAIN_COLUMN_EXPIRE_TIME + " TEXT," + DOMAIN_IP_PRIORITY
                + " INTEGER);");
        db.execSQL("CREATE TABLE " + TABLE_TEST + " (" + TEST_COLUMN_ID + " INTEGER PRIMARY KEY," + TEST_COLUMN_METHOD + " TEXT," + TEST_COLUMN_COST
                + " TEXT," + TEST_COLUMN_PATH + " TEXT," + TEST_COLUMN_TYPE + " INTEGER);");
    }

    /**
     * With DB_VERSION at 1 there is no upgrade step; raising the version would call this method,
     * which leaves both tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "host_ip_info.db";
    public static final String TABLE_TEST = "test_result";
    public static final String TEST_COLUMN_ID = "_id";
    public static final String TEST_COLUMN_METHOD = "method";
    public static final String TEST_COLUMN_COST = "costtime";
    public static final String TEST_COLUMN_PATH = "path";
    public static final String TEST_COLUMN_TYPE = "type";

    public static final String DOMAIN_COLUMN_ID = "_id";
    public static final String DOMAIN_COLUMN_DOMAIN = "domain";
    public static final String DOMAIN_IP = "ip";
    public static final String DOMAIN_COLUMN_SP = "sp";
    public static final String DOMAIN_COLUMN_PROTO = "proto";
    /**
     * Declared TEXT in the schema although a long millisecond time is written to it.
     */
    public static final String DOMAIN_COLUMN_EXPIRE_TIME = "expire_time";
    public static final String DOMAIN_IP_PRIORITY = "privority";
    public static final String DOMAIN_IS_VALID = "isvalid";
    public static final String TABLE_NAME_DOMAIN = "domain";

}
