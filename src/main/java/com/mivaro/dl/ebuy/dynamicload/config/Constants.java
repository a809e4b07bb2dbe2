/*
 * Gathers shared constants in one interface, so every field is implicitly public, static and
 * final, and any class can read them by name or by implementing the interface. Most String values
 * are keys for cached or preference entries, action texts for broadcast intents, or fixed default
 * codes; the rest are ints, booleans and one long. All of them are compile-time constants, so Java
 * copies the values into the classes that use them, and a change here only reaches code that is
 * recompiled. For example, the push-message delay works out to 30 × 60 × 1000 = 1,800,000 ms,
 * which is thirty minutes.
 */
package com.mivaro.dl.ebuy.dynamicload.config;

public interface Constants {

    /**
     * Both boolean switches in this interface are fixed at true; because they are constants,
     * flipping one means recompiling every class that reads it.
     */
    boolean AUTO_INSTALL = true;
    /**
     * 是否加载图标
     */
    boolean LOAD_ICON = true;


    /**
     * From here on the keys are plain strings, and two constants with the same text address the
     * same entry, so a new key must not reuse text that already exists.
     */
    String SETCITY = "setcity";

    /**
     * 首页楼层缓存数据
     */
    String HOMEFLOORS = "homefloors";

    /**
     * 首页楼层缓存文件版本
     */
    String HOMEFLOORVERSION = "currentfloorversion";
    /**
     * 首页开关缓存文件版本
     */
    String HOMESWITCHVERSION = "currentswitchversion";
    /**
     * 首页楼层接口
     */
    String PAGETYPES = "pagetypes";
    /**
     * 导航频道缓存版本
     */
    String CATEGORYVERSION = "categoryCacheVersion";

    /**
     * 导航频道数据
     */
    String CATEGORYS = "categorys";

    String THEMES = "themes";

    /**
     * Each place level pairs a name key with a code key (city/cityCode, district/districtCode and
     * so on), so a place's name and its code are kept under two separate entries. STORE and
     * STORECODE hold "shop" and "shopCode", not text matching their names.
     */
    String CITY = "city";
    String CITYCODE = "cityCode";
    String DISTRICT = "district";
    String DISTRICTCODE = "districtCode";
    String PROVINCE = "province";
    String PROVINCECODE = "provinceCode";
    String STORE = "shop";
    String STORECODE = "shopCode";
    String STREET = "street";
    String STREETCODE = "streetCode";
    /**
     * The stored text is spelled "goodsDetialGpsSucess", so a lookup by hand has to use that exact
     * spelling.
     */
    String GOODS_DETIAL_GPS_SUCCESS = "goodsDetialGpsSucess";
    /**
     * The district default starts with the city default's digits: "0250101" begins with "025".
     * They stay strings so the leading zero survives; parsing them as numbers would give 25 and
     * 250101.
     */
    String CITY_PD_DEFAULT = "025";
    String DISTRICT_PD_DEFAULT = "0250101";
    String CITYCODE_PD = "cityCode_pd";

    // 指定配送地址
    String DELIVER_CITYCODE = "deliver_cityCode";

    // 默认城市、区县、省份编码
    String CITY_DEFAULT = "9173";
    /**
     * This set of defaults has no leading zeros and a different length from the *_PD_DEFAULT pair,
     * so a value from one set can't stand in for the matching value in the other.
     */
    String DISTRICT_DEFAULT = "11365";
    String PROVINCECODE_DEFAULT = "100";

    /**
     * A third city default, separate from CITY_DEFAULT and CITY_PD_DEFAULT; its name pairs it with
     * the CITYCODE_MDM key declared further down.
     */
    String CITY_MDM_DEFAULT = "1000173";
    /**
     * 门店城市Id
     */
    String STORE_CACHE_CITY_ID = "storeCacheCityId";
    /**
     * Pairs with STORE_CACHE_CITY_ID above, one entry for the store city's id and one for its
     * name.
     */
    String STORE_CACHE_CITY_NAME = "storeCacheCityName";

    /**
     * 首页精选的上一次请求的城市
     */
    String ON_GPS_LOCATION = "on_gps_location";

    /**
     * 首页精选的上一次请求的城市
     */
    String ON_INTERNET_LOCATION = "on_gps_location";

    String ON_SOMSG = "on_somsg";
    /**
     * 首页楼层定位城市
     */
    String LOCALCITY = "localCity";
    /**
     * 首页楼层设置城市
     */
    String IS_SETCITYFLOOR = "is_setcityfloor";

    /**
     * DM提醒闹钟
     */
    String DM_ID_ALARM = "dm_id_alarm";

    /**
     * 商品详情页promotion弹出红包的时间戳
     */
    String RED_PACKAGE_SHOW = "myebuy_redpackage_show";

    /**
     * Each NUMBERn holds exactly n, so these are named aliases for int literals. NUMBER99 coming
     * before NUMBER50 has no effect, because fields are looked up by name, not by position.
     */
    int NUMBER0 = 0;
    int NUMBER1 = 1;
    int NUMBER2 = 2;
    int NUMBER3 = 3;
    int NUMBER4 = 4;
    int NUMBER5 = 5;
    int NUMBER6 = 6;
    int NUMBER7 = 7;
    int NUMBER8 = 8;
    int NUMBER9 = 9;
    int NUMBER10 = 10;
    int NUMBER20 = 20;
    int NUMBER99 = 99;
    int NUMBER50 = 50;

    /**
     * Three more int constants whose names equal their values: 160, 120 and 240.
     */
    int NUMBER160 = 160;
    int NUMBER120 = 120;
    int NUMBER240 = 240;

    /**
     * 首次不关闭退出的时间
     */
    String EXIT_TO_BACK_TIME = "exit_to_back_time";

    /**
     * 当前城市编码
     */
    String CITYCODE_MDM = "cityCode_mdm";

    /**
     * Keys for location state. "UpdataCity" and "UpdataDistrict" keep that spelling in the stored
     * text, so lookups must use it unchanged.
     */
    String LOCATION_CITY = "locationCity";
    String GPSCITY = "gpsCity";
    String UPDATACITY = "UpdataCity";
    String UPDATADISTRICT = "UpdataDistrict";
    String GPSLCFAILTIME = "gpsLcFailTime";
    String GPSCITYCODE = "gpsCityCode";

    /**
     * PREFS_NAME reads like the name of a store, not like the entry keys beside it. Renaming any
     * of these texts loses access to values already saved under the old text.
     */
    String PREFS_NAME = "EbuyPreferences";
    String PREFS_TIME_MILLIS = "timeMillis";
    String PREFS_UPDATE_TIME = "isUpdateTime";
    String PREFS_PHONE_IMEI = "imei";

    // 登录信息缓存key
    String LOGONID = "logonId";
    /**
     * LOGONPASSWORD and PREFS_LOGON_PWD both hold "logonPassword", so wherever both serve as keys
     * in one store they read and write the same entry.
     */
    String LOGONPASSWORD = "logonPassword";
    String PREFS_LOGON_CUSTNUM = "logonCustnum";
    String PREFS_LOGON_ACCOUNT = "logonAccount";
    String PREFS_LOGON_PWD = "logonPassword";
    String PREFS_LOGON_REM_ME = "ids_r_me";
    String PREFS_LOGON_TGC = "TGC";
    String PREFS_CARD_PHONE = "card_phone";

    // 缓存充值金额历史
    String PREFS_PHONE_RECHARGE_HIS_MONEY = "phone_recharge_his_money";

    /**
     * 登录通道开关
     */
    String PRES_LOGIN_PASSPORT = "pref_switch_login_passport";

    String PRES_GET_RED_PACK_HOME_TK_GO = "pref_get_red_pack_home_tk_go";

    /**
     * 版本更新-非WiFi
     */
    String PRES_VERSION_UPDATE_NO_FLOW = "updateNoFlow";
    /**
     * 版本更新-非WiFi确认
     */
    String PRES_VERSION_UPDATE_NO_FLOW_CONFIRM = "updateNoFlow_confirm";
    /**
     * 版本更新-非WiFi已下载
     */
    String PRES_VERSION_UPDATE_NO_FLOW_DOWNLOADED = "updateNoFlow_downloaded";

    /**
     * 取消次数
     */
    String PRES_VERSION_UPDATE_CANCEL_NUM = "updateCancelNum";

    //版本升级Handler消息
    int PUBLIC_ZERO = 0;
    /**
     * A Handler message code only has to be unique among the codes sent to the handler that
     * receives it; 0 and 1 here are the same values as NUMBER0 and NUMBER1.
     */
    int PUBLIC_ONE = 1;

    /**
     * 推送消息开关
     */
    String PUSH_MSG_SWITCH = "push_msg_switch";

    /**
     * 推送消息订阅开关
     */
    String PUSH_MSG_SUB = "push_msg_sub";

    /**
     * 推送消息接收-我的订单
     */
    String PUSH_MSG_SELECT_MY = "push_msg_select_my";

    /**
     * 推送消息接收-我的配送
     */
    String PUSH_MSG_SELECT_DELIVER = "push_msg_select_deliver";

    /**
     * 推送消息接收-广告促销通知
     */
    String PUSH_MSG_SELECT_AD = "push_msg_select_ad";

    /**
     * 推送消息接收-全局开关
     */
    String PUSH_MSG_SELECT_WHOLE = "push_msg_select_whole";

    /**
     * 推送消息开关开始时间
     */
    String PUSH_MSG_START_TIME = "push_msg_start_time";

    /**
     * 推送消息开关结束时间
     */
    String PUSH_MSG_END_TIME = "push_msg_end_time";

    /**
     * 推送消息延时时间
     */
    long PUSH_MSG_TIME_DELAY = 30 * 60 * 1000;

    /**
     * 拒绝推送服务器设备信息开关
     */
    String PREFS_IS_SEND_DEVICE_INFO = "push_send_device_info";

    /**
     * 记住商品图片
     */
    String IMAGE_MODEL = "imageModel";

    /**
     * 不定详的子类目展示
     */
    String SUBCATALOGID = "10051";

    /**
     * 标准书类目展示
     */
    String BOOKCATALOGID = "22001";

    /**
     * 红孩子类目
     */
    String REDBABYCATALOGID = "14655";

    /**
     * 电子书类目展示
     */
    String EBOOKCATALOGID = "22002";

    /**
     * 排列三类型
     */
    String ARRANGE_THREE = "53";
    /**
     * 排列五类型
     */
    String ARRANGE_FIVE = "52";
    /**
     * 双色球类型
     */
    String DOUBLE_COLOR_BALL = "01";
    /**
     * 福利彩票
     */
    String WELFARE = "03";
    /**
     * 乐透
     */
    String LOTTO = "50";
    /**
     * 七星彩
     */
    String SEVEN_STAR_COLOR = "51";
    /**
     * 七乐彩
     */
    String SEVEN_HAPPY_COLOR = "07";

    /**
     * 美妆
     */
    String BEAUTYCATALOGID = "14656";

    /**
     * 判断通知和广播传过来的字符串
     */
    String STRING_NUMNER_ONE = "1";
    /**
     * These digits are Strings, so matching them against text from a notification or broadcast
     * needs equals rather than ==. No "4" is defined.
     */
    String STRING_NUMNER_TWO = "2";
    String STRING_NUMNER_THREE = "3";
    String STRING_NUMNER_FIVE = "5";
    String STRING_NUMNER_ZERO = "0";


    /**
     *缓存用户ID
     */
    String USERID = "userId";

    /**
     * 首页最新商品的推送消息页面ListView当前position
     */
    String LISTVIEW_CUR_POSITION = "listview_cur_position";
    /**
     * 点期最新商品的推送消息
     */
    String NOTIFICATION_ID = "notificationId";

    /**
     * 精准推荐商品的推送消息
     */
    String NOTIFICATION_JINGZHUN_ID = "notificationIds_jingzhun";

    /**
     * 通知消息的自定义icon字段
     */
    String PACKAGENAME = "packageName";
    /**
     * Together with PACKAGENAME, these are the field names that carry a package name and an action
     * alongside a notification.
     */
    String PACKAGEACTION = "packageAction";

    /**
     * 检查是否需要更新页面文案，文案设置，全部设置，全部忽略
     */
    String ACTION_DATA_UPDATE = "action_data_update";
    /**
     * A receiver only gets an intent whose action text equals one in its filter, so the sender and
     * the receiver must both use the same constant.
     */
    String ACTION_CHECK_STATE = "action_check_state";
    String ACTION_LIST_CHECKBOX = "action_list_checkbox";
    String ACTION_UPDATE_ALL_DATA = "action_update_all_data";
    /**
     * 首页UpDialog区域，是否要显示红点
     */
    String ACTION_HAS_LOCAL_UPDATE = "action_has_local_update";
    /**
     * 首页UpDialog区域，是否要显示红点 manage有遮罩
     */
    String ACTION_UPDATE_FILE_MAN_CHECK = "action_update_file_man_check";
    /**
     * 已下载页面要更新红点个数
     */
    String DATA_UPDATE_COUNT = "update_count";
    /**
     * 检查版本更新
     */
    String ACTION_CHECK_ALL_UPDATE_FINISH = "action_check_all_update_finish";
    /**
     * DM提醒设置
     */
    String DM_ID = "dmId";
    /**
     * The stored text is "dm_history_data", not the constant's name, so when tracing saved data
     * search for that text.
     */
    String PREFS_DM_DATA = "dm_history_data";
    /**
     * 上次用户手机号码
     */
    String PREFS_HISTORY_PHONE_NUMBER = "historyPhoneNumber";
    /**
     * 登录用户手机号码
     */
    String PREFS_SELF_PHONE_NUMBER = "selfUserPhoneNumber";
    /**
     * Keys for the logged-in user's name, shop name and site id, stored alongside
     * PREFS_SELF_PHONE_NUMBER as separate entries.
     */
    String PREFS_SELF_USER_NAME = "selfUserName";
    String PREFS_SELF_USER_SHOP_NAME = "selfUserShopName";
    String PREFS_SELF_USER_SITE_ID = "selfUserSiteId";

    /**
     * 本地apk目录缓存
     */
    String LOCAL_APKDIR_CACHE = "local_apkdir_cache";

    String INSTALL_APP = "installApp";

    /**
     * These action texts reuse the "android.intent.action." prefix, but they are app-defined; the
     * prefix gives them no special handling, and only receivers that filter on the exact text
     * receive them.
     */
    String EXIT_BROADCAST_ACTION = "android.intent.action.SUNINGEXIT";
    String SALES_PROMOTION_BROADCAST_ACTION = "android.intent.action.SALESPROMOTION";
    String EIGHTAVDS_BROADCAST_ACTION = "android.intent.action.EIGHTAVDS";
    /**
     * Action - 乐搜索，群抢购切换的广播通知
     */
    String ACTION_SWITCH_REQUEST = "android.intent.action.SWITCH";
    /**
     * Action - 乐搜索，群抢购分类内数据初始化通知
     */
    String ACTION_CATEGTORY_INIT = "android.intent.action.CATEGORY_INIT";
    /**
     * Action - 套装推荐
     */
    String ACTION_PAGER_CHANGE = "android.intent.action.PAGER_CHANGE";
    /**
     * Action - 聚焦默认显示群抢购新的请求
     */
    String ACTION_GROUPANDRUSH_REQUEST = "android.intent.action.GROUPANDRUSH";
    /**
     * 退出某一个特定Activity
     */
    String ACTION_FINISH_ACTIVITY = "android.intent.action.FINISH";
    /**
     * 退出某一个Fragment使用的activity
     */
    String ACTION_FINISH_SUB_ACTIVITY = "android.intent.action.FINISHSUB";
    /**
     * 自动发起登录广播
     */
    String ACTION_AUTOLOGIN = "android.intent.action.AUTOLOGIN";

    /**
     * The constant's name does not match its text, which ends in "HOMEFLOORMODELS"; receivers
     * match on the text.
     */
    String ACTION_GETHOMECONTENT_ACTION = "android.intent.action.HOMEFLOORMODELS";

    /**
     * 登录成功
     */
    String ACTION_AUTO_LOGIN_SUCCESS = "android.intent.action.AUTO_LOGIN_SUCCESS";

    /**
     * 登录失败
     */
    String ACTION_AUTO_LOGIN_FAIL = "android.intent.action.AUTO_LOGIN_FAIL";

    /**
     * 网络状态改变的广播
     */
    String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * host无法访问
     */
    String ACTION_FAIL_NETWORK = "android.intent.ebuy.action_fail_network";

    /**
     * host恢复
     */
    String ACTION_SUCCESS_NETWORK = "android.intent.ebuy.action_success_network";

    /**
     * 自动隐藏输入法
     */
    String ACTION_HIDEIMM = "android.intent.action.hideImm";
    /**
     * 首页猜你喜欢
     */
    String ACTION_HOME_GUESS_LIKE = "android.intent.action.HOME_GUESS_LIKE";
    /**
     * 显示版本更新对话框
     */
    String ACTION_HOME_UPDIALOG_SHOW = "android.intent.action.VERSION_DIALOG_SHOW";

    /** 版本升级广播 **/
    String ACTION_DOWNLOAD_STATUS_CHANGE = "action_download_status_change";

    /**
     * This action text is separate from ACTION_DOWNLOAD_STATUS_CHANGE, so a receiver registered
     * for one never gets broadcasts sent with the other.
     */
    String ACTION_DOWNLOAD_STATUS_CHANGE_ONWEB = "action_download_status_change_onweb";
    /**
     * 广播启动下载
     */
    String ACTION_STARTDOWNLOAD = "action_start_download";

    /**
     * 一键清除购物车,有本省的广播操作
     */
    String ACTION_CLEAR_CART = "android.intent.action.CLEARCART";

    /**
     * 数据是否初始化完成
     */
    String ACTION_DATA_INIT_FINISH = "action_data_init_finish";

    /** 下载完成广播 **/
    String ACTION_DOWNLOAD_FINISH = "action_download_finish";

    /** 新增 **/
    String ACTION_ADDED_APP = "action_added_app";

    /** 删除 **/
    String ACTION_REMOVED_APP = "action_removed_app";

    String ACTION_CLEAR_DM_ID = "action_clear_dm_id";
    String ACTION_INSTALLED_APP_CHANGE = "action_installed_app_change";

    String REFRESH_COMMENT_LIST = "RefreshCommentList";

    /**
     * Key for cached country-list data, stored as a single entry under "country_list_map".
     */
    String COUNTRY_LIST_MAP = "country_list_map";

    /**
     * 未读消息轮询时间
     */
    String ONLINE_TIME = "onlinetime";

    /**
     * 未读消息轮询时间(包括登录状态下的和登录状态下的)
     */
    String ONLINE_TIME_LOCAL = "online_time_local";

    /**
     * The name is misspelled, but the stored text "notificationSet" is spelled normally, so a
     * search for the text finds where the entry is saved.
     */
    String NOTYFICATION_SET = "notificationSet";

    String PREFS_WORD_KEY = "word_key";

    /* 门店首页最后一次进行定位的时间 */
    String STORE_FIRST_SOUND = "storeFirstSound";

    /*--------------------------个人资料---------------------------*/
    String PREFS_USER = "userInfo";
    /**
     * Keys for the personal-profile group stored under PREFS_USER. "name" and "address" are short,
     * generic texts, so in a shared store they must not be reused for other data.
     */
    String PREFS_USER_NAME = "name";
    String NICKNAME = "nickname";
    /**
     * PREFS_USER_ID and USERID both hold "userId", so in one store they address the same entry.
     */
    String PREFS_USER_ID = "userId";
    String PREFS_USER_ADDRESS = "address";
    String PREFS_USER_PHONE_NUMBER = "phonenumber";
    String PREFS_ADDRESS_ID = "addressId";
    String SWID = "swid";
    String PERCENT = "percent";

    // 个人资料头像上次修改时间戳
    String Last_USERPICTURE_Update_Time = "lastUpdateTime";

    /*------------------------首页----------------------------*/
    /*分类请求次数*/
    String CATEGORY_TIMES = "category_times";
    /**
     * One request-count key per category area, so each area's count is stored and updated on its
     * own.
     */
    String REDBABY_CATEGORY_TIMES = "redbaby_category_times";
    String BOOK_CATEGORY_TIMES = "book_category_times";
    String MAKEUP_CATEGORY_TIMES = "makeup_category_times";

    /* 城市列表缓存数据 */
    String PREFS_GROUP_CITYLIST = "group_citylist";

    /* 默认城市数据 */
    String PREFS_DEFAULT_CITY = "default_city";
    /*------------------------第三方登录参数常量--------------------*/
    String PREFS_CIPHER = "cipher_order";
    String PREFS_INVOICE = "invoice";
    /*当前登录用户的密钥*/
    String PREFS_CUR_UER_CIPHER = "curUerCipher";
    /*第三方登录-是否是自动登录*/
    String PREFS_AUTO_LOGON = "isAutoLogon";

    /*是否需要显示分享提醒*/
    String PREFS_IS_SHARE_REMINDER_HAS_SHOWED = "isShareReminderShowed";

    /**
     * 仅WiFi下载标签
     */
    String DOWNLOAD_IN_WIFI = "download_in_wifi";

    /**
     * 提示非WiFi下不能下载
     */
    String TELL_CAN_NOT_DOWNLOAD_WITHOUT_WIFI = "tell_can_not_download_without_wifi";

    /**
     * Like the other app actions, this one only reaches receivers whose filter holds the exact
     * text "android.intent.action.RECYCLE".
     */
    String ACTION_RECYCLE_BITMAP = "android.intent.action.RECYCLE";
    /*more页开关*/
    String IS_OPEN_TELE_BOOK = "openTeleBook";

    /**
     * 当前任务广播标示
     */
    String DOWNLOAD_DATA = "downloadData";

    /**
     * As an activity result code, 2 differs from the platform's RESULT_OK (-1) and RESULT_CANCELED
     * (0), so a successful login result can't be mistaken for either of them.
     */
    int REQUEST_MYLOTTERY_LOGIN = 1;
    int RESULTCODE_LOGIN_OK = 2;

    /**
     * 同时下载数
     */
    int SAMETIME_DOWNLOAD_NUM = 2;
    /**
     * 1秒 的毫秒数
     */
    int SECOUND = 1000;

    /**
     * 提示用户设置页的标示
     */
    String IS_SILENT = "isSilent";

    /** 商品列表模块内缓存集 **/
    String GOODS_LIST_CACHE = "goods_list_cache";

}
