/*
 * Holds the string keys of switch entries as compile-time constants, plus lists built from them.
 * Most keys come in families: a base name, and the same name with "switchTitle", "switchDetail" or
 * "switchContent" appended, matching the suffix constants declared here. Many constants hold the
 * same string, so different callers reach one entry under different names. SWITCH gathers base
 * names into one array; ANDROID_SWITCH and NO_CLEAR_SWITCH copy arrays into mutable lists during
 * class initialization; UPDATE_SWITCH is a fixed-size list of three bases, whose elements can be
 * replaced but not added or removed.
 */
package com.mivaro.dl.ebuy.dynamicload.switchs.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every String field here is a compile-time constant, so classes that use it inline its value when
 * they are compiled; changing a value means recompiling those classes too.
 */
public final class SwitchConstants {
    /**
     * p.mobile.login.a
     */
    public static final String PRES_SWITCH_MOBILE_LOGINA = "MobileloginA";
    /**
     * 分享领红包
     */
    public static final String SHAREPROMOTE = "shareWithGifts_a";
    /**
     * 分享领券图片
     */
    public static final String SHAREIMGURL = "shareWithGifts_a";
    /**
     * 分享领券渠道
     */
    public static final String SHARECHANNEL = "shareWithGifts_aswitchContent";
    /**
     * 领取红包活动链接地址
     */
    public static final String PRES_PAY_RED_PACKAGE = "dingdanhongbao-A";
    /**
     * 领取红包活动链接地址和时间
     */
    public static final String PRES_PAY_RED_PACKAGE_DETAIL = "dingdanhongbao-AswitchDetail";
    /**
     * 付款成功的领取红包活动链接地址
     */
    public static final String PRES_PAY_RED_PACKAGE_VALUE = "dingdanhongbao-A";

    /**
     * Unlike REGISTER1 to REGISTER4, this key is not listed in SWITCH.
     */
    public static final String REGISTER = "Register";

    /**
     * p.zhongguonu.tabbar.registered
     */
    public static final String REGISTER1 = "Register1";

    /**
     * p.zhongguonu.tabbar.registered.home
     */
    public static final String REGISTER2 = "Register2";

    /**
     * p.zhongguonu.tabbar.appazaan
     */
    public static final String REGISTER3 = "Register3";


    public static final String REGISTER4 = "Register4";

    /**
     * p.zhongguonu.tabbar.groupbuychan1
     */
    public static final String PRES_GROUP_BUY_CHAN1 = "groupbuyChan1";


    /**
     * p.zhongguonu.tabbar.groupbuychan2
     */
    public static final String PRES_GROUP_BUY_CHAN2 = "groupbuyChan2";

    /**
     * 首页按钮的版块地址和位置
     */
    public static final String PRES_SWITCH_ONSALE = "onsale";

    /**
     * Keys are case-sensitive strings, so "Onsale1" and "Onsale2" are entries separate from the
     * lowercase "onsale" held by PRES_SWITCH_ONSALE; all three are listed in SWITCH.
     */
    public static final String PRES_SWITCH_ONSALE1 = "Onsale1";
    public static final String PRES_SWITCH_ONSALE2 = "Onsale2";

    /**
     * 买Ｕ手机业务开关
     */
    public static final String PRES_HOMEVIEW_LIST = "HomeModeList";
    public static final String PRES_HOMEHOTGOODS_IMAGEURL = "HomeHotUrl"; //一次性用url address to global


    public static final String PRES_SWITCH_MYEBUY_HEAD = "MyEbuyUrl"; //我的苏宁新UI url address to global


    public static final String PRES_SWITCH_FINANCE_BALANCE = "FinanceBalance"; //余额理财利润版块 url address to global

    public static final String PRES_SWITCH_FINANCE_FUND = "FinanceFund"; //基金宝url address to global

    public static final String PRES_PAGE_SKIP = "GoAround";


    /**
     * 在线支付默认支付方式
     */
    public static final String PRES_ONLINE_PAYMENT = "OnlinePayment_a";
    /**
     * 在线支付默认支付方式和权重
     */
    public static final String PRES_ONLINE_PAYMENT_DETAIL = "OnlinePayment_aswitchDetail";

    /**
     * 虚拟商品默认支付方式
     */
    public static final String PRES_ONLINE_VIRTUAL_PAYMENT = "VirtualPayment_a";
    /**
     * 虚拟商品默认支付方式和权重
     */
    public static final String PRES_ONLINE_VIRTUAL_PAYMENT_DETAIL = "VirtualPayment_aswitchDetail";

    /**
     * select pay enabled
     */
    public static final String PRES_SELECT_PAY_ENABLED = "SelectPayEnabled";
    /**
     * Formed from the base above and the PREFS_SWITCH_TITLE suffix: "SelectPayEnabled" +
     * "switchTitle" gives "SelectPayEnabledswitchTitle". Neither key is listed in SWITCH.
     */
    public static final String PRES_SELECT_PAY_ENABLED_TITLE = "SelectPayEnabledswitchTitle";


    public static final String PRES_GAME_URL = "MobilePlaying";

    /**
     * 手机优惠券
     */
    public static final String PRES_ON_COUPON_NAME = "ON_Coupon";

    /**
     * 优惠券链接
     */
    public static final String PRES_ON_COUPON_URL = "ON_Coupon";

    /**
     * 优惠券图片地址
     */
    public static final String PRES_ON_COUPON_IMAGE_URL = "ON_CouponswitchDetail";

    /**
     * 门店云端订单的Url和权重
     */
    public static final String PRES_STORE_ORDER = "StoreOrder";

    /**
     * qcode pay
     */
    public static final String PRES_STORE_QCODE_PAY_TITLE = "ScanPanswitchTitle";
    /**
     * This base is the one listed in SWITCH; the title key above is this same base with
     * "switchTitle" appended.
     */
    public static final String PRES_STORE_QCODE_PAY = "ScanPan";

    /**
     * 开关存储名与字段后缀
     */
    public static final String PREFS_SWITCH = "ebuyswitch";
    /**
     * The suffixes are appended with no separator to a base name to form companion keys, for
     * example "ON_Coupon" + PREFS_SWITCH_DETAIL gives "ON_CouponswitchDetail", the value of
     * PRES_ON_COUPON_IMAGE_URL. No key in this class ends in the name or value suffix.
     */
    public static final String PREFS_SWITCH_NAME = "switchName";
    public static final String PREFS_SWITCH_VALUE = "switchValue";
    public static final String PREFS_SWITCH_TITLE = "switchTitle";
    public static final String PREFS_SWITCH_DETAIL = "switchDetail";
    public static final String PREFS_SWITCH_CONTENT = "switchContent";


    /**
     * 自定义版本比较
     */
    public static final String PRES_CATAGORYPHONE = "catagoryPhone";
    /**
     * This is PRES_CATAGORYPHONE plus the title suffix; like every suffixed key, it is left out of
     * SWITCH, which holds only base names.
     */
    public static final String PRES_CATEGORYVERSION = "catagoryPhoneswitchTitle";

    /**
     * 获取我的苏宁校单的领取红包地址和标题
     */
    public static final String PRES_SWITCH_UPDATE_VERSION = "overseasAupdate";
    /**
     * The name and value constants hold the same string, so they read one entry; only the title
     * constant adds a suffix.
     */
    public static final String PRES_GET_RED_PACK_MYEBUY_NAME = "wdyglqxs";
    public static final String PRES_GET_RED_PACK_MYEBUY = "wdyglqxs";
    public static final String PRES_GET_RED_PACK_MYEBUY_TITLE = "wdyglqxsswitchTitle";

    /**
     * 获取首页弹窗领券按钮的地址和二级地址
     */
    public static final String PRES_GET_RED_PACK_LQXRHBTK = "lqxrhbtk";
    /**
     * PRES_GET_RED_PACK_LQXRHBTK and PRES_GET_RED_PACK_HOME_TK are equal strings, so either
     * reaches the same entry; the first is the one listed in SWITCH.
     */
    public static final String PRES_GET_RED_PACK_HOME_TK = "lqxrhbtk";
    public static final String PRES_GET_RED_PACK_HOME_TK_TITLE = "lqxrhbtkswitchTitle";

    /**
     * 邀请好友领取红包地址和标题
     */
    public static final String PRES_INVITE_FRIEND_MYEBUY_TITLE = "wdygyqxsswitchTitle";
    /**
     * PRES_WDYGYQXS, the one listed in SWITCH, holds the same string as PRES_INVITE_FRIEND_MYEBUY.
     */
    public static final String PRES_WDYGYQXS = "wdygyqxs";
    public static final String PRES_INVITE_FRIEND_MYEBUY = "wdygyqxs";

    /**
     * APP新上下线控制
     */
    public static final String PRES_VERSION_TITLE = "overseasAndroidswitchTitle";
    /**
     * The title, detail and content keys around this line are this base with each of the three
     * suffixes appended.
     */
    public static final String PRES_VERSION_CODE = "overseasAndroid";
    public static final String PRES_VERSION_DETAIL = "overseasAndroidswitchDetail";
    public static final String PRES_VERSION_CONTENT = "overseasAndroidswitchContent";
    /**
     * Equal to PRES_VERSION_CODE and ANDRIOD, so all three names resolve to one entry.
     */
    public static final String PRES_ANDROID_VERIFY = "overseasAndroid";

    public static final String PRES_GRP_PUR_TYPE = "grpPurType";


    /**
     * group buy chanel
     */
    public static final String PRES_GROUP_BUY_CHAN = "groupbuyChan";

    public static final String CSHOP = "Cshop";

    public static final String YAOYIYAO_QD_ENTER = "qdtyao";

    /**
     * 选择支付方式
     */
    public static final String PREFS_SELECT_PAYMENT = "payment_a";
    /**
     * The detail key is the base "payment_a" with "switchDetail" appended;
     * PREFS_SELECT_PAYMENT_VERSION on the next line is the base again.
     */
    public static final String PREFS_SELECT_PAYMENT_DETAIL = "payment_aswitchDetail";
    public static final String PREFS_SELECT_PAYMENT_VERSION = "payment_a";

    /**
     * Holds the same string as INTERNETACCOUNT, declared further down; only this name is listed in
     * SWITCH.
     */
    public static final String PREFS_INTERNET_ACCOUNT = "InternetAccount";
    /**
     * Despite the URL in its name, this is the base with the detail suffix; no URL suffix exists
     * in this class.
     */
    public static final String PREFS_INTERNET_ACCOUNT_URL = "InternetAccountswitchDetail";
    /**
     * A base listed in SWITCH with no companion keys.
     */
    public static final String PREFS_ISNEEDNETPRICE = "isneednetpriceH";
    public static final String PREFS_STORESOUNDAND = "storeSoundAND";
    /**
     * The three keys below the base append title, detail and content to "storeSoundAND" in turn.
     */
    public static final String PREFS_NEWSOUND = "storeSoundANDswitchTitle";
    public static final String PREFS_NEWSOUND_SHARE = "storeSoundANDswitchDetail";
    public static final String PREFS_NEWSOUND_URL = "storeSoundANDswitchContent";

    /**
     * appPlugin switch
     *
     */
    public static final String PLUGIN_PRES_VG_VERSION_CODE = "plugin_update_vg";
    /**
     * Both plugin keys are listed in SWITCH and have no suffixed companions.
     */
    public static final String PLUGIN_PRES_SH_VERSION_CODE = "plugin_update_sh";

    /**
     * cash delivery while product ready
     */
    public static final String PREFS_PRECASH = "precash";
    /**
     * For this base the picture key uses the content suffix, the description uses the detail
     * suffix, and PREFS_PRECASHURL is the base itself.
     */
    public static final String PREFS_PRECASHPICURL = "precashswitchContent";
    public static final String PREFS_PRECASHDESC = "precashswitchDetail";
    public static final String PREFS_PRECASHURL = "precash";

    public static final String HWG_SWITCH = "hwgdescription";
    public static final String PRICE_PROTECT = "adrpriceprotect";
    public static final String QRCODE_SWITCH = "androidcontrolqrcode";
    public static final String SEARCH_PROMOTION = "sscxkg";
    /**
     * The content-suffixed companion of SEARCH_PROMOTION, which is the one listed in SWITCH.
     */
    public static final String SEARCH_PROMOTION_QD = "sscxkgswitchContent";
    /**
     * POSITION is listed in SWITCH; its title and content keys below follow the suffix rule.
     */
    public static final String POSITION = "Position";
    public static final String POSITION_TITLE = "PositionswitchTitle";
    public static final String POSITION_CONTENT = "PositionswitchContent";

    /**
     * 安全引擎release开关
     */
    public static final String APP_CHECK_STATE = "diagnosis";

    /**
     * reserve
     */
    public static final String PREFS_RESERVE = "reserve";
    /**
     * Same layout as the precash group above, with an added title key.
     */
    public static final String PREFS_RESERVECITY = "reserveswitchTitle";
    public static final String PREFS_RESERVEPICURL = "reserveswitchContent";
    public static final String PREFS_RESERVEDESC = "reserveswitchDetail";
    public static final String PREFS_RESERVEURL = "reserve";

    /**
     * CUT OUT MENDIAN
     */
    public static final String MENDIANCUXIAO = "isneedcuxiao";
    /**
     * The detail companion of MENDIANCUXIAO.
     */
    public static final String CUXIAO_CONTEXT = "isneedcuxiaoswitchDetail";


    /**
     * CUT OUT isneedM2A1
     * isneedM2A1
     */
    public static final String ISNEEDM2A1 = "isneedM2A1";
    /**
     * This value ends in "final" rather than a suffix from this class, so the suffix rule does not
     * produce it; the detail companion of ISNEEDM2A1 is the next constant.
     */
    public static final String ISNEEDM2A1DETAIL = "isneedM2A1final";
    public static final String ISNEEDM2A1_SWITCH_DETAIL = "isneedM2A1switchDetail";

    /**
     * CUT OUT isneedcustomH
     * isneedcustomH
     */
    public static final String ISNEEDCUSTOM = "isneedcustomH";
    /**
     * Equal to ISNEEDCUSTOM; CUSTOMER_SERVICE is the name listed in SWITCH.
     */
    public static final String CUSTOMER_SERVICE = "isneedcustomH";
    public static final String CUSTOMER_CONTEXT = "isneedcustomHswitchContent";
    public static final String CUSTOMER_DETAIL = "isneedcustomHswitchDetail";


    /**
     * CUT OUT isneedjuhui
     * isneedjuhui
     */
    public static final String JUHUI_VALUE = "isneedjuhui";
    /**
     * JUHUI_VALUE and ISNEEDJUHUI hold the same string; only JUHUI_VALUE is listed in SWITCH.
     */
    public static final String JUHUI_DETAIL = "isneedjuhuiswitchDetail";
    public static final String JUHUI_CONTEXT = "isneedjuhuiswitchContent";
    public static final String ISNEEDJUHUI = "isneedjuhui";

    /**
     * isneedcustomnew2
     */

    public static final String ISNEEDCUSTOMNEW = "isneedcustomnew2";
    /**
     * The detail companion of the base above, which is listed in SWITCH; the next two groups
     * follow the same pattern.
     */
    public static final String ISNEEDCUSTOM_DETAIL = "isneedcustomnew2switchDetail";

    /**
     * isneedcustomnew0
     */

    public static final String ISNEEDCUSTOMNEWBC = "isneedcustomnew0";
    public static final String ISNEEDCUSTOMNEWBC_DETAIL = "isneedcustomnew0switchDetail";

    /**
     * isneedcustomnew1 : B2C
     */
    public static final String ISSHOWB2CORDERFORM = "isneedcustomnew1";
    public static final String ISSHOWB2CORDERFORM_DETAIL = "isneedcustomnew1switchDetail";

    /**
     * switch for qushow
     */
    public static final String QUSHOW_SHOW_SEARCH = "showsearch";
    /**
     * Both keys are listed in SWITCH and have no companions.
     */
    public static final String QUSHOW_SHOW_DISCOVER = "showdiscover";

    public static final String ORDER_OVER_SEAS = "haiwaigoupay";
    /**
     * Despite its name, this holds ORDER_OVER_SEAS with the title suffix.
     */
    public static final String ORDER_OVER_SEAS_VALUE = "haiwaigoupayswitchTitle";


    /**
     * android interborder value
     */
    public static final String INTERNETACCOUNT = "InternetAccount";

    /**
     * 注册送券
     */
    public static final String ANHAO_ZXJ_KLQ = "CodeSubmitted";

    /**
     * As with several groups below, the _VALUE constant repeats the base string rather than naming
     * a new entry.
     */
    public static final String ANHAO_ZXJ_KLQ_VALUE = "CodeSubmitted";

    public static final String ANHAO_ZXJ_KLQ_CONTENT = "CodeSubmittedswitchContent";

    public static final String ANHAO_ZXJ_KLQ_DETAIL = "CodeSubmittedswitchDetail";

    public static final String IS_NEED_RENXING_F = "isOpenrenxingf";

    public static final String IS_NEED_RENXING_F_VALUE = "isOpenrenxingf";

    /**
     * MI login switch
     */

    public static final String LOGINMI = "LoginMI";

    /**
     * LOGINMI is the name listed in SWITCH; the two constants are interchangeable.
     */
    public static final String LOGINMI_VALUE = "LoginMI";

    /**
     * qq wx login switch
     */

    public static final String QQLOGIN_SWITCH = "qqHWLogin";

    /**
     * The QQ and WeChat login pairs each repeat one base; WXLOGIN_SWITCH and QQLOGIN_SWITCH are
     * the names listed in SWITCH.
     */
    public static final String QQLOGIN_SWITCH_VALUE = "qqHWLogin";

    public static final String WXLOGIN_SWITCH = "weixinHWLogin";

    public static final String WXLOGIN_SWITCH_VALUE = "weixinHWLogin";

    /**
     * for getting switch info
     */
    public static final String HOMEREC = "homeRec";

    public static final String HOMEREC_VALUE = "homeRec";

    /**
     * The detail companion of HOMEREC, which is listed in SWITCH.
     */
    public static final String HOMEREC_DETAIL = "homeRecswitchDetail";
    /**
     * for commission detail
     */
    public static final String COMMISSIONDETAIL = "CommissionDetail";

    public static final String COMMISSIONDETAIL_VALUE = "CommissionDetail";

    /**
     * Title and content keys of COMMISSIONDETAIL; only the base is in SWITCH.
     */
    public static final String COMMISSIONDETAIL_TITLE = "CommissionDetailswitchTitle";

    public static final String COMMISSIONDETAIL_CONTENT = "CommissionDetailswitchContent";

    /**
     * for share content
     */
    public static final String SHARECONTENT = "shareWithGifts_aswitchDetail";

    /**
     * for home and order success
     *
     */
    public static final String HOME_BUTTON_LIST = "HomeBtADList241";

    /**
     * The detail companion of HOME_BUTTON_LIST; HOME_BUTTON_NAME below repeats the base.
     */
    public static final String HOME_BUTTON_DETAIL_LIST = "HomeBtADList241switchDetail";

    public static final String HOME_BUTTON_NAME = "HomeBtADList241";

    /**
     * Its only element equals HOME_BUTTON_LIST, so that string is in both this array and SWITCH.
     * It must be declared before NO_CLEAR_SWITCH, because static fields initialize in textual
     * order and the copy would otherwise be made from null.
     */
    public static final String[] NO_CLEAR = new String[]{
            HOME_BUTTON_NAME
    };

    /**
     * for app monitor
     */

    public static final String PERFORMANCE = "app_monitor_a";

    /**
     * PERFORMANCE_VALUE repeats the base; the title key appends "switchTitle" to it.
     */
    public static final String PERFORMANCE_VALUE = "app_monitor_a";

    public static final String PERFORMANCE_TITLE = "app_monitor_aswitchTitle";


    /**
     * Holds the same string as PRES_VERSION_CODE, and both names are in SWITCH, so that string
     * appears twice in the array and in ANDROID_SWITCH; contains checks give the same result
     * either way. It is also in UPDATE_SWITCH.
     */
    public static final String ANDRIOD = "overseasAndroid";

    /**
     * for home float button
     */
    public static final String LINGQV_HONGBAO_244 = "lingquhongbao244";

    /**
     * Each of the three floating-button groups defines title and content keys and a _VALUE equal
     * to its base; none has a detail key.
     */
    public static final String LINGQV_HONGBAO_244_TITLE = "lingquhongbao244switchTitle";

    public static final String LINGQV_HONGBAO_244_CONTENT = "lingquhongbao244switchContent";

    public static final String LINGQV_HONGBAO_244_VALUE = "lingquhongbao244";

    /**
     * for home float button
     */
    public static final String YAOQIN_HAOYOU_244 = "yaoqinghaoyou244";

    public static final String YAOQIN_HAOYOU_244_TITLE = "yaoqinghaoyou244switchTitle";

    public static final String YAOQIN_HAOYOU_244_CONTENT = "yaoqinghaoyou244switchContent";

    public static final String YAOQIN_HAOYOU_244_VALUE = "yaoqinghaoyou244";

    /**
     * for home float button
     */
    public static final String SHOUYE_XINREN_244 = "shouyexinren244";

    public static final String SHOUYE_XINREN_244_TITLE = "shouyexinren244switchTitle";

    public static final String SHOUYE_XINREN_244_CONTENT = "shouyexinren244switchContent";

    public static final String SHOUYE_XINREN_244_VALUE = "shouyexinren244";

    //cache switch
    public static final String SWITCH_CACHEL_USABLE = "cache_usable";
    //灰度发布
    public static final String GRAYRELEASE = "Gray_Android";

    /**
     * GRAYRELEASE_VALUE repeats the base, which is listed both in SWITCH and in UPDATE_SWITCH.
     */
    public static final String GRAYRELEASE_VALUE = "Gray_Android";

    public static final String GRAYRELEASE_DETAIL = "Gray_AndroidswitchDetail";

    /*for QR code is show*/
    public static final String SHOW_TAB_SEARCH = "showon";//二维码与搜索切换
    /**
     * Repeats SHOW_TAB_SEARCH; only that name is listed in SWITCH.
     */
    public static final String SHOW_TAB_SEARCH_VALUE = "showon";

    /***
     * 此数组需要添加新增的白名单
     */
    public static final String[] SWITCH = new String[]{SHAREPROMOTE, REGISTER1, REGISTER2,
            REGISTER3, REGISTER4, PRES_VERSION_CODE, PRES_SWITCH_MOBILE_LOGINA,
            PRES_GROUP_BUY_CHAN, PRES_GROUP_BUY_CHAN1, PRES_GROUP_BUY_CHAN2, PRES_SWITCH_ONSALE,
            PRES_SWITCH_ONSALE1, PRES_SWITCH_ONSALE2, CSHOP, YAOYIYAO_QD_ENTER, PRES_GRP_PUR_TYPE,
            PRES_HOMEVIEW_LIST, PRES_HOMEHOTGOODS_IMAGEURL, PRES_SWITCH_MYEBUY_HEAD,
            PRES_SWITCH_FINANCE_BALANCE, PRES_SWITCH_FINANCE_FUND, PRES_PAGE_SKIP,
            PRES_ONLINE_PAYMENT, PRES_PAY_RED_PACKAGE, PRES_STORE_QCODE_PAY,
            PRES_ONLINE_VIRTUAL_PAYMENT, PRES_GAME_URL, PRES_ON_COUPON_URL,
            PRES_STORE_ORDER, PRES_GET_RED_PACK_MYEBUY_NAME, PRES_GET_RED_PACK_LQXRHBTK,
            PRES_WDYGYQXS, PRES_CATAGORYPHONE, PREFS_SELECT_PAYMENT, PREFS_INTERNET_ACCOUNT,
            PREFS_ISNEEDNETPRICE, PREFS_STORESOUNDAND, PREFS_PRECASH, PREFS_RESERVE,
            SEARCH_PROMOTION, MENDIANCUXIAO, ISNEEDM2A1, CUSTOMER_SERVICE, JUHUI_VALUE,
            HOME_BUTTON_LIST, PERFORMANCE, SHOUYE_XINREN_244, YAOQIN_HAOYOU_244, LINGQV_HONGBAO_244,
            HOMEREC, COMMISSIONDETAIL, LOGINMI, ORDER_OVER_SEAS, HWG_SWITCH,
            ANHAO_ZXJ_KLQ, PLUGIN_PRES_VG_VERSION_CODE, PLUGIN_PRES_SH_VERSION_CODE, PRICE_PROTECT, POSITION, APP_CHECK_STATE, WXLOGIN_SWITCH, QQLOGIN_SWITCH,
            QUSHOW_SHOW_SEARCH, QUSHOW_SHOW_DISCOVER, SHOW_TAB_SEARCH, IS_NEED_RENXING_F, QRCODE_SWITCH, ISNEEDCUSTOMNEW, ISSHOWB2CORDERFORM,
            ISNEEDCUSTOMNEWBC, ANDRIOD, PRES_SWITCH_UPDATE_VERSION, GRAYRELEASE, SWITCH_CACHEL_USABLE };


    /**
     * A new ArrayList filled from NO_CLEAR, so adding or removing through it leaves the array
     * unchanged; final fixes only the reference, not the contents.
     */
    public static final ArrayList<String> NO_CLEAR_SWITCH = new ArrayList<String>(
            Arrays.asList(NO_CLEAR));

    /**
     * Copied from SWITCH, so every element is a base name and no suffixed key is present:
     * contains("OnlinePayment_aswitchDetail") is false even though "OnlinePayment_a" is listed.
     * SWITCH is declared earlier, so it is already set when this copy is made.
     */
    public static final ArrayList<String> ANDROID_SWITCH = new ArrayList<String>(
            Arrays.asList(SWITCH));

    /**
     * 无网络时后台切换
     */
    public static final List<String> UPDATE_SWITCH = Arrays.asList(ANDRIOD, PRES_SWITCH_UPDATE_VERSION,GRAYRELEASE);
}
