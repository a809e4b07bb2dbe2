/*
 * Collects the request names and relative paths that the client sends to back-end services as
 * string constants on one interface. It also holds a salt, a default salt and a cipher name for
 * password-based encryption. Nothing here builds a request, so joining a value to a host, base
 * path or parameters is left to the code that reads it. Every String field is a compile-time
 * constant, so the compiler copies its value into each class that reads it. A changed value
 * therefore takes effect only after those classes are recompiled.
 */
package com.mivaro.dl.ebuy.dynamicload.config;

/**
 * Interface fields are implicitly public, static and final. They are read as IStrutsAction.NAME
 * and cannot be reassigned. Implementing the interface only brings the names into scope and adds
 * no behaviour.
 */
public interface IStrutsAction {

	String UPLOADIMAGE_ACTION = "";
	String FLIGHE_ENCODEKEY = "ENCODE_KEY_PLACEHOLDER";// 机票加密key
	String EBUY_TICKET_DETAIL_ACTION = "SNiPhoneAppGiftTicketDetail"; // 易购券详情Action
	String YIGOU_TICKET_ACTION = "SNiPhoneAppMyGiftTicket"; // 我的易购券APIAction
	String YOUHUIQUAN_ACTION = "SNiPhoneMySuningIndexAjaxView"; // 优惠券
	String MIX_SEARCH = "SNiPhoneMixSearch"; // 查询action
	String MIX_SEARCH_NEW = "SNMobileSearch"; // 易拆零查询action
	String SEARCH_VIEW = "SNmobieElectricalSearch"; // 商品搜索
	String SEARCH_BOOKS_VIEW = "SNmobileBookSearch"; // 图书搜索
	String SEARCH_SUB_CATEGORY_LIST = "SNiphoneAppLevel2CategoryView"; // 二级分类

	String ORDER_LIST_VIEW = "SNiPhoneAppOrderListView"; // 查询action
	/**
	 * Both the older and the newer order-list names stay defined side by side, and the caller
	 * decides which one a request uses.
	 */
	String ORDER_LIST_VIEW_NEW = "SNMTNewGetSortOrderListView"; // 查询action

	String ORDER_STATUS_VIEW = "SNiPhoneAppOrderStatusView"; // 订单跟踪action

	// [start] 商品展示
	String PRODUCT_DISPALY = "SNiPhoneAppProductDispaly";
	String PRODUCT_DISPALY_ADD_C = "SNiPhoneAppShopProductDisplay";// 再次购买
	String PRODUCT_BOOKS_DISPALY = "SNiPhoneBookProductInfoView";
	String PRODUCT_DESC_VIEW = "SNiPhoneAppProductDescView";
	String PRODUCT_ATTR_VIEW = "SNiPhoneNewProductAttributeView";
	String PRODUCT_EVAL_VIEW = "SNiPhoneAppProductEvalView";
	String PRODUCT_CONS_VIEW = "SNiPhoneAppProductConsView";

	String ADDRESS_VIEW = "SNiPhoneAppAddressV2View";
	String ADDRESS_ADD = "SNiPhoneAppAddressAdd";
	String ADDRESS_UPDATE = "SNiPhoneAppAddressUpdateV2";
	String INTEREST_LISTVIEW = "favorite/private/getProductsFavoriteList.do"; // 宝贝收藏列表
	String INTEREST_CLEAR = "favorite/private/cancelProductFavoriteBatch.do"; // 清空我的收藏
	String INTEREST_SHOP_LISTVIEW = "favorite/private/getShopFavoriteList.do"; // 店铺收藏列表
	String INTEREST_SHOP_CLEAR = "favorite/private/cancelShopFavoriteList.do"; // 取消收藏的店铺

	String INTERGRALDETAILLIST_ACTION = "SNMobileAchievementListView";
	String MYINTERGRAL_ACTION = "SNMobileAchievementInquireView";
	// [end]

	String DELETE_DELIVER_ADDRESS = "SNiPhoneAppAddressDelete";
	String SHOPLISTINFOCMD = "SNiPhoneAppShopListInfoCmd"; // 门店列表信息
	String GET_SHOPS_VIEW = "SNiPhoneAppGetShopsView"; // 获取门店

	// [start] 订单处理
	String NEW_MORE_QUERY_CART_ACTION = "SNMobileShoppingCartQuery";
	String IS_ADD_CART_ACTION = "SNMobileAddShoppingCart";
	String ORDER_BEFORE = "SNiPhoneOrderBefore";

	String LOGON_NEW = "SNMTLogon";

	/**
	 * Holds the same text as UN_COD_ORDER_CANCEL below. Both names select one action, but each is
	 * a separate constant, so editing one leaves the other unchanged.
	 */
	String ORDER_CANCEL = "SNiPhoneAppOrderCancel";
	String ORDER_COMFIRM_ACCIEPT_CSHOP = "SNiPhoneConfirmReceipt";

	String ORDER_NUM = "SNiPhoneAppGetTabCountView";
	String BALANCE_VIEW = "SNiPhoneAppBalanceView";
	String BALANCE_NEW_VIEW = "SNiPhoneAppBalanceViewNew";
	String USER_REGISTER = "SNiPhoneAppUserRegister";
	String USER_REGISTER_NEW = "SNMTUserRegister";
	String VALID_COUPONS = "SNMobileCardAndCouponsListView";// 有效的券
	String CART_QUICK = "SNMTCartQuick";
	String LOGON = "SNiPhoneAppLogonCoupon";
	String TOPICS_TEMPLATE = "SNMobilePromAreaListView";
	String GOODS_LIST = "SNMobilePromPrdListView";
	String INTEREST_ITEM_ADD = "SNiPhoneAppInterestItemAdd";
	String QUERY_LAST_ADDRESS = "SNMobileLastShipInfoV2View";
	String CONFIRM_DELIVER_ADDRESS = "SNMTConfirmDeliveryAddress"; // 确认送货地址
	String COD_ORDER_CANCEL = "SNMobileRetCashOnDelivery";// 货到付款取消
	/**
	 * Same value as ORDER_CANCEL. Cash-on-delivery cancels go through COD_ORDER_CANCEL instead.
	 */
	String UN_COD_ORDER_CANCEL = "SNiPhoneAppOrderCancel";// 非货到付款取消
	String RESET_PWD_NEW = "SNMTRetrievePsw";
	String ORDER_SUBMIT_NEW = "SNMobileSubmitOrder";
	String BINDER_COUPONS = "SNMTBindCardAndCoupons";
	String PAY_AGAIN = "SNMobilePaymentCheck";
	String SAVE_CARD_OR_COUPONS = "SNMobileSaveCardAndCoupons";
	String ORDER_PAYMENT_NEW = "SNMobilePaySubmit";

	String SHOPPINGCART_SETTLE = "SNMTCartSettle";

	/**
	 * Unlike the String fields, this is not a compile-time constant and is not copied into
	 * readers. getBytes() runs once, when the interface is initialised, and uses the platform
	 * default charset. Every reader then gets that same array object.
	 */
	byte[] FLIGHT_SALT = "CHANGEME".getBytes();
	/**
	 * Kept as text, unlike FLIGHT_SALT. A caller that needs bytes must convert it, and the bytes
	 * it gets depend on the charset that caller chooses.
	 */
	String DEFAULTSALT = "CHANGEME";
	/**
	 * Standard JCA name for password-based encryption with MD5 and DES. Algorithm lookups ignore
	 * case, so the mixed-case spelling resolves to the same cipher.
	 */
	String ALGORITHM = "PBEWITHMD5andDES";
	String GET_PAYMENT_PAYMENTAPPLY = "SNiPhoneAppFeePaymentApplyView"; // 获取缴费申请
	String GET_PAYMENT_PHONEODERID = "SNMCreatelPhonePayOrder"; // 生成手机充值订单
	String GET_PAYMENT_SDMODERID = "SNMChargeCreateOreder"; // 获取水电煤缴费申请
	String RECOMMEND_INNER_CONTENT = "SNiPhoneAdInnerContentView"; // 热区二级
	String RECOMMEND_VIEW = "SNiPhoneAdvertiseEightView"; // 热区八个
	String PRODUCT_BOOKS_ATTR_VIEW = "SNiPhoneBookPublishView"; // 书的属性
	String GET_BOOK_MESSAGE = "SNiPhoneBookAppraiseConsultView"; // 书的评论

	String KEYWORDSPATH = "search_keywords.php";
	/**
	 * Same value as RECOMMEND_VIEW, so both names reach one action. The same holds for the next
	 * line and RECOMMEND_INNER_CONTENT.
	 */
	String HOT_ZONE_VIEW_ONE = "SNiPhoneAdvertiseEightView"; // 查询action
	String HOT_ZONE_VIEW_TWO = "SNiPhoneAdInnerContentView"; // 查询action
	String GET_SHAKE_GAME_RESULT = "loadingTicket.do"; // 游戏查询action
	String CHECK_SHAKE = "queryCurrentActive.do"; // 游戏查询action
	String SHAKE_CHECK_CLONE = "checkCloneWap.do";
	String GET_USER_GOODS_ORDER_VIEW = "SNiPhoneReturnGoodsOrderView";// 退货单
	String SNMTGROUPBUYAPPLY = "SNMTGroupBuyApply"; // 发起拼团
	String SNMTTUANLISTVIEW = "SNMTTuanListView"; // 团购列表
	String SNMTTUANDETAILVIEW = "SNMTTuanDetailView"; // 团购详情

	String GET_INTEGRAL_ACTIVES = "getNvp.do"; // 获取exphone活动
	/**
	 * Ends in '?', so whatever a caller appends becomes the query string. STORESIGNIN,
	 * PREPARESIGNIN and GETUSERNAMECARD follow the same pattern.
	 */
	String DOSIGNIN = "checkin.do?";// 我型我秀签到
	String ISNEEDVERIFY_PASSPORT = "needVerifyCode";// 是否需要验证码
	String GUESS_lIKE = "biz.jsonp";// 推荐
	String STORESIGNIN = "isStroreCheckin.do?";// 门店
	String HOMESIGNIN = "getCheckinFP.do";// 首页签到
	String PREPARESIGNIN = "getCheckRuleInfo.do?";// 签到规则
	/**
	 * Ends in an underscore, so it is only a prefix that a caller completes by appending more text
	 * before sending.
	 */
	String POSTAL_CODE = "address/queryZipCode_"; // 查询邮编
	/**
	 * Same value as GET_BOOK_MESSAGE, so book evaluations and book messages go to one action.
	 */
	String BOOK_PRODUCT_EVAL_VIEW = "SNiPhoneBookAppraiseConsultView";// 评价
	/**
	 * A prefix like POSTAL_CODE. A caller must append the remainder of the path, and
	 * PAGEFLOORMODEL works the same way.
	 */
	String HOMEFLOORMODEL = "homepage/get_";// 首页楼层
	/**
	 * An action name that already carries the '?', so parameters are appended straight after it.
	 */
	String FLOORACTION = "SNMTHomePageBasicInfoView?";// 首页基础信息
	String FLOORGROUPANDRUSH = "SNMTRushAndGrpInfoView";// 频道数据抢组合二合一
	String HOMEFLOORVERSION = "data-v.do";// 楼层变色值
	String SWITCH = "SNMobileSwitchListView";// 开关版本

	/**
	 * Ends in "?v=", so the caller appends the value of the v parameter.
	 */
	String MTSSWITCH = "switch/appswitch.html?v=";// mts switch

	String INTERGRALEXCHANGE_ACTION = "SNMobileMyAchievement";// 积分兑换

	String INTERGRALUSERINFO_ACTION = "SNMobilePreCardInfoModify";// 积分活化信息
	String ACTIVATIONINTERGRAL_ACTION = "SNMobileCardInfoModify";// 积分活化活动

	String ISSUECOUPON = "SNMobileIssueCouponForActivity";// 虚拟卡优惠券发放

	String PAGEFLOORMODEL = "secondpage/get_";// 二级页面楼层
	String CX_GAME = "SNGetDrawResultView";

	String SENDSHOWMONAD_ACTION = "postURPhoto.action";
	String SHOWMONAD_LIST_VIEW = "queryURPhotosByCatentryId.action";// 晒单列表
	String SHOWMONAD_DETAIL = "findURPhotoById.action";// 晒单详情
	String SHOWMONAD_CHECK = "checkURPhotoExists.action";// 是否有权限

	String LOGOFF = "SNiPhoneAppLogoff";
	String LOTTERYORDERLIST = "user/queryMobile.go"; // 乐购查询订单列表
	String ASSOC_SN_MOBILE_AND_ACCOUNT = "appbuy/assoc/assocSnMobilAndSnAccount.do"; // 易拆零CMS注册
	String QUERY_ASSOC_BY_SN_ACCOUNT = "appbuy/assoc/queryAssocRelBySnAccount.do"; // 易拆零CMS用户查询
	String CATEGORY_ALL_LIST = "appbuy/public/getShopKindsInfo.do"; // 门店搜索分类列表的请求

	/**
	 * Starts with '?' and ends with '&'. It goes after a base path, and further parameters follow
	 * it.
	 */
	String LEAVEMSG = "?cmd=leaveMsg&";// 留言接口
	// 爱测试
	String CART_QUERY_AB = "abtest/gateway/queryAb.do";// ab test

	// 缴费
	String GET_PAYMENT_COMPANY = "SNiPhoneAppGetCompanyByAreaView"; // 获取缴费公司
	String GET_PAYMENT_AREA = "SNiPhoneAppGetAreaByFeeTypeView"; // 获取缴费地区
	String GET_PAYMENT_USERINFORMATION = "SNiPhoneAppGetAccountInfoView"; // 获取用户缴费费用信息
	String GET_PAYMENT_MODE = "SNiPhoneAppGetFeeModeView"; // 获取缴费模式
	String CHARGE_MODE = "mylife/chargeModeQuery.html";// 支持的收费项目
	String SDM_CITY = "mylife/chargeCityList.html";// 查询城市

	String ACTION_UNION_PAY_PHONE = "SNMTCreateYinLianOrder";// 生成银联手机充值订单
	String ACTION_UNION_PAY_SDM = "SNMTChargeUnionPayOrder";// 生成银联水电煤充值订单
	String QUERY_RETURN_GOODS = "SNMobileRGOrderitemsListView";
	String QUERY_RETURN_GOODS_SUCCESS = "SNMobileReturnGoodsQueryDetailView";
	// 易购券手机绑定
	String BIND_MOBILE = "SNiPhoneBindMobileCmd"; // 易购券手机绑定
	String CONFIRM_MOBILE_REGISTER = "SNiPhoneConfirmMobileAccount"; // 易购券手机绑定
	String CSHOPORDERS_LOGISTICS_INFOVIEW = "SNIPhoneCShopOrdersLogisticsInfoView";

	String QUERY_SDM_VIEW = "SNiPhoneAppFeePaymentQueryView"; // 查询缴费记录

	String TOWN_VIEW = "SNiPhoneTownView"; // 乡镇级地址
	String DISTRICT_VIEW = "SNiPhoneDistrictView"; // 县城级地址
	String CITY_VIEW = "SNiPhoneCityView"; // 城市级地址

	String PROVINCE_VIEW = "SNiPhoneProvinceView"; // 省级地址

	String ORDER_SERVICE = "SNIPhoneOrderService";
	String CHECK_EVALUATE = "SNValidateIfCanPublishCommentService"; // 验证是否可以评价
	String SEND_EVALUATE = "SNPublishCommentAdvisoryService"; // 发表评价

	String DEFAULT_INVOICE_CMD = "SNMTDefaultInvoiceCmd";
	String ORDER_DISPLAY_VIEW = "SNIphoneNewMyOrderDisplayView"; // 我的订单列表
	String ORDER_LIST = "orderList.htm"; // 乐购查询订单列表
	String HOTEL_ORDERS = "searchHotelOrders.htm"; // 乐购查询酒店订单
	String PUBLISH_MESSAGE = "SNiPhonePublishArticle"; // 发表文章

	String GETUSERNAMECARD = "attentionSys/getUserNameCard.do?"; // 获取用户的头像地址

	String RESET_USERCARD_PASSWORD_CMD = "SNiPhoneAppResetUserCardPasswordCmd"; // 重置您卡密码

	String FORGET_USER_CARD = "SNiPhoneAppForgetUserCard"; // 忘记密码

	String USER_UPDATE_CMD = "SNiPhoneAppUserUpdateCmd"; // 修改用户资料

	String DISTRIBUTION_SERVICE_LISTVIEW = "SNIPhoneDistributionServiceListView"; // 网站售后-配送服务列表
	String DISTRIBUTION_SERVICE_DETAIL_INFOVIEW = "SNIPhoneDistributionServiceDetailInfoView"; // 网站售后-配送服务详情
	String REPAIR_SERVICE_LISTVIEW = "SNIPhoneSNRepairServiceListView"; // 网站售后-维修服务列表

	String ORDER_PROCESS = "SNiPhoneAppOrderProcess"; // 买家提交订单
	String ORDER_ITEM_ADD = "SNiPhoneAppOrderItemAdd"; // 买家物流服务类商品加入购物车

	// 登录，注销用wap4.0
	String LOGIN_PASSPORT = "login";
	String LOGOUT_PASSPORT = "logout";// wap4.0
	/**
	 * Same value as ORDER_DETAIL_STORE further down, just as ORDER_LIST_VIEW_STORE_PASSPORT
	 * matches ORDER_LIST_VIEW_STORE.
	 */
	String ORDER_DETAIL_STORE_PASSPORT = "queryOrderInfoByOrderID.do";
	String LOGISTICS_DETAIL_STORE = "SNMobileLogisticsInfoView"; // 物流详情
	String ORDER_LIST_VIEW_STORE_PASSPORT = "queryOrderList.do";
	String RESET_PASSWORD = "SNmobileResetPassword";// 门店用户密码重置
	String CHECKBOOKMARK = "SNMTCheckBookMarkView";
	String ACQUIRE_CONFIRM_CODE = "SNmobileSendActMsgCmd";// 获取确认码
	String USER_PASSWORD = "SNmobileForgetPassword";// 门店用户忘记密码
	String ACTIVATE_YFB_ACCOUNT = "SNmobileActiveEppCmd"; // 易付宝账户激活
	String GET_YFB_VERIFICATION_CODE = "SNMobileEppPayValidatecode"; // 获取校验码

	String PAYMENT_CHOOSE = "SNMobilePaymentChoose"; // 货到付款支付方式选择
	String SAVE_PAYMETHOD = "SNMobileSavePayMethod"; // 保存货到付款支付方式
	String ORDER_REVERSION_VIEW_ACTION = "SNMobileModifyNotPayOrderCmd";

	/**
	 * The cart paths share the "cart1/" prefix. The settle path sits under "private/" while the
	 * others use "gateway/", so a change to one segment does not carry over to the rest.
	 */
	String CLOUD_CART_SHOW = "cart1/gateway/showTempCartInfo.do"; // CC显示购物车
	String CLOUD_CART_UPDATE = "cart1/gateway/updateTempCartInfo.do"; // CC更新购物车

	String CLOUD_CART_CITY = "cart1/gateway/changeTempCartCity.do"; // CC更新城市
	String CLOUD_CART_SETTLE = "cart1/private/settlement.do"; // CC点击去结算
	String CLOUD_CART_CLEAR = "cart1/gateway/deleteTempCart.do"; // CC清空购物车
	String CLOUD_CART_MERGE = "cart1/gateway/mergeShoppingCart.do"; // CC合并购物车
	String CLOUD_CART_ADD = "cart1/gateway/addCmmdty.do"; // CC添加到购物车

	String ORDER_LIST_VIEW_STORE = "queryOrderList.do"; // 门店订单列表
	String VIP_FAVO_GOODS_LIST = "myRecentProductFavoritesJsonp.do"; // VIP收藏商品列表
	String VIP_FAVO_DEL_GOODS = "myDeleteProductFavoritesJsonp.do"; // VIP删除收藏商品

	String ORDER_DETAIL_STORE = "queryOrderInfoByOrderID.do";

}
