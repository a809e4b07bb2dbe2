/*
 * Builds and resets the app's local SQLite database: region lookup tables (province, city,
 * district, street, store), several history tables, cart and product-source records, category
 * caches, and bookkeeping for APK downloads, updates and installed apps. onCreate creates every
 * table and six unique indexes, then inserts one city row and one district row, all inside a
 * single transaction. onUpgrade drops the tables by name, calls onCreate to rebuild them empty
 * except for the seed rows, and then clears or resets a fixed set of keys in the private
 * "EbuyPreferences" store. The static flags bIsFirst and mIsBoot are written on every onCreate, so
 * other code can read them after a fresh build or a rebuild.
 */
package com.mivaro.dl.ebuy.dynamicload.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.switchs.config.SwitchConstants;
import com.mivaro.mobile.sdk.logger.LogX;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Opens a database file with a fixed name; the schema version comes from the caller.
 */
public class SuningEBuyDBHelper extends SQLiteHelper {
	private Context mContext;
	/**
	 * Process-wide flag. Each onCreate sets it to defaultBoolean, which is true unless other code
	 * changes it, so it also becomes true after an upgrade rebuild.
	 */
	public static boolean bIsFirst;
	public static boolean defaultBoolean = true;

	/**
	 * The version goes to the superclass with the fixed file name. Because onUpgrade drops and
	 * recreates everything, any upgrade discards the stored rows.
	 */
	public SuningEBuyDBHelper(Context context, int version) {
		super(context, "SUNINGEBUY.DB", version);
		mContext = context;
	}

	/**
	 * Process-wide flag that each onCreate, including the one called from onUpgrade, resets to
	 * false.
	 */
	public static boolean mIsBoot;

	@Override
	public void onCreate(SQLiteDatabase db) {
		bIsFirst = defaultBoolean;
		mIsBoot = false;
		// All CREATE statements, indexes and seed inserts commit together. If any statement
		// throws, the exception is logged and swallowed, setTransactionSuccessful is skipped, and
		// endTransaction rolls back the whole batch. onCreate still returns normally in that case.
		db.beginTransaction();
		try {
			// "if not exists" lets a create pass silently when a table of that name is already
			// present, for example one that onUpgrade does not drop.
			db.execSQL("create table if not exists table_province"
					+ "(_id integer primary key autoincrement,"
					+ "pro_code text,pro_name text,"
					+ "datetime datetime)");
			db.execSQL("create table if not exists table_city"
					+ "(_id integer primary key autoincrement,"
					+ "pro_code text,pro_name text,"
					+ "citycode_pd text,citycode_mdm text,"
					+ "citycode_b2c text,cityname text,"
					+ "datetime datetime)");
			db.execSQL("create table if not exists table_district"
					+ "(_id integer primary key autoincrement,"
					+ "citycode_b2c text,district_code text,"
					+ "district_code_pd text,"
					+ "district_name text,"
					+ "datetime datetime)");
			db.execSQL("create table if not exists table_street"
					+ "(_id integer primary key autoincrement,"
					+ "district_code text,street_code text,"
					+ "street_name text,"
					+ "datetime datetime)");
			db.execSQL("create table if not exists table_store"
					+ "(_id integer primary key autoincrement,"
					+ "district_code text,store_code text,"
					+ "store_name text,"
					+ "datetime datetime)");
			// Search history: a keyword, an integer type and a date kept as text.
			db.execSQL("create table if not exists table_history"
					+ "(_id integer primary key autoincrement,keyword text,"
					+ "type integer,date text)");
			db.execSQL("create table if not exists table_switch(_id integer primary key autoincrement,"
					+ "switchValue" + " text)");
			// Browsing history keyed only by the autoincrement _id, so the same product can appear
			// in many rows.
			db.execSQL("create table if not exists table_browser_history(_id integer primary key autoincrement,productCode text,productId text,price text,productTitle text,productCharactar text,browserTime text,shopCode text)");

			// createtime is an integer column, unlike the text timestamps in the other tables.
			db.execSQL("create table  if  not exists table_address(_id integer primary key autoincrement,tel text,userid text,province text,addressno text,town text,addresscontent text,district text,recipient text,city text,provinceName text,cityName text,districtName text,townName text,"
					+ "usedByEasilyBuy text,createtime integer)");
			db.execSQL("create table if not exists table_cart1_product_info(_id integer primary key autoincrement,orderItemId text,catentryId text, partNumber text,productName text, itemPrice text,quantity text, cityId text,cityName text, packageType text,"
							+ "powerFlag text, errorDesc text, canTake text, special text, isChecked text, isCanntCheck text, saleOrg text, supplierCode text, shopName text, actId text, actCount text,"
							+ " groupCheckMsg text, dispatchMode text, overSeasFlag text, parentId text, accessoryVerifyId text, massocceceId text, isLocal text);");
			// Has no _id or primary key, so rows are told apart only by their column values.
			db.execSQL("create table if not exists table_product_source (source text,"
					+ " sourceDetail text, price text, productId text, productCode text,"
						+ " supplierCode text, packageType text, accessoryVerifyId text,"
						+ " storeID text, channeltype text, isBarcode text);");
			// categoryCode is the primary key here, so inserting the same code twice fails with a
			// constraint error, while the second- and third-level tables below accept duplicates.
			db.execSQL("create table if not exists table_category_browse(categoryCode text primary key,categoryName text,categoryDes text,cateImageUrl text,catalogId text)");
			db.execSQL("create table if not exists table_second_sortcategory_browse(_id integer primary key autoincrement,categoryCode text,categoryName text,categoryDes text,cateImageUrl text,categoryCi text,categoryCf text,parentCategoryCode text,usingRel text,catalogId text)");
			db.execSQL("create table if not exists table_third_sortcategory_browse(_id integer primary key autoincrement,categoryCode text,categoryName text,categoryDes text,cateImageUrl text,categoryCi text,categoryCf text,parentCategoryCode text,usingRel text,catalogId text)");
            // apkdownload and apkupdate have identical column lists, and installed defaults to 0
            // in both.
            db.execSQL("CREATE TABLE " +
                    "IF NOT EXISTS"+" apkdownload ("
                    + "apkId INTEGER ,"
                    + "appname VARCHAR(100),"
                    + "downloadpath VARCHAR(100),"
                    + "verison VARCHAR(50),"
                    + "vcode INTEGER,"
                    + "packageName VARCHAR(50),"
                    + "threadid INTEGER,"
                    + "status INTEGER,"
                    + "downlength INTEGER,"
                    + "filesize INTEGER,"
                    + "filedir VARCHAR(150),"
                    + "filename VARCHAR(50),"
                    + "createtime VARCHAR(50),"
                    + "iconpath VARCHAR(100),"
                    + "installed INGEGER DEFAULT 0,"
                    + "isgame VARCHAR(50))");
            db.execSQL("CREATE TABLE " +
                    "IF NOT EXISTS"+" apkupdate ("
                    + "apkId INTEGER ,"
                    + "appname VARCHAR(100),"
                    + "downloadpath VARCHAR(100),"
                    + "verison VARCHAR(50),"
                    + "vcode INTEGER,"
                    + "packageName VARCHAR(50),"
                    + "threadid INTEGER,"
                    + "status INTEGER,"
                    + "downlength INTEGER,"
                    + "filesize INTEGER,"
                    + "filedir VARCHAR(150),"
                    + "filename VARCHAR(50),"
                    + "createtime VARCHAR(50),"
                    + "iconpath VARCHAR(100),"
                    + "installed INGEGER DEFAULT 0,"
                    + "isgame VARCHAR(50))");
            // count defaults to 1, so a keyword's first insert already counts one use.
            db.execSQL("CREATE TABLE IF NOT EXISTS app_keyword_history(keyword VARCHAR(100),count INTEGER DEFAULT 1,lasttime VARCHAR(100))");
            db.execSQL("CREATE TABLE IF NOT EXISTS installedTable (appName VARCHAR(100) ,iconId INTEGER,versionCode INTEGER,version VARCHAR(50),packageName VARCHAR(100),apkPath VARCHAR(150),"
                    + "flag INTEGER,isignored VARCHAR(50),ignoredVersion VARCHAR(50))");
            db.execSQL("CREATE TABLE IF NOT EXISTS table_store_hostory (longitude double ,latitude double,storeName text,"
            		+ "netStoreInfoId text,cityName text,distName text,address text,businessHours text,busLine text,"
            		+ "floorLayouts text,symbol text,carPark text,telephone text,storeLevel text,storeTime datetime)");
            db.execSQL("CREATE TABLE IF NOT EXISTS table_scan_code(_id integer primary key autoincrement,scanName text,scanurl text,scanProductcode text,tims text)");
            db.execSQL("create table if not exists " + "table_login_history"
            		+ "(_id integer primary key autoincrement,"
            		+ "username" + " text,"
            		+ "password" + " text,"
            		+ "date" + " datetime)");
            db.execSQL("create table if not exists " + "table_my_favourite"
            		+ "(_id integer primary key autoincrement,"
            		+ "favouriteTime" + " text,"
            		+ "userId" + " text,"
            		+ "productCode" + " text,"
            		+ "productId" + " text,"
            		+ "cityCode" + " text,"
            		+ "vendorCode" + " text,"
            		+ "prcie" + " text,"
            		+ "title" + " text)");
			// Each unique index rejects a second row with the same key. For example, two
			// table_city rows with the same pro_code and citycode_b2c cannot both exist, and any
			// insert that repeats a key fails with a constraint error.
			String index_storename = "create unique index index_storename on table_store_hostory(storeName)";
			String index_pro = "create unique index index_pro on table_province(pro_code)";
			String index_city = "create unique index index_city on table_city(pro_code,citycode_b2c)";
			String index_dist = "create unique index index_dist on table_district(citycode_b2c,district_code)";
			String index_town = "create unique index index_town on table_street(district_code,street_code)";
			String index_shop = "create unique index index_shop on table_store(district_code,store_code)";
			db.execSQL(index_storename);
			db.execSQL(index_pro);
			db.execSQL(index_city);
			db.execSQL(index_dist);
			db.execSQL(index_town);
			db.execSQL(index_shop);
			// The timestamp uses the device's default time zone and is reused for both seed rows.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String datetime = simpleDateFormat.format(new Date());
            // Seed city row: province code '100' is linked to b2c city code '9173'.
            String city = "insert into table_city(citycode_pd,citycode_mdm,"
            + "citycode_b2c,cityname,pro_code,pro_name,"
            + "datetime)values('025',"
            + "'1000173',"
            + "'9173','南京市','100','江苏省','" + datetime + "')";
            // The seed district uses the same citycode_b2c '9173', which ties it to the seed city
            // above.
            String dis = "insert into table_district(citycode_b2c,"
            		+ "district_code,district_code_pd,district_name,"
            		+ "datetime)values('9173','11365','0250101','玄武区',"
            		+ "'" + datetime + "')";
			// The seed rows go in after the indexes exist, so they are already checked against the
			// unique keys.
			db.execSQL(city);
			db.execSQL(dis);
			// Only reached if every statement above succeeded. Without it, endTransaction discards
			// the whole schema.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			LogX.je(this, e);
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each DROP uses IF EXISTS, so names that onCreate never creates are skipped without
		// error. These drops run outside any transaction.
		db.execSQL("DROP TABLE IF EXISTS table_province");
		db.execSQL("DROP TABLE IF EXISTS table_city");
		db.execSQL("DROP TABLE IF EXISTS table_district");
		db.execSQL("DROP TABLE IF EXISTS table_street");
		db.execSQL("DROP TABLE IF EXISTS table_store");
		db.execSQL("DROP TABLE IF EXISTS table_history");
		db.execSQL("DROP TABLE IF EXISTS table_switch");
		db.execSQL("DROP TABLE IF EXISTS table_browser_history");
		db.execSQL("DROP TABLE IF EXISTS table_userinfo");
		db.execSQL("DROP TABLE IF EXISTS table_searchinfo");
		db.execSQL("DROP TABLE IF EXISTS table_pageinfo");
		db.execSQL("DROP TABLE IF EXISTS table_crashinfo");
		db.execSQL("DROP TABLE IF EXISTS table_product");
		db.execSQL("DROP TABLE IF EXISTS table_package");
		db.execSQL("DROP TABLE IF EXISTS table_cart1_product_info");
		db.execSQL("DROP TABLE IF EXISTS table_product_source");
		db.execSQL("DROP TABLE IF EXISTS table_address");
		db.execSQL("DROP TABLE IF EXISTS table_category_browse");
		db.execSQL("DROP TABLE IF EXISTS table_second_sortcategory_browse");
		db.execSQL("DROP TABLE IF EXISTS table_third_sortcategory_browse");
		
		db.execSQL("DROP TABLE IF EXISTS apkdownload");
		db.execSQL("DROP TABLE IF EXISTS apkupdate");
		db.execSQL("DROP TABLE IF EXISTS app_keyword_history");
		db.execSQL("DROP TABLE IF EXISTS installedTable");
		db.execSQL("DROP TABLE IF EXISTS table_store_hostory");
		db.execSQL("DROP TABLE IF EXISTS table_login_history");
		db.execSQL("DROP TABLE IF EXISTS table_scan_code");
		db.execSQL("DROP TABLE IF EXISTS table_my_favourite");
		
		// Rebuilds the schema, reinserts the seed rows and resets bIsFirst and mIsBoot.
		onCreate(db);
		// Preferences are reset only after the tables exist again.
		initEbuyPreferences();
	}

	private void initEbuyPreferences() {
		// The store comes from the context held by the config singleton, not from this helper's
		// mContext field. That context must be set before an upgrade runs, or this line throws a
		// NullPointerException.
		SharedPreferences mPreferences = SuningEBuyConfig.getInstance().mContext
				.getSharedPreferences("EbuyPreferences",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPreferences.edit();
		// The notification flag and id are cleared, localCity is stored as the string "false"
		// rather than as a boolean, and the UpdataCity counter returns to 0.
		editor.putBoolean("notificationSet", false);
		editor.putString("notificationId", "");
		editor.putString("localCity", "false");
		editor.putInt("UpdataCity", 0);
		// After removal, any reader of these keys gets back the default it passes in.
		editor.remove("dm_id_alarm");
		editor.remove("updateNoFlow");
		editor.remove("updateNoFlow_downloaded");
		// Empty version strings differ from any stored version, so later comparisons of floor and
		// switch versions will not match.
		editor.putString("currentfloorversion", "");
		editor.putString("currentswitchversion", "");
		// Every key listed in SwitchConstants.SWITCH is removed. An empty array removes nothing.
		int length = SwitchConstants.SWITCH.length;
		for (int i = 0; i < length; i++) {
			editor.remove(SwitchConstants.SWITCH[i]);
		}

		// commit writes synchronously on the calling thread before onUpgrade returns. Its boolean
		// result is not checked.
		editor.commit();

	}
}
