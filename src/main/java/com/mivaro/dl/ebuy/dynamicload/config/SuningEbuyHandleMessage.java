/*
 * Defines integer message codes as compile-time constants, grouped by feature area such as
 * lottery, customer service, home page, cart, login, payment, orders, search and group buying,
 * mostly as success and failure pairs for one request. The class holds only public static final
 * int fields and no methods, so code that posts a message or switches on one compares against
 * these values. Each field has a literal or constant initializer, so Java copies the value into
 * every class that reads it, and a changed number takes effect only in classes recompiled against
 * it. Many numbers are declared under two or more names, so a receiver sees only the number and
 * cannot tell which named event produced it, and one switch statement cannot use two such names as
 * case labels.
 */
package com.mivaro.dl.ebuy.dynamicload.config;

/**
 * 
 * 消息的定义
 */
public final class SuningEbuyHandleMessage
{

    /** 负责全局处理的消息的消息定义 */
    /*********************** 负责全局处理的消息的消息定义 start ***********************/

    public static final int HTTP_REQUEST = 0x9200;// 请求http接口
    /**
     * 0x9200 to 0x9203 are 37376 to 37379 in decimal, the same four values as
     * CHAT_LEAVE_MSG_OFFLINE through CHAT_LEAVE_MSG_OFFLINE_HTTP_FALES. A message carrying 37377
     * therefore matches both HTTP_REQUEST_SUCCESS and CHAT_LEAVE_MSG_OFFLINE_SUCCESS, and a
     * handler cannot list both groups as cases in one switch.
     */
    public static final int HTTP_REQUEST_SUCCESS = 0x9201;// 请求成功
    public static final int HTTP_REQUEST_FAIL = 0x9202;// 请求失败
    public static final int HTTP_REQUEST_ERROR = 0x9203;// 请求异常

    /**
     * 0x9113 and 0x9114 are 37139 and 37140, directly after the customer-service codes, which end
     * at SEND_MSG_FAIL = 37138; no other constant here uses these two values.
     */
    public static final int SEND_SHOWMOND_SUCCESS = 0x9113;
    public static final int SEND_SHOWMOND_FILED = 0x9114;

    /**
     * 0x9115 and 0x9116 are 37141 and 37142, continuing the run above, so 37139 to 37142 form one
     * block of four distinct values.
     */
    public static final int UPLOAD_IMAGE_SUCCESS = 0x9115;
    public static final int UPLOAD_IMAGE_FILED = 0x9116;

    /**
     * The lottery codes run from 0x0400 to 0x0410, that is 1024 to 1040, each step one higher than
     * the last, and no other constant in the class falls inside that range, so a new lottery code
     * taken from 0x0411 (1041) upward does not meet another value before 1280.
     */
    public static final int GET_LOTTERY_TICKET_SUCCESS = 0x0400;// 获取彩票列表请求成功
    public static final int GET_LOTTERY_TICKET_FAIL = 0x0401;// 获取彩票列表请求失败
    public static final int LOTTERY_QUERY_BALANCE_SUCCESS = 0x0402;// 获取彩票余额请求成功
    public static final int LOTTERY_QUERY_BALANCE_FAILURE = 0x0403;// 获取彩票余额请求失败
    public static final int LOTTERY_PAY_SUCCESS = 0x0404;// 支付彩票请求成功
    public static final int LOTTERY_PAY_FAIL = 0x0405;// 支付彩票请求失败
    /**
     * This entry keeps the lottery run contiguous at 0x0406 = 1030, between the payment failure at
     * 1029 and the first empty-list code at 1031.
     */
    public static final int LOTTERY_YFB_PAY_PASSWORD_ERROR_TIMES = 0x0406;// 易付宝支付密码错误次数
    public static final int LOTTERY_SSQ_ORDER_LIST_NO = 0x0407;// 双色球列表无数据
    public static final int LOTTERY_SSQ_RAFFLE_ORDER_LIST_NO = 0x0408;// 双色球中奖列表无数据
    public static final int LOTTERY_DLT_ORDER_LIST_NO = 0x0409;// 大乐透列表无数据
    public static final int LOTTERY_DLT_RAFFLE_ORDER_LIST_NO = 0x040A;// 大乐透中奖列表无数据
    public static final int LOTTERY_ORDER_LIST = 0x040B;// 订单查询
    public static final int LOTTERY_USER_LOGON_OUT = 0x040C;// 用户注销，请重新登录
    public static final int LOTTERY_AWARD_BY_GID_SUCCESS = 0x040D;// 中奖提醒请求成功
    public static final int LOTTERY_AWARD_BY_GID_FAIL = 0x040E;// 中奖提醒请求失败
    public static final int LOTTERY_GET_VENDIBILITY_SUCCESS = 0x040F;// 获取彩票可售内容请求成功
    public static final int LOTTERY_GET_VENDIBILITY_FAIL = 0x0410;// 获取彩票可售内容请求失败

    /*********************** 负责全局处理的消息的消息定义 end ***********************/

    public static final int HUNDRED = 100;
    /**
     * The number-named constants hold exactly the value their name spells and are not tied to any
     * message; several still equal codes below, for example SEVENTY = 70 = GET_GIFT_COUPON_SUCCESS
     * (0x46), NINE = 9 = SHOPPING_BALANCE_SUCCESS (0x0009) and TWENTY = 20 =
     * BALANCE_FAILURE_MESSAGE (0x14).
     */
    public static final int SEVENTY = 70;
    public static final int SIXTY = 60;
    public static final int FIFTY = 50;
    public static final int FORTY = 40;
    public static final int THIRTY = 30;
    public static final int TWENTY = 20;
    public static final int TWELVE = 12;
    public static final int ELEVEN = 11;
    public static final int TEN = 10;
    public static final int NINE = 9;
    public static final int EIGHT = 8;
    public static final int SEVEN = 7;
    public static final int SIX = 6;
    public static final int FIVE = 5;
    public static final int FOUR = 4;
    public static final int THREE = 3;
    public static final int TWO = 2;
    /**
     * ONE through SIX equal the login-callback codes 1 to 6 declared further down, and SEVEN
     * equals MSG_SELF_PICK_UP_FAIL, so the plain numbers and those codes are interchangeable at
     * run time.
     */
    public static final int ONE = 1;

    /** 账号登录失败 */
    public static final int LOGON_ERROR = 289;
    /** 账号登录成功 */
    public static final int LOGON_SUCCESS = 288;
    /**
     * LOGON_ERROR_NEW = 322 is also MSG_FAVORITY_DEL_FAIL. The pair above crosses the
     * authorised-logon pair: LOGON_SUCCESS = 288 equals MSG_AUTHO_LOGON_FAIL and LOGON_ERROR = 289
     * equals MSG_AUTHO_LOGON_SUCCESS, so the same number means success under one name and failure
     * under the other.
     */
    public static final int LOGON_ERROR_NEW = 322;

    /** 客服服务成功有对话 */
    public static final int GET_COSTOM_SERVICE_STATUS_SUCCESS_YES = 37121;
    /** 客服服务成功无对话 */
    public static final int GET_COSTOM_SERVICE_STATUS_SUCCESS_NO = 37122;
    /** 客服服务失败 */
    public static final int GET_COSTOM_SERVICE_STATUS_FALES = 37123;
    /** 客服服务请求失败 */
    public static final int GET_COSTOM_SERVICE_STATUS_HTTP_FALES = 37124;
    /* 无客服在线 */
    public static final int HAS_NO_SERVICE_ONLINE = 37125;

    /** 客服服务 **/
    public static final int CHAT_LEAVE_MSG_OFFLINE = 37376;
    /**
     * The offline-message codes are 37376 plus 1, 2 and 3, the same numbers as
     * HTTP_REQUEST_SUCCESS, HTTP_REQUEST_FAIL and HTTP_REQUEST_ERROR (0x9201 to 0x9203).
     */
    public static final int CHAT_LEAVE_MSG_OFFLINE_SUCCESS = 37377;
    public static final int CHAT_LEAVE_MSG_OFFLINE_FAILURE = 37378;
    public static final int CHAT_LEAVE_MSG_OFFLINE_HTTP_FALES = 37379;
    // 客服排队消息
    public static final int WAIT_QUEUE = 37127;
    /**
     * Together with GET_COSTOM_SERVICE_STATUS = 37120 and the status codes 37121 to 37125, the
     * customer-service codes fill 37120 to 37138 with each value used once inside the block,
     * though they are not declared in numeric order.
     */
    public static final int GET_MSG = 37128;
    public static final int GET_MSG_SUCC = 37129;
    public static final int GET_MSG_FAIL = 37130;
    public static final int EVALUATE_SUCC = 37131;
    public static final int EVALUATE_FAIL = 37132;
    public static final int QUICK_ASK_SUCC = 37133;
    public static final int QUICK_ASK_FAIL = 37134;
    public static final int XUN_WAIT_QUEUE = 37135;
    /**
     * WAIT_QUEUE_ERROR = 37136 is the failure partner of the queue-position requests WAIT_QUEUE
     * (37127) and XUN_WAIT_QUEUE (37135), not of the value directly before it.
     */
    public static final int WAIT_QUEUE_ERROR = 37136; // 获取排队位置失败
    public static final int SEND_MSG_SUCC = 37137;
    public static final int SEND_MSG_FAIL = 37138;
    /**
     * BUILD_CHAT_SUCC = 37126 fills the one gap between HAS_NO_SERVICE_ONLINE (37125) and
     * WAIT_QUEUE (37127), which is why it is declared after the rest of the block.
     */
    public static final int BUILD_CHAT_SUCC = 37126;

    /**
     * These two nine-digit values lie far beyond every other code here, whose largest positive
     * value is 538185987 itself, so they cannot clash with any other constant; both still fit in
     * an int, whose maximum is 2147483647.
     */
    public static final int REQUEST_HOT_BRAND_SUCCESS = 538185987;
    public static final int REQUEST_HOT_BRAND_FAILER = 538185988;

    /**------------------------------------New Site Area Module Start----------------------------------------*/
    /** 首页 */
    // 获取首页楼层模板消息请求完毕
    public static final int GET_HOMEFLOOR_SUCCESS = 0x4111;
    // 获取首页楼层消息请求为空
    public static final int GET_HOMEFLOOR_FAIL = 0x4112;
    // 获取首页楼层搜索广告成功
    public static final int GET_HOMEFLOORVERSION_SUCCESS = 0x4113;
    // 获取首页楼层搜索广告失败
    public static final int GET_HOMEFLOORVERSION_FAIL = 0x4114;
    // 获取首页显示楼层数据
    public static final int GET_PAGEFLOOR_SUCCESS = 0x4115;
    // 获取首页显示楼层请求失败
    public static final int GET_PAGEFLOOR_FAIL = 0x4116;
    // 获取首页显示楼层请求异常
    public static final int GET_PAGEFLOOR_ERROR = 0x4117;
    /**
     * The home-floor block runs from 0x4111 to 0x4118, which is 16657 to 16664, above the
     * application-recommendation range 16384 to 16406 and clear of it, with each value used once.
     */
    public static final int GET_PAGEFLOOR_NAME = 0x4118;
    // 获取活动预告数据
    public static final int GET_HOMEGROUPANDRUSH_SUCCESS = 37657;
    // 活动预告请求失败
    public static final int GET_HOMEGROUPANDRUSH_FAIL = 37658;

    /** 首页推荐文字切换成功 */
    public static final int GET_HOME_GUESS_LIKE_SUCCESS = 20001;
    /** 首页推荐文字切换失败 */
    public static final int GET_HOME_GUESS_LIKE_FAIL = 20002;

    // 获取首页分类广告为空
    public static final int GET_CATEGORY_DATA_NULL = 327;
    /**
     * The home-page codes 308 to 314 share numbers with other features: 311 is also
     * GET_TOPICS_NO_DATA, 312 is also GET_QUICK_LIST_UPDATE_TIME, 313 is also LOGISTICS_EMPTY, and
     * 314 is also FAVORITY_REFRESH_COMPLETE.
     */
    public static final int GET_CATEGORY_DATA = 308;
    public static final int GET_EIGHT_ADS = 309;
    // 获取首页主广告图片成功
    public static final int GET_SALES_PROMOTION_SUCCESS = 310;
    // 获取首页主广告图片失败
    public static final int GET_SALES_PROMOTION_FAIL = 311;
    // 获取红孩子数据成功
    public static final int GET_REDBABY_CATEGORY_DATA = 312;
    /**
     * 314 is declared after 312 and before 313 here and is the same value as
     * FAVORITY_REFRESH_COMPLETE, so an exception on category data and a finished favourites
     * refresh arrive as the same number.
     */
    public static final int GET_CATEGORY_DATA_CATCHEXCEPTION = 314;
    // 获取图书分类数据
    public static final int GET_BOOK_CATEGORY_DATA = 313;
    // 需要获取闪购数据
    public static final int QUICK_REFRESH_VIEW = 304;
    // 再次查询购物车
    public static final int QUERY_CART_AGAIN = 305;

    // 获取闪购商品数据成功
    public static final int MSG_LOAD_SUCCESS = 274;
    // 获取缩略图成功
    public static final int MSG_GET_THUMB_SUCCESS = 277;
    // 获取闪购商品数据失败
    public static final int MSG_LOAD_ERROR = 276;
    /**
     * The flash-sale load codes 273 to 278 overlap the group-order codes below: 273 =
     * GET_GROUP_ORDER_FAIL_OTHER, 274 = MSG_CITYLIST_SUCCESS, 276 = GET_GROUP_YFB_PAY_FAIL and 277
     * = GET_GROUP_YFB_PAY_PASSWORD_ERROR.
     */
    public static final int MSG_LOAD_FAILED = 273;
    /**
     * 278 is also GET_GROUP_YFB_PAY_ORDER_CANCEL, and the log-off pair below, 270 and 271,
     * likewise equals GET_GROUP_ORDER_CANCEL_FAIL and GET_GROUP_ORDER_REFUND_SUCCESS.
     */
    public static final int MSG_UPDATE_TIME = 278;
    // 注销失败
    public static final int LOG_OFF_FAILURE = 271;
    // 注销成功
    public static final int LOG_OFF_SUCCESS = 270;
    // 查询购物车成功
    public static final int QUERY_CART_SUCCESS = 258;
    // 查询购物车失败
    public static final int QUERY_CART_FAILURE = 512;

    /**
     * 显示菜单获取成功
     */
    public static final int SWITCH = 259;

    // 获取快速购数据成功
    public static final int GET_QUICK_BUY_SUCCESS = 256;
    // 快速购数据为空
    public static final int GET_QUICK_BUY_NULL = 292;
    // 快速购数据获取异常
    public static final int GET_QUICK_BUY_ERROR = 265;
    // 获取快速购更新时间
    public static final int GET_QUICK_LIST_UPDATE_TIME = 312;
    // 获取快速购图片请求
    public static final int GET_QUICK_PRODUCT_IMG_REQUST = 267;
    // 获取快速购图片更新时间
    public static final int GET_QUICK_PRODUCT_UPDATE_TIME = 268;
    /**
     * The widget quick-buy pair 286 and 287 has the same values as MSG_SCAN_LOGON_SUCESS and
     * MSG_SCAN_LOGON_FAIL in the login block.
     */
    public static final int GET_WIDGET_QUICK_BUY_SUCCESS = 286;
    public static final int GET_WIDGET_QUICK_BUY_ERROR = 287;

    // 获取团购商品数据成功
    public static final int GET_GROUP_BUY_SUCCESS = 257;
    // 团购数据为空
    public static final int GET_GROUP_BUY_NULL = 293;
    // 团购数据获取异常
    public static final int GET_GROUP_BUY_ERROR = 263;
    // 获取首页主题barcode成功
    public static final int GET_TOPICS_DATA_SUCCESS = 295;
    // 获取首页主题 barcode失败
    public static final int GET_TOPICS_DATA_ERROR = 296;
    /**
     * GET_TOPICS_NO_DATA = 311 equals GET_SALES_PROMOTION_FAIL, so an empty topic response and a
     * failed main-advert request arrive as the same number.
     */
    public static final int GET_TOPICS_NO_DATA = 311;
    // 需要获取首页闪购数据
    public static final int MSG_ON_TIME = 280;
    // 加载倒计时成功
    public static final int MSG_LOAD_COUT_TIME_SUCCESS = 283;
    // 加载倒计时失败
    public static final int MSG_LOAD_COUT_TIME_ERROR = 284;
    // 跳转到活动页面
    public static final int MSG_JUMPACTIVITY = 285;

    /*
     * 群组购物 数据请求
     */
    // 获取团购商品图片请求
    public static final int GET_GROUP_PRODUCT_IMG_REQUST = 262;
    // 获取团购商品更新时间
    public static final int GET_GROUP_PRODUCT_UPDATE_TIME = 261;
    // 获取到团购图片商品
    public static final int GET_Group_PRODUCT_IMG_SUCCESS = 260;
    // 获取商品图片成功
    public static final int GET_PRODUCT_IMG_SUCCESS = 266;
    // 获取订单数据失败
    public static final int GET_GROUP_ORDER_FAIL_OTHER = 273;
    /**
     * The group-order codes from 265 to 280, with 264 as GET_GROUP_LOCK, overlap the quick-buy and
     * log-off codes above: 265 = GET_QUICK_BUY_ERROR, 266 = GET_PRODUCT_IMG_SUCCESS, 267 and 268 =
     * the quick-buy image codes, and 270 and 271 = LOG_OFF_SUCCESS and LOG_OFF_FAILURE.
     */
    public static final int GET_GROUP_WOWO_ORDER_DETAIL_SUCCESS = 265;
    public static final int GET_GROUP_YILONG_ORDER_DETAIL_SUCCESS = 266;
    public static final int GET_GROUP_ORDER_DETAIL_FAIL = 267;
    public static final int GET_GROUP_ORDER_DETAIL_ERROR = 268;
    public static final int GET_GROUP_ORDER_CANCEL_SUCCESS = 269;
    public static final int GET_GROUP_ORDER_CANCEL_FAIL = 270;
    public static final int GET_GROUP_ORDER_REFUND_SUCCESS = 271;
    public static final int GET_GROUP_ORDER_REFUND_FAIL = 272;
    /**
     * 275 to 280 here match MSG_CITYLIST_ERROR (275), MSG_LOAD_ERROR (276), MSG_GET_THUMB_SUCCESS
     * (277), MSG_UPDATE_TIME (278), MSG_BUY_DETAIL_LOAD_IMG_SUCCESS (279) and MSG_ON_TIME (280).
     */
    public static final int GET_GROUP_YFB_PAY_SUCCESS = 275;
    public static final int GET_GROUP_YFB_PAY_FAIL = 276;
    public static final int GET_GROUP_YFB_PAY_PASSWORD_ERROR = 277;
    public static final int GET_GROUP_YFB_PAY_ORDER_CANCEL = 278;
    public static final int GET_GROUP_YFB_PAY_GOODS_CANCEL = 279;
    public static final int GET_GROUP_YFB_PAY_USER_UNLOGIN = 280;
    /**
     * GROUP_TIME_END = 306 and GROUP_TIME_START = 307 fall between QUERY_CART_AGAIN (305) and
     * GET_CATEGORY_DATA (308) and are used by no other constant.
     */
    public static final int GROUP_TIME_END = 306;
    public static final int GROUP_TIME_START = 307;
    public static final int GET_GROUP_LOCK = 264;
    // 商品详情刷新视图
    public static final int MSG_GOOD_DETAIL_NOTIFYDATACHANGE = 28712;
    // 获取商品详情请求
    public static final int MSG_BUY_DETAIL_LOAD_IMG_SUCCESS = 279;
    /**
     * MSG_BUY_DETAIL_LOAD_IMG_SUCCESS above is 279, equal to GET_GROUP_YFB_PAY_GOODS_CANCEL; 281
     * here appears under no other name in the class.
     */
    public static final int MSG_DETAIL_LOAD_IMG_SUCCESS = 281;
    /**
     * REQUEST_OTHER_DIAMOND_FAILER = 10009 extends the diamond block 10000 to 10008 declared
     * further down by one.
     */
    public static final int REQUEST_OTHER_DIAMOND_FAILER = 10009;
    /**
     * The three filter codes 4610 to 4612 sit inside the search range 4608 to 4651; their numeric
     * order is mix 4610, category 4611, super 4612, which differs from the order they are declared
     * in.
     */
    public static final int REQUEST_MIX_FILTER = 4610;
    public static final int REQUEST_SUPER_FILTER = 4612;
    public static final int REQUEST_CATEGORY_FILTER = 4611;

    /** 服务端返回APP版本数据为空 */
    public static final int MSG_GETALLUPDATE_ERROR = 0x400D;
    /** 必备应用勾选状态改变 */
    public static final int MSG_NECESSORY_APP_ITEM_CHECKBOX_CHANGE = 0x400D;

    /*********************** 购物车 start ***********************/

    /**
     * 结算成功
     */
    public static final int SHOPPING_BALANCE_SUCCESS = 0x0009;
    /**
     * 登录完成，供切换收货地址使用
     */
    public static final int FINISHED = 0x122;
    /**
     * 取消提示登录弹出框，不跳转
     */
    public static final int CANCEL_LOGIN_UNJUMP = 0x123;
    /**
     * 添加购物车成功
     */
    public static final int ADD_CART_SUCCESS = 0X11A;
    /**
     * 添加购物车失败（可能可以登录提示）
     */
    public static final int ADD_CART_FAILURE = 0X12D;

    /**
     * 添加购物车失败（其他原因）
     */
    public static final int ADD_CART_FAILURE_ANOTHER = 0X12E;

    /**
     * 赠券批量绑定成功
     */
    public static final int BINDER_GIFT_COUPON_SUCCESS = 0x49;
    /**
     * 赠券批量绑定失败
     */
    public static final int BINDER_GIFT_COUPON_FAILURE = 0x4A;

    /**
     * 没有可以赠送的优惠券
     */
    public static final int NO_COUPON = 0x48;

    /**
     * 获取赠券成功
     */
    public static final int GET_GIFT_COUPON_SUCCESS = 0x46;
    /**
     * 获取赠券失败
     */
    public static final int GET_GIFT_COUPON_FAILURE = 0x47;

    /**
     * INITIAL_TO_HOME is 0x14A = 330, directly after LOGIN_NOT_ONLINE_MEMBER (329), while
     * MSG_INITIAL_GET_CART_PRODUCT_NUM = 303 precedes QUICK_REFRESH_VIEW (304).
     */
    public static final int INITIAL_TO_HOME = 0x14A;
    public static final int MSG_INITIAL_GET_CART_PRODUCT_NUM = 303;

    /**
     * The cart check codes 21 to 28 skip 22 and 27 and equal no other code here; 200 and 201 are
     * also used by nothing else.
     */
    public static final int GOODS_STORAGE_DEFICIENCY = 21;
    public static final int SELECT_AREA_DONT_SUPPORT_SALE = 23;
    public static final int EXAMINE_GOODS_INFO_FAILURE = 24;
    public static final int SESSION_IS_INVALIDATION = 25;
    public static final int EXSIT_DROP_SHIPPING = 26;
    public static final int GROUP_ACT_INVALID = 28;
    public static final int SHOPPINGCART_COPPON_BARCODE = 200;
    public static final int SHOPPINGCART_RECOMMEND_PHONE_BARCODE = 201;
    /**
     * 39168 is 0x9900, far from the other cart codes and used by no other constant.
     */
    public static final int CHECK_SHOPCAT_SECCESS = 39168;

    /******************************
     * 验证码处理 *
     *******************************/

    public static final int LOGIN_ISNEEDVERIFYCODE_SUCCESS = 0x143;
    /**
     * 0x143 and 0x144 are 323 and 324, the same values as GET_ADVFlOOR_SUCCESS and GET_SWITCH.
     */
    public static final int LOGIN_ISNEEDVERIFYCODE_FAIL = 0x144;
    /**
     * 0x146 is 326, equal to GET_ADVERTISING_NET_ERROR, while LOGIN_SERVER_ERROR at 0x145 = 325 is
     * used only here.
     */
    public static final int LOGIN_ERROR_VERIFYCODE = 0x146;// 登录错误，输入验证码
    public static final int LOGIN_SERVER_ERROR = 0x145;// 登录网络异常
    /**
     * 0x20D = 525 appears only here, but 0x20E = 526 equals AQUIRE_CODE_SUCCESS.
     */
    public static final int LOGIN_USERNAME_ERROR = 0x20D;// 用户名错误
    public static final int LOGIN_PASSWORD_ERROR = 0x20E;// 密码错误
    /**
     * 329 comes directly after AUTO_LOGIN_FAIL = 328 and before INITIAL_TO_HOME = 330.
     */
    public static final int LOGIN_NOT_ONLINE_MEMBER = 329;

    /*********************** 购物车 end ***********************/

    /** 查询余额 **/
    public static final int BALANCE_SUCCESS = 0x1003;
    /**
     * 0x1003 and 0x1004 are 4099 and 4100; with the order-cancel codes 4096 to 4098 and the codes
     * up to 0x100F = 4111, the block 4096 to 4111 has each value exactly once.
     */
    public static final int BALANCE_FAILURE = 0x1004;
    /**
     * 0x14 is only 20, so this failure message equals TWENTY rather than sitting in the 0x1000
     * block beside the other balance codes.
     */
    public static final int BALANCE_FAILURE_MESSAGE = 0x14;
    public static final int BALANCE_FALURE_MESSAGE = 0x1005;

    /**
     * The address codes 0x1006 to 0x1008 are 4102 to 4104 and continue into 0x1009 to 0x100F (4105
     * to 4111) below.
     */
    public static final int DELETE_ADDRESS_SUCCESS = 0x1006;// 删除地址成功
    public static final int DELETE_ADDRESS_FAILURE = 0x1007;// 删除地址失败
    public static final int DELETE_ADDRESS_TIME_OUT = 0x1008;// 延迟处理

    public static final int SHOPCAER_ORDER_CANCEL_SUCCESS = 4096;
    public static final int SHOPCAER_ORDER_CANCEL_FAIL = 4097;
    public static final int SHOPCAER_ORDER_NET_TIME_OUT = 4098;

    /**
     * 0x4011 = 16401 lies inside the application-recommendation range, between
     * GET_RECOMMEND_APP_ERROR (16399) and GET_RECOMMEND_APP_NULL (16402); 16400 is held by no
     * constant.
     */
    public static final int GET_GETALLUPDATE_SUCCESS = 0x4011;

    /** ------------------商品详情--------------------------------- */
    public static final int MSG_GOODS_EVELUATE_INFO_FAIL = 28817;
    /**
     * The evaluation codes are 28813 to 28817 plus 28782 for the rate-success case, so the rate
     * pair is 28782 and 28813 rather than two adjacent numbers.
     */
    public static final int MSG_GOODS_EVELUATE_INFO_SUCCESS = 28816;
    public static final int MSG_GOODS_EVELUATE_LABEL_FAIL = 28815;
    public static final int MSG_GOODS_EVELUATE_LABEL_SUCCESS = 28814;
    public static final int MSG_GOODS_EVELUATE_RATE_FAIL = 28813;
    public static final int MSG_GOODS_EVELUATE_RATE_SUCCESS = 28782;
    /**
     * The pick-up, S-code and reservation checks fill 28717 to 28724 as success and failure pairs,
     * with failure on the lower number for the S-code and reservation pairs but on the higher
     * number for the pick-up pair.
     */
    public static final int MSG_GOODS_CHECK_ZITI_FAIL = 28724;
    public static final int MSG_GOODS_CHECK_ZITI_SUCCESS = 28723;
    public static final int MSG_GOODS_SCODE_CHECK_FAIL = 28721;
    public static final int MSG_GOODS_SCODE_CHECK_SUCCESS = 28722;
    public static final int MSG_GOODS_RESERVATION_CHECK_FAIL = 28719;
    public static final int MSG_GOODS_RESERVATION_CHECK_SUCCESS = 28720;
    public static final int MSG_GOODS_RESERVATION_FAIL = 28717;
    public static final int MSG_GOODS_RESERVATION_SUCCESS = 28718;

    /**
     * Recommendation results are 28713 and 28714, just after MSG_GOOD_DETAIL_NOTIFYDATACHANGE
     * (28712) and before the big-sale pair 28715 and 28716.
     */
    public static final int MSG_GOOD_DETAIL_RECOMMEND_FAILED = 28714;// 请求商品详情推荐失败
    public static final int MSG_GOOD_DETAIL_RECOMMEND_SUCCESS = 28713; // 请求商品详情推荐成功
    /**
     * The GPS, store and city codes step by ten instead of one: near-store 28732 and 28742, GPS
     * city 28752 and 28762, own pick-up 28772, and changed city 28692 and 28702.
     */
    public static final int MSG_GOODS_GPS_CITY_FAIL = 28762;// 获取GPS城市失败
    public static final int MSG_GOODS_GPS_CITY_SUCCESS = 28752;// 获取GPS城市成功
    public static final int MSG_GOODS_NOW_ZITI = 28772;// 找货中自提
    public static final int MSG_GOODS_NEAR_STORE_FAIL = 28742;// 获取附近门店信息失败
    public static final int MSG_GOODS_NEAR_STORE_SUCCESS = 28732;// 获取附近门店
    public static final int MSG_GOODS_BIG_SALE_FAIL = 28716; // 大聚惠失败
    public static final int MSG_GOODS_BIG_SALE_SUCCESS = 28715; // 大聚惠成功
    /**
     * 28672 is 0x7000, the lowest value in the product-detail range, which extends to 28817
     * through the evaluation codes.
     */
    public static final int MSG_GOODS_DETAIL_FOUR = 28672;// 查询self失败
    public static final int MSG_GOODS_DETAIL_ADD_FAVOR_LOGIN_ERROR = 28673;// 判断是否登录error
    public static final int MSG_GOODS_DETAIL_ADD_FAVOR_DUPLICATED = 28675;// 商品重复
    public static final int MSG_GOODS_DETAIL_ADD_FAVOR_ERROR = 28677; // 添加关注失败
    /**
     * The out-of-stock code 28679 is declared before the load success 28678, so declaration order
     * does not follow numeric order.
     */
    public static final int MSG_GOODS_DETAIL_LOAD_OUT_OF_STOCK = 28679;// 无货次数超过3次
    public static final int MSG_GOODS_DETAIL_LOAD_SUCCESS = 28678;// 成功
    public static final int MSG_GOODS_DETAIL_LOAD_FAIL = 28680;// 失败
    public static final int MSG_GOODS_DETAIL_CHANGECITY_SUCCESS = 28681;// 切换地址成功
    public static final int MSG_GOODS_DETAIL_CHANGECITY_FAIL = 28682;// 切换地址失败
    /**
     * 28702 reports that the located city is absent from the buyable cities and 28692 that it is
     * present, ten apart like the other location codes.
     */
    public static final int MSG_GOODS_DETAIL__NOT_CHANGECITYED = 28702;// 可购买城市中无定位城市
    public static final int MSG_GOODS_DETAIL_CHANGECITYED = 28692;// 可购买城市中有定位城市
    public static final int MSG_GOODS_DETAIL_ADD_FAVOR_SUCCESS = 28674; // 添加成功
    // 获取公告列表数据成功
    public static final int MSG_NOTICE_LIST_SUCCESS = 28928;
    // 获取公告列表数据失败
    public static final int MSG_NOTICE_LIST_ERROR = 28929;
    // 获取公告详情数据成功
    public static final int MSG_NOTICE_DETAIL_SUCCESS = 28930;
    // 获取公告详情数据失败
    public static final int MSG_NOTICE_DETAIL_ERROR = 28931;

    /**
     * 6144 is 0x1800; the introduction and parameter codes fill 6144 to 6152 with each value used
     * once.
     */
    public static final int MSG_INTRODUCTION_SUCCESS = 6144;
    public static final int MSG_INTRODUCTION_FAIL = 6145;
    public static final int MSG_INTRODUCTION_NO_DATA = 6146;
    public static final int MSG_REFRESH_ACCESSORY_PRICE_AND_NUM = 6147;
    public static final int MSG_REQUEST_GOODS_PARAM_SUCCESS = 6148;
    public static final int MSG_REQUEST_GOODS_PARAM_FAILED = 6149;
    public static final int MSG_REQUEST_GOODS_PARAM_NODATA = 6150;
    public static final int SKIP_TO_DETAIL = 6151;
    public static final int MSG_REQUEST_BOOK_GOODS_PARAM_SUCCESS = 6152;

    /**
     * 0x2100 to 0x2107 are 8448 to 8455; the three store-collection codes SEND_ERROR, SEND_SUCCESS
     * and SEND_NET_ERROR are 8452, 8451 and 8453.
     */
    public static final int GETSTOREINFO_SUCCESS = 0x2100;// 获取门店信息列表成功
    public static final int GETSTOREINFO_FAIL = 0x2101;// 获取门店信息列表失败
    public static final int GETSTOREINFO_NODATA = 0x2102;// 获取门店信息列表，服务器端无数据
    public static final int SEND_ERROR = 0x2104;// 收藏店铺
    public static final int SEND_SUCCESS = 0x2103;// 收藏店铺
    public static final int SEND_NET_ERROR = 0x2105;// 收藏店铺
    public static final int GETSTOREBASEINFO_SUCCESS = 0x2106;// 获取门店基本信息成功
    public static final int GETSTOREBASEINFO_FAILURE = 0x2107;// 获取门店基本信息失败
    // 获取门店分类广告编号成功
    public static final int GET_ADVERTISING_SUCCESS = 317;
    /**
     * The advert codes share values: GET_ADVERTISING_SUCCESS (317) equals GET_BANGDAN_ERROR and
     * MSG_LOAD_SEND_DATE_FAIL, 318 equals GET_GOODLIST_INFO_SUCCESS, and 326 equals
     * LOGIN_ERROR_VERIFYCODE (0x146).
     */
    public static final int GET_ADVERTISING_ERROR = 318;
    public static final int GET_ADVERTISING_NET_ERROR = 326;
    /**
     * 323 is also LOGIN_ISNEEDVERIFYCODE_SUCCESS (0x143).
     */
    public static final int GET_ADVFlOOR_SUCCESS = 323;
    // 查询历史下单地址成功
    public static final int MSG_GET_LAST_CHOSE_ADDRESS_SUCCESS = 0x1009;
    // 查询历史下单地址失败
    public static final int MSG_GET_LAST_CHOSE_ADDRESS_FAIL = 0x100A;
    // 获取手机预订优惠券成功
    public static final int MSG_GET_RECOMMEND_PHONE_COUPON_INFO = 0x100B;
    // 确认收货地址成功
    public static final int MSG_CONFIRM_DELIVER_ADDRESS_SUCCESS = 0x100C;
    // 确认收货地址失败
    public static final int MSG_CONFIRM_DELIVER_ADDRESS_FAIL = 0x100D;
    // 保存优惠券或礼品卡成功
    public static final int MSG_SAVE_CARD_OR_COUPONS_SUCCESS = 0x100E;
    // 保存优惠券或礼品卡失败
    public static final int MSG_SAVE_CARD_OR_COUPONS_FAIL = 0x100F;

    // 银团返回的验证码成功
    public static final int MSG_GET_VERIFICAION_CODE_SUCCESS = 0x1401;
    // 获取银团验证码为空
    public static final int MSG_GET_VERIFICAION_CODE_FAIL = 0x1402;
    // 快速支付内实名认证成功
    public static final int MSG_QUICKPAY_IN_OK = 0x1403;
    // 快速支付内未实名认证
    public static final int MSG_QUICKPAY_IN_NOT_OK = 0x1404;
    // 获取支付方式成功
    public static final int MSG_PAYMENT_CHOOSE_SUCCESS = 0x140B;
    // 获取支付方式失败
    public static final int MSG_PAYMENT_CHOOSE_FAILURE = 0x140C;
    // 设置支付方式成功
    public static final int MSG_SAVE_PAYMETHOD_SUCCESS = 0x140D;
    // 设置支付方式失败
    public static final int MSG_SAVE_PAYMETHOD_FAILURE = 0x140E;

    /**
     * 535 to 541 continue TOTAL_AMOUNT and the two payment codes (532 to 534), so 532 to 541 form
     * one unbroken run.
     */
    public static final int EBUY_PAYMENT_ERROR = 535;
    public static final int EBUY_PAYMENT_BIND_SUCCESS = 536;
    public static final int EBUY_PAYMENT_BIND_FAILURE = 537;
    public static final int EBUY_PAYMENT_REQUEST_CODE_BIND = 538;
    public static final int EBUY_PAYMENT_REQUEST_CODE_NO_BIND = 539;
    public static final int RESULT_CODE_COMPLETE_ACTIVATE = 540;
    public static final int RESULT_CODE_CANCEL_ACTIVATE = 541;

    /**
     * 0x1310 to 0x1312 are 4880 to 4882; with the big-party codes 4883 to 4886, phone SDK 0x1317
     * and 0x1318 (4887, 4888) and virtual SDK 0x1319 and 0x131A (4889, 4890), together with the
     * 0x1300 codes the run 4864 to 4890 has each value once.
     */
    public static final int MSG_COD_SUBMIT_SUCCESS = 0x1310;
    public static final int MSG_COD_SUBMIT_FAILURE = 0x1311;
    public static final int MSG_INCOUPON_INFO_FAIL = 0x1312;

    /**
     * The big-party codes continue directly from MSG_INCOUPON_INFO_FAIL (4882), starting at 4883.
     */
    public static final int MSG_BIG_PARTY_PRODUCT_NUM_OVER = 4883;
    public static final int MSG_BIG_PARTY_PRODUCT_NUM_DWON = 4884;
    public static final int MSG_BIG_PARTY_EVENT_FINISHED = 4885;
    public static final int MSG_BIG_PARTY_PARAM_EXCEPTION = 4886;

    /*
     * 登录回调
     */
    // 成功
    public static final int MSG_LOGON_SEND_SERVER_SUCESS = 3;
    // 失败
    public static final int MSG_LOGON_SEND_SERVER_FAIL = 4;
    // 注销成功
    public static final int MSG_LOGOUT_SEND_SERVER_SUCESS = 5;
    // 失败
    public static final int MSG_LOGOUT_SEND_SERVER_FAIL = 6;
    // 硬件激活成功
    public static final int MSG_SEND_DEVICE_INFO_SUCESS = 1;
    // ：硬件激活失败
    public static final int MSG_SEND_DEVICE_INFO_FAIL = 2;

    /**
     * MSG_SELF_PICK_UP_OK = 6 equals MSG_LOGOUT_SEND_SERVER_FAIL, so a successful self pick-up and
     * a failed logout report have the same number.
     */
    public static final int MSG_SELF_PICK_UP_OK = 6;
    public static final int MSG_SELF_PICK_UP_FAIL = 7;

    /*
     * 机构团购
     */
    public static final int GROUP_ORDER_FILL_SUCCESS = 270;
    /**
     * 270 to 272 are reused from LOG_OFF_SUCCESS, LOG_OFF_FAILURE and the group-order cancel and
     * refund codes; 272 is also MSG_ISCAN_RUSH and GET_GROUP_ORDER_REFUND_FAIL.
     */
    public static final int GROUP_ORDER_FILL_FAIL = 271;
    public static final int GROUP_ORDER_FILL_ERROR = 272;

    /**
     * 获取配送时间成功
     */
    public static final int GET_DELIVERY_TIME_SUCCESS = 30000;
    /**
     * 获取配送时间失败
     */
    public static final int GET_DELIVERY_TIME_FAILER = 30001;

    /**
     * 获取安装时间成功
     */
    public static final int GET_INSTALL_TIME_SUCCESS = 30002;
    /**
     * 获取安装时间失败
     */
    public static final int GET_INSTALL_TIME_FAILER = 30003;

    /**
     * PREPARESIGNIN_FAIL takes its value from IS_CAN_UNIT_GROUP_BUY rather than a literal, so both
     * are 29185 and editing IS_CAN_UNIT_GROUP_BUY moves PREPARESIGNIN_FAIL with it.
     */
    public static final int IS_CAN_UNIT_GROUP_BUY = 29185;
    public static final int PREPARESIGNIN_FAIL = IS_CAN_UNIT_GROUP_BUY;
    public static final int PREPARESIGNIN_SUCCESS = 29184;

    /**
     * UNIT_GROUP_FAIL is the literal 29186, separate from DOSIGNIN_SUCCESS, which has the same
     * literal; editing one leaves the other unchanged.
     */
    public static final int UNIT_GROUP_FAIL = 29186;
    /**
     * UNIT_GROUP_SUCCESS is defined through PREPARESIGNIN_SUCCESS, so both read 29184 and change
     * together.
     */
    public static final int UNIT_GROUP_SUCCESS = PREPARESIGNIN_SUCCESS;

    public static final int DOSIGNIN_SUCCESS = 29186;
    public static final int DOSIGNIN_FAIL = 29187;
    /**
     * 29190 comes after the store sign-in codes 29188 and 29189, and no constant here takes 29191
     * or higher in this range.
     */
    public static final int SIGNIN_JSON_ERROR = 29190;

    /**
     * 门店签到
     */
    public static final int STORESIGNIN_FAIL = 29188;
    public static final int STORESIGNIN_SUCCESS = 29189;

    /**
     * GET_SWITCH = 324 equals LOGIN_ISNEEDVERIFYCODE_FAIL (0x144), and the ranking code 321 equals
     * MSG_FAVORITY_DEL_SUCCESS.
     */
    public static final int GET_SWITCH = 324; // 获取切换开关信息
    public static final int GET_GOAROUND_BANGDAN_SUCCESS = 321;
    public static final int GET_BANGDAN_SUCCESS = 315;
    public static final int GET_BANGDAN_NULL = 316;
    public static final int GET_BANGDAN_ERROR = 317;
    /**
     * GET_HOMECONTENT_SUCCESS and GET_HOMECONTENT_ERROR are 315 and 316, the same values as
     * GET_BANGDAN_SUCCESS and GET_BANGDAN_NULL just above.
     */
    public static final int GET_HOMECONTENT_SUCCESS = 315;
    public static final int GET_HOMECONTENT_ERROR = 316;
    /**
     * 319 and 320 equal GET_GOODLIST_INFO_NULL and GET_GOODLIST_INFO_ERROR declared below.
     */
    public static final int GET_REGISTRAIONIMAGE_SUCCESS = 319;
    public static final int GET_REGISTRAIONIMAGE_ERROR = 320;
    public static final int GET_STATUS_HEIGHT = 294;
    public static final int FAVORITY_REFRESH_COMPLETE = 314;
    /**
     * LOGISTICS_EMPTY = 313 equals GET_BOOK_CATEGORY_DATA, while the logistics line pair 20753 and
     * 20754 is used nowhere else.
     */
    public static final int LOGISTICS_EMPTY = 313;
    public static final int LOGISTICS_LINE_SUCCESS = 20753;
    public static final int LOGISTICS_LINE_FAIL = 20754;

    /**
     * 跑马灯滚动信息
     */
    public static final int GET_GOODLIST_INFO_SUCCESS = 318; // 获取滚动信息成功
    /**
     * The scrolling-message codes 318 to 320 reuse GET_ADVERTISING_ERROR (318) and the
     * registration image codes 319 and 320.
     */
    public static final int GET_GOODLIST_INFO_NULL = 319; // 获取滚动信息成功无数据
    public static final int GET_GOODLIST_INFO_ERROR = 320; // 获取滚动信息成功异常

    /**
     * The diamond codes run from 10000 to 10008, with REQUEST_OTHER_DIAMOND_FAILER above taking
     * 10009.
     */
    public static final int QUERY_DIAMOND_SUCCESS = 10004;// 查询钻石数量成功
    public static final int QUERY_DIAMOND_FAILER = 10005;
    public static final int USE_DIAMOND_SUCCESS = 10000;// 关注领钻成功
    public static final int USE_DIAMOND_FAILER = 10001;
    public static final int NOT_DIAMOND_SUCCESS = 10002;// 不领钻请求成功
    public static final int NOT_DIAMOND_FAILER = 10003;
    public static final int REQUEST_DIAMOND_FAILER = 10006;
    public static final int QUERY_PROVINCE_SUCCESS = 10007;
    public static final int QUERY_CITY_SUCCESS = 10008;

    /**
     * 0x1300 and 0x1301 are 4864 and 4865, and the decimal codes 4866 to 4871 that follow continue
     * the same run.
     */
    public static final int UPDATE_QUEST_ACCOUNT_SUCCESS = 0x1300; // 查余额码请求成功
    public static final int UPDATE_QUEST_ACCOUNT_FAIL = 0x1301; // 查余额码不足
    public static final int QUERY_MODECODE_SUCCESS = 4866;
    public static final int QUERY_MODECODE_FAILURE = 4867;
    public static final int QUERY_MODECODE_FAILURE_BUSY = 4868;
    public static final int UPDATE_QUEST_CONFIRM_SUCCESS = 4869;
    public static final int UPDATE_QUEST_CONFIRM_FAIL = 4870;
    public static final int MSG_PARSER_JSON_ERROR = 4871;

    /**
     * 0x1317 and 0x1318 are 4887 and 4888, just after the big-party codes, and 0x1900 and 0x1901
     * are 6400 and 6401.
     */
    public static final int MSG_PHONE_SDK_PAY_SUCCESS = 0x1317;
    public static final int MSG_PHONE_SDK_PAY_FAILURE = 0x1318;
    public static final int MSG_NOTIFICATION_SUCCESS = 0x1900;
    public static final int MSG_NOTIFICATION_FAILURE = 0x1901;

    /**
     * 订单支付
     */
    public static final int MSG_GET_VERIFICAION_CODE = 0x1400;
    /**
     * The union-pay codes 0x1308 to 0x130F are 4872 to 4879 and lie between the account codes (up
     * to 4871) and the cash-on-delivery codes (from 4880).
     */
    public static final int MSG_UNION_PAY_GET_INFO_SUCCESS = 0x1308;
    public static final int MSG_UNION_PAY_GET_INFO_FAIL = 0x1309;
    public static final int MSG_VIRTUAL_UNION_PAY_SUCCESS = 0x130D;
    public static final int MSG_VIRTUAL_UNION_PAY_FAILURE = 0x130E;
    public static final int MSG_VIRTUAL_UNION_PAY_ERROR = 0x130F;
    public static final int MSG_VIRTUAL_UNION_PAY_GET_INFO_SUCCESS = 0x130A;
    public static final int MSG_VIRTUAL_UNION_PAY_GET_INFO_FAIL = 0x130B;
    public static final int MSG_VIRTUAL_UNION_PAY_GET_INFO_ERROR = 0x130C;

    public static final int MSG_VIRTUAL_SDK_PAY_SUCCESS = 0x1319;
    public static final int MSG_VIRTUAL_SDK_PAY_FAILURE = 0x131A;

    /**
     * With MSG_GET_VERIFICAION_CODE at 0x1400, the codes from 0x1400 to 0x140F, that is 5120 to
     * 5135, are all used once across the payment blocks: ebook 5125 to 5128, EPP WAP 5129, cyber
     * 5130 and EPP SDK 5135.
     */
    public static final int MSG_EBOOK_UNION_PAY_GET_INFO_SUCCESS = 0x1405;
    public static final int MSG_EBOOK_UNION_PAY_GET_INFO_FAIL = 0x1406;
    public static final int MSG_EBOOK_EPP_PAY_SUCCESS = 0x1407;
    public static final int MSG_EBOOK_EPP_PAY_FAIL = 0x1408;
    public static final int MSG_EPPWAP_PAY_GET_INFO_SUCCESS = 0x1409;
    public static final int MSG_EPPSDK_PAY_GET_INFO_SUCCESS = 0x140F;

    public static final int MSG_CYBER_PAY_GET_INFO_SUCCESS = 0x140A;

    // MyOrder
    public static final int ORDERDETAIL_SUCESS_MSG = 547;
    /**
     * The order codes span 542 to 577 plus 618 and share only a few values with other blocks, such
     * as MSG_ISCAN_RUSH = 272.
     */
    public static final int ORDERDETAIL_FAIL_MSG = 548;
    public static final int MSG_ORDERDETAIL_PAY_AGAIN_SUCCESS = 549;
    public static final int MSG_ORDERDETAIL_PAY_AGAIN_FAIL = 550;
    public static final int ORDERDETAIL_FAIL_MSG_PARCEERROR = 566;
    /**
     * 272 lies outside this block's range and equals GET_GROUP_ORDER_REFUND_FAIL and
     * GROUP_ORDER_FILL_ERROR.
     */
    public static final int MSG_ISCAN_RUSH = 272;
    public static final int MSG_UNLOCK = 551;
    public static final int SHOW_ORDER_DETAIL = 542;
    public static final int GET_ORDER_DETAIL_FAIL = 543;
    public static final int GET_ORDER_DETAIL_ERROR = 544;
    public static final int CHECKEVALUATE_SUCESS_MSG = 552;
    public static final int CHECKEVALUATE_FAIL_MSG = 553;
    public static final int PUBLISHEVALUATE_SUCESS_MSG = 554;
    public static final int PUBLISHEVALUATE_FAIL_MSG = 555;
    public static final int NO_CONTENT_MSG = 556;
    public static final int PUBLISHEVALUATE_SUCESS_BACK = 557;
    /**
     * 559 is used twice in this block, here and by PUBLISH_AFTEREVALUATE_SUCESS_MSG, and 560 is
     * likewise shared by PUBLISH_AFTEREVALUATE_FAIL_MSG and COMFIMR_ACCIEPT_CSHOP_SUCCESS.
     */
    public static final int CONFIRM_ACCIEPT_CSHOP_SKIP_TO_WAP = 558;
    public static final int CONFIRM_ACCIEPT_CSHOP_SKIP_TO_DETAIL = 559;
    public static final int PUBLISH_AFTEREVALUATE_SUCESS_MSG = 559;
    public static final int PUBLISH_AFTEREVALUATE_FAIL_MSG = 560;
    public static final int COMFIMR_ACCIEPT_CSHOP_SUCCESS = 560;
    public static final int COMFIMR_ACCIEPT_CSHOP_FAILURE = 561;
    public static final int COMFIMR_ACCIEPT_CSHOP_ALREADY = 562;
    public static final int COMFIMR_ACCIEPT_CSHOP_FAILURE_UNKNOW_REASON = 563;
    public static final int MSG_ORDER_NUM_SUCCESS = 564;
    public static final int MSG_ORDER_NUM_FAIL = 565;
    public static final int EVALUATE_NUM_SUCCESS = 567;
    public static final int ORDER_LIST_EMPTY = 568;
    public static final int MSG_RETURN_ORDER_NUM_SUCCESS = 569;
    public static final int MSG_RETURN_ORDER_NUM_FAIL = 570;
    public static final int MSG_DELETE_ORDER_SUCCESS = 571;
    public static final int MSG_DELETE_ORDER_FAILURE = 573;
    public static final int MSG_ORDER_SKIP_TO_EVALUATE_PUBLISH = 574;
    public static final int MSG_ORDER_REVISION_SUCCESS = 575;
    public static final int MSG_ORDER_REVISION_FAILURE = 576;
    public static final int CHECKAFTEREVALUATE_SUCESS_MSG = 577;
    /**
     * 618 breaks from the consecutive run ending at 577, so the after-evaluation pair is 577 and
     * 618.
     */
    public static final int CHECKAFTEREVALUATE_FAIL_MSG = 618;
    /**
     * 530 and 531 are just below TOTAL_AMOUNT (532), and 528 and 529 belong to the points codes
     * below.
     */
    public static final int DISPLAY_ORDER_NUMBER = 530;
    public static final int DISPLAY_ORDER_FAILURE = 531;

    /**
     * 获取装换码
     */
    public static final int AQUIRE_CODE_SUCCESS = 526;

    /**
     * 0x1600 to 0x160A are 5632 to 5642, all taken once, though declared out of numeric order, for
     * example 0x1601 after 0x1603.
     */
    public static final int MSG_COMPONENT_ERROR = 0x1600;
    public static final int MSG_EMPTY_VIEW_TORETRY = 0x1602;
    public static final int MSG_EMPTY_VIEW_TOLOADING = 0x1603;
    public static final int MSG_REFRESH_LIST_VIEW = 0x1601;

    public static final int MSG_UPDATE_BITMAP = 0x1608;
    public static final int MSG_JSON_PARSE_OVER = 0x1607;
    public static final int MSG_NO_DATA = 0x160A;
    public static final int MSG_JSON_PARSE_OVER_WITHOUT_DATA = 0x1609;

    public static final int MSG_FOOT_VIEW_TORETRY = 0x1604;
    public static final int MSG_FOOT_VIEW_TOHIDE = 0x1605;
    public static final int MSG_FOOT_VIEW_REMOVE = 0x1606;

    // 取消订单
    public static final int CANCEL_ORDER_SUCCESS = 545;
    public static final int CANCEL_ORDER_ERROR = 546;

    /**
     * AQUIRE_CODE_FAILURE = 527 pairs with AQUIRE_CODE_SUCCESS = 526, which is also
     * LOGIN_PASSWORD_ERROR (0x20E).
     */
    public static final int AQUIRE_CODE_FAILURE = 527;
    public static final int TOTAL_AMOUNT = 532;
    public static final int EBUY_PAYMENT_SUCCESS = 533;
    public static final int EBUY_PAYMENT_FAILURE = 534;

    /**
     * The recommendation codes are scattered through the search range: 4608, 4616, 4617, 4619 and
     * 4627.
     */
    public static final int FAILE_GET_RECOMMEND_GOODS = 4617;
    public static final int NO_DATA_TO_GET_RECOMMEND_GOODS = 4608;
    public static final int FAILE_GET_RECOMMEND_GOODS_ERROR = 4619;
    public static final int SUCCESS_GET_RECOMMEND_GOODS = 4616;
    public static final int SUCCESS_CATRGOTY_GET_RECOMMEND_GOODS = 4627;

    // 搜索
    public static final int REQUEST_CHOOSE_CITY = 4609;
    public static final int REQUEST_BOOK_CATALOG = 4613;
    public static final int MSG_SHOW_SUB_SEARCH_RESULTS_LIST = 4614;
    /**
     * MSG_SHOW_SUB_SEARCH_RESULTS_LIST_NO_DATA and MSG_SHOW_AGAIN_REQUEST are both 4615, so an
     * empty sub-search list and a repeat request arrive as one number.
     */
    public static final int MSG_SHOW_SUB_SEARCH_RESULTS_LIST_NO_DATA = 4615;
    public static final int MSG_SHOW_AGAIN_REQUEST = 4615;
    public static final int SEARCH_GET_SUB_GOODS = 4618;
    public static final int GET_SEARCH_GOODS_SUCCESS = 4620;
    public static final int REQUSET_MIX_DETAIL = 4621;
    public static final int REQUSET_HOT_WORD_SUCCESS = 4622;
    public static final int REQUSET_HOT_WORD_FAILD = 4623;
    public static final int REQUSET_CATESEARCH_NO_DATA = 4624;
    public static final int REQUSET_RELATIVE_WORDS_SUCCESS = 4625;
    public static final int REQUSET_PROMOTION_FILTER_SEARCH = 4626;
    public static final int SHOP_SEARCH_REQUEST_NO_DATA = 4628;
    public static final int SHOP_SEARCH_REQUEST_SUCCESS = 4629;
    public static final int SOUND_REQUEST_SUCCESS = 4630;
    /**
     * SOUND_REQUEST_FAILER jumps from 4630 to 4648, and the promotion and timeout codes continue
     * to 4651; 4688 below stands apart from that run.
     */
    public static final int SOUND_REQUEST_FAILER = 4648;
    public static final int SEARCH_RROMOTION_SUCCESS = 4649;
    public static final int SEARCH_RROMOTION_FAILER = 4650;
    public static final int SEARCH_REQUEST_TIME_OUT = 4651;
    public static final int SUNING_CLEAR_BITMAP = 4688;

    // 热门区域
    public static final int HOT_ZONE_AVD_ID = 4352;
    /**
     * 4352 is 0x1100; the hot-zone codes fill 4352 to 4355.
     */
    public static final int HOT_ZONE_NODATA = 4353;
    public static final int HOT_ZONE_FAIL = 4354;
    public static final int HOT_ZONE_LIST_SUCCESS = 4355;

    /** 客服状态 **/
    public static final int GET_COSTOM_SERVICE_STATUS = 37120;

    /**
     * 328 comes directly before LOGIN_NOT_ONLINE_MEMBER (329).
     */
    public static final int AUTO_LOGIN_FAIL = 328;

    /**
     * 16388 sits inside the application-recommendation run, between GET_RECOMMEND_HEAD_NULL
     * (16387) and GET_RECOMMEND_LIST_SUCCESS (16389).
     */
    public static final int GET_APP_ERROR = 16388;

    // 应用推荐
    public static final int GET_NECESSORY_APP_SUCCESS = 16384;
    /**
     * 16384 is 0x4000; the recommendation codes run to 16406, with 16397 held by
     * MSG_GETALLUPDATE_ERROR and MSG_NECESSORY_APP_ITEM_CHECKBOX_CHANGE (both 0x400D) and 16401 by
     * GET_GETALLUPDATE_SUCCESS.
     */
    public static final int GET_NECESSORY_APP_NULL = 16385;
    public static final int GET_RECOMMEND_HEAD_SUCCESS = 16386;
    public static final int GET_RECOMMEND_HEAD_NULL = 16387;
    public static final int GET_RECOMMEND_LIST_SUCCESS = 16389;
    public static final int GET_RECOMMEND_LIST_NULL = 16390;
    public static final int MSG_POST_COMMENT_SUCCESS = 16391;
    public static final int MSG_POST_COMMENT_FAIL = 16392;
    public static final int MSG_POST_COMMENT_ERROR = 16393;
    public static final int MSG_SPECIAL_SOFTWARE_DATA_SUCCESS = 16394;
    public static final int MSG_SPECIAL_SOFTWARE_DATA_FAIL = 16395;
    public static final int MSG_SPECIAL_SOFTWARE_DATA_ERROR = 16396;
    public static final int GET_NECESSORY_APP_ERROR = 16398;
    public static final int GET_RECOMMEND_APP_ERROR = 16399;
    public static final int GET_RECOMMEND_APP_NULL = 16402;
    public static final int MSG_LOADPAGE = 16403;
    public static final int MSG_SPECIAL_SOFTWARE_CHECK_DATA_SUCCESS = 16404;
    public static final int MSG_SPECIAL_SOFTWARE_CHECK_DATA_NULL = 16405;
    public static final int UPDATE_EMPTY_ERROR = 16406;

    /**
     * 20480 is 0x5000; the software-detail codes fill 20480 to 20497 with each value once.
     */
    public static final int MSG_GET_SOFTWAREINFO_SUCCESS = 20480;
    public static final int MSG_GET_SOFTWAREINFO_FAIL = 20481;
    public static final int MSG_RESPONSE_NOTNETWORD = 20482;
    public static final int MSG_PARAMETER_EXCEPTION = 20483;
    public static final int MSG_GET_SOFTWARE_ICON_SUCCESS = 20484;
    public static final int MSG_GET_SOFTWARE_ICON_FAIL = 20485;
    public static final int MSG_FAVORITY_SUCCESS = 20486;
    public static final int MSG_FAVORITY_FAIL = 20487;
    public static final int MSG_UPDATE_UI = 20488;
    public static final int MSG_GET_COMMENT_SUCCESS = 20489;
    public static final int MSG_GET_COMMENT_FAIL = 20490;
    public static final int MSG_GET_COMMENT_TOP_SUCCESS = 20491;
    public static final int MSG_GET_COMMENT_TOP_FAIL = 20492;
    public static final int MSG_GET_COMMENT_NO_DATA_FAIL = 20493;
    public static final int MSG_HANDLE_DATA_UPDATE = 20494;
    public static final int MSG_HANDLE_CANCLE_FIRST_LOAD = 20495;
    public static final int MSG_HANDLE_CHANGE_FOOTER_VIEW = 20496;
    public static final int MSG_HANDLE_JUMP_TO_INTRO = 20497;

    // 注册与登录
    public static final int MSG_REGISTER_SUCCESS = 768;
    /**
     * 768 is 0x300; the registration and login codes run to 797 but are not one-to-one.
     */
    public static final int MSG_ILLEGAL_PASSWORD = 769;
    public static final int MSG_ALREADY_REGISTER = 770;
    public static final int MSG_ALREADY_LONON = 771;
    public static final int MSG_REGISTER_FAILER = 772;
    public static final int MSG_ALREADY_REGISTER_OR_BOUND = 773;
    public static final int MSG_ISSUE_COUPON_SUCCESS = 774;
    public static final int MSG_LOGIN_ERROR_OTHER = 775;
    public static final int MSG_CELL_PHONE_NUMBER_ERROR = 777;
    public static final int MSG_LOGIN_ERROR_MESSAGE = 778;
    public static final int MSG_LOGIN_ERROR_OTHERS = 779;
    public static final int MSG_LOGIN_ACCOUT_INVALID = 780;
    public static final int MSG_LOGIN_AGAIN = 781;
    public static final int MSG_ISSUE_COUPON_FAILE = 782;
    public static final int MSG_LOGIN_OTHERS_ACCOUNT = 783;
    public static final int MSG_LOGIN_WAIT_SECONDS = 784;
    public static final int MSG_TIMER_COUNT = 785;
    public static final int MSG_LOGIN_HIGH_DANGEROUS_USER = 786;
    public static final int MSG_NEW_REGISTER_SUCCESS = 787;
    public static final int MSG_NEW_REGISTER_FAIL = 788;
    /**
     * MSG_REGISTER_GET_CODE_FAIL and MSG_NEW_REGISTER_FAIL are both 788, and the following lines
     * pair up in the same way: 789 is also MSG_RESET_PWD_SUCCESS, 790 is also MSG_RESET_PWD_FAIL,
     * and 791 is also MSG_GET_HEADER_PIC_SUCCESS.
     */
    public static final int MSG_REGISTER_GET_CODE_FAIL = 788;
    public static final int MSG_REGISTER_GET_CODE_SUCESS = 789;
    public static final int MSG_RESET_PWD_SUCCESS = 789;
    public static final int MSG_REGISTER_CHECK_CODE_SUCESS = 790;
    public static final int MSG_RESET_PWD_FAIL = 790;
    public static final int MSG_REGISTER_CHECK_CODE_FAIL = 791;
    public static final int MSG_GET_HEADER_PIC_SUCCESS = 791;
    public static final int MSG_SET_HEADER_PIC_SUCCESS = 792;
    public static final int MSG_SET_HEADER_PIC_FAIL = 793;
    public static final int MSG_QUERY_ASSOC_SUCCESS = 794;
    public static final int MSG_QUERY_ASSOC_FAIL = 795;
    public static final int MSG_ASSOC_SN_MOBILE_ACCOUNT_SUCCESS = 796;
    public static final int MSG_ASSOC_SN_MOBILE_ACCOUNT_FAIL = 797;
    /**
     * These two swap the values of LOGON_SUCCESS (288) and LOGON_ERROR (289) declared near the
     * top, so 288 means success in one pair and failure in the other.
     */
    public static final int MSG_AUTHO_LOGON_FAIL = 288;
    public static final int MSG_AUTHO_LOGON_SUCCESS = 289;
    public static final int MSG_SCAN_LOGON_SUCESS = 286;
    public static final int MSG_SCAN_LOGON_FAIL = 287;
    /**
     * SEND_LOGON = 269 equals GET_GROUP_ORDER_CANCEL_SUCCESS.
     */
    public static final int SEND_LOGON = 269;

    // 账户激活与绑定
    public static final int MSG_ACTIVATE = 5888;
    /**
     * 5888 is 0x1700; activation and binding fill 5888 to 5894.
     */
    public static final int MSG_BIND_SUCCESS = 5889;
    public static final int MSG_BIND_FAIL = 5890;
    public static final int EBUY_PRE_ACTIVITE_SUCCESS = 5891;
    public static final int EBUY_PRE_ACTIVITE_FAILURE = 5892;
    public static final int MSG_QUERY_YFB_BALANCE_SUCCESS = 5893;
    public static final int MSG_QUERY_YFB_BALANCE_FAIL = 5894;

    // 版本与下载
    public static final int MSG_GET_VERSION_SUCCESS = 5376;
    /**
     * 5376 is 0x1500; the version and download codes fill 5376 to 5385.
     */
    public static final int MSG_GET_VERSION_FAIL = 5377;
    public static final int MSG_GET_SWITCH_ONE_SUCCESS = 5378;
    public static final int MSG_GET_SWITCH_ZERO_SUCCESS = 5379;
    public static final int MSG_GET_VERSION_SWITCH_FAIL = 5380;
    public static final int MSG_DOWNLOAD_FAIL = 5381;
    public static final int MSG_DOWN_ERROR = 5382;
    public static final int MSG_GET_SNYD_VERSION_SUCCESS = 5383;
    public static final int MSG_DOWNLOAD_UPDATE_PROGRESS = 5384;
    public static final int MSG_DOWNLOAD_FINISH = 5385;

    // 团购
    public static final int MSG_NEW_GROUP = 8192;
    /**
     * 8192 is 0x2000; the group-buy codes 8192 to 8200 have the same values as the game codes
     * below, MSG_GAME_FAILUE through GET_CUST_LEVEL_FAIL.
     */
    public static final int MSG_GROUP_DETAIL_SUCCESS = 8193;
    public static final int MSG_GROUP_DETAIL_FAIL = 8194;
    public static final int MSG_GROUP_TIME_END = 8195;
    public static final int MSG_GROUP_TIME_UPDATE = 8196;
    public static final int MSG_GROUP_SEARCH_SUCCESS = 8197;
    public static final int MSG_GROUP_SEARCH_FAIL = 8198;
    public static final int MSG_GROUP_OPENRECOMMEND = 8199;
    public static final int MSG_GROUP_CLOSERECOMMEND = 8200;
    public static final int MSG_GROUP_GETIMG_SUCCESS = 8201;
    public static final int MSG_GROUP_GETIMG_FAIL = 8202;
    public static final int MSG_GROUPLIST_QUEST_FAIL = 8203;
    public static final int MSG_GROUPLIST_QUEST_SUCCESS = 8204;
    public static final int MSG_GROUPLIST_QUEST_NULL = 8205;
    /**
     * The city-list pair 274 and 275 equals MSG_LOAD_SUCCESS and MSG_LOAD_SEND_DATE_SUCCESS.
     */
    public static final int MSG_CITYLIST_SUCCESS = 274;
    public static final int MSG_CITYLIST_ERROR = 275;
    public static final int MSG_LOAD_SEND_DATE_SUCCESS = 275;
    /**
     * 317 is also GET_ADVERTISING_SUCCESS and GET_BANGDAN_ERROR.
     */
    public static final int MSG_LOAD_SEND_DATE_FAIL = 317;
    public static final int MSG_APPLY_SUCCESS = 297;
    public static final int MSG_APPLY_ERROR_EXCEPTION = 298;
    public static final int MSG_APPLY_ERROR_UNKNOW = 299;
    public static final int MSG_APPLY_ERROR_FULL = 300;
    /**
     * 321 and 322 equal GET_GOAROUND_BANGDAN_SUCCESS and LOGON_ERROR_NEW.
     */
    public static final int MSG_FAVORITY_DEL_SUCCESS = 321;
    public static final int MSG_FAVORITY_DEL_FAIL = 322;

    // 游戏
    public static final int MSG_GAME_FAILUE = 8192;
    /**
     * The game codes reuse 8192 to 8200, so MSG_GAME_SUCESS_WIN and MSG_GROUP_DETAIL_SUCCESS are
     * both 8193.
     */
    public static final int MSG_GAME_SUCESS_WIN = 8193;
    public static final int MSG_GAME_SUCESS_WIN_NEXT = 8194;
    public static final int MSG_GAME_SUCESS_DIALOG = 8195;
    public static final int MSG_GAME_SUCESS_GO_ON = 8196;
    public static final int GET_YOUHUIQUAN_SUCCESSS = 8197;
    public static final int GET_YOUHUIQUAN_FAIL = 8198;
    public static final int GET_CUST_LEVEL_SUCCESS = 8199;
    public static final int GET_CUST_LEVEL_FAIL = 8200;

    // 条码
    public static final int MSG_GET_BARCODE_ADVERTISEEIGHT_SUCCESS = 12288;
    /**
     * 12288 is 0x3000; the barcode codes are 12288 to 12290.
     */
    public static final int MSG_GET_BARCODE_ADVERTISEEIGHT_FAIL = 12289;
    public static final int MSG_GET_BARCODE_CHANNEL_SIX_ADVS_SUC = 12290;

    // 彩票
    public static final int MSG_LOTRERY = 24576;
    /**
     * 24576 is 0x6000; the lottery message codes fill 24576 to 24585.
     */
    public static final int MSG_GET_LTTERY_SUCCESS = 24577;
    public static final int MSG_LOTRERY_NET_ERROR = 24578;
    public static final int MSG_LOTRERY_UNLOGON1 = 24579;
    public static final int MSG_LOTRERY_UNLOGON2 = 24580;
    public static final int MSG_ANNOUNCEMENT_DETAIL_REQUEST_SUCCESS = 24581;
    public static final int MSG_ANNOUNCEMENT_DETAIL_REQUEST_FAILED = 24582;
    public static final int MSG_LOTRERY_ERROR = 24583;
    public static final int MSG_GET_LTTERY_ORDER_DETAIL_SUCCESS = 24584;
    public static final int MSG_GET_LTTERY_ORDER_PLAN_SUCCESS = 24585;

    // 提交订单
    public static final int SUBMITORDER = 1536;
    /**
     * 1536 is 0x600; the order-submission codes fill 1536 to 1540.
     */
    public static final int LOADDATA = 1537;
    public static final int LOADOK = 1538;
    public static final int ORDERBACK = 1539;
    public static final int ORDERERROE = 1540;

    // 酒店
    public static final int HOTEL_LOCATION_DISTRICT_OK = 1792;
    /**
     * 1792 is 0x700; the hotel codes fill 1792 to 1804.
     */
    public static final int HOTEL_LOCATION_DISTRICT_FAIL = 1793;
    public static final int HOTEL_LIST_OK = 1794;
    public static final int HOTEL_LIST_NO_DATA = 1795;
    public static final int HOTEL_DETAIL_OK = 1796;
    public static final int HOTEL_DETAIL_FAILURE = 1797;
    public static final int HOTEL_DETAIL_PARSER_JSON_ERROR = 1798;
    public static final int HOTEL_DETAIL_ROOM_LIST_OK = 1799;
    public static final int HOTEL_DETAIL_ROOM_LIST_FAIL = 1800;
    public static final int HOTEL_DETAIL_ROOM_LIST_NO_SERVER = 1801;
    public static final int HOTEL_DETAIL_ROOM_LIST_PARSER_JSON_ERROR = 1802;
    public static final int HOTEL_ORDER_DETAIL_GET_OK = 1803;
    public static final int HOTEL_ORDER_DETAIL_GET_FAIL = 1804;

    // 退货
    public static final int SUPPORT_RETURN_GOODS_LIST_SUCCESS = 2048;
    /**
     * 2048 is 0x800; the return codes fill 2048 to 2058.
     */
    public static final int SUPPORT_RETURN_GOODS_LIST_FAIL = 2049;
    public static final int PRE_RETRUN_GOODS_SUCCESS = 2050;
    public static final int PRE_RETRUN_GOODS_FAIL = 2051;
    public static final int PRE_RETRUN_GOODS_ORDER_EXECEPTION = 2052;
    public static final int PRE_RETRUN_GOODS_SERVER_ERROR = 2053;
    public static final int RETRUN_GOODS_SUCCESS = 2054;
    public static final int RETRUN_GOODS_FAIL = 2055;
    public static final int FAIL_CAN_NOT_RETRUN_GOODS = 2056;
    public static final int RETRUN_GOODS_DELETE_PIC_SUCC = 2057;
    public static final int RETRUN_GOODS_DELETE_PIC_FAIL = 2058;

    // 机票
    public static final int GET_FLIGHT_TICKET_SUCCESS = 2304;
    /**
     * 2304 is 0x900; the flight codes fill 2304 to 2310.
     */
    public static final int GET_FLIGHT_NO_TICKET = 2305;
    public static final int REQUEST_DATE = 2306;
    public static final int FLIGHT_ERROR = 2307;
    public static final int GET_FLIGHT_TICKET_OTHER = 2308;
    public static final int GET_QUERYINSURANCE_SUCCESS = 2309;
    public static final int GET_QUERYINSURANCE_FAIL = 2310;

    // 一键购
    public static final int OKB_DATA_SUCCESS_ARRIVE = 1280;
    /**
     * 1280 is 0x500; the one-click-buy codes fill 1280 to 1291.
     */
    public static final int OKB_LIST_IS_NULL = 1281;
    public static final int OKB_UPDATE_DATA_SUCCESS = 1282;
    public static final int OKB_UPDATE_DATA_FAILURE = 1283;
    public static final int OKB_UPDATE_NET_TIME_OUT = 1284;
    public static final int OKB_DELETE_SUCCESS = 1285;
    public static final int OKB_DELETE_FAILURE = 1286;
    public static final int OKB_REQUEST_ERROR = 1287;
    public static final int OKB_NET_TIME_OUT = 1288;
    public static final int OKB_NEW_DATA_SUCCESS = 1289;
    public static final int OKB_NEW_DATA_FAILURE = 1290;
    public static final int OKB_NEW_DATA_ERROR = 1291;

    // 积分
    public static final int INTERGRALUSER_SUCESS_MSG = 520;
    /**
     * The points codes use 520 to 524 and 528 to 529, with 525 to 527 taken by
     * LOGIN_USERNAME_ERROR, LOGIN_PASSWORD_ERROR and the conversion-code pair.
     */
    public static final int INTERGRALUSER_FAIL_MSG = 521;
    public static final int INTERGRAL_SUCESS_MSG = 522;
    public static final int INTERGRAL_FAIL_MSG = 523;
    public static final int INTERGRAL_ERROR_MSG = 524;
    public static final int INTERGRALPROCESSOR_SUCESS_MSG = 528;
    public static final int INTERGRALPROCESSOR_FAIL_MSG = 529;
    public static final int INTEGRAL_REQUEST = 37888;
    /**
     * INTEGRAL_REQUEST and this success code are both 37888 (0x9400), and the consult codes from
     * 37891 continue after the error code 37890.
     */
    public static final int GET_INTEGRAL_ACTIVIES_REQUEST_SUCCESS = 37888;
    public static final int GET_INTEGRAL_ACTIVIES_REQUEST_NULL = 37889;
    public static final int GET_INTEGRAL_ACTIVIES_REQUEST_ERROR = 37890;

    // 热销商品
    public static final int SUCESS_MSG = 513;
    /**
     * The best-seller codes fill 513 to 519, directly after QUERY_CART_FAILURE (512).
     */
    public static final int FAIL_MSG = 514;
    public static final int HOTGOODFIRST_SUCESS_MSG = 515;
    public static final int HOTGOODFIRST_SUCESS_NOMSG = 516;
    public static final int HOTGOODFIRST_FAIL_MSG = 517;
    public static final int HOTGOODTWO_SUCESS_MSG = 518;
    public static final int HOTGOODTWO_FAIL_MSG = 519;

    /**
     * 356 and 357 are used by no other constant.
     */
    public static final int DM_SUCCESS = 356;
    public static final int DM_ERROR = 357;

    // 评价
    public static final int GET_EVALUATE_SUCCESS = 32768;
    /**
     * 32768 is 0x8000; it still fits in an int, and the evaluation codes are 32768 to 32770.
     */
    public static final int GET_EVALUATE_FAILED = 32769;
    public static final int GET_PIC_EVALUATE_SUCCESS = 32770;

    // 商家
    public static final int SELLER_LIST_DATA = 36864;
    /**
     * 36864 is 0x9000; the seller codes are 36864 to 36867 plus 36878 and 36879.
     */
    public static final int GET_SELLER_LIST_DATA_SUCCESS = 36865;
    public static final int GET_SELLER_LIST_DATA_FAIL = 36866;
    public static final int GET_SELLER_LIST_DATA_ERROR = 36867;
    public static final int GET_USERNAMECARD_SUCCESS = 36878;
    public static final int GET_USERNAMECARD_FAIL = 36879;

    // 咨询
    public static final int PUBLISH_CONSULT_SUCCESS = 37891;
    public static final int PUBLISH_CONSULT_FAILED = 37892;
    public static final int PUBLISH_STATISFACTION_SUCCESS = 37893;
    public static final int PUBLISH_STATISFACTION_FAILED = 37894;
    public static final int GET_MODELTYPE_SUCCESS = 37895;
    public static final int GET_MODELTYPE_FAILED = 37896;
    /**
     * SEND_CONSULT_SUCCESS and SEND_CONSULT_FAILED are 37655 and 37656, right before
     * GET_HOMEGROUPANDRUSH_SUCCESS (37657), not in the 37891 consult run.
     */
    public static final int SEND_CONSULT_SUCCESS = 37655;
    public static final int SEND_CONSULT_FAILED = 37656;

    // 摇一摇
    public static final int SHAKE_REQUEST = 37632;
    /**
     * SHAKE_REQUEST and CHECK_SHAKE_REQUEST_SUCCESS are both 37632, and the shake sub-requests
     * step by ten: 37632, 37642 and 37652, each with null and error codes at plus one and plus
     * two.
     */
    public static final int CHECK_SHAKE_REQUEST_SUCCESS = 37632;
    public static final int CHECK_SHAKE_REQUEST_NULL = 37633;
    public static final int CHECK_SHAKE_REQUEST_ERROR = 37634;
    public static final int GET_SHAKE_RESULT_REQUEST_SUCCESS = 37642;
    public static final int GET_SHAKE_RESULT_REQUEST_NULL = 37643;
    public static final int GET_SHAKE_RESULT_REQUEST_ERROR = 37644;
    public static final int SHAKE_CHECK_CLONE_REQUEST_SUCCESS = 37652;
    public static final int SHAKE_CHECK_CLONE_REQUEST_NULL = 37653;
    public static final int SHAKE_CHECK_CLONE_REQUEST_ERROR = 37654;

    /**
     * -1000 is the only negative code in the class, so it cannot equal any other value declared
     * here.
     */
    public static final int NUMBER_PARSERJSON_ERROR = -1000;

    /**
     * The invitation and red-packet codes fill 37200 to 37207, between the customer-service codes,
     * which end at 37142, and the offline-message codes starting at 37376.
     */
    public static final int CPA_INVITE_FRIEND_SUCESS = 37200;
    public static final int CPA_INVITE_FRIEND_FAIL = 37201;
    public static final int CPA_QUERY_REWARD_SUCESS = 37202;
    public static final int CPA_QUERY_REWARD_FAIL = 37203;
    public static final int CPA_GET_RED_PAY_ENTRY_SUCESS = 37204;
    public static final int CPA_GET_RED_PAY_ENTRY_FAIL = 37205;
    public static final int CPA_GET_RED_PAY_SUCESS = 37206;
    public static final int CPA_GET_RED_PAY_FAIL = 37207;
}
