/*
 * Holds one shopping-cart line as string fields and answers the cart's questions about it: package
 * kind, promotion kind, check state, quantity, price and image URL. An instance is built from one
 * of five sources: a server JSON object, a goods-detail Product, an AccessoryProduct, a
 * SmallProduct, or a database Cursor row. The JSON and Product paths also build child lists for
 * bundles. Each child gets a parentId link back to the main item, and all of them share one
 * accessoryVerifyId made by joining the main part number with every child's part number. Flags are
 * stored as strings such as "1" or "0", and the getters turn them into booleans or enums by
 * comparing them with the constants declared below.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.Product;
import com.mivaro.dl.ebuy.dynamicload.model.AccessoryProduct;
import com.mivaro.dl.ebuy.dynamicload.model.SmallProduct;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart1ProductInfo extends Cart1BaseProductInfo {

    /**
     * Promotion codes that getPromotionType matches against special; any other value, including
     * null, falls back to NORMAL.
     */
    public static final String SPECIAL_NORMAL = "0";
    public static final String BIG_SALE = "7";
    public static final String PRICIE_DOWN = "9";
    public static final String RUSH_BUY = "16";
    public static final String GROUP_BUY = "17";
    public static final String NAME_SALE = "18";
    public static final String PHONE_SALE = "19";

    /**
     * Package-kind strings stored in packageType and mapped by getPackageType; the _CHILD values
     * mark items inside a bundle, and an unmatched value reads as NORMAL.
     */
    public static final String NORMALPRODUCT = "NORMALPRODUCT";
    public static final String ACCESSORYPACKAGE = "ACCESSORYPACKAGE";
    public static final String ACCESSORY_CHILD = "ACCESSORYPACKAGE_CHILD";
    public static final String SMALLPACKAGE = "SMALLPACKAGE";
    public static final String SMALLPACKAGE_CHILD = "SMALLPACKAGE_CHILD";
    public static final String XNPACKAGE = "XNPACKAGE";
    public static final String XNPACKAGE_CHILD = "XNPACKAGE_CHILD";

    public String orderItemId = "";
    public String catentryId = "";
    public String partNumber = "";
    public String productName = "";
    public String itemPrice;
    public String quantity = "1";
    /**
     * Evaluated on every construction, reading the saved city code with a fallback default; the
     * Product constructor repeats the same lookup when the product has no city, while the JSON,
     * Cursor and child constructors overwrite it.
     */
    public String cityId = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
    public String cityName;
    public String packageType = NORMALPRODUCT;
    public String powerFlag;
    public String errorDesc;
    public String canTake;
    public String special = SPECIAL_NORMAL;
    /**
     * Only the exact string "1" means checked; isChecked() tests for it and setChecked writes "1"
     * or "0".
     */
    public String isChecked = "1";
    public String isCanntCheck;
    public String saleOrg = "";
    public String supplierCode = "";
    public String actId;
    public String actCount;
    /**
     * Edit-mode selection, kept apart from the isChecked string and only touched through
     * setEditCheck and isEditChecked.
     */
    private boolean editCheck;
    public String groupCheckMsg;
    public String massocceceId;
    /**
     * Child lists stay null unless a constructor finds the matching bundle data; only the JSON
     * constructor fills xnPackageList.
     */
    public List<Cart1ProductInfo> smallPackageList;
    public List<Cart1ProductInfo> accessoryList;
    public List<Cart1ProductInfo> xnPackageList;

    public String dispatchMode;
    /***
     * 空是大陆商品, 927HWG 和 927HWG1 是环球购
     **/
    public String overSeasFlag;
    public String shopName = "";

    /** 处理配件关联 **/
    public boolean isLastAccessoryChild;
    /**
     * The main item's part number followed by its children's part numbers, copied onto every child
     * so the whole group shares one key; e.g. main "A" with children "B" and "C" gives "ABC". It
     * stays "" for an item that has no bundle.
     */
    public String accessoryVerifyId = "";
    /**
     * Link from a child to its main item: the main partNumber for JSON children and Product
     * accessories, the main catentryId for Product small-package children. Empty means a main or
     * standalone item.
     */
    public String parentId;
    /**
     * Only read in this class, through getParent.
     */
    public Cart1ProductInfo parent;
    public String webPrice;
    public String orderLevelPromId;
    public String orderLevelPromType;
    public String shortDesc;
    public boolean isShowPromotion;
    public boolean promType;
    public String payPeriods;

    /**
     * Leaves every field at its initializer, so packageType is NORMALPRODUCT, special is "0", and
     * isChecked and quantity are "1".
     */
    public Cart1ProductInfo() {
    }

    /**
     * Copies each key from the JSON object, then parses child bundles only for a top-level item,
     * meaning one with an empty parentId. overSeasFlag, shopName and the supplierCodes fallback
     * come from the caller rather than the JSON, so children inherit them from the enclosing call.
     */
    public Cart1ProductInfo(JSONObject obj, String parentId, String overSeasFlag, String shopName, String supplierCodes) {
        orderItemId = getString(obj, "orderItemId");
        catentryId = getString(obj, "catentryId");
        partNumber = getString(obj, "partNumber");
        productName = getString(obj, "productName");
        itemPrice = getString(obj, "itemPrice");
        quantity = getString(obj, "quantity");
        cityId = getString(obj, "cityId");
        cityName = getString(obj, "cityName");
        packageType = getString(obj, "packageType");
        powerFlag = getString(obj, "powerFlag");
        errorDesc = getString(obj, "errorDesc");
        canTake = getString(obj, "canTake");
        special = getString(obj, "special");
        isChecked = getString(obj, "isChecked");
        isCanntCheck = getString(obj, "isCanntCheck");
        saleOrg = getString(obj, "saleOrg");
        supplierCode = getString(obj, "supplierCode");
        // A missing or empty supplierCode in the item falls back to the caller's value.
        if (TextUtils.isEmpty(supplierCode)) {
            supplierCode = supplierCodes;
        }
        actId = getString(obj, "actId");
        actCount = getString(obj, "actCount");
        groupCheckMsg = getString(obj, "groupCheckMsg");
        massocceceId = getString(obj, "massocceceId");
        dispatchMode = getString(obj, "dispatchMode");
        webPrice = getString(obj, "webPrice");
        orderLevelPromId = getString(obj, "orderLevelPromId");
        orderLevelPromType = getString(obj, "orderLevelPromType");
        shortDesc = getString(obj, "shortDesc");
        this.overSeasFlag = overSeasFlag;
        this.shopName = shopName;
        this.accessoryVerifyId = "";

        /** parentId是独立唯一的值,如果parentId为空那么两种情况第一种是主商品而第二种则是单品 **/
        this.parentId = parentId;
        // Children are created with this item's partNumber as their parentId, so when that part
        // number is non-empty they skip this parsing and nesting stops at one level.
        if (TextUtils.isEmpty(parentId)) {
            parseSubProductInfo(obj, partNumber, supplierCodes);
        }
    }

    /**
     * Builds the accessory, small-package and XN-package child lists from the JSON arrays of those
     * names. Each list that is present overwrites this.accessoryVerifyId, so when several arrays
     * appear, the last one processed (XN package) decides the key. Only the accessory branch
     * changes this item's price.
     */
    private void parseSubProductInfo(JSONObject obj, String partNumber, String supplierCode) {

        JSONArray accessoryJA = getJSONArray(obj, "accessoryList");
        if (accessoryJA != null) {

            // Adds each accessory price to the main price, so itemPrice becomes the bundle total,
            // and a string that cannot be parsed counts as 0. Example: main "100.00" with children
            // "20.5" and "x" gives 100.00 + 20.5 + 0, which is "120.50".
            BigDecimal totalprice;
            try {
                totalprice = new BigDecimal(itemPrice);
            } catch (NumberFormatException e) {
                totalprice = new BigDecimal(0);
            }
            StringBuffer verify = new StringBuffer(this.partNumber);

            accessoryList = new ArrayList<Cart1ProductInfo>();
            int len = accessoryJA.length();
            for (int i = 0; i < len; i++) {
                // Null entries are skipped, adding nothing to the key, the list or the total.
                JSONObject subObj = getJSONObject(accessoryJA, i);
                if (subObj != null) {
                    // supplierCode here is the method parameter, i.e. the caller's supplierCodes,
                    // not this item's resolved supplierCode.
                    Cart1ProductInfo subproduct = new Cart1ProductInfo(subObj, partNumber, overSeasFlag, shopName,
                            supplierCode);
                    verify.append(subproduct.partNumber);
                    // Marks the child at the final array index; if that entry is null, no child
                    // gets the flag.
                    if (i == len - 1) {
                        subproduct.isLastAccessoryChild = true;
                    }
                    accessoryList.add(subproduct);
                    BigDecimal subp;
                    try {
                        subp = new BigDecimal(subproduct.itemPrice);
                    } catch (NumberFormatException e) {
                        subp = new BigDecimal(0);
                    }
                    totalprice = totalprice.add(subp);
                }
            }
            this.accessoryVerifyId = verify.toString();
            // Runs after the loop because the key is only complete once every child has been
            // appended; it also forces ACCESSORY_CHILD onto every child, whatever packageType its
            // JSON held.
            for (Cart1ProductInfo each : accessoryList) {
                each.accessoryVerifyId = this.accessoryVerifyId;
                each.packageType = ACCESSORY_CHILD;
            }
            // toPlainString keeps the total in plain decimal form, such as "120.50", rather than
            // exponent notation.
            this.itemPrice = totalprice.toPlainString();
        }

        JSONArray smallPackageJA = getJSONArray(obj, "smallPackageList");
        if (smallPackageJA != null) {
            // Same steps as the accessory branch, except that prices are left alone and no
            // last-child flag is set.
            StringBuffer verify = new StringBuffer(this.partNumber);
            smallPackageList = new ArrayList<Cart1ProductInfo>();
            int len = smallPackageJA.length();
            for (int i = 0; i < len; i++) {
                JSONObject subObj = getJSONObject(smallPackageJA, i);
                if (subObj != null) {
                    Cart1ProductInfo subproduct = new Cart1ProductInfo(subObj, partNumber, overSeasFlag, shopName,
                            supplierCode);
                    verify.append(subproduct.partNumber);
                    smallPackageList.add(subproduct);
                }
            }
            this.accessoryVerifyId = verify.toString();
            for (Cart1ProductInfo each : smallPackageList) {
                each.accessoryVerifyId = this.accessoryVerifyId;
                each.packageType = SMALLPACKAGE_CHILD;
            }
        }

        // 星拿包关联
        JSONArray xnPackageJA = getJSONArray(obj, "xnPackageList");
        if (xnPackageJA != null) {
            // Same steps as the small-package branch, with children tagged XNPACKAGE_CHILD.
            StringBuffer verify = new StringBuffer(this.partNumber);
            xnPackageList = new ArrayList<Cart1ProductInfo>();
            int len = xnPackageJA.length();
            for (int i = 0; i < len; i++) {
                JSONObject subObj = getJSONObject(xnPackageJA, i);
                if (subObj != null) {
                    Cart1ProductInfo subproduct = new Cart1ProductInfo(subObj, partNumber, overSeasFlag, shopName,
                            supplierCode);
                    verify.append(subproduct.partNumber);
                    xnPackageList.add(subproduct);
                }
            }
            this.accessoryVerifyId = verify.toString();
            for (Cart1ProductInfo each : xnPackageList) {
                each.accessoryVerifyId = this.accessoryVerifyId;
                each.packageType = XNPACKAGE_CHILD;
            }
        }

    }

    /**
     * Converts a goods-detail Product into a cart line that has no order item id or price yet.
     * getNotNull turns null product strings into "", and an empty packageType or special falls
     * back to NORMALPRODUCT or "0".
     */
    public Cart1ProductInfo(Product product) {
        this.orderItemId = "";
        this.catentryId = getNotNull(product.productId);
        this.partNumber = getNotNull(product.productCode);
        this.productName = getNotNull(product.productName);
        this.itemPrice = "";
        this.quantity = getNotNull(product.shoppingGoodsNum);
        this.cityId = getNotNull(product.cityCode);
        // Because getNotNull maps null to "", this single test covers both a null and an empty
        // city code.
        if ("".equals(this.cityId)) {
            this.cityId = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
        }
        this.cityName = "";
        this.packageType = TextUtils.isEmpty(product.packageType) ? NORMALPRODUCT : product.packageType;
        this.powerFlag = "";
        this.errorDesc = "";
        this.canTake = "";
        this.isChecked = "1";
        this.isCanntCheck = "";
        this.saleOrg = getNotNull(product.saleOrg);
        this.supplierCode = getNotNull(product.supplierCode);
        this.special = TextUtils.isEmpty(product.special) ? SPECIAL_NORMAL : product.special;
        this.actId = getNotNull(product.promotionActiveId);
        this.actCount = "";
        this.groupCheckMsg = "";
        this.massocceceId = getNotNull(product.massocceceId);
        this.dispatchMode = "";
        // isHwgAbroad is tested first, so a product for which both checks are true gets "927HWG";
        // when neither is true the flag is "", which isHwg reads as false.
        if (product.isHwgAbroad()) {
            this.overSeasFlag = "927HWG";
        } else if (product.isHWG()) {
            this.overSeasFlag = "927HWG1";
        } else {
            this.overSeasFlag = "";
        }
        this.shopName = getNotNull(product.shopName);
        this.accessoryVerifyId = "";

        // 一旦判断到需要添加配件和关联商品,parentId为空
        this.parentId = "";
        // Branches on the raw product.packageType, which equals this.packageType whenever it is
        // non-empty; XN packages are not expanded on this path.
        if (ACCESSORYPACKAGE.equals(product.packageType) && product.mAccessoryList != null) {
            this.accessoryList = new ArrayList<Cart1ProductInfo>();
            StringBuffer verify = new StringBuffer();
            verify.append(this.partNumber);
            for (AccessoryProduct ap : product.mAccessoryList) {
                // Only accessories whose checked state parses as "true", ignoring case, join the
                // list and the key; e.g. states "true", "false" and null keep just the first
                // accessory.
                if (Boolean.parseBoolean(ap.getCheckedState())) {
                    this.accessoryList.add(new Cart1ProductInfo(ap));
                    verify.append(getNotNull(ap.getPartNumber()));
                }
            }
            this.accessoryVerifyId = verify.toString();

            // Children built from AccessoryProduct start with blank city, promotion, check and
            // overseas fields, so this loop copies the main item's values onto them and links them
            // to it by partNumber.
            for (Cart1ProductInfo bp : this.accessoryList) {
                bp.cityId = this.cityId;
                bp.special = this.special;
                bp.isChecked = this.isChecked;
                bp.overSeasFlag = this.overSeasFlag;
                bp.shopName = this.shopName;
                bp.parentId = this.partNumber;
                bp.accessoryVerifyId = this.accessoryVerifyId;
            }
        } else if (SMALLPACKAGE.equals(product.packageType) && product.mSmallList != null) {
            this.smallPackageList = new ArrayList<Cart1ProductInfo>();
            StringBuffer verify = new StringBuffer();
            verify.append(this.partNumber);
            // Every small-package item is added; unlike accessories, there is no checked filter.
            for (SmallProduct sp : product.mSmallList) {
                this.smallPackageList.add(new Cart1ProductInfo(sp));
                verify.append(getNotNull(sp.getPartNumber()));
            }
            this.accessoryVerifyId = verify.toString();
            for (Cart1ProductInfo bp : this.smallPackageList) {
                bp.cityId = this.cityId;
                bp.special = this.special;
                bp.isChecked = this.isChecked;
                bp.overSeasFlag = this.overSeasFlag;
                bp.shopName = this.shopName;
                // Small-package children link by catentryId, while accessory children above link
                // by partNumber.
                bp.parentId = this.catentryId;
                bp.accessoryVerifyId = this.accessoryVerifyId;
            }
        }

    }

    /**
     * Builds an accessory child with quantity "1" and blank context fields; the Product
     * constructor fills those fields in from the main item afterwards.
     */
    public Cart1ProductInfo(AccessoryProduct product) {
        this.orderItemId = "";
        this.catentryId = getNotNull(product.getProductId());
        this.partNumber = getNotNull(product.getPartNumber());
        this.productName = getNotNull(product.getProductName());
        this.itemPrice = "";
        this.quantity = "1";
        this.cityId = "";
        this.cityName = "";
        this.packageType = ACCESSORY_CHILD;
        this.powerFlag = "";
        this.errorDesc = "";
        this.canTake = "";
        this.special = "";
        this.isChecked = "";
        this.isCanntCheck = "";
        this.saleOrg = getNotNull(product.getSaleOrg());
        this.supplierCode = getNotNull(product.getSupplierCode());
        this.actId = "";
        this.actCount = "";
        this.groupCheckMsg = "";
        this.massocceceId = getNotNull(product.getMassocceceId());
        this.dispatchMode = "";
        this.overSeasFlag = "";
        this.shopName = "";
        this.accessoryVerifyId = "";
        this.parentId = "";
    }

    /**
     * Same as the AccessoryProduct version, except that massocceceId stays "" and packageType is
     * SMALLPACKAGE_CHILD.
     */
    public Cart1ProductInfo(SmallProduct product) {
        this.orderItemId = "";
        this.catentryId = getNotNull(product.getProductId());
        this.partNumber = getNotNull(product.getPartNumber());
        this.productName = getNotNull(product.getProductName());
        this.itemPrice = "";
        this.quantity = "1";
        this.cityId = "";
        this.cityName = "";
        this.packageType = SMALLPACKAGE_CHILD;
        this.powerFlag = "";
        this.errorDesc = "";
        this.canTake = "";
        this.special = "";
        this.isChecked = "";
        this.isCanntCheck = "";
        this.saleOrg = getNotNull(product.getSaleOrg());
        this.supplierCode = getNotNull(product.getSupplierCode());
        this.actId = "";
        this.actCount = "";
        this.groupCheckMsg = "";
        this.massocceceId = "";
        this.dispatchMode = "";
        this.overSeasFlag = "";
        this.shopName = "";
        this.accessoryVerifyId = "";
        this.parentId = "";
    }

    /**
     * Restores a saved row by looking up each column by name. webPrice, orderLevelPromId,
     * orderLevelPromType and shortDesc are not read and stay null. No child lists or parent are
     * rebuilt, so grouping a restored bundle depends on the parentId, packageType and
     * accessoryVerifyId stored in the row.
     */
    public Cart1ProductInfo(Cursor cursor) {
        this.parentId = cursor.getString(cursor.getColumnIndex("parentId"));
        this.packageType = cursor.getString(cursor.getColumnIndex("packageType"));
        this.orderItemId = cursor.getString(cursor.getColumnIndex("orderItemId"));
        this.catentryId = cursor.getString(cursor.getColumnIndex("catentryId"));
        this.partNumber = cursor.getString(cursor.getColumnIndex("partNumber"));
        this.productName = cursor.getString(cursor.getColumnIndex("productName"));
        this.itemPrice = cursor.getString(cursor.getColumnIndex("itemPrice"));
        this.quantity = cursor.getString(cursor.getColumnIndex("quantity"));
        this.cityId = cursor.getString(cursor.getColumnIndex("cityId"));
        this.cityName = cursor.getString(cursor.getColumnIndex("cityName"));
        this.powerFlag = cursor.getString(cursor.getColumnIndex("powerFlag"));
        this.errorDesc = cursor.getString(cursor.getColumnIndex("errorDesc"));
        this.canTake = cursor.getString(cursor.getColumnIndex("canTake"));
        this.special = cursor.getString(cursor.getColumnIndex("special"));
        this.isChecked = cursor.getString(cursor.getColumnIndex("isChecked"));
        this.isCanntCheck = cursor.getString(cursor.getColumnIndex("isCanntCheck"));
        this.saleOrg = cursor.getString(cursor.getColumnIndex("saleOrg"));
        this.supplierCode = cursor.getString(cursor.getColumnIndex("supplierCode"));
        this.actId = cursor.getString(cursor.getColumnIndex("actId"));
        this.actCount = cursor.getString(cursor.getColumnIndex("actCount"));
        this.groupCheckMsg = cursor.getString(cursor.getColumnIndex("groupCheckMsg"));
        this.massocceceId = cursor.getString(cursor.getColumnIndex("massocceceId"));
        this.dispatchMode = cursor.getString(cursor.getColumnIndex("dispatchMode"));
        this.overSeasFlag = cursor.getString(cursor.getColumnIndex("overSeasFlag"));
        this.shopName = cursor.getString(cursor.getColumnIndex("shopName"));
        this.accessoryVerifyId = cursor.getString(cursor.getColumnIndex("accessoryVerifyId"));
    }

    @Override
    public int getType() {
        return TYPE_COMMERCE;
    }

    @Override
    public String getProductCode() {
        return partNumber;
    }

    @Override
    public Cart1BaseProductInfo.PackageType getPackageType() {
        // Compares packageType with each package constant in turn; null or an unknown value yields
        // NORMAL because equals is called on the constant.
        return ACCESSORYPACKAGE.equals(packageType) ? PackageType.ACCESSORY
                : SMALLPACKAGE.equals(packageType) ? PackageType.SMALLPACKAGE
                : XNPACKAGE.equals(packageType) ? PackageType.XNPACKAGE
                : ACCESSORY_CHILD.equals(packageType) ? PackageType.ACCESSORY_CHILD
                : SMALLPACKAGE_CHILD.equals(packageType) ? PackageType.SMALLPACKAGE_CHILD
                : XNPACKAGE_CHILD.equals(packageType) ? PackageType.XNPACKAGE_CHILD
                : PackageType.NORMAL;
    }

    @Override
    public String getPackageTypeValue() {
        return this.packageType;
    }

    @Override
    public int getQuantity() {
        // Any value Integer.valueOf cannot parse, such as null or "2.5", yields 0 instead of
        // throwing.
        int q = 0;
        try {
            q = Integer.valueOf(quantity);
        } catch (NumberFormatException e) {
        }
        return q;
    }

    @Override
    public String getPrice() {
        return itemPrice;
    }

    @Override
    public String getImageUrl() {
        String imageUrl;
        // The high-quality setting picks the "160" size string and otherwise "100"; either way the
        // URL is built from partNumber alone.
        if (SuningFunctionUtils.isGetHighQuality()) {
            imageUrl = ImageURIBuilder.buildImgURI(partNumber, 1, "160");
        } else {
            imageUrl = ImageURIBuilder.buildImgURI(partNumber, 1, "100");
        }
        return imageUrl;
    }

    @Override
    public Cart1BaseProductInfo.PromotionType getPromotionType() {
        // Examples: special "16" gives RUSH_BUY, while "8" or null gives NORMAL.
        return SPECIAL_NORMAL.equals(special) ? Cart1BaseProductInfo.PromotionType.NORMAL
                : BIG_SALE.equals(special) ? Cart1BaseProductInfo.PromotionType.BIG_SALE
                : PRICIE_DOWN.equals(special) ? Cart1BaseProductInfo.PromotionType.PRICIE_DOWN
                : RUSH_BUY.equals(special) ? Cart1BaseProductInfo.PromotionType.RUSH_BUY
                : GROUP_BUY.equals(special) ? Cart1BaseProductInfo.PromotionType.GROUP_BUY
                : NAME_SALE.equals(special) ? Cart1BaseProductInfo.PromotionType.NAME_SALE
                : PHONE_SALE.equals(special) ? Cart1BaseProductInfo.PromotionType.PHONE_SALE
                : Cart1BaseProductInfo.PromotionType.NORMAL;
    }

    @Override
    public String getPromotionTypeValue() {
        return special;
    }

    @Override
    public int getIconImageResId() {
        // Two chains run in turn, and the second overrides the first when one of its cases
        // matches. For example, a NAME_SALE item of type ACCESSORYPACKAGE ends with the package
        // icon, while a plain NAME_SALE item keeps the red label. -1 means no icon.
        int resId = -1;
        if (PromotionType.NAME_SALE == getPromotionType()) {
            resId = R.drawable.public_label_bg_red;
        } else if (PromotionType.PHONE_SALE == getPromotionType()) {
            resId = R.drawable.label_yuyue;
        }
        if (PromotionType.RUSH_BUY == getPromotionType()) {
            resId = R.drawable.label_yuyue;
        } else if (PromotionType.GROUP_BUY == getPromotionType()) {
            resId = R.drawable.label_yuyue;
        } else if (PromotionType.BIG_SALE == getPromotionType()) {
            resId = R.drawable.label_big_party;
        } else if (PackageType.ACCESSORY == getPackageType() || PackageType.SMALLPACKAGE == getPackageType()) {
            resId = R.drawable.label_yuyue;
        }
        return resId;
    }

    @Override
    public int getIconStringResId() {
        // Mirrors getIconImageResId using string resources and the same override order; -1 means
        // no label.
        int resId = -1;
        if (PromotionType.NAME_SALE == getPromotionType()) {
            resId = R.string.shoppingcart_name_sale;
        } else if (PromotionType.PHONE_SALE == getPromotionType()) {
            resId = R.string.shoppingcart_phone_sale;
        }
        if (PromotionType.RUSH_BUY == getPromotionType()) {
            resId = R.string.shoppingcart_rush_buy;
        } else if (PromotionType.GROUP_BUY == getPromotionType()) {
            resId = R.string.shoppingcart_group_buy;
        } else if (PromotionType.BIG_SALE == getPromotionType()) {
            resId = R.string.shoppingcart_big_sale;
        } else if (PackageType.ACCESSORY == getPackageType() || PackageType.SMALLPACKAGE == getPackageType()) {
            resId = R.string.shoppingcart_package;
        }
        return resId;
    }

    @Override
    public boolean isEditChecked() {
        return this.editCheck;
    }

    @Override
    public boolean isChecked() {
        // Null, "" and "0" all count as unchecked.
        return "1".equals(isChecked);
    }

    @Override
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked ? "1" : "0";
    }

    @Override
    public boolean isCanntCheck() {
        return ("1".equals(isCanntCheck));
    }

    @Override
    public boolean getStatus() {
        // Always the negation of isCanntCheck(): true unless isCanntCheck is exactly "1".
        return !("1".equals(this.isCanntCheck));
    }

    @Override
    public void setEditCheck(boolean isEditChecked) {
        this.editCheck = isEditChecked;
    }

    @Override
    public boolean isHwg() {
        // Any non-empty flag counts, not just the two codes set by the Product constructor.
        return !TextUtils.isEmpty(overSeasFlag);
    }

    @Override
    public String getProdcutId() {
        return this.catentryId;
    }

    @Override
    public String getSupplierCode() {
        return supplierCode;
    }

    private String getNotNull(String input) {
        // Maps both null and "" to "", so the Product and child constructors never store null from
        // their sources.
        return TextUtils.isEmpty(input) ? "" : input;
    }

    @Override
    public boolean isNameSpecial() {
        return NAME_SALE.equals(special);
    }

    @Override
    public boolean isAccessory() {
        // True only for the main item of an accessory bundle, not for its children.
        return ACCESSORYPACKAGE.equals(packageType);
    }

    @Override
    public String getStrQuantity() {
        return quantity;
    }

    @Override
    public String getErrorDesc() {
        return errorDesc;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public String getNormal() {
        return webPrice;
    }

    @Override
    public boolean isChild() {
        // True for any of the three child kinds, whichever constructor set packageType.
        return (SMALLPACKAGE_CHILD.equals(packageType) || ACCESSORY_CHILD.equals(packageType) || XNPACKAGE_CHILD
                .equals(packageType));
    }

    @Override
    public boolean isAccessoryChild() {
        return ACCESSORY_CHILD.equals(packageType);
    }

    @Override
    public boolean isXnpackageChild() {
        return XNPACKAGE_CHILD.equals(packageType);
    }

    @Override
    public boolean isShowPromotion() {
        return isShowPromotion;
    }

    @Override
    public String getPromotionDesc() {
        return shortDesc;
    }

    @Override
    public String getCityId() {
        return cityId;
    }

    @Override
    public void setQuantity(String quantity) {
        // Stored as given, with no validation; getQuantity later turns a non-numeric value into 0.
        this.quantity = quantity;
    }

    @Override
    public Cart1BaseProductInfo getParent() {
        return parent;
    }

    @Override
    public boolean isLastAccessoryChild() {
        return isLastAccessoryChild;
    }

    @Override
    public boolean isFullSub() {
        // Only order-level promotion types "1", "3" and "4" count; any other value, including
        // null, does not.
        return "1".equals(orderLevelPromType) || "3".equals(orderLevelPromType) || "4".equals(orderLevelPromType);
    }

    @Override
    public boolean isXnpackage() {
        return XNPACKAGE.equals(packageType);
    }

    @Override
    public String getCityCode() {
        return null;
    }

    public String getOverSeasFlag() {
        return overSeasFlag;
    }

    @Override
    public String getOrderItemId() {
        return orderItemId;
    }

    @Override
    public void setQuantity(int quantity) {
        // Stores the decimal string so that getQuantity can parse it back; e.g. 3 becomes "3".
        this.quantity = String.valueOf(quantity);
    }
}
