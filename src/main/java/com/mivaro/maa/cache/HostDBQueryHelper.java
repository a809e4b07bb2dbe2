/*
 * Reads and writes the two tables defined by HostDatabaseHelper: host-to-IP rows with an expiry
 * time, and test records grouped by an integer type. The constructor opens a writable database
 * once and every method reuses it. Host rows are found and updated by their domain column, and
 * insertItem updates instead of inserting when a live row exists.
 */
package com.mivaro.maa.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivaro.maa.entity.HostIPItem;
import com.mivaro.maa.entity.TestRecord;
import com.mivaro.maa.log.MAALog;
import com.mivaro.maa.utils.HostIPUtils;

import java.util.ArrayList;
import java.util.List;

public class HostDBQueryHelper {

    private static final String TAG = HostDBQueryHelper.class.getSimpleName();
    private SQLiteDatabase mDB;
    private HostDatabaseHelper mDBHelper;

    public HostDBQueryHelper(Context mContext) {
        mDBHelper = new HostDatabaseHelper(mContext);
        mDB = mDBHelper.getWritableDatabase();
    }

    /**
     * The existence check passes the host as given while the stored domain is the parsed form;
     * since getIPByHost skips expired rows, an expired row for the same domain is not found and a
     * second row is inserted beside it.
     */
    public void insertItem(HostIPItem ipitem) {
        String hostname = ipitem.getmHost();
        HostIPItem existing = getIPByHost(hostname);
        if (existing != null) {
            update(ipitem);
            return;
        }
        ContentValues cv = new ContentValues();
        String domain = HostIPUtils.parseDomainFromUrl(ipitem.getmHost());
        cv.put(HostDatabaseHelper.DOMAIN_COLUMN_DOMAIN, domain);
        cv.put(HostDatabaseHelper.DOMAIN_IP, ipitem.getmIP());
        cv.put(HostDatabaseHelper.DOMAIN_COLUMN_SP, ipitem.getmSP());
        cv.put(HostDatabaseHelper.DOMAIN_COLUMN_EXPIRE_TIME, ipitem.getmExpire_time());
        cv.put(HostDatabaseHelper.DOMAIN_IP_PRIORITY, ipitem.getmPriority());
        // The table argument is the string of DOMAIN_COLUMN_DOMAIN, which equals TABLE_NAME_DOMAIN
        // ("domain").
        mDB.insert(HostDatabaseHelper.DOMAIN_COLUMN_DOMAIN, null, cv);
    }

    /**
     * Overwrites IP, SP, expiry and priority on every row whose domain equals the parsed host; the
     * domain itself is not changed.
     */
    public void update(HostIPItem ipitem) {
        ContentValues cv = new ContentValues();
        cv.put(HostDatabaseHelper.DOMAIN_IP, ipitem.getmIP());
        cv.put(HostDatabaseHelper.DOMAIN_COLUMN_SP, ipitem.getmSP());
        cv.put(HostDatabaseHelper.DOMAIN_COLUMN_EXPIRE_TIME, ipitem.getmExpire_time());
        cv.put(HostDatabaseHelper.DOMAIN_IP_PRIORITY, ipitem.getmPriority());
        StringBuilder whereClause = new StringBuilder();
        String hostname = ipitem.getmHost();
        hostname = HostIPUtils.parseDomainFromUrl(hostname);
        whereClause.append(HostDatabaseHelper.DOMAIN_COLUMN_DOMAIN + " = ?");
        mDB.update(HostDatabaseHelper.DOMAIN_COLUMN_DOMAIN, cv, whereClause.toString(), new String[] {
            hostname
        });
    }

    /**
     * Returns the last matching row whose expiry is not before now, or null when there are no rows
     * or all have expired. Only IP and expiry are read from the row; SP and priority keep the
     * HostIPItem defaults.
     */
    public HostIPItem getIPByHost(String urlHost) {
        MAALog.i(TAG, "DB query url: " + urlHost);
        HostIPItem result = null;
        StringBuilder selection = new StringBuilder();
        selection.append(HostDatabaseHelper.DOMAIN_COLUMN_DOMAIN + " = ?");
        String table = HostDatabaseHelper.DOMAIN_COLUMN_DOMAIN;
        long current = System.currentTimeMillis();
        String selectionArgs[] = new String[] {
            urlHost
        };
        Cursor cursor = mDB.query(table, null, selection.toString(), selectionArgs, null, null, null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    HostIPItem item = new HostIPItem(urlHost);
                    // Indices follow the onCreate column order: _id 0, domain 1, ip 2, sp 3, proto
                    // 4, expire_time 5, privority 6.
                    String ip = cursor.getString(2);
                    // The expiry column is declared TEXT, so the number is read as a string and
                    // parsed, e.g. "1300000" becomes 1300000L.
                    long timeExpired = Long.parseLong(cursor.getString(5));

                    item.setmExpire_time(timeExpired);
                    item.setmIP(ip);
                    // A later unexpired row overwrites an earlier one, so with two live rows the
                    // second in cursor order wins.
                    if (timeExpired >= current) {
                        result = item;
                    }
                }
                return result;
            }
            return result;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    public void insertRecord(TestRecord record) {
        if (record != null) {
            ContentValues cv = new ContentValues();
            cv.put(HostDatabaseHelper.TEST_COLUMN_METHOD, record.getMethod());
            cv.put(HostDatabaseHelper.TEST_COLUMN_COST, record.getCost_time());
            cv.put(HostDatabaseHelper.TEST_COLUMN_PATH, record.getPath());
            cv.put(HostDatabaseHelper.TEST_COLUMN_TYPE, record.getType());
            mDB.insert(HostDatabaseHelper.TABLE_TEST, null, cv);
        }
    }

    private String[] queryColumn = new String[] {HostDatabaseHelper.TEST_COLUMN_METHOD, HostDatabaseHelper.TEST_COLUMN_PATH, HostDatabaseHelper.TEST_COLUMN_COST};

    public List<TestRecord> queryRecords(int type) {
        List<TestRecord> recordList = new ArrayList<TestRecord>();
        StringBuffer sb = new StringBuffer();
        sb.append(HostDatabaseHelper.TEST_COLUMN_TYPE).append(" = ?");
        Cursor cursor = mDB.query(HostDatabaseHelper.TABLE_TEST, queryColumn, sb.toString(), new String[] {type + ""}, null, null, null);
        if (cursor != null) {
            String temp;
            while (cursor.moveToNext()) {
                TestRecord parm = new TestRecord();
                temp = cursor.getString((0));
                parm.setMethod(temp);
                temp = cursor.getString((1));
                parm.setPath(temp);
                temp = cursor.getString((2));
                parm.setCost_time(temp);
                recordList.add(parm);
            }
            cursor.close();
            return recordList;
        }
        return recordList;
    }
}
