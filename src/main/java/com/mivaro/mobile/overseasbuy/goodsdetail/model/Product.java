/*
 * Holds one product's data for the goods-detail and purchase flow as a Serializable set of mostly
 * public string fields, many mirrored by plain getters and setters that read and write the field
 * without checks. Identity rests on productCode alone: equals and hashCode ignore every other
 * field, so variants with the same code compare equal. Flag fields are strings, and the helper
 * methods treat a flag as on only when it is exactly "1". Each instance starts with its own
 * RushInfo and GroupInfo objects, while the three static *_add_favor fields are shared by all
 * instances.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.model;

import android.graphics.Bitmap;

import com.mivaro.dl.ebuy.dynamicload.model.AccessoryProduct;
import com.mivaro.dl.ebuy.dynamicload.model.SmallProduct;

import java.io.Serializable;
import java.util.List;

/**
 * 商品信息
 */
public class Product implements Serializable {

    /**
     * Fixed at 1L; Java serialization checks it, so streams written before a change to this value
     * cannot be read back after it.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Starts at -1 and keeps that value until setId or a direct write assigns a position.
     */
    public int id = -1;//商品id索引，与adapter中的id索引相关

    /**
     * Static, so one value is shared by every Product in the process and is left out of Java
     * serialization; writing it through any instance changes it for all.
     */
    public static String productId_add_favor;
    public static String productCode_add_favor;
    public static String cityCode_add_favor;

    public String saleOrg;//商品类型
    public String productCode;// 商品编码
    public String supplierCode;// 商家编码
    public String productName;// 商品名称
    public String productPosition;// 商品定位
    public String thirdCategoryId;// 三级类目ID
    public String sPackMainOrderItemId;//套包商品id
    public boolean subProductCanAdd;//套包子商品是否可以算入购买数量
    public String shopCode;// 门店编码
    public String vendorCode;// 供应商编码
    public String versionDesc;// 版本描述
    public String itemId;
    public String imageUrl;// 商品图片
    public String productSource;
    public String companyName;// 公司名称

    public String isRtnNoReason;//是否支持七天无理由退货

    public String colorCur;// 当前颜色码
    public String[] colorItemList; // 颜色码列表
    public String[] colorVersionMap; // 颜色版本对应关系
    public String versionCur;// 当前版本码
    public String[] versionItemList; // 版本码列表

    public String cityCode; // 城市码
    public String cityName; // 城市名
    public String districtCode; // 区县码

    /**
     * Prices are kept as strings exactly as set; nothing in this class parses, compares or formats
     * them, so callers doing arithmetic must handle null and non-numeric text.
     */
    public String actualPrice; // 实际售价
    public String promotionPrice; // 促销价
    public String marketPrice; // 销售价
    public String itemPrice; // 单件价格
    public String bigPrice; // 团购价格
    public String tuangouActId; // 团购关联订单id
    public String netPrice; // 网易促销价
    public String tuangouFlag; // 团购标志：0为非团购、1为团购、2预告
    public String tuangouPrice; // 团购价
    public String reservaPrice; //预约价
    public String suningPrice;

    public String productFeature;// 商品卖点 描述标签
    public String productService;//售后服务
    public String packageList;
    public String packageType;

    public String fare;//运费信息
    public String deliverSpeed;
    public String factorySendFlag;
    public String handwork;//手动处理标记

    public String rushPrice;//抢购价格
    /**
     * Both lists have no initializer and stay null until assigned, so readers must check for null
     * before iterating.
     */
    public List<SmallProduct> mSmallList;
    public List<AccessoryProduct> mAccessoryList;//附件商品
    public boolean packageCanAdd;//套包商品是否展示

    public String canChooseFlag;//是否可以选择套包优惠跨境
    public String chooseFlag;
    /**
     * chooseFlagTmp starts as "0" while chooseFlag starts as null; nothing here copies one to the
     * other.
     */
    public String chooseFlagTmp = "0";

    /**
     * Nothing in this class loads goodsPicture from goodsPictureUrl or imageUrl; each field is set
     * on its own.
     */
    public Bitmap goodsPicture; // 商品图片
    public String goodsPictureUrl; // 商品图片Url
    public String shopName; // 店铺名称
    public String shipOffset;
    public String parentId;

    public String shopGrade; //"shopGrade":"",5颗 店铺星级,
    public String sendType;//"sendType":"0292", 送货方式
    public String massocceceId;//"massocceceId":"90000009"，大区id

    public String point;//单品评分
    //分享优惠券id
    public String voucher;

    //是否可售
    public boolean isCanSale = true;

    ////////扫码购商品信息字段///////
    public String bracode;  //商品编码
    public String goodsNumber; // 商品的购买数量 超市商品 用于减库存
    /**
     * Unlike goodsNumber, which starts null, the purchase quantity starts as the string "1".
     */
    public String shoppingGoodsNum = "1"; // 购买数量

    /**
     * These three flags are read by isHwgAbroad, isHWG and getHwgDistribution, which compare only
     * against "1", so null, "0" or any other text counts as off.
     */
    public String isGwHwg;//国外海淘
    public String isHwzy;//自营商品
    public String isHwg;//海外购
    //C店标志
    public String isCShop; //1--C店；0--不是C店，

    //是否有附件
    public boolean hasAnnex;
    // 活动类型
    public String onRushSale;
    //1成单书，2点（预）占书，0不支持
    public String scActionId;
    //详情 可售状态
    public String hasStorageProductDetail;

    /**
     * 是否参加营销活动
     */
    public boolean promType;
    /**
     * 营销活动ID
     */
    public String promotionActiveId;

    public float rating;
    //图片个数
    public int imageNum;
    public String accountAddTotalAmt;

    /**
     * 当前显示书籍的摆放位置
     */
    public String productBg;// 流水栏上1，流水栏下2，实时新书3

    public String groupCheckMsg;// 收货时间判断

    public String bookmarkFlag;

    public boolean mtisFlag;

    // #混合预售#
    public RushInfo rushInfo = new RushInfo();

    //大团购标志  2：普通团购 5：聚团购 10：选购  13：秒杀
    public GroupInfo groupInfo = new GroupInfo();
    public String shopType;
    public String catentryIds;

    public String shipOffSetText;

    public String errorDesc;

    /**
     * These booleans default to false, whereas isCanSale above defaults to true, so a new instance
     * has isCanSale true but hasStorage false until set.
     */
    public boolean canTake;
    //可售状态
    public boolean hasStorage;
    public boolean isOldToNew;

    public boolean isABook;
    public boolean canCashOnDelivery;

    /**
     * Review counts and ratios are strings as supplied; no totals or percentages are computed
     * here.
     */
    public String articleCount;//评论数
    public String goodevaluate;//好评度
    public String midEvaluate;//中评度
    public String badEvaluate;//差评度
    public String zixunCount;//咨询数
    public String shaidanCount;//晒单数
    public String shopSize;

    public String isPublished;
    public String couponProduct;
    public String couponOrder;
    //专题页面开关
    public String special;
    /**
     * 加购--超加购活动信息
     */
    public String actCount;

    /**
     * 返券品类
     */
    public String returnCate;

    /**
     * 活动ID 1：判断是否只卖当前城市
     */
    public String reservationActiveId;

    public String accessoryVerifyId;//{"pId":"","sysNo":"","tmSign":""}以上参数转化Base64处理secondKill

    public String browserTime;//浏览时间

    public String powerFlag;
    public String powerFlgOrAmt;
    public String sellerSpeed;
    public String serviceSatisfy;

    /**
     * Rush-sale data; every Product creates one in its rushInfo field, so it is not null on a new
     * instance, though the public field can be reassigned.
     */
    public static class RushInfo implements Serializable {
        public String id;//商品id
        public String price;
        /**
         * Times are held as strings; no parsing or comparison happens in this class.
         */
        public String curTime;//当前时间
        public String rushProcessId;//秒杀场次id
        public String startTime;//活动开始时间
        public String endTime;// 活动结束时间
        public String startFlag;//秒杀是否已开始标识
        /**
         * limitCount and leftCount are ints that default to 0, so an unset value cannot be told
         * apart from a real zero.
         */
        public int limitCount;//限购数量
        public String packList;//套包商品数量
        public String isSale;//是否可售（是否有库存）
        public int leftCount;//剩余可售数量
    }

    /**
     * Group-buy data; like RushInfo, an instance is created for every Product's groupInfo field so
     * callers can write into it directly.
     */
    public static class GroupInfo implements Serializable {
        public String id;//商品id
        public String virtualGPFlag;//标记是否为虚拟团购，虚拟：1
        public String currentTime;
        /**
         * Start and end times are millisecond values stored as strings; callers must parse them
         * before comparing with currentTime.
         */
        public String startTimeMillisecond;
        public String endTimeMillisecond;
        public String depot;
        public String salesOrg;
        public String vendor;
        public String virtualPrice;//非虚拟（普通）团购价(活动开始至今)
        public String adjustAmount; // "adjustAmount":"0.00"退订的金额
        /**
         * Both counts default to 0 when nothing is assigned.
         */
        public int subscribeAmount;//团购已预定个数
        public int limitQty;//团购限购数量
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    /**
     * Declared among the accessors but is an ordinary instance field; it starts null and is
     * separate from id and productCode.
     */
    public String productId;// 商品ID

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getColorCur() {
        return colorCur;
    }

    public void setColorCur(String colorCur) {
        this.colorCur = colorCur;
    }

    public String[] getColorItemList() {
        return colorItemList;
    }

    public void setColorItemList(String[] colorItemList) {
        this.colorItemList = colorItemList;
    }

    public String getVersionCur() {
        return versionCur;
    }

    public void setVersionCur(String versionCur) {
        this.versionCur = versionCur;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String[] getVersionItemList() {
        return versionItemList;
    }

    public void setVersionItemList(String[] versionItemList) {
        this.versionItemList = versionItemList;
    }

    public String[] getColorVersionMap() {
        return colorVersionMap;
    }

    public void setColorVersionMap(String[] colorVersionMap) {
        this.colorVersionMap = colorVersionMap;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getSuningPrice() {
        return suningPrice;
    }

    public void setSuningPrice(String suningPrice) {
        this.suningPrice = suningPrice;
    }

    /**
     * Returns -1 until an index has been assigned.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getImageNum() {
        return imageNum;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public boolean isHasStorage() {
        return hasStorage;
    }

    public void setHasStorage(boolean hasStorage) {
        this.hasStorage = hasStorage;
    }

    public boolean isCanTake() {
        return canTake;
    }

    public void setCanTake(boolean canTake) {
        this.canTake = canTake;
    }

    public boolean isOldToNew() {
        return isOldToNew;
    }

    /**
     * The setter names drop the is prefix of the field, so setABook writes isABook and setOldToNew
     * below writes isOldToNew.
     */
    public boolean isABook() {
        return isABook;
    }

    public void setABook(boolean isABook) {
        this.isABook = isABook;
    }

    public void setOldToNew(boolean isOldToNew) {
        this.isOldToNew = isOldToNew;
    }

    public boolean isCanCashOnDelivery() {
        return canCashOnDelivery;
    }

    public void setCanCashOnDelivery(boolean canCashOnDelivery) {
        this.canCashOnDelivery = canCashOnDelivery;
    }

    public boolean isHasAnnex() {
        return hasAnnex;
    }

    public void setHasAnnex(boolean hasAnnex) {
        this.hasAnnex = hasAnnex;
    }

    public String getShipOffset() {
        return shipOffset;
    }

    public void setShipOffset(String shipOffset) {
        this.shipOffset = shipOffset;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getProductFeature() {
        return productFeature;
    }

    public void setProductFeature(String productFeature) {
        this.productFeature = productFeature;
    }

    public String getPackageList() {
        return packageList;
    }

    public void setPackageList(String packageList) {
        this.packageList = packageList;
    }

    public String getProductService() {
        return productService;
    }

    public void setProductService(String productService) {
        this.productService = productService;
    }

    public Bitmap getGoodsPicture() {
        return goodsPicture;
    }

    public void setGoodsPicture(Bitmap goodsPicture) {
        this.goodsPicture = goodsPicture;
    }

    public String getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(String articleCount) {
        this.articleCount = articleCount;
    }

    public String getGoodevaluate() {
        return goodevaluate;
    }

    public void setGoodevaluate(String goodevaluate) {
        this.goodevaluate = goodevaluate;
    }

    public String getMidEvaluate() {
        return midEvaluate;
    }

    public void setMidEvaluate(String midEvaluate) {
        this.midEvaluate = midEvaluate;
    }

    public String getBadEvaluate() {
        return badEvaluate;
    }

    public void setBadEvaluate(String badEvaluate) {
        this.badEvaluate = badEvaluate;
    }

    public String getZixunCount() {
        return zixunCount;
    }

    public void setZixunCount(String zixunCount) {
        this.zixunCount = zixunCount;
    }

    public String getShaidanCount() {
        return shaidanCount;
    }

    public void setShaidanCount(String shaidanCount) {
        this.shaidanCount = shaidanCount;
    }

    public String getHasStorageProductDetail() {
        return hasStorageProductDetail;
    }

    public void setHasStorageProductDetail(String hasStorageProductDetail) {
        this.hasStorageProductDetail = hasStorageProductDetail;
    }

    /**
     * 设置bracode
     * @param bracode
     */
    public void setBracode(String bracode) {
        // bracode is a separate code from productCode and plays no part in equals or hashCode.
        this.bracode = bracode;
    }

    /**
     * 获得bracode
     */
    public String getBracode() {
        return this.bracode;
    }

    @Override
    public int hashCode() {
        // Hashes only productCode so it stays consistent with equals; changing productCode after
        // using the object as a HashSet element or HashMap key leaves it in the wrong bucket.
        final int prime = 31;
        int result = 1;
        // Worked example: with productCode null the result is 31 * 1 + 0 = 31; otherwise it is 31
        // + productCode.hashCode(), with int overflow wrapping as usual.
        result = prime * result
                + ((productCode == null) ? 0 : productCode.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Same reference short-circuits to true before any field is read.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // instanceof also rejects null and accepts subclasses of Product.
        if (!(obj instanceof Product))
            return false;
        Product other = (Product) obj;
        // Two products whose productCode is null are equal; a null code never equals a non-null
        // one.
        if (productCode == null) {
            if (other.productCode != null)
                return false;
        } else if (!productCode.equals(other.productCode))
            return false;
        // Every other field, including colour, version, city and price, is ignored, so variants
        // sharing a product code compare equal.
        return true;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getbookmarkFlag() {
        return bookmarkFlag;
    }

    public void setbookmarkFlag(String bookmarkFlag) {
        this.bookmarkFlag = bookmarkFlag;
    }

    public String getTuangouFlag() {
        return tuangouFlag;
    }

    public void setTuangouFlag(String tuangouFlag) {
        this.tuangouFlag = tuangouFlag;
    }

    public String getTuangouActId() {
        return tuangouActId;
    }

    public void setTuangouActId(String tuangouActId) {
        this.tuangouActId = tuangouActId;
    }

    public String getTuangouPrice() {
        return tuangouPrice;
    }

    public void setTuangouPrice(String tuangouPrice) {
        this.tuangouPrice = tuangouPrice;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getCouponOrder() {
        return couponOrder;
    }

    public void setCouponOrder(String couponOrder) {
        this.couponOrder = couponOrder;
    }

    public String getCouponProduct() {
        return couponProduct;
    }

    public void setCouponProduct(String couponProduct) {
        this.couponProduct = couponProduct;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getShipOffSetText() {
        return shipOffSetText;
    }

    public void setShipOffSetText(String shipOffSetText) {
        this.shipOffSetText = shipOffSetText;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getHandwork() {
        return handwork;
    }

    public void setHandwork(String handwork) {
        this.handwork = handwork;
    }

    /**
     * 国外海淘
     */
    public boolean isHwgAbroad() {
        // True only when both isHwg and isGwHwg are exactly "1"; for example isHwg "1" with
        // isGwHwg null gives false.
        return "1".equals(isHwg) && "1".equals(isGwHwg);
    }

    /**
     * 海外购
     */
    public boolean isHWG() {
        // Checks isHwg alone, so every product for which isHwgAbroad is true also passes here, but
        // not the other way round.
        return "1".equals(isHwg);
    }

    /**
     * Builds a one-line delivery description from isHwzy, sendType and productSource; the result
     * is never null.
     */
    public String getHwgDistribution() {
        // Starts empty; both branches below append, so even all-null fields produce text.
        StringBuffer distribution = new StringBuffer("");
        if ("1".equals(isHwzy)) {
            // Example: isHwzy "1" and sendType "保税" give "保税    海外直邮"; a null sendType is appended
            // as the text "null".
            distribution.append(sendType);//统一显示字段，直邮\保税
            distribution.append("    ");
            distribution.append("海外直邮");
        } else {
            // Any isHwzy other than exactly "1", including null, takes this branch: for
            // productSource "X" and sendType "Y" the result is "商品来源地：X    Y".
            distribution.append("商品来源地：");
            distribution.append(productSource);
            distribution.append("    ");
            distribution.append(sendType);//统一显示字段，直邮\保税
        }
        return distribution.toString();
    }

    /**
     * Reads the string field of the same name; only "1" counts as a C shop, so null or "0" returns
     * false.
     */
    public boolean isCShop() {
        return "1".equals(isCShop);
    }

    /**
     * browserTime is stored as given; no formatting or time conversion is done here.
     */
    public String getBrowserTime() {
        return browserTime;
    }

    public void setBrowserTime(String browserTime) {
        this.browserTime = browserTime;
    }

}
