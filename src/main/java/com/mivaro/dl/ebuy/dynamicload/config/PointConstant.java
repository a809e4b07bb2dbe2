/*
 * Holds key names, layout codes and result codes used by list and page screens, along with a few
 * process-wide mutable fields. The final fields are fixed constants. The non-final static fields
 * near the end are ordinary shared state: any class can reassign them, and each reader sees the
 * last assigned value. Those fields start from the initial values shown here whenever the class is
 * loaded.
 */
package com.mivaro.dl.ebuy.dynamicload.config;

/**
 * Declared final, so it cannot be subclassed. Every member is static and is read through the class
 * name.
 */
public final class PointConstant {

	/* 分类搜索列表，筛选 */
	public static final String KEY_CITY_CODE = "cityCode";
	public static final String KEY_DISTRICT_CODE = "districtCode";
	public static final String KEY_SHOP_CODE = "shopCode";
	public static final String EBUY_SHOP_CODE = "0000000000"; // 易购商城的shopCode
	public static final String KEY_KIND_BOOK_CODE = "bookCode";

	/* 到店或者抢购商品填写，保存送货地址。 */
	public static final String KEY_RUSH_XGRPPU_ID = "xgrppu_id";
	public static final String KEY_IS_RUSH = "isRush";

	/* 直接购买，直接显示的书籍 地址为： 书详细内容，和产品详细一致 */
	public static final String KEY_PRODUCT_ID = "productId";
	public static final String KEY_PRODUCTCODE = "productCode";

	/* 浏览足迹，根据wapviews-id，获取信息，记录进入详细界面 */
	public static final String KEY_KIND_BROWSER_HISTORY_ENTERINTO_DETAIL = "enterIntoDetail";
	public static final String KEY_RATING = "rating";
	
	/* 易逛街添加收藏 图片上报 */
	public static final String LEVEL_SOURCE = "Level";
	public static final String ONE_LEVEL_SOURCE = "oneLevel";
	public static final String TWO_LEVEL_SOURCE = "twoLevel";	

	/* 页面布局类型 */
	public static final String WAP_VIEW_TYPE = "wapViewType";

	public static final int ONE_BIG_IMAGE = 4; // 1通栏大图

	/**
	 * TWO_BIG_ROW and ONE_SMALL_IMAGE are both 2, so a value of 2 cannot tell them apart. They
	 * also cannot be separate case labels in one switch.
	 */
	public static final int TWO_BIG_ROW = 2; // 上下布局

	public static final int ONE_SMALL_IMAGE = 2; // 小图加文字

	public static final int THREE_SMALL_IMAGE = 3; // 三个小图加文字

	public static final int ONLY_TEXT = 5;

	public static final int TWO_SMALL_IMAGE = 6;

	/**
	 * EXPAND_ONE through EXPAND_TWO_ROUND_B run 1 to 9 with no gaps. They overlap the layout codes
	 * above, so the two sets must be checked in separate places.
	 */
	public static final int EXPAND_ONE = 1; 

	public static final int EXPAND_TWO = 2; 

	public static final int EXPAND_THREE_UNLIN = 3; 

	public static final int EXPAND_THREE_LINE = 4; 

	public static final int EXPAND_FIVE_ROUND = 5; 

	public static final int EXPAND_ONE_ROUND = 6; 

	public static final int EXPAND_THREE_ROUND = 7; 

	public static final int EXPAND_TWO_ROUND_A = 8; 

	public static final int EXPAND_TWO_ROUND_B = 9; 

	// 返回页面类型
	public static final int ONLY_ONE_BIG_IMAGE = 1; // 只有大图
	public static final int ONE_BIG_ROW = 0; // 只有一个

	/**
	 * Equal to ONLY_ONE_BIG_IMAGE, which is also 1. A returned 1 matches both names, and they
	 * cannot share one switch.
	 */
	public static final int ONE_SMALL_ROW = 1; // 只有一个

	public static final int THREE_SMALL_ROW = 3; // 三个小图

	public static final int ROW_ONE = 1; // 一行
	public static final int ROW_TWO = 2; // 两行
	public static final int ROW_THREE = 3; // 三行

	/**
	 * The three favourite results are the distinct values 0, 1 and 2, so each can be its own case
	 * label.
	 */
	public static final int MSG_ADD_FAVOR_SUCCESS = 0;
	public static final int MSG_ADD_FAVOR_ERROR = 1;
	public static final int MSG_ADD_FAVOR_DUPLICATED = 2;

	public static final String PAGETYPE = "pagetype";

	/**
	 * Not final, so -1 is only the starting value until some code assigns a SIM state. Every
	 * reader shares the field.
	 */
	public static int PHONE_SIM_STATE = -1; // 手机sim状态
	/**
	 * These category and response codes are non-final. Unlike the constants above, they are not
	 * copied into callers at compile time: each read sees the current value, which any class may
	 * replace.
	 */
	public static String CATEGORY_FISRST = "223503"; // 一级目录的有无标识
	public static String PHONE_RECHARGE = "223504"; // 手机充值类型的目录标识
	public static String UTILITY_FEES = "223508"; // 水电费类型的目录标识
	public static String WATER_CHARGES = "223509"; // 水费类型的目录标识
	public static String ELECTRICITY_CHARGES = "223510"; // 电费类型的目录标识
	public static String GAS_CHARGES = "223511"; // 燃气费类型的目录标识
	public static String REPONSE_NEEDlOGON_ERROR = "5015"; // 返回用户未登录
	public static String REPONSE_NEEDlOGON_ERROR2 = "_ERR_MEMBER_TYPE"; // 返回用户未登录
	/**
	 * A shared, non-final counter starting at 0. Its value is whatever the last writer left.
	 */
	public static int SENTCOUNT = 0; // 用于控制直接购买或查看商品详情跳转时进度条的显示

	public static String TRAVEL_CODE = "1006";// 机票
	public static String HOTELS_CODE = "1007";// 酒店

	// 判断是否要验证登录后加入购物车的标识
	public static String IF_LOGIN_SUCCESS_AND_ADD_FAVOR = "false";// 加入收藏的标识
	public static String IF_LOGIN_SUCCESS = "false";// 加入购物车的标识
	public static String STATUS_ADD_FAVOR_AFTER_LOGIN = "false";// 登录后去更新状态店铺选项卡的标识

	// 全国切换
	public static boolean isGotoCityActivity = false;
}
