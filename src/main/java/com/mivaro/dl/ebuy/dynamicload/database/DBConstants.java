/*
 * Collects the identifiers for one local database: its file name, the name of each table in
 * DB_TABLE, and, in the other nested interfaces, the column names for each group of rows. Nothing
 * here runs. Callers read these constants to name tables and columns, so every place that refers
 * to a given table or column shares the same literal. Fields in an interface are implicitly
 * public, static and final, so groups written with or without those modifiers behave the same.
 * Member interfaces are implicitly static, so each group is reached as DBConstants.GROUP.NAME
 * without any instance.
 */
package com.mivaro.dl.ebuy.dynamicload.database;

/**
 * Classes that implement this interface can use the nested groups unqualified; all other code
 * qualifies them through DBConstants.
 */
public interface DBConstants {

    /**
     * Table names only. Several of these constants share a simple name with a column group
     * declared below, such as TABLE_INSTALLED. DB_TABLE.TABLE_INSTALLED is the String
     * "installedTable", while DBConstants.TABLE_INSTALLED is the interface of its columns, so the
     * qualifier decides which one a reference resolves to.
     */
    public interface DB_TABLE {
        public static final String TABLE_PROVINCE = "table_province";

        public static final String TABLE_CITY = "table_city";

        public static final String TABLE_DISTRICT = "table_district";

        public static final String TABLE_STORE = "table_store";

        public static final String TABLE_STREET = "table_street";

        public static final String TABLE_SOUND_STORE = "table_sound_store";

        public static final String TABLE_HISTORY = "table_history";

        /**
         * These two values, and the keyword history and installed names further down, do not start
         * with "table_". Code that needs a table name has to take it from the constant rather than
         * assume a common prefix.
         */
        public static final String TABLE_DOWNLOAD = "apkdownload";

        public static final String TABLE_UPDATE = "apkupdate";

        public static final String TABLE_ADDRESS = "table_address";

        public static final String TABLE_SWITCH = "table_switch";

        public static final String TABLE_SCAN_CODE_HISTORY = "table_scan_code";

        public static final String TABLE_CART1_PRODUCT_INFO = "table_cart1_product_info";

        public static final String TABLE_BROWSER_HISTORY = "table_browser_history";

        public static final String TABLE_MY_FAVOURITE = "table_my_favourite";

        public static final String TABLE_CATEGORY_BROWSE = "table_category_browse";
        public static final String TABLE_SECOND_SORTCATEGORY_BROWSE = "table_second_sortcategory_browse";
        public static final String TABLE_SECOND_BRANDCATEGORY_BROWSE = "table_second_brandcategory_browse";
        public static final String TABLE_THIRD_SORTCATEGORY_BROWSE = "table_third_sortcategory_browse";

        public static final String TABLE_APP_KEYWORD_HISTORY = "app_keyword_history";

        /**
         * The value is the literal "table_store_hostory", which is not spelled like the constant's
         * name. Anything that names this table goes by the string, so it has to be used exactly as
         * written.
         */
        public static final String TABLE_STORE_HISTORY = "table_store_hostory";

        public static final String TABLE_INSTALLED = "installedTable";

        public static final String TABLE_PRODUCT_SOURCE = "table_product_source";

        public static final String TABLE_LOGIN_HISTORY = "table_login_history";

    }

    /**
     * Name of the database file as a whole, kept apart from the per-table names in DB_TABLE.
     */
    String DB_NAME = "SUNINGEBUY.DB";

    /**
     * This group and LOGINHISTORY both use the string "date". A column name only has to be unique
     * within its own table, so the repeat causes no clash.
     */
    public interface HISTORY {

        public static String HISTORY_KEYWORD = "keyword";

        public static String HISTORY_DATE = "date";

        public static String HISTORY_TYPE = "type";

    }

    public interface SWITCH {

        public static String SWITCH_VALUE = "switchValue";
    }

    public interface LOGINHISTORY {

        public static String USERNAME = "username";

        public static String PASSWORD = "password";

        public static String DATE = "date";

    }

    public interface SOUNDSTORE {
        public static String STORENO = "storeno";

        public static String SOUNDNO = "soundno";

        public static String ACTID = "actid";

        public static String ACTTYPE = "acttype";

        public static String STORENAME = "storename";
    }

    /**
     * The region fields come in pairs, CITY "city" with CITYCODE "citycode", and likewise for
     * district, province and town. USER_ADDRESS below instead pairs "city" with "cityName", so the
     * same string sits in a different pairing in each group.
     */
    public interface ONE_KEY_BUY {
        public static String USER_ID = "userid";

        public static String ADDRESSNO = "addressno";

        /**
         * The constant is NAME but its column string is "nikename"; lookups use the string.
         */
        public static String NAME = "nikename";

        public static String USERNAME = "username";

        public static String TEL = "tel";

        public static String CITY = "city";

        public static String CITYCODE = "citycode";

        public static String DISTRICT = "district";

        public static String DISTRICTCODE = "districtcode";

        public static String PROVINCE = "province";

        public static String PROVINCECODE = "provincecode";

        public static String TOWN = "town";

        public static String TOWNCODE = "towncode";

        public static String ADDRESSCONTENT = "addresscontent";

        public static String DELIVERWAY = "deliverway";

        public static String PAYMENT = "payment";

        public static String INVOICE = "invoice";

        public static String ISDEFAULT = "isdefault";

        public static String CREATETIME = "createtime";

    }

    /**
     * Five columns for top-level category rows. The two groups below reuse these strings,
     * "cateImageUrl" included, and add a parent code plus three more columns.
     */
    public interface CATEGORY_BROWSE {
        public static final String CATALOG_ID = "catalogId";

        public static final String CATEGORY_NAME = "categoryName";

        public static final String CATEGORY_CODE = "categoryCode";

        public static final String CATEGORY_DES = "categoryDes";

        public static final String CATEGORY_IMAGE_URL = "cateImageUrl";
    }

    /**
     * THIRDSORTCATEGORY_BROWSE repeats every constant and value of this group, so rows at either
     * level are read with the same column strings.
     */
    public interface SECOND_CATEGORY_BROWSE {
        public static final String CATALOG_ID = "catalogId";

        public static final String CATEGORY_NAME = "categoryName";

        public static final String CATEGORY_CODE = "categoryCode";

        public static final String PARENT_CATEGORY_CODE = "parentCategoryCode";

        public static final String CATEGORY_DES = "categoryDes";

        /**
         * Named CATEGORY_URL here, but it holds the same string as
         * CATEGORY_BROWSE.CATEGORY_IMAGE_URL.
         */
        public static final String CATEGORY_URL = "cateImageUrl";
        public static final String CATEGORY_CI = "categoryCi";
        public static final String CATEGORY_CF = "categoryCf";
        public static final String USINGREL = "usingRel";
    }

    public interface THIRDSORTCATEGORY_BROWSE {
        public static final String CATALOG_ID = "catalogId";

        public static final String CATEGORY_NAME = "categoryName";

        public static final String CATEGORY_CODE = "categoryCode";

        public static final String PARENT_CATEGORY_CODE = "parentCategoryCode";

        public static final String CATEGORY_DES = "categoryDes";

        public static final String CATEGORY_URL = "cateImageUrl";
        public static final String CATEGORY_CI = "categoryCi";
        public static final String CATEGORY_CF = "categoryCf";
        public static final String USINGREL = "usingRel";
    }

    /**
     * Shares userid, addressno, tel, the four region columns, addresscontent and createtime with
     * ONE_KEY_BUY. It adds recipient, four *Name columns and usedByEasilyBuy, and lacks that
     * group's delivery, payment, invoice and default columns.
     */
    public interface USER_ADDRESS {
        public static String USER_ID = "userid";

        public static String USER_ADDRESSNO = "addressno";

        public static String USER_RECIPIENT = "recipient";

        public static String USER_TEL = "tel";

        public static String USER_CITY = "city";

        public static String USER_CITYNAME = "cityName";

        public static String USER_DISTRICT = "district";

        public static String USER_DISTRICTNAME = "districtName";

        public static String USER_PROVINCE = "province";

        public static String USER_PROVINCENAME = "provinceName";

        public static String USER_TOWN = "town";

        public static String USER_TOWNNAME = "townName";

        public static String USER_ADDRESSCONTENT = "addresscontent";

        public static String USER_CREATETIME = "createtime";

        public static String USER_USEDBYEASILYBUY = "usedByEasilyBuy";
    }

    /**
     * Its fields carry no modifiers, yet as interface fields they are still public static final,
     * like the groups that spell those modifiers out.
     */
    public interface TABLE_INSTALLED {
        String VERSIONCODE = "versionCode";

        String VERSION = "version";

        String APKPATH = "apkPath";

        String APPNAME = "appName";

        String PACKAGENAME = "packageName";

        String FLAG = "flag";

        String ISIGNORED = "isignored";

        String ICONID = "iconId";

        String IGNOREDVERSION = "ignoredVersion";
    }

    /**
     * Column names for keyword rows: the keyword text, a count and a last-used time.
     */
    public interface TABLE_APP_KEYWORD_HISTORY {
        public static final String LAST_TIME = "lasttime";

        public static final String COUNT = "count";

        public static final String KEYWORD = "keyword";
    }

    /**
     * Shares its simple name with DB_TABLE.TABLE_STORE_HISTORY, whose value is the
     * "table_store_hostory" string. It names columns for store details, opening hours, contact,
     * parking, bus lines, floor layouts, coordinates and a time column.
     */
    public interface TABLE_STORE_HISTORY {
        public static final String NETSTOREINFOID = "netStoreInfoId";

        public static final String CITYNAME = "cityName";

        public static final String DISTNAME = "distName";

        public static final String STORENAME = "storeName";

        public static final String STORELEVEL = "storeLevel";

        public static final String ADDRESS = "address";

        public static final String SYMBOL = "symbol";

        public static final String BUSINESSHOURS = "businessHours";

        public static final String TELEPHONE = "telephone";

        public static final String CARPARK = "carPark";

        public static final String BUSLINE = "busLine";

        public static final String FLOORLAYOUTS = "floorLayouts";

        public static final String LONGITUDE = "longitude";

        public static final String LATITUDE = "latitude";
        public static final String STORE_TIME = "storeTime";
    }

    /**
     * KEY_PRODUCT_DESCRIPITION maps to "productCharactar", KEY_BARCODE to "BarCode" and
     * KEY_IS_BARCODE to "is_BarCode". The strings, not the constant names, are the column names.
     */
    public interface BROWSERHISTORY {

        public static final String KEY_CITY_CODE = "cityCode";

        public static final String KEY_PRODUCT_ID = "productId";

        public static final String KEY_PRODUCTCODE = "productCode";

        public static final String KEY_BARCODE = "BarCode";

        public static final String KEY_KIND_BOOK_CODE = "bookCode";

        public static final String KEY_RATING = "rating";

        public static final String KEY_PRODUCT_DESCRIPITION = "productCharactar";

        public static final String KEY_PRODECT_PICTUREURL = "productPictureUrl";

        public static final String KEY_PRICE = "price";

        public static final String KEY_IS_BARCODE = "is_BarCode";

        public static final String KEY_SHOPCODE = "shopCode";

        public static final String KEY_SHOPNAME = "shopName";

        public static final String KEY_BROWSER_TIME = "browserTime";

        public static final String KEY_PRODECT_TITLE = "productTitle";

        public static final String KEY_FORCE_DISABLE_ADD_CART = "force_disable_add_cart";
    }

    /**
     * Names columns for five levels: province, city, district, store and street. The city level
     * has three separate code columns with the suffixes mdm, b2c and pd, and the district level
     * has two.
     */
    public interface AREA {

        public static final String AREA_PRO_CODE = "pro_code";

        public static final String AREA_PRO_NAME = "pro_name";

        public static final String AREA_CITYCODE_MDM = "citycode_mdm";

        public static final String AREA_CITYCODE_B2C = "citycode_b2c";

        public static final String AREA_CITYCODE_PD = "citycode_pd";

        public static final String AREA_CITYNAME = "cityname";

        public static final String AREA_DISTRICT_CODE = "district_code";

        public static final String AREA_DISTRICT_CODE_PD = "district_code_pd";

        public static final String AREA_DISTRICT_NAME = "district_name";

        public static final String AREA_STORE_CODE = "store_code";

        public static final String AREA_STORE_NAME = "store_name";

        public static final String AREA_STREET_CODE = "street_code";

        public static final String AREA_STREET_NAME = "street_name";

        public static final String AREA_DATETIME = "datetime";

    }

    /**
     * Each constant's name equals its string value. For example, Cart1ProductInfo.quantity reads
     * exactly like the column "quantity" it names. A rename that changes only one side breaks that
     * match.
     */
    public interface Cart1ProductInfo {
        String orderItemId = "orderItemId";

        String partNumber = "partNumber";

        String catentryId = "catentryId";

        String quantity = "quantity";

        String cityId = "cityId";

        String isLocal = "isLocal";

        String supplierCode = "supplierCode";

        String saleOrg = "saleOrg";

        String special = "special";

        String dispatchMode = "dispatchMode";

        String isChecked = "isChecked";

        String actCount = "actCount";

        String actId = "actId";

        String parentId = "parentId";

        String cityName = "cityName";

        String shopName = "shopName";

        String powerFlag = "powerFlag";

        String isCanntCheck = "isCanntCheck";

        String overSeasFlag = "overSeasFlag";

        String massocceceId = "massocceceId";

        String errorDesc = "errorDesc";
        String groupCheckMsg = "groupCheckMsg";

        String accessoryVerifyId = "accessoryVerifyId";

        String canTake = "canTake";

        String productName = "productName";

        String itemPrice = "itemPrice";

        String packageType = "packageType";
    }

    /**
     * KEY_PRODUCTCODE and KEY_PRICE hold the same strings as the matching BROWSERHISTORY
     * constants, "productCode" and "price".
     */
    public interface TABLE_PRODUCT_SOURCE {
        String KEY_SOURCE = "source";

        String KEY_PRODUCTCODE = "productCode";

        String KEY_PRICE = "price";

        String KEY_CHANNELTYPE = "channeltype";

        String KEY_PACKAGE_TYPE = "packageType";

        String KEY_STOREID = "storeID";

        String KEY_ISBARCODE = "isBarcode";

        String KEY_SUPPLIER_CODE = "supplierCode";

        String KEY_ACCESSORY_VERIFYID = "accessoryVerifyId";

        String KEY_PRODUCTID = "productId";

        /**
         * The lower-case k is part of this constant's Java name, so references have to spell it
         * kEY_SOURCE_DETAIL.
         */
        String kEY_SOURCE_DETAIL = "sourceDetail";
    }

    /**
     * Column names for a user's saved items: user, title, product id and code, price, vendor, city
     * and the time it was saved.
     */
    public interface MY_FAVOURITE {

        public static final String KEY_USER_ID = "userId";

        public static final String KEY_TITLE = "title";

        public static final String KEY_PRODUCT_ID = "productId";

        public static final String KEY_PRODUCT_CODE = "productCode";

        /**
         * Holds "prcie" rather than "price", so this column's string differs from
         * BROWSERHISTORY.KEY_PRICE and TABLE_PRODUCT_SOURCE.KEY_PRICE. Matching columns across
         * these groups by string would miss it.
         */
        public static final String KEY_PRICE = "prcie";

        public static final String KEY_VENDOR_CODE = "vendorCode";

        public static final String KEY_CITY_CODE = "cityCode";

        public static final String KEY_FAVOURITE_TIME = "favouriteTime";

    }

    /**
     * Column names for scanned-code rows: a name, a product code, a time and a URL.
     */
    public interface SCAN_CODE_HISTORY {

        public static final String SCAN_NAME = "scanName";

        public static final String SCAN_PRODUCTCODE = "scanProductcode";

        /**
         * The constant is SCAN_TIME but its column string is "tims".
         */
        public static final String SCAN_TIME = "tims";

        public static final String SCAN_URL = "scanurl";

    }
}
