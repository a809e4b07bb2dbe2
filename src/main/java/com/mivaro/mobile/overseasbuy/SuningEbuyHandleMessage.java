/*
 * Gathers the integer codes that handlers send and compare as message identifiers for cart,
 * payment, login, order, evaluation, search, group-buy, lottery and chat results, plus a run of
 * constants that each hold the plain number their name spells. The class is final, declares no
 * methods or constructor and keeps no mutable state. Every field is a public static final int, so
 * each is a compile-time constant that javac copies into the classes that read it; a changed value
 * reaches those classes only after they are recompiled. Values are written either as literals or
 * as a base plus an offset (200 + n, 29184 + n, 32768 + n, 36864 + n, 16384 + n). The ranges
 * overlap, so many names share one number, and a received number alone cannot tell which of those
 * names the sender used.
 */
package com.mivaro.mobile.overseasbuy;

/**
 * 所有Handler公用的What值静态集合。
 * 
 */
public final class SuningEbuyHandleMessage {
    /******************************************************************************************/
    /** 以下是系统级使用的What标志 */
    
    public static final int MESSAGE_RESTARE_ORDER = 0;
    
    /**
     * 数字分析失败 NumberParserJson
     */
    public static final int NUMBER_PARSERJSON_ERROR = -1000;
    
    /**
     * 消息操作标志
     */
    public static final int MESSAGE_TICKET_NUM_SUCCESS = 0;
    /**
     * With the success value 0 above, this trio counts 0, 1, 2. The value 1 is also held by
     * MSG_SEND_DEVICE_INFO_SUCESS and ONE, and Java rejects two case labels with the same constant
     * value in one switch, so those names cannot be separate cases there.
     */
    public static final int MESSAGE_TICKET_NUM_FILED = 1;
    /**
     * Equals 2, the same number as MSG_SEND_DEVICE_INFO_FAIL and TWO; a receiver that gets 2 has
     * to know from context which of the three was sent.
     */
    public static final int MESSAGE_TICKET_NUM_NODATA = 2;
    
    /***************************************************************************************/

    /** 购物车查询成功 */
    public static final int QUERY_CART_SUCCESS = 200 + 58;
    /** 购物车查询失败 */
    public static final int QUERY_CART_FAILURE = 200 + 312;
    /** 购物车类型切换的模式命令 */
    public static final int SWITCH = 200 + 59;
    /** 统一支付：服务器错误（交易数据为空等） */
    public static final int TOTAL_AMOUNT = 200 + 332;
    /** 统一支付：异常信息提示 */
    public static final int EBUY_PAYMENT_ERROR = 200 + 335;
    /** 统一支付：提交成功 */
    public static final int EBUY_PAYMENT_SUCCESS = 200 + 333;
    /** 统一支付：提交失败 */
    public static final int EBUY_PAYMENT_FAILURE = 200 + 334;
    /** 统一支付：绑定成功 */
    public static final int EBUY_PAYMENT_BIND_SUCCESS = 200 + 336;
    /** 统一支付：绑定失败 */
    public static final int EBUY_PAYMENT_BIND_FAILURE = 200 + 337;
    /** 统一支付：需要绑定 */
    public static final int EBUY_PAYMENT_REQUEST_CODE_BIND = 200 + 338;
    /** 统一支付：不需要绑定 */
    public static final int EBUY_PAYMENT_REQUEST_CODE_NO_BIND = 200 + 339;
    /** 订单提交成功 */
    public static final int SUBMITORDER = 200 + 1336;
    /** 订单提交成功后的Json解析 */
    public static final int ORDERBACK = 200 + 1339;
    /** 订单提交失败的Json解析 */
    public static final int ORDERERROE = 200 + 1340;
    /** 是否加载成功 */
    public static final int LOADOK = 200 + 1338;
    /** 提交订单状态初始化 */
    public static final int LOADDATA = 200 + 1337;
    /** 添加购物车成功 */
    public static final int ADD_CART_SUCCESS = 200 + 82;
    /** 添加购物车失败 */
    public static final int ADD_CART_FAILURE = 200 + 101;
    /** 添加购物车失败 */
    public static final int ADD_CART_FAILURE_ANOTHER = 200 + 102;
    /** 快速刷新视图 */
    public static final int QUICK_REFRESH_VIEW = 200 + 104;
    /** 获取购物车总数 */
    public static final int MSG_INITIAL_GET_CART_PRODUCT_NUM = 200 + 103;
    /** 列表界面从不为购物车商品到商品的商品总数刷新 */
    public static final int QUERY_CART_AGAIN = 200 + 105;
    /** 马上抢更改状态 满减商品 */
    public static final int MSG_ISCAN_RUSH = 200 + 72;
    /** 入口广告购买详情加载完毕 */
    public static final int MSG_BUY_DETAIL_LOAD_IMG_SUCCESS = 200 + 79;
    /** 活动信息到时倒计时 */
    public static final int MSG_ON_TIME = 200 + 80;
    /** 更新时间 */
    public static final int MSG_UPDATE_TIME = 200 + 78;
    /** 下载广告图片完毕 */
    public static final int MSG_GET_THUMB_SUCCESS = 200 + 77;
    /** 登录或转换为高级会员 */
    public static final int MSG_SCAN_LOGON_SUCESS = 200 + 86;
    /**
     * The offset form is evaluated at compile time: 200 + 87 gives 287, one above the success
     * code's 286. The same two numbers are also GET_WIDGET_QUICK_BUY_SUCCESS and
     * GET_WIDGET_QUICK_BUY_ERROR further down.
     */
    public static final int MSG_SCAN_LOGON_FAIL = 200 + 87;
    /** 抢购活动成功与否通知 */
    public static final int MSG_APPLY_SUCCESS = 200 + 97;
    /**
     * Apply outcomes form a block of four: success 200 + 97 = 297, then 298 here, then 299 and
     * 300.
     */
    public static final int MSG_APPLY_ERROR_EXCEPTION = 200 + 98;
    public static final int MSG_APPLY_ERROR_UNKNOW = 200 + 99;
    /**
     * 200 + 100 = 300 closes the apply block. One higher would equal ADD_CART_FAILURE (200 + 101 =
     * 301).
     */
    public static final int MSG_APPLY_ERROR_FULL = 200 + 100;
    /** 加载抢购是否开始 */
    public static final int MSG_JUMPACTIVITY = 200 + 85;
    /** 登录成功 */
    public static final int LOGON_SUCCESS = 200 + 88;
    /** 退出登录成功 */
    public static final int LOG_OFF_SUCCESS = 200 + 70;
    /** 退出登录失败 */
    public static final int LOG_OFF_FAILURE = 200 + 71;
    /** 登录时需要先登录 */
    public static final int CANCEL_LOGIN_UNJUMP = 200 + 91;
    /** 处于登陆状态， 是否绑定手机 */
    public static final int IS_CAN_UNIT_GROUP_BUY = 29184 + 1;
    /**
     * This group adds small offsets to the base 29184: IS_CAN_UNIT_GROUP_BUY is 29185 and this
     * field is 29186. The sign-in groups below reuse the same offsets, so PREPARESIGNIN_FAIL is
     * also 29185 and DOSIGNIN_SUCCESS is also 29186.
     */
    public static final int UNIT_GROUP_FAIL = 29184 + 2;
    /**
     * 29184 + 0 = 29184, identical to PREPARESIGNIN_SUCCESS below. A switch handling both results
     * must use that single case for both.
     */
    public static final int UNIT_GROUP_SUCCESS = 29184 + 0;
    /**
     * Offset 6 gives 29190, the highest value built on the 29184 base; offsets 0 to 5 are taken by
     * the other fields of these groups, several of them twice.
     */
    public static final int SIGNIN_JSON_ERROR = 29184 + 6;
    /** 处于离线状态，对活动进行预约 */
    public static final int PREPARESIGNIN_FAIL = 29184 + 1;
    /**
     * Same value as UNIT_GROUP_SUCCESS (29184), just as the fail code above equals
     * IS_CAN_UNIT_GROUP_BUY (29185).
     */
    public static final int PREPARESIGNIN_SUCCESS = 29184 + 0;
    /** 处于在线状态的门店，对活动进行1555签到 */
    public static final int STORESIGNIN_FAIL = 29184 + 4;
    /**
     * Offsets 4 and 5 give 29188 for failure and 29189 for success. This pair puts failure below
     * success, while the prepare pair puts success (29184) below failure (29185).
     */
    public static final int STORESIGNIN_SUCCESS = 29184 + 5;
    /**in_re行对用户进行预约提示SMS */
    public static final int DOSIGNIN_FAIL = 29184 + 3;
    /**
     * 29184 + 2 = 29186, equal to UNIT_GROUP_FAIL. The failure code above is 29187, one higher
     * than this success code.
     */
    public static final int DOSIGNIN_SUCCESS = 29184 + 2;
    /** 对返回的座位图像判断大小是否小于服务器端图像大小 */
    public static final int MSG_LOAD_COUT_TIME_SUCCESS = 200 + 83;
    /**
     * 200 + 84 = 284, directly after the success code's 283 and just below MSG_JUMPACTIVITY at 200
     * + 85 = 285.
     */
    public static final int MSG_LOAD_COUT_TIME_ERROR = 200 + 84;
    // 登录粘贴过来的
    /** 发送设备信息 */
    public static final int MSG_SEND_DEVICE_INFO_SUCESS = 1;
    /**
     * The device, logon, logout and token pairs count 1 through 8, with success on odd values and
     * failure on even ones. These small literals overlap ONE through EIGHT and other low codes
     * such as MSG_SELF_PICK_UP_OK (6).
     */
    public static final int MSG_SEND_DEVICE_INFO_FAIL = 2;
    /** 登录服务器 */
    public static final int MSG_LOGON_SEND_SERVER_SUCESS = 3;
    public static final int MSG_LOGON_SEND_SERVER_FAIL = 4;
    /** 注销登录 */
    public static final int MSG_LOGOUT_SEND_SERVER_SUCESS = 5;
    /**
     * 6 is also MSG_SELF_PICK_UP_OK and SIX.
     */
    public static final int MSG_LOGOUT_SEND_SERVER_FAIL = 6;
    /** 获取token 和用户ID */
    public static final int MSG_ADD_TOKEN_SUCESS = 7;
    /**
     * 8 is also EIGHT. SHOPPING_BALANCE_SUCCESS follows at 9, which MSG_GET_CUST_MSG_SUCESS and
     * NINE share.
     */
    public static final int MSG_ADD_TOKEN_FAIL = 8;
    /** 购物车预购 */
    public static final int SHOPPING_BALANCE_SUCCESS = 9;
    /** 购物车二步请求 */
    public static final int SEND_EPP_LOGIN = 326;
    /**
     * SHAKE_REQUEST and CHECK_SHAKE_REQUEST_SUCCESS are both 37632, so the request code and its
     * success result cannot be told apart by value.
     */
    public static final int SHAKE_REQUEST = 37632;// 摇一摇领取优惠券
    public static final int CHECK_SHAKE_REQUEST_SUCCESS = 37632;// 摇一摇领取优惠券
    /**
     * The shake results use a success, null, error triple: 37632, 37633 and 37634 here, then 37652
     * to 37654 for the clone check and 37642 to 37644 for the result lookup.
     */
    public static final int CHECK_SHAKE_REQUEST_NULL = 37633;// 返回null
    public static final int CHECK_SHAKE_REQUEST_ERROR = 37634;// 解析异常
    public static final int SHAKE_CHECK_CLONE_REQUEST_SUCCESS = 37652;// 摇一摇领取优惠券
    public static final int SHAKE_CHECK_CLONE_REQUEST_NULL = 37653;// 返回null
    public static final int SHAKE_CHECK_CLONE_REQUEST_ERROR = 37654;// 解析异常
    /**
     * The result triple starts at 37642, ten above the first shake triple and ten below the clone
     * triple at 37652.
     */
    public static final int GET_SHAKE_RESULT_REQUEST_SUCCESS = 37642;// 查看抽中结果
    public static final int GET_SHAKE_RESULT_REQUEST_NULL = 37643;// 返回null
    public static final int GET_SHAKE_RESULT_REQUEST_ERROR = 37644;// 解析异常
    /**
     * Same triple pattern at 37888, 37889 and 37890. INTEGRAL_REQUEST below is also 37888,
     * matching this success code.
     */
    public static final int GET_INTEGRAL_ACTIVIES_REQUEST_SUCCESS = 37888;// 获取活动积分
    public static final int GET_INTEGRAL_ACTIVIES_REQUEST_NULL= 37889;// 返回null
    public static final int GET_INTEGRAL_ACTIVIES_REQUEST_ERROR	= 37890;// 解析异常
    /**
     * Equal to GET_INTEGRAL_ACTIVIES_REQUEST_SUCCESS. The consult and satisfaction codes near the
     * end of the class fill 37891 to 37894, and GET_MODELTYPE takes 37895 and 37896.
     */
    public static final int INTEGRAL_REQUEST = 37888;
    /** 获取等级积分 */
    public static final int GET_LEVEL_POINT_REQUEST_SUCCESS = 37898;
    /**
     * Level points follow the same success, null, error order at 37898, 37899 and 37900.
     */
    public static final int GET_LEVEL_POINT_REQUEST_NULL = 37899;
    public static final int GET_LEVEL_POINT_REQUEST_ERROR = 37900;
    /** 获取机型 */
    public static final int GET_MODELTYPE_SUCCESS = 37895;
    public static final int GET_MODELTYPE_FAILED = 37896;

    /** 用户积分提交成功 */
    public static final int INTERGRALUSER_SUCESS_MSG = 200 + 320;
    /** 用户积分提交失败 */
    public static final int INTERGRALUSER_FAIL_MSG = 200 + 321;
    /** 商品积分提交成功 */
    public static final int INTERGRALPROCESSOR_SUCESS_MSG = 200 + 328;
    /** 商品积分提交失败 */
    public static final int INTERGRALPROCESSOR_FAIL_MSG = 200 + 329;
    /** 热销第一个商品提交成功 */
    public static final int HOTGOODFIRST_SUCESS_MSG = 200 + 315;
    /**
     * 200 + 316 = 516 sits between the first hot-good success (515) and failure (517); the second
     * hot-good pair follows at 518 and 519.
     */
    public static final int HOTGOODFIRST_SUCESS_NOMSG = 200 + 316;
    /** 热销第一个商品提交失败 */
    public static final int HOTGOODFIRST_FAIL_MSG = 200 + 317;
    /** 热销第二个商品提交成功 */
    public static final int HOTGOODTWO_SUCESS_MSG = 200 + 318;
    /** 热销第二个商品提交失败 */
    public static final int HOTGOODTWO_FAIL_MSG = 200 + 319;
    /** 积分提交成功 */
    public static final int INTERGRAL_SUCESS_MSG = 200 + 322;
    /** 积分提交 */
    public static final int INTERGRAL_FAIL_MSG = 200 + 323;
    /**
     * The integral submit codes run from 200 + 322 to 200 + 324, that is 522 to 524.
     */
    public static final int INTERGRAL_ERROR_MSG = 200 + 324;
    /** 通用成功、失败 */
    public static final int SUCESS_MSG = 513;
    /**
     * The literals 513 and 514 fall inside the span that the 200-offset codes reach here:
     * QUERY_CART_FAILURE is 200 + 312 = 512 and HOTGOODFIRST_SUCESS_MSG is 515. Neither literal
     * equals one of those offset codes.
     */
    public static final int FAIL_MSG = 514;
    /** 获取验证码 */
    public static final int AQUIRE_CODE_SUCCESS = 526;
    /**
     * 526 and 527 sit directly below the product integral codes 200 + 328 = 528 and 200 + 329 =
     * 529.
     */
    public static final int AQUIRE_CODE_FAILURE = 527;
    /** 待评价的订单为空 */
    public static final int NO_CONTENT_MSG = 200 + 356;
    /** 获得待评价成功 */
    public static final int GET_EVALUATE_SUCCESS = 32768;
    /**
     * The evaluation block counts up one by one from 32768: success 32768, failure 32769, picture
     * 32770, then the shop and additional evaluation codes and the consult list codes up to 32786.
     */
    public static final int GET_EVALUATE_FAILED = 32769;
    /** 待评价商品图片下载完毕 */
    public static final int GET_PIC_EVALUATE_SUCCESS = 32770;
    /** 店铺评价 */
    public static final int CHECKSHOPEVALUATE_SUCESS_MSG = 32771;
    public static final int CHECKSHOPEVALUATE_FAIL_MSG = 32772;
    public static final int PUBLISHSHOPEVALUATE_SUCESS_MSG = 32773;
    public static final int PUBLISHSHOPEVALUATE_FAIL_MSG = 32774;
    /** 追加评价 */
    public static final int CHECKADDITIONALEVALUATE_SUCESS_MSG = 32775;
    public static final int CHECKADDITIONALEVALUATE_FAIL_MSG = 32776;
    public static final int PUBLISHADDITIONALEVALUATE_SUCESS_MSG = 32777;
    public static final int PUBLISHADDITIONALEVALUATE_FAIL_MSG = 32778;
    /**
     * 32779 and 32780 mark empty goods and shop lists; the wait-list error follows at 32781.
     */
    public static final int NO_GOODSCONTENT_MSG = 32779;
    public static final int NO_SHOPSCONTENT_MSG = 32780;
    public static final int GET_WAITSHOPLIST_ERROR_MSG = 32781;
    /** 咨询列表 */
    public static final int GET_CONSULTLIST_SUCESS_MSG = 32782;
    public static final int GET_CONSULTLIST_FAIL_MSG = 32783;
    public static final int GET_CONSULTLIST_PAGENUM_SUCESS_MSG = 32784;
    public static final int NO_EVALUATE_MSG = 32785;
    /**
     * 32786 is the last value of this literal block. The later 32768 + n codes start at offset 19,
     * which is 32787, so the two blocks meet without sharing a value.
     */
    public static final int GET_CONSULTLIST_SUCESS_EMPTY = 32786;
    /** 解除锁定成功通知 */
    public static final int MSG_UNLOCK = 200 + 351;
    /** 获取用户积分 */
    public static final int MESSAGE_INTEGRAL_REQUEST = 38144;
    /** 订单详情提交成功 */
    public static final int ORDERDETAIL_SUCESS_MSG = 200 + 347;
    /**
     * 200 + 366 = 566, away from the success (547) and failure (548) codes of the same request,
     * and one above MSG_ORDER_NUM_FAIL (565).
     */
    public static final int ORDERDETAIL_FAIL_MSG_PARCEERROR = 200 + 366;
    public static final int ORDERDETAIL_FAIL_MSG = 200 + 348;
    /** 订单详情提交失败界面使用 */
    public static final int SHOW_ORDER_DETAIL = 200 + 342;
    /**
     * The activate result codes are 540 and 541, just below SHOW_ORDER_DETAIL (542) and the
     * literal GET_ORDER_DETAIL_FAIL (543).
     */
    public static final int RESULT_CODE_COMPLETE_ACTIVATE = 200 + 340;
    public static final int RESULT_CODE_CANCEL_ACTIVATE = 200 + 341;
    /**
     * 200 + 349 = 549 and 200 + 350 = 550, between ORDERDETAIL_FAIL_MSG (548) and MSG_UNLOCK
     * (551).
     */
    public static final int MSG_ORDERDETAIL_PAY_AGAIN_SUCCESS = 200 + 349;
    public static final int MSG_ORDERDETAIL_PAY_AGAIN_FAIL = 200 + 350;
    /** 确认收货成功 */
    public static final int MSG_ORDER_NUM_SUCCESS = 200 + 364;
    /**
     * 200 + 365 = 565. Its success code, 200 + 364 = 564, is also the value of
     * SHOW_ORDER_DETAIL_RESERVE further down.
     */
    public static final int MSG_ORDER_NUM_FAIL = 200 + 365;
    /** 评价成功 */
    public static final int PUBLISHEVALUATE_SUCESS_MSG = 200 + 354;
    /**
     * The evaluation codes here run 552 to 557: check success 552, check failure 553, publish
     * success 554 and failure 555, then NO_CONTENT_MSG at 556 and the publish-back code at 557.
     */
    public static final int CHECKEVALUATE_SUCESS_MSG = 200 + 352;
    public static final int CHECKEVALUATE_FAIL_MSG = 200 + 353;
    public static final int PUBLISHEVALUATE_FAIL_MSG = 200 + 355;
    /**
     * 557 is one above NO_CONTENT_MSG (556). The literal codes for the store confirm flow start
     * right after, at 558.
     */
    public static final int PUBLISHEVALUATE_SUCESS_BACK = 200 + 357;
    /** 晒单评价 */
    public static final int PUBLISH_AFTEREVALUATE_SUCESS_MSG = 559;
    /**
     * 559 and 560 are also CONFIRM_ACCIEPT_CSHOP_SKIP_TO_DETAIL and COMFIMR_ACCIEPT_CSHOP_SUCCESS,
     * so each number stands for two different outcomes.
     */
    public static final int PUBLISH_AFTEREVALUATE_FAIL_MSG = 560;
    public static final int CHECKAFTEREVALUATE_SUCESS_MSG = 577;
    /**
     * This check pair is not adjacent: success is 577 and failure 618.
     */
    public static final int CHECKAFTEREVALUATE_FAIL_MSG = 618;
    /**
     * 567 sits between the order detail parse error (566) and ORDER_LIST_EMPTY (200 + 368 = 568).
     */
    public static final int EVALUATE_NUM_SUCCESS = 567;
    /** 统计订单数总条数 */
    public static final int ORDER_LIST_EMPTY = 200 + 368;
    /** 加载视图 */
    public static final int SHOW_ORDER_DETAIL_RESERVE = 200 + 364;
    /** 订单显示 */
    public static final int DISPLAY_ORDER_NUMBER = 530;
    /**
     * 530 and 531 sit just below TOTAL_AMOUNT (200 + 332 = 532).
     */
    public static final int DISPLAY_ORDER_FAILURE = 531;
    /**
     * 561 equals COMFIMR_ACCIEPT_CSHOP_FAILURE, and 563 below equals
     * COMFIMR_ACCIEPT_CSHOP_FAILURE_UNKNOW_REASON.
     */
    public static final int HIND_LOAD_VIEW_IN_ORDER = 561;
    public static final int DISPLAY_LOAD_VIEW_IN_ORDER = 563;
    /** 订单详情获取 */
    public static final int GET_ORDER_DETAIL_FAIL = 543;
    /**
     * 543 and 544 follow SHOW_ORDER_DETAIL (542); the cancel codes use 545 and 546 right after.
     */
    public static final int GET_ORDER_DETAIL_ERROR = 544;
    /** 取消订单 */
    public static final int CANCEL_ORDER_SUCCESS = 545;
    public static final int CANCEL_ORDER_ERROR = 546;
    /** 确认收货（店铺） */
    public static final int CONFIRM_ACCIEPT_CSHOP_SKIP_TO_WAP = 558;
    /**
     * The store confirm codes run 558 to 563 in steps of one. 559, 560, 561 and 563 are shared
     * with the after-evaluation and order load-view codes above; 558 and 562 are not.
     */
    public static final int CONFIRM_ACCIEPT_CSHOP_SKIP_TO_DETAIL = 559;
    public static final int COMFIMR_ACCIEPT_CSHOP_SUCCESS = 560;
    public static final int COMFIMR_ACCIEPT_CSHOP_FAILURE = 561;
    public static final int COMFIMR_ACCIEPT_CSHOP_ALREADY = 562;
    /**
     * 563 is the last of the confirm codes; MSG_RETURN_ORDER_NUM_SUCCESS continues at 569.
     */
    public static final int COMFIMR_ACCIEPT_CSHOP_FAILURE_UNKNOW_REASON = 563;
    /** 退货订单数 */
    public static final int MSG_RETURN_ORDER_NUM_SUCCESS = 569;
    public static final int MSG_RETURN_ORDER_NUM_FAIL = 570;
    /** 删除订单 */
    public static final int MSG_DELETE_ORDER_SUCCESS = 571;
    /**
     * Delete success is 571 and failure is 573. The skip code that follows takes 574, and the
     * revision pair uses 575 and 576.
     */
    public static final int MSG_DELETE_ORDER_FAILURE = 573;
    public static final int MSG_ORDER_SKIP_TO_EVALUATE_PUBLISH = 574;
    /** 修改订单 */
    public static final int MSG_ORDER_REVISION_SUCCESS = 575;
    public static final int MSG_ORDER_REVISION_FAILURE = 576;
    /**
     * 4872 belongs to a block from 4864 to 4890 that is assembled from several places in the
     * class. Its failure partner, MSG_UNION_PAY_GET_INFO_FAIL (4873), is declared much further
     * down.
     */
    public static final int MSG_UNION_PAY_GET_INFO_SUCCESS = 4872;
    /**
     * 200 + 37000 = 37200 starts eight codes up to 37207, alternating success and failure for
     * invite, reward query, red-pay entry and red-pay.
     */
    public static final int CPA_INVITE_FRIEND_SUCESS = 200 + 37000;
    public static final int CPA_INVITE_FRIEND_FAIL = 200 + 37001;
    public static final int CPA_QUERY_REWARD_SUCESS = 200 + 37002;
    public static final int CPA_QUERY_REWARD_FAIL = 200 + 37003;
    public static final int CPA_GET_RED_PAY_ENTRY_SUCESS = 200 + 37004;
    public static final int CPA_GET_RED_PAY_ENTRY_FAIL = 200 + 37005;
    public static final int CPA_GET_RED_PAY_SUCESS = 200 + 37006;
    public static final int CPA_GET_RED_PAY_FAIL = 200 + 37007;
    /**
     * 12288 to 12290 hold the barcode advertising results, with the channel code after the success
     * and failure pair.
     */
    public static final int MSG_GET_BARCODE_ADVERTISEEIGHT_SUCCESS = 12288;
    public static final int MSG_GET_BARCODE_ADVERTISEEIGHT_FAIL = 12289;
    public static final int MSG_GET_BARCODE_CHANNEL_SIX_ADVS_SUC = 12290;

    // 软件下载模块
    public static final int MSG_GET_SOFTWAREINFO_SUCCESS = 20480;
    public static final int MSG_GET_SOFTWAREINFO_FAIL = 20481;
    /**
     * The software download codes run 20480 to 20497 in steps of one. Network and parameter
     * problems take 20482 and 20483, between the info pair and the icon pair.
     */
    public static final int MSG_RESPONSE_NOTNETWORD = 20482;// 网络原因
    public static final int MSG_PARAMETER_EXCEPTION = 20483;// 参数有误
    public static final int MSG_GET_SOFTWARE_ICON_SUCCESS = 20484;
    public static final int MSG_GET_SOFTWARE_ICON_FAIL = 20485;
    public static final int MSG_FAVORITY_SUCCESS = 20486;
    public static final int MSG_FAVORITY_FAIL = 20487;
    /**
     * 20488 is a UI refresh code inside the same block; the comment results follow at 20489 to
     * 20493.
     */
    public static final int MSG_UPDATE_UI = 20488;
    public static final int MSG_GET_COMMENT_SUCCESS = 20489;
    public static final int MSG_GET_COMMENT_FAIL = 20490;
    public static final int MSG_GET_COMMENT_TOP_SUCCESS = 20491;
    public static final int MSG_GET_COMMENT_TOP_FAIL = 20492;
    public static final int MSG_GET_COMMENT_NO_DATA_FAIL = 20493;
    /**
     * The last four codes, 20494 to 20497, cover data update, first-load cancel, footer change and
     * the intro jump.
     */
    public static final int MSG_HANDLE_DATA_UPDATE = 20494;
    public static final int MSG_HANDLE_CANCLE_FIRST_LOAD = 20495;
    public static final int MSG_HANDLE_CHANGE_FOOTER_VIEW = 20496;
    public static final int MSG_HANDLE_JUMP_TO_INTRO = 20497;
    /** 注册1成功 */
    public static final int MSG_REGISTER_SUCCESS = 768;
    /** 注册1失败 */
    public static final int MSG_REGISTER_FAILER = 772;
    /** 手机已注册 */
    public static final int MSG_ALREADY_REGISTER = 770;
    /**
     * The register codes use 768 to 772: success 768, illegal password 769, already registered
     * 770, already logged on 771 and failure 772. The illegal-password value is declared further
     * down.
     */
    public static final int MSG_ALREADY_LONON = 771;
    /** 注册，认证，登录 */
    public static final int MSG_AUTHO_LOGON_FAIL = 288;
    /**
     * The failure value 288 is also LOGON_SUCCESS (200 + 88); the success value 289 is not shared.
     */
    public static final int MSG_AUTHO_LOGON_SUCCESS = 289;
    /** 注册，认证，登录 */
    public static final int MSG_REGISTER_CHECK_CODE_SUCESS = 790;
    /**
     * Check-code failure 791 is also MSG_GET_HEADER_PIC_SUCCESS, and check-code success 790 is
     * also MSG_RESET_PWD_FAIL.
     */
    public static final int MSG_REGISTER_CHECK_CODE_FAIL = 791;
    /**
     * Get-code success 789 equals MSG_RESET_PWD_SUCCESS.
     */
    public static final int MSG_REGISTER_GET_CODE_SUCESS = 789;
    /**
     * Get-code failure 788 equals MSG_NEW_REGISTER_FAIL. In this pair the failure value is below
     * the success value.
     */
    public static final int MSG_REGISTER_GET_CODE_FAIL = 788;
    /**
     * 785 ticks the verification-code countdown and shares its value with no other field.
     */
    public static final int MSG_TIMER_COUNT = 785;// 验证码一分钟定时器
    /** 重置密码 */
    public static final int MSG_RESET_PWD_SUCCESS = 789;
    /**
     * Reset-password success 789 and failure 790 repeat the get-code success and check-code
     * success values.
     */
    public static final int MSG_RESET_PWD_FAIL = 790;
    /**
     * The account and login outcome codes take 773 and 777 to 781 and 783, while
     * MSG_ISSUE_COUPON_SUCCESS is 774 and its failure code is 782.
     */
    public static final int MSG_ALREADY_REGISTER_OR_BOUND = 773;// 已经注册或绑定
    public static final int MSG_CELL_PHONE_NUMBER_ERROR = 777;// 手机号错误
    public static final int MSG_LOGIN_ERROR_MESSAGE = 778;// 当前用户不存在
    public static final int MSG_ILLEGAL_PASSWORD = 769;// 密码非法
    public static final int MSG_LOGIN_HIGH_RISK = 779;// 绑定手机为高危
    // 此手机已经注册过认证
    public static final int MSG_LOGIN_MALICIOURSS_REGISTER = 780;
    // 登录保护
    public static final int MSG_LOGIN_LOGON_PROTECT = 781;
    // 发行抵价券失败
    public static final int MSG_ISSUE_COUPON_FAILE = 782;
    // 发行抵价券成功
    public static final int MSG_ISSUE_COUPON_SUCCESS = 774;
    // 该用户已加入黑名单
    public static final int MSG_LOGIN_IS_GRAPED = 783;
    // 切换图形验证码
    public static final int MSG_GET_HEADER_PIC_SUCCESS = 791;
    /** 查询绑定手机信息成功 */
    public static final int MSG_QUERY_ASSOC_SUCCESS = 794;
    public static final int MSG_QUERY_ASSOC_FAIL = 795;
    /** 激活 */
    public static final int MSG_ACTIVATE = 5888;
    /** 绑定手机用户直接绑定送优惠券 */
    public static final int MSG_BIND_SUCCESS = 5889;
    /**
     * The activation codes start at 5888 with MSG_ACTIVATE and run one value per outcome up to
     * MSG_QUERY_YFB_BALANCE_FAIL at 5894.
     */
    public static final int MSG_BIND_FAIL = 5890;
    /** 预激活 */
    public static final int EBUY_PRE_ACTIVITE_SUCCESS = 5891;
    public static final int EBUY_PRE_ACTIVITE_FAILURE = 5892;
    /** 查询易付宝余额 */
    public static final int MSG_QUERY_YFB_BALANCE_SUCCESS = 5893;
    public static final int MSG_QUERY_YFB_BALANCE_FAIL = 5894;
    /**
     * 796 and 797 continue the 79x sequence after the associated-phone query pair 794 and 795.
     */
    public static final int MSG_ASSOC_SN_MOBILE_ACCOUNT_SUCCESS = 796;
    public static final int MSG_ASSOC_SN_MOBILE_ACCOUNT_FAIL = 797;
    /** 获取会员名片 */
    public static final int GET_USERNAMECARD_SUCCESS = 36864 + 14;
    /**
     * 36864 + 15 = 36879, and the success code is 36864 + 14 = 36878. SELLER_LIST_DATA uses the
     * same base with offset 0, and its list codes take 36865 to 36867.
     */
    public static final int GET_USERNAMECARD_FAIL = 36864 + 15;
    /** 设置头像 */
    public static final int MSG_SET_HEADER_PIC_SUCCESS = 792;
    /**
     * 792 and 793 sit between MSG_GET_HEADER_PIC_SUCCESS (791) and the association query pair at
     * 794.
     */
    public static final int MSG_SET_HEADER_PIC_FAIL = 793;
    /** 新注册用户绑定成功失败优惠券发放 */
    public static final int MSG_NEW_REGISTER_SUCCESS = 787;
    /**
     * 787 and 788; the failure value is shared with MSG_REGISTER_GET_CODE_FAIL.
     */
    public static final int MSG_NEW_REGISTER_FAIL = 788;

    /** 评价1开始 */
    /** 获取一些评价问题1成功及错误信息 */
    public static final int USER_SATISFY_SUCCESS = 32768 + 29;
    /**
     * 32768 + 29 = 32797 and 32768 + 30 = 32798 are the top of this block. The offsets below step
     * down in pairs to 19 and 20, which give 32787 and 32788.
     */
    public static final int USER_SATISFY_FAIL = 32768 + 30;
    /** 获取评价内容成功错误信息 */
    public static final int GET_ONE_EVALUATED_CONTENT_SUCCESS = 32768 + 25;
    /**
     * Offsets 25 and 26 give 32793 and 32794.
     */
    public static final int GET_ONE_EVALUATED_CONTENT_FAIL = 32768 + 26;
    /** 获取书籍满意度说明结果 */
    public static final int GET_ONE_EVALUATED_SATISFYNUM_SUCCESS = 32768 + 27;
    public static final int GET_ONE_EVALUATED_SATISFYNUM_FAIL = 32768 + 28;
    /** 提交评价请求 */
    public static final int PUBLISH_SERVICE_EVA_SUCCESS = 32768 + 23;
    public static final int PUBLISH_SERVICE_EVA_FAIL = 32768 + 24;
    /** 验证评价是否成功 */
    public static final int VERIFY_SERVICE_EVA_SUCCESS = 32768 + 21;
    public static final int VERIFY_SERVICE_EVA_FAIL = 32768 + 22;
    /** 获取等待评价标签 */
    public static final int GET_WAIT_EVA_TAG_SUCCESS = 32768 + 19;
    /**
     * 32768 + 19 = 32787, the first value above the literal evaluation block's last code, 32786.
     */
    public static final int GET_WAIT_EVA_TAG_FAIL = 32768 + 20;

    /** 评价1结束 */
    /** 配送时间开始 */
    public static final int GET_DELIVERY_TIME_SUCCESS = 30000;
    /**
     * The delivery and install time codes use 30000 to 30003.
     */
    public static final int GET_DELIVERY_TIME_FAILER = 30001;
    public static final int GET_INSTALL_TIME_SUCCESS = 30002;
    public static final int GET_INSTALL_TIME_FAILER = 30003;
    /**
     * 5120 to 5124 cover the verification code request, its two results and the two quick-pay
     * checks.
     */
    public static final int MSG_GET_VERIFICAION_CODE = 5120;
    public static final int MSG_GET_VERIFICAION_CODE_SUCCESS = 5121;
    public static final int MSG_GET_VERIFICAION_CODE_FAIL = 5122;
    public static final int MSG_QUICKPAY_IN_OK = 5123;
    public static final int MSG_QUICKPAY_IN_NOT_OK = 5124;
    /** 通联支付成功 */
    public static final int MSG_EBOOK_UNION_PAY_GET_INFO_SUCCESS = 5125;
    /**
     * The pay codes continue from 5125 to 5135: union pay info 5125 and 5126, EPP pay 5127 and
     * 5128, EPP WAP 5129, cyber pay 5130, payment choice 5131 and 5132, save pay method 5133 and
     * 5134, and EPP SDK 5135.
     */
    public static final int MSG_EBOOK_UNION_PAY_GET_INFO_FAIL = 5126;
    /** EPP继续安全支付成功 */
    public static final int MSG_EBOOK_EPP_PAY_SUCCESS = 5127;
    public static final int MSG_EBOOK_EPP_PAY_FAIL = 5128;
    /** EPP WAP支付成功 */
    public static final int MSG_EPPWAP_PAY_GET_INFO_SUCCESS = 5129;
    /** EPP IN ANDROID SDK支付成功 */
    public static final int MSG_EPPSDK_PAY_GET_INFO_SUCCESS = 5135;

    /** 选择付款方式*/
    public static final int MSG_PAYMENT_CHOOSE_SUCCESS = 5131;
    public static final int MSG_PAYMENT_CHOOSE_FAILURE = 5132;

    /** 保存付款方式*/
    public static final int MSG_SAVE_PAYMETHOD_SUCCESS = 5133;
    public static final int MSG_SAVE_PAYMETHOD_FAILURE = 5134;

    /**
     * 5130 fills the gap between the EPP WAP code (5129) and the payment choice pair (5131, 5132).
     */
    public static final int MSG_CYBER_PAY_GET_INFO_SUCCESS = 5130;
    /** 获取昵称成功 */
    public static final int MEMBER_NICKNAME_SUCCESS = 330;
    /** 获取昵称失败 */
    public static final int MEMBER_NICKNAME_FAILED = 331;
    /** 获取性别成功 */
    public static final int MEMBER_SEX_SUCCESS = 332;
    /** 获取性别失败 */
    public static final int MEMBER_SEX_FAILED = 333;
    /** 修改昵称、性别 */
    public static final int MEMBER_NICKNAME_SEX_FAILED = 334;
    /** 登录 start */
    /** 登录判断是否需要验证码成功 */
    public static final int LOGIN_ISNEEDVERIFYCODE_SUCCESS = 323;
    /** 登录判断是否需要验证码失败 */
    public static final int LOGIN_ISNEEDVERIFYCODE_FAIL = 324;
    /** 登录服务器错误 */
    public static final int LOGIN_SERVER_ERROR = 325;
    /** 使用验证码 登录 */
    public static final int LOGIN_ERROR_VERIFYCODE = 326;
    /** 自动登录失败 */
    public static final int AUTO_LOGIN_FAIL = 328;
    /**
     * The login codes run 323 to 329, with 327 held by GET_CATEGORY_DATA_NULL. 323 is also
     * GET_ADVFlOOR_SUCCESS, 324 GET_SWITCH, 325 LOAD_FAVORLIST_SUCCESS, and 326 both
     * SEND_EPP_LOGIN and GET_ADVERTISING_NET_ERROR.
     */
    public static final int LOGIN_NOT_ONLINE_MEMBER = 329;
    /** 登录 end */
    // 加载首页最新资讯http请求
    public static final int MSG_LOAD_SEND_DATE_SUCCESS = 275;
    /**
     * Success is 275 and failure is 317. 275 is also MSG_CITYLIST_ERROR and
     * GET_GROUP_YFB_PAY_SUCCESS, and 317 is also GET_BANGDAN_ERROR and GET_ADVERTISING_SUCCESS.
     */
    public static final int MSG_LOAD_SEND_DATE_FAIL = 317;
    /**
     * The lottery codes fill 24576 to 24585. The base lottery code is 24576, and the order detail
     * and order plan results take the top two values.
     */
    public static final int MSG_LOTRERY_NET_ERROR = 24578;
    public static final int MSG_LOTRERY_UNLOGON1 = 24579;
    public static final int MSG_LOTRERY_UNLOGON2 = 24580;
    public static final int MSG_LOTRERY = 24576;
    public static final int MSG_GET_LTTERY_SUCCESS = 24577;
    public static final int MSG_GET_LTTERY_ORDER_DETAIL_SUCCESS = 24584;
    public static final int MSG_GET_LTTERY_ORDER_PLAN_SUCCESS = 24585;
    public static final int MSG_LOTRERY_ERROR = 24583;
    public static final int MSG_ANNOUNCEMENT_DETAIL_REQUEST_SUCCESS = 24581;
    public static final int MSG_ANNOUNCEMENT_DETAIL_REQUEST_FAILED = 24582;
    /** 彩票 */
    public static final int GET_LOTTERY_TICKET_SUCCESS = 1024;
    /**
     * The lottery ticket codes count from 1024 to 1040 in steps of one, pairing success with
     * failure where both exist.
     */
    public static final int GET_LOTTERY_TICKET_FAIL = 1025;
    public static final int LOTTERY_QUERY_BALANCE_SUCCESS = 1026;
    public static final int LOTTERY_QUERY_BALANCE_FAILURE = 1027;
    public static final int LOTTERY_PAY_SUCCESS = 1028;
    public static final int LOTTERY_PAY_FAIL = 1029;
    public static final int LOTTERY_YFB_PAY_PASSWORD_ERROR_TIMES = 1030;
    /**
     * 1031 to 1034 report empty order lists for two lottery kinds, each in an ordinary and a
     * raffle variant.
     */
    public static final int LOTTERY_SSQ_ORDER_LIST_NO = 1031;
    public static final int LOTTERY_SSQ_RAFFLE_ORDER_LIST_NO = 1032;
    public static final int LOTTERY_DLT_ORDER_LIST_NO = 1033;
    public static final int LOTTERY_DLT_RAFFLE_ORDER_LIST_NO = 1034;
    public static final int LOTTERY_ORDER_LIST = 1035;
    public static final int LOTTERY_USER_LOGON_OUT = 1036;
    public static final int LOTTERY_AWARD_BY_GID_SUCCESS = 1037;
    public static final int LOTTERY_AWARD_BY_GID_FAIL = 1038;
    public static final int LOTTERY_GET_VENDIBILITY_SUCCESS = 1039;
    public static final int LOTTERY_GET_VENDIBILITY_FAIL = 1040;
    /** 活动预告 */
    public static final int MSG_GOODS_BIG_SALE_SUCCESS = 28715;
    /**
     * 28715 and 28716 sit just above the goods detail recommend pair (28713, 28714).
     */
    public static final int MSG_GOODS_BIG_SALE_FAIL = 28716;
    /** 商品详细信息 */
    public static final int MSG_GOODS_DETAIL_FOUR = 28672;// 列表调至详情加载4个
    /**
     * The goods detail codes start at 28672. The favor results take 28673 to 28675 and 28677, and
     * the load results take 28678 to 28680.
     */
    public static final int MSG_GOODS_DETAIL_ADD_FAVOR_LOGIN_ERROR = 28673;
    public static final int MSG_GOODS_DETAIL_ADD_FAVOR_SUCCESS = 28674;
    public static final int MSG_GOODS_DETAIL_ADD_FAVOR_DUPLICATED = 28675;// 已加入收藏
    public static final int MSG_GOODS_DETAIL_ADD_FAVOR_ERROR = 28677;
    /** 商品详情 */
    public static final int MSG_GOODS_DETAIL_LOAD_SUCCESS = 28678;
    /**
     * 28702 signals that the city is unchanged; the changed-city counterpart, 28692, is declared
     * below.
     */
    public static final int MSG_GOODS_DETAIL__NOT_CHANGECITYED = 28702;// 未改变城市
    public static final int MSG_GOOD_DETAIL_NOTIFYDATACHANGE = 28712;
    public static final int MSG_GOOD_DETAIL_RECOMMEND_SUCCESS = 28713;
    public static final int MSG_GOOD_DETAIL_RECOMMEND_FAILED = 28714;
    public static final int MSG_GOODS_DETAIL_LOAD_OUT_OF_STOCK = 28679;
    public static final int MSG_GOODS_DETAIL_LOAD_FAIL = 28680;
    /** 商品详情改变城市 */
    public static final int MSG_GOODS_DETAIL_CHANGECITY_SUCCESS = 28681;
    public static final int MSG_GOODS_DETAIL_CHANGECITY_FAIL = 28682;
    /**
     * 28692, ten below MSG_GOODS_DETAIL__NOT_CHANGECITYED (28702).
     */
    public static final int MSG_GOODS_DETAIL_CHANGECITYED = 28692;// 改变城市
    /** 商品是否有预约信息 */
    public static final int MSG_GOODS_RESERVATION_SUCCESS = 28718;
    /**
     * In the reservation pairs the failure value is lower: 28717 fails and 28718 succeeds, and the
     * check pair uses 28719 and 28720 the same way.
     */
    public static final int MSG_GOODS_RESERVATION_FAIL = 28717;
    /** 商品预约查询是否成功 */
    public static final int MSG_GOODS_RESERVATION_CHECK_SUCCESS = 28720;
    public static final int MSG_GOODS_RESERVATION_CHECK_FAIL = 28719;
    /** 商品查询门店条码查询 */
    public static final int MSG_GOODS_SCODE_CHECK_FAIL = 28721;
    public static final int MSG_GOODS_SCODE_CHECK_SUCCESS = 28722;
    /** 判断是否是自提商品 */
    public static final int MSG_GOODS_CHECK_ZITI_SUCCESS = 28723;
    public static final int MSG_GOODS_CHECK_ZITI_FAIL = 28724;
    /**
     * 28772 stands apart from the ZITI check pair, 28723 and 28724.
     */
    public static final int MSG_GOODS_NOW_ZITI = 28772;
    /** GPS单词发送消息 */
    public static final int MSG_GOODS_GPS_CITY_SUCCESS = 28752;
    /**
     * GPS city success 28752 and failure 28762 differ by ten, as do the near-store pair 28732 and
     * 28742.
     */
    public static final int MSG_GOODS_GPS_CITY_FAIL = 28762;

    /** 查询最近的附近的门店 */
    public static final int MSG_GOODS_NEAR_STORE_SUCCESS = 28732;
    public static final int MSG_GOODS_NEAR_STORE_FAIL = 28742;
    /** 获取商品对应的门店信息 */
    public static final int MSG_GOODS_NEAR_STORE_INFO_SUCCESS = 28818;
    /**
     * 28818 and 28819 sit just above the evaluation info pair (28816, 28817) and just below the
     * DJT codes that start at 28820.
     */
    public static final int MSG_GOODS_NEAR_STORE_INFO_FAIL = 28819;

    /** 随心付商品信息 */
    public static final int MSG_GOODS_FREENEE_PAY_SUCCESS = 28965;
    /**
     * The free pay codes take 28965 to 28968, right after the package pair 28963 and 28964.
     */
    public static final int MSG_GOODS_FREENEE_PAYE_FAIL = 28966;
    public static final int MSG_GOODS_FREENEE_PAY_ABLE_SUCCESS = 28967;
    public static final int MSG_GOODS_FREENEE_PAYE_ABLE_FAIL = 28968;
    /** 获取大家电商品是否是套餐 */
    public static final int MSG_GOODS_PACKAGE_SUCCESS = 28963;
    public static final int MSG_GOODS_PACKAGE_FAIL = 28964;
    /** 门店商品 */
    public static final int MSG_GOODS_GET_SHOPNUMBER_SUCCESS = 28932;
    /**
     * Shop number success 28932 and failure 28962 are thirty apart; 28932 follows the notice
     * codes, 28928 to 28931.
     */
    public static final int MSG_GOODS_GET_SHOPNUMBER_GOODS_FAIL = 28962;

    /** 公告 */
    public final static int MSG_NOTICE_LIST_SUCCESS = 28928;
    /**
     * The notice codes count 28928 to 28931: list success, list error, detail success, detail
     * error.
     */
    public final static int MSG_NOTICE_LIST_ERROR = 28929;
    public final static int MSG_NOTICE_DETAIL_SUCCESS = 28930;
    public final static int MSG_NOTICE_DETAIL_ERROR = 28931;

    /** 评价 */
    public static final int MSG_GOODS_EVELUATE_RATE_SUCCESS = 28782;
    /**
     * Evaluation rate success 28782 is far from its failure, 28813; the label and info pairs
     * follow at 28814 to 28817.
     */
    public static final int MSG_GOODS_EVELUATE_RATE_FAIL = 28813;
    public static final int MSG_GOODS_EVELUATE_LABEL_SUCCESS = 28814;
    public static final int MSG_GOODS_EVELUATE_LABEL_FAIL = 28815;
    public static final int MSG_GOODS_EVELUATE_INFO_SUCCESS = 28816;
    public static final int MSG_GOODS_EVELUATE_INFO_FAIL = 28817;
    /** 获取解释信息 */
    public static final int MSG_GOODS_MP_INFO_SUCCESS = 28832;
    /**
     * 28832 and 28842 are also MSG_GOODS_CHECK_SAMPLE_SUCCESS and MSG_GOODS_CHECK_SAMPLE_FAIL, so
     * the explanation request and the sample check report through the same two numbers.
     */
    public static final int MSG_GOODS_MP_INFO_FAIL = 28842;
    /** 样品检查 */
    public static final int MSG_GOODS_CHECK_SAMPLE_SUCCESS = 28832;
    public static final int MSG_GOODS_CHECK_SAMPLE_FAIL = 28842;
    /** 扫码精灵 */
    public static final int MSG_GOODS_DJT_INFO_SUCCESS = 28820;
    public static final int MSG_GOODS_DJT_INFO_FALSE = 28821;
    /**
     * The DJT codes are 28820 to 28822, and the prototype pair, 28823 and 28824, continues the
     * run.
     */
    public static final int MSG_GOODS_DJT_BUY = 28822;
    /** 样机真品展示 */
    public static final int MSG_GOODS_PROTOTYPE_SUCCESS = 28823;
    public static final int MSG_GOODS_PROTOTYPE_FAIL = 28824;
    /** 云购物车服务 */
    public static final int MSG_GOODS_SHOP_INFO_SUCCESS = 28852;
    public static final int MSG_GOODS_SHOP_TEST_SUCCESS = 28871;
    /**
     * The shop test results are 28871 and 28872; the book check pair that follows starts at 28873.
     */
    public static final int MSG_GOODS_SHOP_TEST_FAIL = 28872;
    /** 书左评价 */
    public static final int MSG_GOODS_CHECK_BOOK_ZIGE_SUCCESS = 28873;
    /**
     * 28874 here is also MSG_GOODS_SHOP_EVLUE_SUCCESS; the shop evaluation failure is 28882.
     */
    public static final int MSG_GOODS_CHECK_BOOK_ZIGE_FAIL = 28874;
    /** 店铺评价 */
    public static final int MSG_GOODS_SHOP_EVLUE_SUCCESS = 28874;
    public static final int MSG_GOODS_SHOP_EVLUE_FAIL = 28882;
    /** 云购物车服务 */
    public static final int MSG_GOODS_SHOP_TEST_GOODS_SUCCESS = 28902;
    /**
     * 28902 and 28912 differ by ten, the same spacing the GPS and near-store pairs use.
     */
    public static final int MSG_GOODS_SHOP_TEST_GOODS_FAIL = 28912;
    /** 商品价格 */
    public static final int MSG_GOODS_PRICE_INFO_SUCCESS = 28862;
    /** 运费及物流 */
    public static final int MSG_GOODS_FARE_AND_LOGISTICS_SUCCESS = 28863;
    /**
     * The price, fare, consulting, promotion and service codes run from 28862 to 28870, one value
     * each, ending just below the shop test pair at 28871.
     */
    public static final int MSG_GOODS_FARE_AND_LOGISTICS_FAIL = 28864;

    /** 咨询 */
    public static final int MSG_GOODS_CONSULTING_SUCCESS = 28865;
    public static final int MSG_GOODS_CONSULTING_FAIL = 28866;

    /** 促销详情 */
    public static final int MSG_GOODS_PROMOTION_INFO_SUCCESS = 28867;
    public static final int MSG_GOODS_PROMOTION_INFO_FAIL = 28868;

    /** 服务信息 */
    public static final int MSG_GOODS_SERVICE_INFO_SUCCESS = 28869;
    public static final int MSG_GOODS_SERVICE_INFO_FAIL = 28870;

    /**
     * 4873 is the failure partner of MSG_UNION_PAY_GET_INFO_SUCCESS (4872); 4871 below reports
     * JSON parse errors.
     */
    public static final int MSG_UNION_PAY_GET_INFO_FAIL = 4873;
    public static final int MSG_PARSER_JSON_ERROR = 4871;
    /**
     * sr7 银联查询快捷支付验证码返回
     */
    public static final int QUERY_MODECODE_SUCCESS = 4866;
    /**
     * The mode-code query results take 4866 to 4868, with the busy case third.
     */
    public static final int QUERY_MODECODE_FAILURE = 4867;
    public static final int QUERY_MODECODE_FAILURE_BUSY = 4868;
    public static final int MSG_VIRTUAL_UNION_PAY_FAILURE = 4878;
    /**
     * 4882 sits between the COD submit pair (4880, 4881) and the big party codes, which start at
     * 4883.
     */
    public static final int MSG_INCOUPON_INFO_FAIL = 4882;
    /**** 验证码相应 *******/
    public static final int UPDATE_QUEST_ACCOUNT_SUCCESS = 4864;// 获取验证码返回
    /**
     * The update quest codes interleave: account success 4864 and failure 4865, confirm success
     * 4869 and failure 4870.
     */
    public static final int UPDATE_QUEST_CONFIRM_SUCCESS = 4869;// 获取验证码返回
    public static final int UPDATE_QUEST_ACCOUNT_FAIL = 4865;
    public static final int UPDATE_QUEST_CONFIRM_FAIL = 4870;// 获取验证码返回
    public static final int MSG_COD_SUBMIT_SUCCESS = 4880;
    public static final int MSG_COD_SUBMIT_FAILURE = 4881;
    /** CDI Module BEGIN ** */
    public static final int MSG_GET_CUST_MSG_SUCESS = 9;// 客户消息查询
    /**
     * 9 to 12 in this pair and the next are also SHOPPING_BALANCE_SUCCESS, NINE, TEN, ELEVEN and
     * TWELVE.
     */
    public static final int MSG_GET_CUST_MSG_FAIL = 10;
    public static final int MSG_GET_GROUP_MSG_SUCESS = 11;// 群组消息
    public static final int MSG_GET_GROUP_MSG_FAIL = 12;
    /** CDI Module END ****** */
    public static final int MSG_VIRTUAL_UNION_PAY_SUCCESS = 4877;
    public static final int MSG_VIRTUAL_UNION_PAY_ERROR = 4879;
    public static final int MSG_PHONE_SDK_PAY_SUCCESS = 4887;
    public static final int MSG_PHONE_SDK_PAY_FAILURE = 4888;
    /**
     * The virtual union pay info codes are 4874 for success, 4875 for fail and 4876 for error; the
     * pay result codes follow at 4877 to 4879.
     */
    public static final int MSG_VIRTUAL_UNION_PAY_GET_INFO_FAIL = 4875;
    public static final int MSG_VIRTUAL_UNION_PAY_GET_INFO_ERROR = 4876;
    public static final int MSG_VIRTUAL_UNION_PAY_GET_INFO_SUCCESS = 4874;
    /**
     * 4889 and 4890 are the top of the 4864 to 4890 block, in which each name holds its own value.
     */
    public static final int MSG_VIRTUAL_SDK_PAY_SUCCESS = 4889;
    public static final int MSG_VIRTUAL_SDK_PAY_FAILURE = 4890;
    /**
     * GET_MSG_NODATA is 37170, set apart from the neighbouring message codes 37127 to 37130.
     */
    public static final int GET_MSG_NODATA = 37170;
    public static final int GET_MSG = 37128;
    public static final int GET_MSG_SUCC = 37129;
    public static final int GET_MSG_FAIL = 37130;
    public static final int WAIT_QUEUE = 37127;
    /** 在线客服状态 */
    public static final int GET_COSTOM_SERVICE_STATUS = 37120;
    public static final int GET_COSTOM_SERVICE_STATUS_SUCCESS_YES = 37121;
    public static final int GET_COSTOM_SERVICE_STATUS_SUCCESS_NO = 37122;
    public static final int GET_COSTOM_SERVICE_STATUS_FALES = 37123;
    public static final int GET_COSTOM_SERVICE_STATUS_HTTP_FALES = 37124;
    /**
     * 37125 and 37126 each carry two names: NEED_VERIFYCODE and HAS_NO_SERVICE_ONLINE share 37125,
     * and VERIFYCODE_FALES and BUILD_CHAT_SUCC share 37126.
     */
    public static final int GET_COSTOM_SERVICE_NEED_VERIFYCODE = 37125;
    public static final int HAS_NO_SERVICE_ONLINE = 37125;
    public static final int GET_COSTOM_SERVICE_VERIFYCODE_FALES = 37126;
    public static final int BUILD_CHAT_SUCC = 37126;
    /** 在线客服会话 */
    public static final int EVALUATE_SUCC = 37131;
    /**
     * The chat session codes run 37131 to 37140. The image upload and image message codes continue
     * at 37141 to 37144 near the end of the class.
     */
    public static final int EVALUATE_FAIL = 37132;
    public static final int QUICK_ASK_SUCC = 37133;
    public static final int QUICK_ASK_FAIL = 37134;
    public static final int XUN_WAIT_QUEUE = 37135;
    public static final int WAIT_QUEUE_ERROR = 37136;
    public static final int SEND_MSG_SUCC = 37137;
    public static final int SEND_MSG_FAIL = 37138;
    public static final int SEND_SHOWMOND_SUCCESS = 37139;
    public static final int SEND_SHOWMOND_FILED = 37140;
    /** 咨询及评价 */
    public static final int CHAT_LEAVE_MSG_OFFLINE = 200 + 37176;
    public static final int CHAT_LEAVE_MSG_OFFLINE_SUCCESS = 200 + 37177;
    public static final int CHAT_LEAVE_MSG_OFFLINE_FAILURE = 200 + 37178;
    public static final int CHAT_LEAVE_MSG_OFFLINE_HTTP_FALES = 200 + 37179;
    // 辅助文件IN_RE_ASSISTANCE
    public static final int MSG_GROUP_DETAIL_SUCCESS = 8193;
    /**
     * The group codes count 8193 to 8205. Other sections reuse these numbers: the game codes take
     * 8192 to 8196, and the customer level, coupon count and member info pairs reuse 8197 to 8202.
     */
    public static final int MSG_GROUP_DETAIL_FAIL = 8194;
    public static final int MSG_GROUP_TIME_END = 8195;// 到时
    public static final int MSG_GROUP_TIME_UPDATE = 8196;// 跟新时间
    public static final int MSG_GROUP_SEARCH_SUCCESS = 8197;
    public static final int MSG_GROUP_SEARCH_FAIL = 8198;
    public static final int MSG_GROUP_OPENRECOMMEND = 8199;
    public static final int MSG_GROUP_CLOSERECOMMEND = 8200;
    public static final int MSG_GROUP_GETIMG_SUCCESS = 8201;
    public static final int MSG_GROUP_GETIMG_FAIL = 8202;
    public static final int MSG_GROUPLIST_QUEST_FAIL = 8203;
    public static final int MSG_GROUPLIST_QUEST_SUCCESS = 8204;
    public static final int MSG_GROUPLIST_QUEST_NULL = 8205;
    // 获取用户会员等级
    public static final int GET_CUST_LEVEL_SUCCESS = 8199;
    /**
     * 8199 and 8200 are also MSG_GROUP_OPENRECOMMEND and MSG_GROUP_CLOSERECOMMEND.
     */
    public static final int GET_CUST_LEVEL_FAIL = 8200;
    // 获取用户优惠券数量
    public static final int GET_YOUHUIQUAN_SUCCESSS = 8197;
    /**
     * 8197 and 8198 are also MSG_GROUP_SEARCH_SUCCESS and MSG_GROUP_SEARCH_FAIL.
     */
    public static final int GET_YOUHUIQUAN_FAIL = 8198;
    // 查询用户信息
    public static final int GET_MEMBER_BASIC_INFO_SUCCESS = 8201;
    /**
     * 8201 and 8202 are also MSG_GROUP_GETIMG_SUCCESS and MSG_GROUP_GETIMG_FAIL.
     */
    public static final int GET_MEMBER_BASIC_INFO_FAILUE = 8202;
    // 消费者招聘首页
    public static final int GETSTOREINFO_SUCCESS = 8448;
    /**
     * The store info codes count 8448 to 8455. SEND_ERROR and SEND_NET_ERROR both report a failed
     * share, on 8452 and 8453.
     */
    public static final int GETSTOREINFO_FAIL = 8449;
    public static final int GETSTOREINFO_NODATA = 8450;
    public static final int SEND_SUCCESS = 8451; // 分享成功
    public static final int SEND_ERROR = 8452; // 分享失败
    public static final int SEND_NET_ERROR = 8453; // 分享失败
    public static final int GETSTOREBASEINFO_SUCCESS = 8454; //获取经纪人信息成功
    public static final int GETSTOREBASEINFO_FAILURE = 8455; //获取经纪人信息失败
    // 游戏方面
    public static final int MSG_NEW_GROUP = 8192;
    /**
     * MSG_NEW_GROUP and this code are both 8192. The game codes that follow, 8193 to 8196, equal
     * MSG_GROUP_DETAIL_SUCCESS, MSG_GROUP_DETAIL_FAIL, MSG_GROUP_TIME_END and
     * MSG_GROUP_TIME_UPDATE.
     */
    public static final int MSG_GAME_FAILUE = 8192;
    public static final int MSG_GAME_SUCESS_WIN = 8193;
    public static final int MSG_GAME_SUCESS_WIN_NEXT = 8194;
    public static final int MSG_GAME_SUCESS_DIALOG = 8195;// 弹出dialog
    public static final int MSG_GAME_SUCESS_GO_ON = 8196;// 继续游戏
    // 加载抢购是否开始
    public static final int MSG_LOAD_SUCCESS = 274;
    // 加载报错
    public static final int MSG_LOAD_FAILED = 273;

    // 加载数据
    public static final int SUNING_CLEAR_BITMAP = 4688;

    // 加载详细页面图片成功
    public static final int MSG_DETAIL_LOAD_IMG_SUCCESS = 281;

    // 加载城市列表加载完毕
    public static final int MSG_CITYLIST_SUCCESS = 274;
    /**
     * MSG_CITYLIST_SUCCESS is 274, as is MSG_LOAD_SUCCESS. 275 here is also
     * MSG_LOAD_SEND_DATE_SUCCESS and GET_GROUP_YFB_PAY_SUCCESS, and MSG_LOAD_ERROR at 276 equals
     * GET_GROUP_YFB_PAY_FAIL.
     */
    public static final int MSG_CITYLIST_ERROR = 275;

    // 加载错误
    public static final int MSG_LOAD_ERROR = 276;

    // 空视图重试
    public static final int MSG_EMPTY_VIEW_TORETRY = 5634;
    // 空视图加载中
    public static final int MSG_EMPTY_VIEW_TOLOADING = 5635;
    // 加载更多
    public static final int MSG_FOOT_VIEW_TORETRY = 5636;
    // 隐藏footview
    public static final int MSG_FOOT_VIEW_TOHIDE = 5637;
    // 移除footview
    public static final int MSG_FOOT_VIEW_REMOVE = 5638;

    // 解析完成
    public static final int MSG_JSON_PARSE_OVER = 5639;
    // 无数据
    public static final int MSG_JSON_PARSE_OVER_WITHOUT_DATA = 5641;
    /**
     * The list view codes fill 5632 to 5642 with no repeats: component error 5632, list refresh
     * 5633, empty and footer view states 5634 to 5638, parse over 5639, bitmap update 5640, and
     * the two no-data codes 5641 and 5642.
     */
    public static final int MSG_NO_DATA = 5642;

    public static final int MSG_REFRESH_LIST_VIEW = 5633;

    public static final int MSG_SELF_PICK_UP_OK = 6;
    /**
     * 6 and 7 also belong to MSG_LOGOUT_SEND_SERVER_FAIL and MSG_ADD_TOKEN_SUCESS, and to SIX and
     * SEVEN.
     */
    public static final int MSG_SELF_PICK_UP_FAIL = 7;

    // 更新SD卡获取图片

    public static final int MSG_UPDATE_BITMAP = 5640;

    // 跳转到首页
    public static final int INITIAL_TO_HOME = 330;
    /**
     * The hot zone codes run 4352 to 4355.
     */
    public static final int HOT_ZONE_AVD_ID = 4352;
    public static final int HOT_ZONE_NODATA = 4353;
    public static final int HOT_ZONE_FAIL = 4354;
    public static final int HOT_ZONE_LIST_SUCCESS = 4355;

    /**
     * Each of these constants, including NINE and TWENTY declared out of order below, holds the
     * number its name spells. Values 1 to 12, 20 and 70 among them are also used by message codes
     * elsewhere in the class.
     */
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;
    public static final int SEVEN = 7;
    public static final int EIGHT = 8;
    public static final int TEN = 10;
    public static final int ELEVEN = 11;
    public static final int TWELVE = 12;
    public static final int THIRTY = 30;
    public static final int FORTY = 40;
    public static final int FIFTY = 50;
    public static final int SIXTY = 60;
    /**
     * 70 is also GET_GIFT_COUPON_SUCCESS.
     */
    public static final int SEVENTY = 70;

    public static final int HUNDRED = 100;

    /**
     * 9 is the same value as SHOPPING_BALANCE_SUCCESS and MSG_GET_CUST_MSG_SUCESS.
     */
    public static final int NINE = 9;
    /**
     * default
     */
    public static final int TWENTY = 20;

    /**
     * 系统动画完成
     */
    public static final int FINISHED = 290;

    /**
     * 系统获取状态栏高度完成
     */
    public static final int GET_STATUS_HEIGHT = 294;

    /** ************************************************************************************ */
    /** 抢购1.0 */
    /**
     * 获取时时抢购失败
     */
    public static final int GET_QUICK_BUY_ERROR = 265;
    /**
     * 获取时时抢购成功
     */
    public static final int GET_QUICK_BUY_SUCCESS = 256;
    /**
     * 获取时时抢购数据为空
     */
    public static final int GET_QUICK_BUY_NULL = 292;
    /**
     * 获取团购开始团购数据失败
     */
    public static final int GET_GROUP_BUY_ERROR = 263;
    /**
     * 获取团购成功
     */
    public static final int GET_GROUP_BUY_SUCCESS = 257;
    /**
     * 获取团购数据为空
     */
    public static final int GET_GROUP_BUY_NULL = 293;
    /**
     * 桌面小部件抢购
     */
    public static final int GET_WIDGET_QUICK_BUY_SUCCESS = 286;
    /**
     * 286 and 287 are also MSG_SCAN_LOGON_SUCESS and MSG_SCAN_LOGON_FAIL, built as 200 + 86 and
     * 200 + 87.
     */
    public static final int GET_WIDGET_QUICK_BUY_ERROR = 287;
    /**
     * 团购时间
     */
    public static final int GROUP_TIME_END = 306;
    /**
     * Group time end 306 and start 307 sit just above QUERY_CART_AGAIN (200 + 105 = 305).
     */
    public static final int GROUP_TIME_START = 307;

    /**
     * 获取团购产品信息图片更新时间
     */
    public static final int GET_GROUP_PRODUCT_UPDATE_TIME = 261;
    /**
     * 获取团购产品信息图片请求
     */
    public static final int GET_GROUP_PRODUCT_IMG_REQUST = 262;
    /**
     * 获取团购产品信息图片成功
     */
    public static final int GET_Group_PRODUCT_IMG_SUCCESS = 260;
    /**
     * 获取产品图片成功
     */
    public static final int GET_PRODUCT_IMG_SUCCESS = 266;
    /**
     * 锁定下单
     */
    public static final int GET_GROUP_LOCK = 264;

    /** 团购 ： 发送预订产品详情 **/
    public static final int GET_GROUP_WOWO_ORDER_DETAIL_SUCCESS = 265; // 我我团
    /**
     * The order detail codes for these group offers reuse quick-buy numbers: 265 equals
     * GET_QUICK_BUY_ERROR, 266 equals GET_PRODUCT_IMG_SUCCESS, and 267 and 268 below equal
     * GET_QUICK_PRODUCT_IMG_REQUST and GET_QUICK_PRODUCT_UPDATE_TIME.
     */
    public static final int GET_GROUP_YILONG_ORDER_DETAIL_SUCCESS = 266; // 益隆
    public static final int GET_GROUP_ORDER_DETAIL_FAIL = 267; // 获取失败
    public static final int GET_GROUP_ORDER_DETAIL_ERROR = 268; // 获取失败
    /**
     * The group pay codes count 275 to 280 and overlap the load codes. 275 is also
     * MSG_CITYLIST_ERROR and MSG_LOAD_SEND_DATE_SUCCESS, 276 is MSG_LOAD_ERROR, and 277 to 280 are
     * MSG_GET_THUMB_SUCCESS, MSG_UPDATE_TIME, MSG_BUY_DETAIL_LOAD_IMG_SUCCESS and MSG_ON_TIME.
     */
    public static final int GET_GROUP_YFB_PAY_SUCCESS = 275; // 益付宝支付成功
    public static final int GET_GROUP_YFB_PAY_FAIL = 276; // 益付宝支付失败
    public static final int GET_GROUP_YFB_PAY_PASSWORD_ERROR = 277;
    public static final int GET_GROUP_YFB_PAY_ORDER_CANCEL = 278;
    public static final int GET_GROUP_YFB_PAY_GOODS_CANCEL = 279;
    public static final int GET_GROUP_YFB_PAY_USER_UNLOGIN = 280;
    /**
     * The order fill codes 270 to 272 share values with LOG_OFF_SUCCESS, LOG_OFF_FAILURE and
     * MSG_ISCAN_RUSH, and also with the cancel failure and refund codes that follow.
     */
    public static final int GROUP_ORDER_FILL_SUCCESS = 270;
    public static final int GROUP_ORDER_FILL_FAIL = 271;
    public static final int GROUP_ORDER_FILL_ERROR = 272;

    /**
     * Cancel success 269 equals SEND_LOGON, and cancel failure 270 equals
     * GROUP_ORDER_FILL_SUCCESS.
     */
    public static final int GET_GROUP_ORDER_CANCEL_SUCCESS = 269;
    public static final int GET_GROUP_ORDER_CANCEL_FAIL = 270;

    /**
     * Refund success 271 and failure 272 repeat GROUP_ORDER_FILL_FAIL and GROUP_ORDER_FILL_ERROR.
     */
    public static final int GET_GROUP_ORDER_REFUND_SUCCESS = 271;
    public static final int GET_GROUP_ORDER_REFUND_FAIL = 272;

    /**
     * 273 is also MSG_LOAD_FAILED.
     */
    public static final int GET_GROUP_ORDER_FAIL_OTHER = 273;

    /** 团购下单流程 */
    public static final int GROUP_QUERY_PRODUCT_SUCCESS = 40000;
    /**
     * The order flow codes count 40000 to 40011, with success on each even value and failure on
     * the next odd one. The steps run in this order: product query, address, install time get,
     * install time save, invoice, submit.
     */
    public static final int GROUP_QUERY_PRODUCT_FAILER = 40001;
    public static final int GROUP_CONFIRM_ADDRESS_SUCCESS = 40002;
    public static final int GROUP_CONFIRM_ADDRESS_FAILER = 40003;
    public static final int GROUP_GET_INSTALL_TIME_SUCCESS = 40004;
    public static final int GROUP_GET_INSTALL_TIME_FAILER = 40005;
    public static final int GROUP_SAVE_INSTALL_TIME_SUCCESS = 40006;
    public static final int GROUP_SAVE_INSTALL_TIME_FAILER = 40007;
    public static final int GROUP_SAVE_INVOICE_SUCCESS = 40008;
    public static final int GROUP_SAVE_INVOICE_FAILER = 40009;
    public static final int GROUP_SUBMIT_ORDER_SUCCESS = 40010;
    public static final int GROUP_SUBMIT_ORDER_FAILER = 40011;

    /**
     * 获取当前倒数信息失败或者数据为空
     */
    public static final int GET_TOPICS_DATA_ERROR = 296;
    /**
     * 获取当前倒数数据成功
     */
    public static final int GET_TOPICS_DATA_SUCCESS = 295;

    /**
     * 获取时时抢购产品信息图片更新时间
     */
    public static final int GET_QUICK_LIST_UPDATE_TIME = 312;
    // 今日焦点
    public static final int GET_TOPICS_NO_DATA = 311;

    /**
     * 获取时时抢购列表图片更新时间
     */
    public static final int GET_QUICK_PRODUCT_UPDATE_TIME = 268;
    /**
     * 获取团购产品信息图片请求
     */
    public static final int GET_QUICK_PRODUCT_IMG_REQUST = 267;

    /**
     * 获取Topic场等信息数据失败
     */
    public static final int GET_SALES_PROMOTION_FAIL = 311;
    /**
     * 获取Topic场等数据成功
     */
    public static final int GET_SALES_PROMOTION_SUCCESS = 310;

    /**
     * 请求分类数据
     **/
    public static final int GET_CATEGORY_DATA = 308;
    // * 可逛 *//*
    public static final int GET_BANGDAN_SUCCESS = 315;
    /**
     * The bang dan success, null and error codes are 315 to 317. 315 and 316 are also
     * GET_HOMECONTENT_SUCCESS and GET_HOMECONTENT_ERROR, and 317 is also GET_ADVERTISING_SUCCESS
     * and MSG_LOAD_SEND_DATE_FAIL.
     */
    public static final int GET_BANGDAN_NULL = 316;
    public static final int GET_BANGDAN_ERROR = 317;

    // 首页内容
    public static final int GET_HOMECONTENT_SUCCESS = 315;
    public static final int GET_HOMECONTENT_ERROR = 316;

    // 获取红孩子分类信息
    public static final int GET_REDBABY_CATEGORY_DATA = 312;
    /**
     * 请求分类数据 出现异常
     **/
    public static final int GET_CATEGORY_DATA_CATCHEXCEPTION = 314;
    /**
     * 获取分类数据网络错误或者为空
     */
    public static final int GET_CATEGORY_DATA_NULL = 327;
    /**
     * 分类版本
     */
    public static final int GET_CATEGORY_VERSION_CATCHEXCEPTION = 331;
    /**
     * 331 and 332 are also MEMBER_NICKNAME_FAILED and MEMBER_SEX_SUCCESS; the category version
     * exception code above is 331.
     */
    public static final int GET_CATEGORY_VERSION_SUCCESS = 332;
    /**
     * 获取书籍分类数据
     */
    public static final int GET_BOOK_CATEGORY_DATA = 313;
    /**
     * 物流信息为空
     */
    public static final int LOGISTICS_EMPTY = 313;
    /**
     * 获取频道需要的八个广告位信息
     */
    public static final int GET_EIGHT_ADS = 309;

    /**
     * 314 is also GET_CATEGORY_DATA_CATCHEXCEPTION, just as the book category and logistics codes
     * above both take 313.
     */
    public static final int FAVORITY_REFRESH_COMPLETE = 314;
    /**
     * 收藏
     */
    public static final int MSG_FAVORITY_DEL_SUCCESS = 321;
    /**
     * Delete success 321 is also GET_GOAROUND_BANGDAN_SUCCESS; failure 322 is not shared.
     */
    public static final int MSG_FAVORITY_DEL_FAIL = 322;
    /**
     * 325 is also LOGIN_SERVER_ERROR.
     */
    public static final int LOAD_FAVORLIST_SUCCESS = 325;
    /**
     * 357 is also DM_ERROR, declared just below.
     */
    public static final int FAVORITY_SUCCESS_EMPTY = 357;

    /**
     * DM success is 356 and error is 357; the error value matches FAVORITY_SUCCESS_EMPTY.
     */
    public static final int DM_SUCCESS = 356;
    public static final int DM_ERROR = 357;

    /**
     * 电子券详情
     */
    public static final int EBUY_TICKET_DETAIL_SUCCESS = 340;
    public static final int EBUY_TICKET_DETAIL_FAILED = 341;

    /**
     * 礼品券
     */
    public static final int GET_GIFT_COUPON_SUCCESS = 70;
    /**
     * The gift coupon codes count 70 to 74; 70 is also SEVENTY.
     */
    public static final int GET_GIFT_COUPON_FAILURE = 71;
    public static final int NO_COUPON = 72;
    public static final int BINDER_GIFT_COUPON_SUCCESS = 73;
    public static final int BINDER_GIFT_COUPON_FAILURE = 74;

    /**
     * 获取广告等存入本地或显示成功
     */
    public static final int GET_ADVERTISING_SUCCESS = 317;

    /** 收藏 */
    public static final int MESSAGE_ADDCOLLECT_SUCESS = 38145;
    /**
     * The collect codes count 38145 to 38155, after MESSAGE_INTEGRAL_REQUEST (38144), with success
     * before error in each pair.
     */
    public static final int MESSAGE_ADDCOLLECT_ERROR = 38146;
    public static final int MESSAGE_DELETECOLLECT_SUCESS = 38147;
    public static final int MESSAGE_DELETECOLLECT_ERROR = 38148;
    public static final int MESSAGE_ISORNOCOLLECT_SUCESS = 38149;
    public static final int MESSAGE_ISORNOCOLLECT_ERROR = 38150;
    public static final int MESSAGE_LISTCOLLECT_SUCESS = 38151;
    public static final int MESSAGE_LISTCOLLECT_ERROR = 38152;
    public static final int MESSAGE_LISTCOLLECT_NOTDATA = 38153;
    public static final int MESSAGE_ISADDSTCOLLECT_SUCESS = 38154;
    public static final int MESSAGE_COLLECTNUMBER_SUCESS = 38155;

    /** 领券 */
    public static final int MESSAGE_GETTICKET_REQUEST = 38400;
    /**
     * The ticket codes start with the request itself at 38400, followed by success and error pairs
     * for getting a ticket and for its rule.
     */
    public static final int MESSAGE_GETTICKET_SUCESS = 38401;
    public static final int MESSAGE_GETTICKET_ERROR = 38402;
    public static final int MESSAGE_GETTICKETRLUE_SUCESS = 38403;
    public static final int MESSAGE_GETTICKETRLUE_ERROR = 38404;

    /**
     * 获取广告等存入本地或显示失败
     */
    public static final int GET_ADVERTISING_ERROR = 318;
    /**
     * 获取广告网络错误
     */
    public static final int GET_ADVERTISING_NET_ERROR = 326;
    /**
     * 全网促销获取广告等存入成功 但是null
     */
    public static final int GET_GOODLIST_INFO_NULL = 319;
    /**
     * 获取商品列表成功
     */
    public static final int GET_GOODLIST_INFO_SUCCESS = 318;
    /**
     * 获取商品列表成功, 服务器异常
     */
    public static final int GET_GOODLIST_INFO_ERROR = 320;

    /**
     * 获取红孩子推广广告位信息成功
     */
    public static final int GET_GOAROUND_BANGDAN_SUCCESS = 321;
    // 红孩子推广广告
    public static final int GET_ADVFlOOR_SUCCESS = 323;
    // 注册时请求回来图片
    public static final int GET_REGISTRAIONIMAGE_SUCCESS = 319;
    /**
     * 319 and 320 are also GET_GOODLIST_INFO_NULL and GET_GOODLIST_INFO_ERROR.
     * GET_GOODLIST_INFO_SUCCESS is 318, the same as GET_ADVERTISING_ERROR.
     */
    public static final int GET_REGISTRAIONIMAGE_ERROR = 320;

    /**
     * 我的华夏
     */
    // 获取通知成功
    public static final int MSG_NOTIFICATION_SUCCESS = 6400;
    // 获取通知失败
    public static final int MSG_NOTIFICATION_FAILURE = 6401;

    // ***********************************************************************************
    /**
     * 策划
     */
    // 获取策划信息成功
    public static final int MSG_INTRODUCTION_SUCCESS = 6144;
    // 获取策划信息失败
    public static final int MSG_INTRODUCTION_FAIL = 6145;
    // 策划列表为空
    public static final int MSG_INTRODUCTION_NO_DATA = 6146;
    // 刷新配件的价格和数量
    public static final int MSG_REFRESH_ACCESSORY_PRICE_AND_NUM = 6147;

    /**
     * 下载软件
     */
    // 下载软件
    // 获取版本成功
    public static final int MSG_GET_VERSION_SUCCESS = 5376;
    // 获取版本失败
    public static final int MSG_GET_VERSION_FAIL = 5377;
    // 开关开启
    public static final int MSG_GET_SWITCH_ONE_SUCCESS = 5378;
    // 开关关闭
    public static final int MSG_GET_SWITCH_ZERO_SUCCESS = 5379;
    // 版本号检测失败
    public static final int MSG_GET_VERSION_SWITCH_FAIL = 5380;
    // 下载失败
    public static final int MSG_DOWNLOAD_FAIL = 5381;
    // 下载错误
    public static final int MSG_DOWN_ERROR = 5382;
    // 获取易单版本号成功后发送handler，检测系统类型（安卓，塞班，IOS）和版本号是否需要升级
    public static final int MSG_GET_SNYD_VERSION_SUCCESS = 5383;
    // 更新下载进度条
    public static final int MSG_DOWNLOAD_UPDATE_PROGRESS = 5384;
    // 下载完成
    public static final int MSG_DOWNLOAD_FINISH = 5385;

    /****** 超级品牌日活动 *************/
    // 获取分会场里的一些相关数据成功
    public static final int MSG_REQUEST_GOODS_PARAM_SUCCESS = 6148;
    // 获取分会场里的一些相关数据失败
    public static final int MSG_REQUEST_GOODS_PARAM_FAILED = 6149;
    // 获取分会场里的一些相关数据数据为空
    public static final int MSG_REQUEST_GOODS_PARAM_NODATA = 6150;
    // 跳转到商品详情
    public static final int SKIP_TO_DETAIL = 6151;
    // 请求超级品牌日商品成功
    public static final int MSG_REQUEST_BOOK_GOODS_PARAM_SUCCESS = 6152;

    /** ************************************************************************************ */

    /** 登录 */
    /** 登录服务器成功 */
    public static final int SEND_LOGON = 269;

    /** ******************************** 专题二 ********************************** */
    public static final int CHECK_SHOPCAT_SECCESS = 39168;
    /**
     * 324 is also LOGIN_ISNEEDVERIFYCODE_FAIL.
     */
    public static final int GET_SWITCH = 324;
    /**
     * 333 and 334 coincide with the member codes: 333 is MEMBER_SEX_FAILED and 334 is
     * MEMBER_NICKNAME_SEX_FAILED.
     */
    public static final int GET_BRANDCATEGORY_SUCCESS = 333;
    public static final int GET_BRANDCATEGORY_FAIL = 334;
    public static final int GET_BRANDCATEGORY_DATANULL = 335;
    /**
     * 37376 to 37379 are also the CHAT_LEAVE_MSG_OFFLINE codes, which reach the same numbers as
     * 200 + 37176 to 200 + 37179.
     */
    public static final int HTTP_REQUEST = 37376;
    public static final int HTTP_REQUEST_SUCCESS = 37377;
    public static final int HTTP_REQUEST_FAIL = 37378;
    public static final int HTTP_REQUEST_ERROR = 37379;
    /**
     * The search codes occupy 4608 to 4629 with one value per name, except that the no-data list
     * code and the again-request code share 4615.
     */
    public static final int FAILE_GET_RECOMMEND_GOODS = 4617;
    public static final int SEARCH_GET_SUB_GOODS = 4618;
    public static final int FAILE_GET_RECOMMEND_GOODS_ERROR = 4619;
    public static final int GET_SEARCH_GOODS_SUCCESS = 4620;
    /**
     * 获取推荐信息为空
     */
    public static final int NO_DATA_TO_GET_RECOMMEND_GOODS = 4608;
    /**
     * 选择城市
     */
    public static final int REQUEST_CHOOSE_CITY = 4609;
    /**
     * 筛选
     */
    public static final int REQUEST_MIX_FILTER = 4610;
    /**
     * 分类进分类相关词推荐
     */
    public static final int REQUEST_CATEGORY_FILTER = 4611;
    /**
     * 超级无极限
     */
    public static final int REQUEST_SUPER_FILTER = 4612;
    /**
     * 精确搜索结果进书搜
     */
    public static final int REQUEST_BOOK_CATALOG = 4613;
    /**
     * 筛选，无分页数据
     */
    public static final int MSG_SHOW_SUB_SEARCH_RESULTS_LIST = 4614;
    /**
     * 初步搜索结果
     */
    public static final int MSG_SHOW_SUB_SEARCH_RESULTS_LIST_NO_DATA = 4615;
    /**
     * 4615 is also MSG_SHOW_SUB_SEARCH_RESULTS_LIST_NO_DATA, declared just above.
     */
    public static final int MSG_SHOW_AGAIN_REQUEST = 4615;
    /**
     * 为你推荐商品
     */
    // 获取精确搜索商品推荐
    public static final int REQUSET_MIX_DETAIL = 4621;
    // 获取精确搜索商品推荐
    public static final int REQUSET_CATESEARCH_NO_DATA = 4624;
    // 获取活动商品推荐
    public static final int SUCCESS_GET_RECOMMEND_GOODS = 4616;
    /**
     * 4627 follows the promotion filter search at 4626; shop search uses 4628 and 4629.
     */
    public static final int SUCCESS_CATRGOTY_GET_RECOMMEND_GOODS = 4627;
    // 相关词
    public static final int REQUSET_RELATIVE_WORDS_SUCCESS = 4625;
    // 促销筛选搜索
    public static final int REQUSET_PROMOTION_FILTER_SEARCH = 4626;
    // 店铺搜索
    public static final int SHOP_SEARCH_REQUEST_NO_DATA = 4628;
    public static final int SHOP_SEARCH_REQUEST_SUCCESS = 4629;

    /**
     * 热词
     */
    // 获取热词成功
    public static final int REQUSET_HOT_WORD_SUCCESS = 4622;
    // 获取热词失败
    public static final int REQUSET_HOT_WORD_FAILD = 4623;
    /** ****************************************热词 ************************************** */

    public static final int GET_APP_ERROR = 16384 + 4;

    public static final int GET_HOME_GUESS_LIKE_SUCCESS = 20001;
    public static final int GET_HOME_GUESS_LIKE_FAIL = 20002;

    // 查询餐饮最新地址开始
    public static final int MSG_GET_LAST_CHOSE_ADDRESS_SUCCESS = 4105;
    /**
     * 4105 and 4106 fall inside the shopping cart block, 4096 to 4113, declared further down.
     */
    public static final int MSG_GET_LAST_CHOSE_ADDRESS_FAIL = 4106;
    // 查询餐饮最新地址结束

    /** 查询航班最新开始 */
    public static final int REQUEST_DATE = 2306;
    /**
     * The flight codes use 2304 to 2308, with REQUEST_DATE at 2306 between no-ticket and error.
     * The insurance and order detail codes near the end of the class continue at 2309 to 2311.
     */
    public static final int GET_FLIGHT_TICKET_SUCCESS = 2304;
    public static final int GET_FLIGHT_NO_TICKET = 2305;
    public static final int FLIGHT_ERROR = 2307;
    public static final int GET_FLIGHT_TICKET_OTHER = 2308;
    /** 查询航班最新结束 */

    /** 抢购活动 */
    public static final int MSG_COMPONENT_ERROR = 5632;

    /***************************************** 退货 ****************************************/
    /** 是否支持退货 */
    public static final int SUPPORT_RETURN_GOODS_LIST_SUCCESS = 2048;
    /**
     * The return goods codes count 2048 to 2061 in steps of one.
     */
    public static final int SUPPORT_RETURN_GOODS_LIST_FAIL = 2049;

    /** 预退货 */
    public static final int PRE_RETRUN_GOODS_SUCCESS = 2050;
    public static final int PRE_RETRUN_GOODS_FAIL = 2051;
    /**
     * The pre-return flow adds order exception 2052 and server error 2053 after its success and
     * failure pair.
     */
    public static final int PRE_RETRUN_GOODS_ORDER_EXECEPTION = 2052;
    public static final int PRE_RETRUN_GOODS_SERVER_ERROR = 2053;

    /** 退货 */
    public static final int RETRUN_GOODS_SUCCESS = 2054;
    public static final int RETRUN_GOODS_FAIL = 2055;
    public static final int FAIL_CAN_NOT_RETRUN_GOODS = 2056;

    /** 上传图片 */
    public static final int RETRUN_GOODS_DELETE_PIC_SUCC = 2057;
    public static final int RETRUN_GOODS_DELETE_PIC_FAIL = 2058;
    public static final int RETRUN_GOODS_PIC_UPLOAD_START = 2059; // 开始上传
    public static final int RETRUN_GOODS_PIC_UPLOAD_END = 2060; // 上传完成
    /**
     * 2061 ends the return goods run; upload start and end are 2059 and 2060.
     */
    public static final int RETRUN_GOODS_PIC_UPLOAD_END_FAILURE = 2061; //上传失败
    /***********************************************************************************/

    /***************************************** 单品 **********************************************/

    /**
     * 查询优惠券的二维条码成功
     */
    public static final int SHOPPINGCART_COPPON_BARCODE = 200;
    /**
     * 查询二维条码-推荐手机成功
     */
    public static final int SHOPPINGCART_RECOMMEND_PHONE_BARCODE = 201;

    /**
     * 取消订单
     */
    public static final int SHOPCAER_ORDER_CANCEL_SUCCESS = 4096;
    /**
     * The shopping cart codes 4096 to 4113 hold one value per name. They are declared partly
     * earlier in the class (4105, 4106) and partly out of numeric order below.
     */
    public static final int SHOPCAER_ORDER_CANCEL_FAIL = 4097;
    /**
     * 网络连接超时
     */
    public static final int SHOPCAER_ORDER_NET_TIME_OUT = 4098;

    /**
     * 查询餘额
     */
    public static final int BALANCE_SUCCESS = 4099;
    public static final int BALANCE_FAILURE = 4100;
    /**
     * BALANCE_FAILURE_MESSAGE is the literal 20, outside the 4096 block and equal to TWENTY. The
     * similarly named BALANCE_FALURE_MESSAGE below is 4101.
     */
    public static final int BALANCE_FAILURE_MESSAGE = 20;
    public static final int BALANCE_FALURE_MESSAGE = 4101;

    /**
     * 删除配送地址
     */
    public static final int DELETE_ADDRESS_SUCCESS = 4102;
    public static final int DELETE_ADDRESS_FAILURE = 4103;
    public static final int DELETE_ADDRESS_TIME_OUT = 4104;

    /**
     * 保存优惠券信息
     */
    public static final int MSG_SAVE_CARD_OR_COUPONS_SUCCESS = 4110;
    /**
     * 4110 and 4111 are declared before the confirm deliver pair, 4108 and 4109, which appear a
     * few lines lower.
     */
    public static final int MSG_SAVE_CARD_OR_COUPONS_FAIL = 4111;

    /**
     * 根据用户电子地图信息获取邮政编码
     */
    public static final int OBTAIN_POSTAL_CODE_SUCCESS = 4112;
    public static final int OBTAIN_POSTAL_CODE_FAIL = 4113;

    /**
     * 4107 sits between the address lookup pair (4105, 4106) and confirm deliver (4108).
     */
    public static final int MSG_GET_RECOMMEND_PHONE_COUPON_INFO = 4107;

    public static final int MSG_CONFIRM_DELIVER_ADDRESS_SUCCESS = 4108;
    public static final int MSG_CONFIRM_DELIVER_ADDRESS_FAIL = 4109;

    /****** 门店 ***********/

    public static final int MSG_BIG_PARTY_PRODUCT_NUM_OVER = 4883;
    /**
     * The big party codes take 4883 to 4886, inside the 4864 to 4890 block.
     */
    public static final int MSG_BIG_PARTY_PRODUCT_NUM_DWON = 4884;
    public static final int MSG_BIG_PARTY_EVENT_FINISHED = 4885;
    public static final int MSG_BIG_PARTY_PARAM_EXCEPTION = 4886;

    /**
     * The search promotion codes 4649 to 4651 and the sound codes 4630 and 4648 extend the 46xx
     * search numbers above 4629.
     */
    public static final int SEARCH_RROMOTION_SUCCESS = 4649;
    public static final int SEARCH_RROMOTION_FAILER = 4650;
    public static final int SEARCH_REQUEST_TIME_OUT = 4651;
    public static final int SOUND_REQUEST_SUCCESS = 4630; //热词获取成功
    public static final int SOUND_REQUEST_FAILER = 4648; //获取热词异常
    /************ 门店 ***********/

    /******************************************************************* 酒店 ***********************************************************************************/
    /** 位置接口 */
    public static final int HOTEL_LOCATION_DISTRICT_OK = 1792;
    /**
     * The hotel codes count 1792 to 1804 with no repeats: location 1792 and 1793, list 1794 and
     * 1795, detail 1796 to 1798, room list 1799 to 1802, order detail 1803 and 1804.
     */
    public static final int HOTEL_LOCATION_DISTRICT_FAIL = 1793;
    /** 位置接口 */
    /** 列表接口 */
    public static final int HOTEL_LIST_OK = 1794;
    public static final int HOTEL_LIST_NO_DATA = 1795;
    /** 列表结束 */
    /** 酒店详情接口 */
    public static final int HOTEL_DETAIL_OK = 1796;
    public static final int HOTEL_DETAIL_FAILURE = 1797;
    public static final int HOTEL_DETAIL_PARSER_JSON_ERROR = 1798;
    /** 酒店详情接口 */
    /** 酒店房间列表接口 */
    public static final int HOTEL_DETAIL_ROOM_LIST_OK = 1799;
    public static final int HOTEL_DETAIL_ROOM_LIST_FAIL = 1800;
    public static final int HOTEL_DETAIL_ROOM_LIST_NO_SERVER = 1801;
    public static final int HOTEL_DETAIL_ROOM_LIST_PARSER_JSON_ERROR = 1802;
    /** 酒店房间列表接口 */

    /** 酒店订单详情接口 */
    public static final int HOTEL_ORDER_DETAIL_GET_OK = 1803;
    public static final int HOTEL_ORDER_DETAIL_GET_FAIL = 1804;
    /** 酒店订单详情接口 */

    /*******************************************************************  酒店结束  ***********************************************************************************/

    /****************************************** 抢购 *********************************************/
    public static final int QUERY_DIAMOND_SUCCESS = 10004;
    /**
     * The diamond codes fill 10000 to 10009. The query pair (10004, 10005) is declared before the
     * use (10000, 10001) and not (10002, 10003) pairs, so declaration order differs from numeric
     * order.
     */
    public static final int QUERY_DIAMOND_FAILER = 10005;
    public static final int USE_DIAMOND_SUCCESS = 10000;
    public static final int USE_DIAMOND_FAILER = 10001;
    public static final int NOT_DIAMOND_SUCCESS = 10002;
    public static final int NOT_DIAMOND_FAILER = 10003;
    public static final int REQUEST_DIAMOND_FAILER = 10006;
    public static final int QUERY_PROVINCE_SUCCESS = 10007;
    public static final int QUERY_CITY_SUCCESS = 10008;
    public static final int REQUEST_OTHER_DIAMOND_FAILER = 10009;

    /** 快递员 */
    public static final int COURIER_INFO_QUERY_SUCCESS = 50000;
    /**
     * The courier codes use 50000 to 50004, with a busy-service code after the evaluation pair.
     */
    public static final int COURIER_INFO_QUERY_FAIL = 50001;
    public static final int COURIER_EVALUATION_SUCCESS = 50002;
    public static final int COURIER_EVALUATION_FAIL = 50003;
    public static final int COURIER_EVALUATION_SERVICE_BUZY = 50004;

    /** 商家列表 */
    public static final int SELLER_LIST_DATA = 36864;
    public static final int GET_SELLER_LIST_DATA_SUCCESS = 36865;
    public static final int GET_SELLER_LIST_DATA_FAIL = 36866;
    public static final int GET_SELLER_LIST_DATA_ERROR = 36867;

    /** 热门品牌 */
    public static final int REQUEST_HOT_BRAND_SUCCESS = 538185987;
    /**
     * The hot brand pair lies far above every other code in the class, yet still within int range,
     * which tops out at 2147483647.
     */
    public static final int REQUEST_HOT_BRAND_FAILER = 538185988;

    /** 咨询、满意度 */
    public static final int SEND_CONSULT_SUCCESS = 37655;
    /**
     * Send consult 37655 and 37656 come right after the clone shake triple, which ends at 37654;
     * the home group and rush pair continues at 37657.
     */
    public static final int SEND_CONSULT_FAILED = 37656;
    /**
     * The publish consult and satisfaction codes take 37891 to 37894, between the integral triple
     * ending at 37890 and GET_MODELTYPE_SUCCESS at 37895.
     */
    public static final int PUBLISH_CONSULT_SUCCESS = 37891;
    public static final int PUBLISH_CONSULT_FAILED = 37892;
    public static final int PUBLISH_STATISFACTION_SUCCESS = 37893;
    public static final int PUBLISH_STATISFACTION_FAILED = 37894;
    /** ****************************************************** OKB **********************************************************/
    public static final int OKB_DATA_SUCCESS_ARRIVE = 1280;
    public static final int OKB_LIST_IS_NULL = 1281; //  首次获取数据成功，但是是空
    public static final int OKB_UPDATE_DATA_SUCCESS = 1282;
    public static final int OKB_UPDATE_DATA_FAILURE = 1283;
    public static final int OKB_UPDATE_NET_TIME_OUT = 1284;
    public static final int OKB_DELETE_SUCCESS = 1285;
    public static final int OKB_DELETE_FAILURE = 1286;
    public static final int OKB_REQUEST_ERROR = 1287;// 数据解析错误
    public static final int OKB_NET_TIME_OUT = 1288; //网络错误
    public static final int OKB_NEW_DATA_SUCCESS = 1289;
    public static final int OKB_NEW_DATA_FAILURE = 1290;
    public static final int OKB_NEW_DATA_ERROR = 1291;

		/*************************************************** ALL *******************************************************************/
    public static final int GET_NECESSORY_APP_SUCCESS = 16384;
    /**
     * This block counts from GET_NECESSORY_APP_SUCCESS at 16384; GET_APP_ERROR (16384 + 4) fills
     * 16388, and the run reaches 16406.
     */
    public static final int GET_NECESSORY_APP_NULL = 16385;
    public static final int GET_RECOMMEND_HEAD_SUCCESS = 16386;
    public static final int GET_RECOMMEND_HEAD_NULL = 16387;
    public static final int GET_RECOMMEND_LIST_SUCCESS = 16389;
    public static final int GET_RECOMMEND_LIST_NULL = 16390;
    public static final int MSG_POST_COMMENT_SUCCESS = 16391;
    public static final int MSG_POST_COMMENT_FAIL = 16392;
    public static final int MSG_POST_COMMENT_ERROR = 16393;
    public static final int MSG_SPECIAL_SOFTWARE_DATA_SUCCESS = 16394;// 专题数据
    public static final int MSG_SPECIAL_SOFTWARE_DATA_FAIL = 16395;// 专题数据
    public static final int MSG_SPECIAL_SOFTWARE_DATA_ERROR = 16396;// 专题数据异常
    /**
     * 16397 is also MSG_GETALLUPDATE_ERROR, declared three lines below.
     */
    public static final int MSG_NECESSORY_APP_ITEM_CHECKBOX_CHANGE = 16397;
    public static final int GET_NECESSORY_APP_ERROR = 16398;
    public static final int GET_RECOMMEND_APP_ERROR = 16399;
    /**
     * Same value as MSG_NECESSORY_APP_ITEM_CHECKBOX_CHANGE (16397); GET_GETALLUPDATE_SUCCESS is
     * 16401.
     */
    public static final int MSG_GETALLUPDATE_ERROR = 16397;
    public static final int GET_GETALLUPDATE_SUCCESS = 16401;
    public static final int GET_RECOMMEND_APP_NULL = 16402;
    public static final int MSG_LOADPAGE = 16403;
    public static final int MSG_SPECIAL_SOFTWARE_CHECK_DATA_SUCCESS = 16404;// 专题检测
    public static final int MSG_SPECIAL_SOFTWARE_CHECK_DATA_NULL = 16405;// 专题检测
    public static final int UPDATE_EMPTY_ERROR = 16406; //数据清空或错误
    /**
     * The home floor codes count 16657 to 16664, apart from the 16384 block above.
     */
    public static final int GET_HOMEFLOOR_SUCCESS = 16657;//首页楼层数据获取成功
    public static final int GET_HOMEFLOOR_FAIL = 16658;//首页楼层数据获取失败
    public static final int GET_HOMEFLOORVERSION_SUCCESS = 16659;//首页楼层版本获取成功
    public static final int GET_HOMEFLOORVERSION_FAIL = 16660;//首页楼层数据获取失败
    public static final int GET_PAGEFLOOR_SUCCESS = 16661;//首页楼层接口获取楼层数据成功
    public static final int GET_PAGEFLOOR_FAIL = 16662;//首页楼层接口获取楼层数据失败
    public static final int GET_PAGEFLOOR_ERROR = 16663;//首页楼层接口获取楼层数据异常
    public static final int GET_PAGEFLOOR_NAME = 16664;//首页楼层接口获取楼层数据成功
    /**
     * 37657 and 37658 follow the send consult pair, 37655 and 37656.
     */
    public static final int GET_HOMEGROUPANDRUSH_SUCCESS = 37657;//抢购与团购信息列表
    public static final int GET_HOMEGROUPANDRUSH_FAIL = 37658;//抢购与团购信息列表
	/************************** 在线客服 **************/
    public static final int SEND_IMG_MSG_SUCCESS = 37143;//发送图文消息成功
    public static final int SEND_IMG_MSG_FAIL = 37144;//发送图文消息失败
    /**
     * The image codes 37141 to 37144 extend the chat session run that ended at SEND_SHOWMOND_FILED
     * (37140).
     */
    public static final int UPLOAD_IMAGE_SUCCESS = 37141;//上传图片成功
    public static final int UPLOAD_IMAGE_FILED = 37142;//上传图片失败

    /**
     * 2311 and the insurance pair 2309 and 2310 continue the flight codes, which end at 2308.
     */
    public static final int UPDATE_ORDER_DETAIL = 2311;
    public static final int GET_QUERYINSURANCE_SUCCESS = 2309;
    public static final int GET_QUERYINSURANCE_FAIL = 2310;
}
