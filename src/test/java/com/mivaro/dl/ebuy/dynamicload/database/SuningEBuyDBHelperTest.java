package com.mivaro.dl.ebuy.dynamicload.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuningEBuyDBHelperTest {

    private SuningEBuyDBHelper helper;

    @Before
    public void setUp() {
        helper = new SuningEBuyConfig(RuntimeEnvironment.getApplication()).getDBHelper();
    }

    private int count(String sql, String... args) {
        Cursor c = helper.doQuery(sql, args);
        try {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    @Test
    public void newDatabaseHasTablesAndSeedCity() {
        assertEquals(1, count("select count(*) from sqlite_master where type='table' and name=?", "table_cart1_product_info"));
        assertEquals(1, count("select count(*) from sqlite_master where type='table' and name=?", "apkdownload"));
        Cursor c = helper.doQuery("table_city", new String[]{"cityname"}, new String[]{"citycode_b2c"},
                new String[]{"9173"}, null, null, null);
        c.moveToFirst();
        assertEquals("南京市", c.getString(0));
        c.close();
        assertEquals(1, count("select count(*) from table_district where citycode_b2c=?", "9173"));
    }

    @Test
    public void secondCreateRollsBackWholly() {
        // the unique indexes exist already, so the whole second build is rolled back: no second seed row
        helper.onCreate(helper.getDb());
        assertEquals(1, count("select count(*) from table_city"));
        assertEquals(1, count("select count(*) from table_district"));
    }

    @Test
    public void upgradeDropsDataAndReseeds() {
        ContentValues cv = new ContentValues();
        cv.put("keyword", "tv");
        helper.doInsert("table_history", cv);
        SuningEBuyConfig.getInstance().putPreferencesVal("localCity", "true");
        SQLiteDatabase db = helper.getDb();

        helper.onUpgrade(db, 82, 83);

        assertEquals(0, count("select count(*) from table_history"));
        assertEquals(1, count("select count(*) from table_city"));
        assertEquals("false", SuningEBuyConfig.getInstance().getPreferencesVal("localCity", ""));
    }
}
