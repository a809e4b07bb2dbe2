/*
 * Shared codes for the search module: int message codes used as Message.what for handler
 * callbacks, and string values sent as HTTP request parameters for list type, promotion type, word
 * group, search mode, sort order and picture size. Among the shown files, SugGoodsAdapter uses
 * DS_GET_PRICE_SUCCESS and DS_GET_PRICE_FAILER to sort price replies. The message codes must stay
 * distinct from each other, or a handler switch could confuse one result with another.
 */
package com.mivaro.mobile.overseasbuy.search.config;

public class SearchConstants {
    /**
     * Plain number constants, named by their own value.
     */
    public static final int HUNDRED = 100 ;
    public static final int FIFTY = 50 ;
    public static final int SEVENTY = 70 ;
    public static final int SIXTY = 60 ;
    public static final int FORTY = 40 ;
    public static final int THIRTY = 30 ;
    public static final int TWENTY = 20 ;
    public static final int TWELVE = 12 ;
    public static final int ELEVEN = 11 ;
    public static final int TEN = 10 ;
    public static final int NINE = 9 ;
    public static final int EIGHT = 8 ;
    public static final int SEVEN = 7 ;
    public static final int SIX = 6 ;
    public static final int FIVE = 5 ;
    public static final int FOUR = 4 ;
    public static final int THREE = 3 ;
    public static final int TWO = 2 ;
    public static final int ONE = 1 ;
    
    // 搜索成功表示码
    public static final int SEARCH_PIRCE_SUCCESS = 20141216;
    // 搜索失败表示码
    public static final int SEARCH_PIRCE_FAILER = 20141217;
    // 搜索无结果表示码
    public static final int SEARCH_PIRCE_NO_RESULT = 20141218;
    // 搜索无数据表示码
    	public static final int SEARCH_NO_DATA = 20141221;
    // 搜索有结果表示码
    public static final int SEARCH_SUCCESS = 20141222;
    public static final int SEARCH_PROVINCE_SUCCESS = 20141223;
    public static final int SEARCH_GET_HISTORY_SUCCESS = 20141219;
    public static final int SEARCH_GET_HISTORY_FAILER = 20141220;
    public static final int SEARCH_CLEAR_HISTORY = 20141225;

    public static final int SEARCH_CITY_SUCCESS = 20141224;
    /**
     * Unlike its neighbours, this code is a small number, so it must not collide with any other
     * what value the same handler receives.
     */
    public static final int SEARCH_GO_TO_FILTER = 201;//前往筛选
    public static final int SEARCH_NET_ERROR = 20141226;//网络异常

    //添加最近浏览商品表示码
    public static final int ADD_HISTORY_SUCCESS = 20150529;
    public static final int ADD_HISTORY_FAILER = 20150530;

    //删除最近浏览的商品表示码
    public static final int DELETE_HISTORY_SUCCESS = 20150531;
    public static final int DELETE_HISTORY_FAILER = 20150532;
    //查询最近浏览的商品
    public static final int QUERY_HISTORY = 20150526;
    public static final int QUERY_HISTORY_SUCCESS = 20150527;
    public static final int QUERY_HISTORY_FAILER = 20150528;
    public static final int SEARCH_GET_SUB_GOODS = 20150927;

    //获取广告商品
    public static final int SEARCH_GET_AD_GOODS_SUCCESS = 20150925;
    public static final int SEARCH_GET_AD_GOODS_FAILER = 20150926;
    public static final int SEARCH_GET_BRAND_SHOP_SUCCESS = 20150928;

    //ds接口商品价格
    public static final int DS_GET_PRICE  = 20150921;
    //ds接口商品价格成功
    public static final int DS_GET_PRICE_SUCCESS  = 20150922;
    //ds接口商品价格失败
    public static final int DS_GET_PRICE_FAILER   = 20150923;
    //ds接口商品价格没有结果
    public static final int DS_GET_PRICE_NO_RESULT   = 20150924;

    // HTTP请求参数
    public static final String HOT = "hot";
    public static final String HISTORY = "hist";
    public static final String LENOVO = "rec";

    // HTTP 请求参数 广告商品
    public static final String HAI_WAI_BUY = "hwg";
    public static final String BIG_PARTY = "djh";
    public static final String DOWN_BUY = "zj";
    public static final String NEW_PRODUCT = "newPro";
    public static final String MOBILE_ZX = "qdzx";
    public static final String COUPLE_BUY = "fq";
    public static final String QUICK_BUY = "qg";
    public static final String GROUP_BUY = "tg";
    public static final String DIRECT = "ds";
    public static final String ZXTC = "zxtc";
    public static final String ZTCX = "ztcx";
    /**
     * A comma-joined copy of the values of DOWN_BUY, COUPLE_BUY, BIG_PARTY, QUICK_BUY, GROUP_BUY,
     * NEW_PRODUCT and MOBILE_ZX, in that order; renaming one of those values does not update this
     * string.
     */
    public static final String ALL_PROMOTION = "zj,fq,djh,qg,tg,newPro,qdzx";
    public static final String PRODUCTSET = "electric";//智能硬件

    // 搜索词的分组
    public static final String HOT_WORDS = "hotword";
    public static final String FIRST_SEARCH = "searchFirst";
    public static final String HOME_DEFAULT_WORD = "def"; // 书籍 电器 社区的默认提示

    /**
     * Values repeat across groups ("0" and "1" also appear among the sort and picture codes), so a
     * value means something only together with the parameter it is sent in.
     */
    public static final String MIXSEARCH = "5"; // 商品+店铺搜索
    public static final String SHOP_SEARCH = "1"; // 店铺搜索
    public static final String PRODUCT_SEARCH = "0"; // 商品搜索
    public static final String BOOKSEARCH = "7"; // 书籍搜索
    public static final String DEFAULT_SEARCH = "df"; // 默认搜索

    /**
     * Sort codes are strings sent as-is; the two price orders are "9" ascending and "10"
     * descending.
     */
    public static final String SORTBYDEFAULT = "0"; // 按默认排序
    public static final String SORTBYSALESDOWM = "8"; // 按销量降序
    public static final String SORTBYWEIGHTTHREEDOWN = "14"; // 按人气降序
    public static final String SORT_BY_PRICE_UP = "9";//按价格升序
    public static final String SORT_BY_PRICE_DOWN = "10";//按价格降序
    public static final String LATEST_UP = "1";//按上架时间升序
    public static final String LATEST_DOWN = "2";//按上架时间降序
    public static final String SORT_BY_GRADE_DOWN = "26";//按评价降序


    public static final String SMALL_PICTURE = "0";
    public static final String BIG_PICTURE = "2";
    
    /**
     * The flag codes run 1001 to 1006, one for each promotion kind named.
     */
    public static final String FLAG_BIG_PARTY ="1001";
    public static final String FLAG_QUICK_BUY ="1002";
    public static final String FLAG_GROUP_BUY ="1003";
    public static final String FLAG_FLASH_BUY ="1004";
    public static final String FLAG_MOBILE_ZX ="1005";
    public static final String FLAG_FAMOUS_BRAND ="1006";

}
