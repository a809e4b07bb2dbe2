package com.mivaro.mobile.overseasbuy.goodsdetail.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情信息
 *
 */
public class ProductInfo implements Serializable {

    /**
     * Most String fields here start as "" rather than null, so reading them needs no null check
     * until something assigns null. The list fields are the exception.
     */
    private static final long serialVersionUID = 1L;

    /**
     * These type codes are mutable statics, not compile-time constants. acticityType copies
     * ORDINARY_GOODS_TYPE when an object is created, so reassigning a static later leaves existing
     * objects unchanged. Statics are also not serialized.
     */
    public static int ORDINARY_GOODS_TYPE = 0;// 普通商品
    public static int DING_JING_GOODS_TYPE = 1;//定金商品
    public static int APPOINTMENT_GOODS_TYPE = 2;// 预约商品
    public static int BIG_SALE_GOODS_TYPE = 3;// 大促商品
    public static int BOOK_INFO_TYPE = 4;// 图书商品

    // 商品编号
    public String goodsCode = "";
    // 商品id
    public String goodsId = "";
    //上个页面传递来的商品条形码
    public String barCode = "";
    //碎屏
    public String mXsection = "";
    //碎屏
    public String sizeAttribute = "";
    // 供应商编码 供应商分销码 支付必备参数 vendorCode
    public String vendorCode = "";
    // 门店编码
    public String shopCode = "";
    //	snslt 门店平台分销码 支付参数
    public String snslt = "";
    // C店标记   用于下单、领取优惠券等接口的参数  //1--C店；0--不是C店，
    public boolean isCshop = false;
    // 商品名称
    public String goodsName = "";
    // 品牌名称
    public String goodsSelling = "";
    // 商品是否发布 1是发布
    public String published = "";
    // 限购数量
    public String limitCount = "";
    // 限购描述
    public String limitDesc = "";
    // 销售价
    public String sellingPrice = "";
    //PC价格
    public String pcPrice = "";
    // 网易价
    public String netPrice = "";
    // 市场价
    public String referencePrice = "";
    //是否有货
    public String hasStorage = "Y";//""Y"：有货，"N"：无货

    // 活动类型 0，1，2，3，4对应上述商品类型
    public int acticityType = ORDINARY_GOODS_TYPE;
    // 是否有效 0不做处理  1有效，2无效
    public String isPass = "0";
    // 店铺名称
    public String shopName = "";
    // 店铺logo url
    public String logoUrl = "";
    // 版本列表
    public List<ClusterBean> versionList;
    // 颜色及图片逻辑
    public List<ClusterBean> colorList;
    public String service = "";

    public boolean isJuhuiId;

    //1是预售，2预约，3定金预售
    public String priceType;

    // 公司名称
    public String companyName = "";

    //是否国际海淘，Y代表国外海淘，其他情况不是
    public String isGwHwg = "";

    //是否秒杀
    public boolean isSWL = false;

    /**
     * 库存状态，Y：有货，N:无货，F：加工，W:三网暂不支持配货
     */
    public String invStatus = "";
    /**
     * 店铺状态1:正常 2:限制新增商品
     */
    public String shopStatus = "";

    public String shopTelphone = "";
    // 线上商家的适屏版店商页
    public String shopDomain = "";
    // 三级品类
    public String categoryCode = "";
    public String vendorName = "";
    // 三级品类名称
    public String categoryName = "";

    // 线上线下联盟标示 O：32线下，S：苏宁精选
    public String vendorType = "";
    public String itemSource = "";
    //进口税请求的活动ID 有运费信息时处理
    public String appointActionId = "";

    public String juId = "";//聚优惠活动id
    public String catalogId = ""; // 送货轻

    public String categoryId = ""; //送货轻品大店

    public String ziti = "";
    /**
     * 返券品类
     */
    public String returnCate = "";

    public int goodsImageCount;//图片个数

    public String cityCode = "";// 城市代码
    public String accountAmt = "";//购物金,
    //是否支持外卖到家业务
    public boolean isWayWord = false;

    //书
    public boolean isbook = false;


    //配货需要
    public String factorySendFlag = "";
    public String sendCityName = "";
    public String shipOffSetText = "";//预计送达时间
    public String inventoryText = "";//库存的一些文本
    /**
     * An int here, while Product.shipOffset is a String, so convert the value when copying between
     * the two.
     */
    public int shipOffSet = 0;

    /**
     * {
     * "fareInfo":[{
     * "sendCityId":"0070", 物流中心编码
     * "deptNo":"", 门店ID
     * "manageInvFlag":"", 是否多库存管理
     * "ownerPlace":"", 承运商的工厂,
     * "sitesCode":"1206", 物流中心编码
     * "accountPlace":"",物流中心编码,
     * "sendAvalidTime":"2：10：0",
     * "salesOrg":"900",物流中心编码,
     * "logisticsAging":"1D",物流时效
     * "fare":"10.0",运费
     * "reachOffset":"1:22:2"预计送达时间
     * }]
     * }
     * sendCityId:物流中心编码 可用作categoryId
     * deptNo 门店ID
     */

    public String sendCityId = "";
    public String deptNo = "";

    /**
     * Kept as text, so the multi-stock case is the string "true", not a boolean.
     */
    public String manageInvFlag = "";//true为多库存
    public String ownerPlace = "";
    public String sitesCode = "";
    public String accountPlace = "";
    public String sendAvalidTime = "";
    public String salesOrg = "";
    public String fare = "";
    public String logisticsAging = "";

    /**
     * The count is kept as text with default "1"; parse it before doing arithmetic.
     */
    public String goodsCount = "1";

    /// 运费说明信息
    public String detailParkingList = "";

    // 是否收藏
    public String bookmarkFlag = "";

    public String lowPrice = "";//最低运费
    /**
     * Also defaults to "1", but it is a separate field from goodsCount; nothing here keeps the two
     * in step.
     */
    public String shopCount = "1";// 购买数量

    /**
     * 颜色列表字段
     */
    public String currentColorId = "";//当前选定的颜色
    public String currentColorName = "";//当前选定的颜色值
    public String colorName = "";// 颜色名称

    /**
     * 版本列表的字段
     */
    public String currentVersionId = "";//当前选定的版本
    public String currentVersionName = "";//当前选定的版本值
    public String versionName = "";//版本名称

    /**
     * Starts null, unlike the string fields, so check it before iterating.
     */
    public List<ColorVersionBean> colorVersionList = null;// 颜色版本列表字段

    /**
     * Also null until assigned; guard it the same way as colorVersionList.
     */
    public List<Fareinfo> FareinfoList = null;// 运费


    /********添加分期付款*********/
    public String payPeriods = "";


    /********添加规格参数*********/
    public String detailUrl = "";

    // 大聚惠活动
    public String reservationStatus = "";//是否支持预约购买
    public String subscribeStatus = "";//是否已经预约

    /**
     * 碎屏社区功能所使用的字段
     */

    public String uuid = "";//碎屏 客户编号
    public String verfifyCode = "";//验证码
    public String passPartNumber = "";
    public String countyTemp = "";
    public String isneednetprice = "";//是否需要供应商编码

}
