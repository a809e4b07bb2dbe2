package com.mivaro.mobile.sdk.statistics.performance;

/**
 * 类描述：性能统计常量
 */
public class PerfConstants {
    /**
     * 埋点参数常量
     */
    public static String KEY_PERF = "SNmobile1";//性能
    /**
     * Keys for performance, error and interface-error reports. They are public and not final, so
     * reassigning one changes what is sent.
     */
    public static String KEY_ERROR = "SNmobile2";//错误
    public static String KEY_ERROR_INTF = "SNmobile3";//接口错误

    /**
     * 默认参数
     */
    public static String INTERFACE_DEFAULT = "0";//接口默认值
    /**
     * These defaults double as markers: ErrorBean sends interface 0 and error code 0 as null, so a
     * real error code 0 cannot be reported.
     */
    public static int ERRORCODE_DEFAULT = 0;//错误码默认值

    /**
     * Interface lists in the form IntfTask takes. A task built from one completes once each entry
     * of the list has ended.
     */
    public static String[] INTERFACE_HOME = {"101"};//首页接口
    public static String[] INTERFACE_GOODDETAIL = {"301", "302"};//商品详情接口
    public static String[] INTERFACE_MYEBUY = {"401", "402", "403", "404", "405"};//我的易购接口
    public static String[] INTERFACE_SHOPCART = {"501"};//购物车接口
    public static String[] INTERFACE_SETTLEMENT = {"601", "602", "603"};//结算页接口
    /**
     * Only 702 is listed, so an IntfTask built from this array ignores 701.
     */
    public static String[] INTERFACE_SEARCH = {"702"};//搜索接口
    public static String[] INTERFACE_BLB = {"BLB01", "BLB02", "BLB03", "BLB04", "BLB05", "BLB06", "BLB07", "BLB08"};//BLB接口
    public static int INTFERROR_NNET = 0;


    /**
     * 接口ID
     */
    interface INTERFACE_HOME_ID {
        String HOME = "101";//首页
    }

    /**
     * 接口ID
     */
    interface INTERFACE_GOODDETAIL_ID {
        String FAVORITE = "301";//我的收藏
        String GOODDETAIL = "302";//商品详情
    }

    /**
     * 接口ID
     */
    interface INTERFACE_MYEBUY_ID {
        String COUPON = "401";//非会员抵用券
        String USERINFO = "402";//收货地址
        String ORDERNUM = "403";//各种状态订单数
        String EVALUATENUM = "404";//待评论数
        String USERLEVEL = "405";//等级规则
    }

    /**
     * 接口ID
     */
    interface INTERFACE_SHOPCART_ID {
        String SHOPCARTQUERY = "501";//购物车
    }

    /**
     * 接口ID
     */
    interface INTERFACE_SEARCH_ID {
        String SEARCHHOT = "701";//热搜
        String SEARCH = "702";//搜索
    }

    /**
     * 接口ID
     */
    interface INTERFACE_SETTLEMENT_ID {
        String ADDRESS = "601";//收货地址修改
        String CLOUNDDIAMOND = "602";//易购钻当前余额
        String CONFORM = "603";//订单确认接口
    }

    /**
     * 接口ID
     */
    interface INTERFACE_BLB_ID {
        String BLB_01 = "BLB01";//商品列表页
        String BLB_02 = "BLB02";//图文混排
        String BLB_03 = "BLB03";//文字混排
        String BLB_04 = "BLB04";//文字&电影票码区
        String BLB_05 = "BLB05";//会员有礼
        String BLB_06 = "BLB06";//图形码
        String BLB_07 = "BLB07";//IMEI、IMSI、ICCID
        String BLB_08 = "BLB08";//订单信息区
    }

    /**
     * 系统ID
     */
    public interface FUNCTION_ID {
        /**
         * Sent as Function_ID in reports.
         */
        int HOME = 1;//首页
        int GOODDETAIL = 3;//商品详情
        int MYEBUY = 4;//我的易购
        int SHOPCART = 5;//购物车
        int SETTLEMENT = 6;//结算页
        int SEARCH = 7;//搜索
        int SDKPAY = 8;//SDK支付
        int BLB = 9;//BLB
    }

    /**
     * 埋点统计的taskID值，不可更改
     */
    public interface TASK_ID {
        /**
         * Keys of open tasks in PerfTool. A start with an ID already open replaces that task.
         */
        int HOME = 1001;//首页
        int GOODDETAIL = 1002;//商品详情
        int MYEBUY = 1003;//我的易购
        int SHOPCART = 1004;//购物车
        int SETTLEMENT = 1005;//结算页
        int SEARCH = 1006; //搜索
        int SDKPAY = 1007;//SDK支付
        int BLB = 1009;//BLB
    }

    /**
     * 错误类型
     */
    public interface ERROR_TYPE {
        /**
         * ErrorBean falls back to ERROR_OTHER when the type is empty. PerfTool uses NETWORK or
         * PARSER for interface errors.
         */
        String ERROR_SYSTEM = "01";//系统错误
        String ERROR_NETWORK = "02";//网络错误
        String ERROR_PARSER = "03";//解析错误
        String ERROR_OTHER = "04";//其他错误
    }
}
