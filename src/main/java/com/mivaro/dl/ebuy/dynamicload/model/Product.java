/*
 * Carries one product's data in a single serializable object: stock, delivery and payment flags,
 * prices kept as strings, promotion, group-buy and rush-sale details, shop and review counts, and
 * cart selection state. Most fields are public and are also wrapped by plain getters and setters,
 * so both routes read and write the same value. Identity comes from productCode alone, through
 * equals and hashCode. Three static fields are shared by every instance rather than stored per
 * product, and the picture bitmap is left out of serialization.
 */
package com.mivaro.dl.ebuy.dynamicload.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {

    /**
     * Fixed version stamp compared by Java serialization; changing it makes Product data written
     * before the change fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primitive booleans, so each flag is false until set.
     */
    public boolean hasStorage;// 是否有货
    public boolean canTake;// 是否可以自提
    public boolean isOldToNew;// 是否可以以旧换新
    public boolean isABook;// 是否为图书
    public boolean canCashOnDelivery;// 是否支持货到付款
    public String accountAddTotalAmt;// 每个订单总价

    /**
     * Static, so one value is shared by all Product objects; writing it through any instance or
     * the class overwrites it for every reader, and it is not written out when a Product is
     * serialized.
     */
    public static String productCode_add_favor;
    public static String cityCode_add_favor;
    public static String productId_add_favor;

    public String isCShop;
    public String productId;
    public String goodsNumber;
    public String accessoryVerifyId;
    /*** 商品图片信息 ***/
    public String goodsPictureUrl;

    /**
     * transient keeps the Bitmap out of serialization, so on a deserialized Product this field is
     * null until setGoodsPicture or a direct assignment fills it again.
     */
    public transient Bitmap goodsPicture;

    public String productCode;// 商品编码
    public String supplierCode;// 苏宁供应商标识
    /**
     * Defaults to -1 rather than 0 until setId or a direct assignment changes it.
     */
    public int id = -1;// 商品id
    public String productName;// 商品名称
    public int imageNum;// 详情页里图片个数
    public String marketPrice;// 市场价
    public String suningPrice;// 苏宁价
    public String saleOrg;
    public String shipOffSetText;
    /**
     * Quantity is held as text and starts at "1" for every new Product.
     */
    public String shoppingGoodsNum = "1";
    public String isRtnNoReason;
    public String shipOffset;
    public String sellerSpeed;//商家发货时间

    /**
     * 用于判断购物车商品选定与否
     * 0--未选中
     * 1--选中
     * 9--标识isBookmark==="Y"的已经下架的收藏商品，不可操作
     */
    public String chooseFlag;
    public String canChooseFlag;// 1--可选中； 0--不可选中
    /**
     * Starts at "0", which in the chooseFlag coding above means not selected, while chooseFlag
     * itself starts null.
     */
    public String chooseFlagTmp = "0";
    public String productPosition;//商品定位

    public String powerFlag;// 0---沒有权限 1---有权限
    public String groupCheckMsg;// 能力组合提示语
    public String actCount;// 有可用的活动
    public String returnCate;
    public String voucher;
    public String couponOrder;
    public String couponProduct;
    public String bookmarkFlag;//是否已经收藏
    public String thirdCategoryId;// 三级分类编码
    public String vendorCode;// 商家编码
    public String powerFlgOrAmt;// 商家默认权限
    public String bracode;

    /**
     * 促销信息
     */
    public String promotionPrice;
    public String promotionActiveId;
    public String catentryIds;
    public String factorySendFlag;
    /**
     * 预定活动信息
     */
    public String reservationActiveId;
    public String reservaPrice;
    public String onRushSale;
    public boolean packageCanAdd;// 能否加入商品组合
    public boolean subProductCanAdd;// 配件能否加入购物车
    public boolean hasAnnex;// 是否有配件
    public String packageType;// 组合类型（001：推荐组合，002：能力组合，003：配套组合）
    public String sPackMainOrderItemId;

    /**
     * Both lists start null; serializing a Product succeeds only if every element placed in them
     * is Serializable, otherwise writing it throws NotSerializableException.
     */
    public List<AccessoryProduct> mAccessoryList;// 推荐组合配件列表
    public List<SmallProduct> mSmallList;

    public String cityName;// 门店老品所属城市
    public String companyName;// 门店老品所属公司

    public String isPublished;

    /**
     * online商品属性处理
     */
    public String[] colorItemList;
    public String[] colorVersionMap;
    public String[] versionItemList;

    public String colorCur;
    public String districtCode;
    public String versionCur;
    public String parentId;
    public String versionDesc;
    /*--------- end -------------------*/

    public String errorDesc;
    public String itemId;// online的itemId
    public String itemPrice;

    public String bigPrice;// 标识日常价是否高于集团价

    public String cityCode;// 城市编码

    public String fare;// 运费

    public String shaidanCount;//买家晒单
    public String zixunCount;//商品咨询

    public String hasStorageProductDetail;//商品详情库存

    public String imageUrl;
    /**
     * Defaults to 0.0f until setRating is called.
     */
    public float rating;

    /**
     * Created eagerly with each Product, so their fields can be written without a null check; both
     * nested types are Serializable, so they are written along with their owner.
     */
    public RushInfo rushInfo = new RushInfo();
    public GroupInfo groupInfo = new GroupInfo();

    public String tuangouFlag;//团购
    public String tuangouActId;
    public String tuangouPrice;


    public String handwork;//定制

    //其他
    public String deliverSpeed;
    public String midEvaluate;
    public String badEvaluate;
    public String goodevaluate;
    public String articleCount;
    public String serviceSatisfy;
    public String productBg;
    public String special;
    public String shopCode;
    public String shopName;
    public String shopGrade;
    public String shopSize;
    public String netPrice;
    public String massocceceId;
    public String actualPrice;
    public String rushPrice;
    public String point;
    public String scActionId;


    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        // Reassigning productCode, here or through the public field, changes this object's equals
        // and hashCode results.
        this.productCode = productCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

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

    /**
     * Returns the same array object that is stored, so a caller writing into it changes this
     * product's colour list as well.
     */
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

    // 商品id
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    // 商品名称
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

    // 是否有货
    public boolean isHasStorage() {
        return hasStorage;
    }

    public void setHasStorage(boolean hasStorage) {
        this.hasStorage = hasStorage;
    }

    // 是否可以自提
    public boolean isCanTake() {
        return canTake;
    }

    public void setCanTake(boolean canTake) {
        this.canTake = canTake;
    }

    // 是否可以以旧换新
    public boolean isOldToNew() {
        return isOldToNew;
    }

    // 是否为图书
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

    // 市场价
    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    // 商品特征
    public String productFeature;

    public String getProductFeature() {
        return this.productFeature;
    }

    public void setProductFeature(String productFeature) {
        this.productFeature = productFeature;
    }

    // 包装清单
    public String packageList;

    public String getPackageList() {
        return this.packageList;
    }

    public void setPackageList(String packageList) {
        this.packageList = packageList;
    }

    // 商品服务
    public String productService;

    public String getProductService() {
        return this.productService;
    }

    public void setProductService(String productService) {
        this.productService = productService;
    }

    // 商品图片
    public Bitmap getGoodsPicture() {
        // Null after deserialization, since the field is transient, until the picture is set
        // again.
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

    public void setBracode(String bracode) {
        this.bracode = bracode;
    }

    public String getBracode() {
        return bracode;
    }

	/**
	 * Hashing and equality are keyed on the mutable public productCode, so an object changed after
	 * being put in a HashSet or HashMap key stays filed under its old hash and is no longer found
	 * by lookup.
	 */
	@Override
	public int hashCode() {
		// Hash depends only on productCode, matching equals: the result is 31 * 1 plus the code's
		// hash, or 31 when the code is null; for productCode "A" (hash 65) this gives 31 + 65 =
		// 96.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((productCode == null) ? 0 : productCode.hashCode());
		return result;
	}

	/**
	 * Two products are equal when their productCodes are equal or both null; every other field, id
	 * and productId included, is ignored, so distinct objects sharing a code count as one item in
	 * sets and in list lookups such as contains and indexOf.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// instanceof also admits subclasses of Product, which are then compared by productCode
		// alone.
		if (!(obj instanceof Product))
			return false;
		Product other = (Product) obj;
		// A null productCode equals only another null productCode; such products also share the
		// hash 31, keeping equal objects' hashes equal.
		if (productCode == null) {
			if (other.productCode != null)
				return false;
		} else if (!productCode.equals(other.productCode))
			return false;
		return true;
	}

    // 图片url地址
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
     * Static nested, so it holds no reference to an enclosing Product and can be serialized on its
     * own; with no serialVersionUID declared, the JVM derives one from the class shape, so adding
     * or removing fields makes earlier serialized data unreadable. The int fields start at 0 and
     * the rest at null.
     */
    public static class GroupInfo implements Serializable {
        public String currentTime;
        public String startTimeMillisecond;
        public String endTimeMillisecond;

        public String salesOrg;
        public String id;
        public int limitQty;
        public String vendor;
        public String depot;
        public String adjustAmount;
        public int subscribeAmount;
        public String virtualGPFlag;
        public String virtualPrice;
    }

    /**
     * Same serialization rules as GroupInfo: it must stay Serializable because Product.rushInfo is
     * written with its owner, and its version stamp is derived from its fields. limitCount and
     * leftCount start at 0, every String field starts null, and no getters or setters exist, so
     * callers use the public fields directly.
     */
    public static class RushInfo implements Serializable {

        public String curTime;
        public String startFlag;
        public String startTime;
        public String endTime;
        public String id;
        public int limitCount;
        public int leftCount;
        public String price;
        public String isSale;
        public String rushProcessId;
        public String packList;

    }

}
