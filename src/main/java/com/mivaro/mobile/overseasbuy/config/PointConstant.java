/*
 * Shared constants for the app: string keys, category and response codes, order-tab and message
 * ids, and gallery indicator view ids. Several fields are non-final statics, so any class can
 * change them at run time and every reader in the process sees the change. The login and favorite
 * flags near the end hold strings starting as "false", not booleans.
 */
package com.mivaro.mobile.overseasbuy.config;

import com.mivaro.mobile.overseasbuy.R;

public final class PointConstant {

	public static final String KEY_COUNRY_ID = "countyId";
	public static final String KEY_SHOP_CODE = "shopCode";
	public static final String KEY_DISTRICT_CODE = "districtCode";
	public static final String KEY_CITY_CODE = "cityCode";
	public static final String KEY_IS_RUSH = "isRush";
	public static final String KEY_RATING = "rating";
	public static final String KEY_KIND_BOOK_CODE = "bookCode";
	public static final String KEY_PRODUCT_ID = "productId";
	public static final String KEY_PRODUCTCODE = "productCode";
	public static final String KEY_KIND_BROWSER_HISTORY_ENTERINTO_DETAIL = "enterIntoDetail";
	public static final String KEY_RUSH_XGRPPU_ID = "xgrppu_id";

	public static final String WAP_VIEW_TYPE = "wapViewType";

	/**
	 * Non-final and starts at -1, the value readers see until some code assigns a SIM state.
	 */
	public static int PHONE_SIM_STATE = -1;
	public static String CATEGORY_FISRST = "223503";// 一级分类Code
	public static String PHONE_RECHARGE = "223504";// 话费充值
	public static String UTILITY_FEES = "223508";// 公共事业缴费
	public static String WATER_CHARGES = "223509";// 水费
	public static String ELECTRICITY_CHARGES = "223510";// 电费
	public static String GAS_CHARGES = "223511";// 燃气费

	/**
	 * Holds "5015", the same errorCode that CheckBespeakCredentialProcessor compares against as a
	 * literal to mark that login is needed.
	 */
	public static String REPONSE_NEEDlOGON_ERROR = "5015";
	public static String REPONSE_NEEDlOGON_ERROR2 = "_ERR_MEMBER_TYPE";

	public static final int ROW_ONE = 1;
	public static final int ROW_TWO = 2;
	public static final int ROW_THREE = 3;

	/**
	 * Values 0 to 2 are the what codes for the three outcomes of adding a favorite, so they must
	 * stay distinct from each other.
	 */
	public static final int MSG_ADD_FAVOR_SUCCESS = 0;
	public static final int MSG_ADD_FAVOR_ERROR = 1;
	public static final int MSG_ADD_FAVOR_DUPLICATED = 2;
	/**
	 * Non-final counter starting at 0, shared by every reader in the process.
	 */
	public static int SENTCOUNT = 0;
	public static final String LEVEL_SOURCE = "Level";
	public static final String PAGETYPE = "pagetype";

	public static String TRAVEL_CODE = "1006";// 旅行分类Code
	public static String HOTELS_CODE = "1007";// 酒店分类Code

	public static final String ONE_LEVEL_SOURCE = "oneLevel";
	public static final String TWO_LEVEL_SOURCE = "twoLevel";
	/**
	 * Ten zero characters kept as a fixed shop code string.
	 */
	public static final String EBUY_SHOP_CODE = "0000000000";

	/**全部订单**/
	public static final int ALL_ORDER = 0;
	/**待付款,线上支付--待付款**/
	public static final int WAITE_PAY = 1;
	/**待收货--已配货**/
	public static final int WAITE_RECEIVE = 2;
	/**待评价**/
	public static final int WAITE_EVA = 3;
	/**
	 * gallery索引数组
	 */
	public static final int[] GALLERY_IND = { R.id.gallery_ind_0, R.id.gallery_ind_1, R.id.gallery_ind_2, R.id.gallery_ind_3, R.id.gallery_ind_4, R.id.gallery_ind_5, R.id.gallery_ind_6,
			R.id.gallery_ind_7 };

	/**
	 * gallery索引数组
	 */
	public static final int[] GALLERY_IND_TEN = { R.id.gallery_ind_0, R.id.gallery_ind_1, R.id.gallery_ind_2, R.id.gallery_ind_3, R.id.gallery_ind_4, R.id.gallery_ind_5, R.id.gallery_ind_6,
			R.id.gallery_ind_7, R.id.gallery_ind_8, R.id.gallery_ind_9 };
	
	/**
	 * These three string flags start as "false"; being non-final statics, they act as process-wide
	 * state shared by whichever code sets or reads them.
	 */
	public static String IF_LOGIN_SUCCESS_AND_ADD_FAVOR = "false";
	public static String IF_LOGIN_SUCCESS = "false";
	public static String STATUS_ADD_FAVOR_AFTER_LOGIN = "false";

	/**
	 * Non-final and false at start, so it is shared state that any class can flip.
	 */
	public static boolean isGotoCityActivity = false;
	
	
}
