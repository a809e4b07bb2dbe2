/*
 * Defines the contract every cart product entry must fulfil, on top of the JSON helpers inherited
 * from the base model. Two nested enums classify an entry by packaging and by promotion. Abstract
 * accessors cover identity, price, quantity, selection state, parent links and display resources,
 * so callers can handle any subclass through this type alone.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.model;

/**
 * 类说明: 商品纬度基类
 */
public abstract class Cart1BaseProductInfo extends Cart1BaseModel {

    /**
     * Two distinct int codes of the same kind as getType's result; nothing in this class reads
     * them.
     */
    public static final int TYPE_CLOUD = 0;
    public static final int TYPE_COMMERCE = 1;

    /**打包方式类型**/
    public enum PackageType{
        /**普通商品**/
        NORMAL,
        /**配件商品**/
        ACCESSORY,
        /**小包商品**/
        SMALLPACKAGE,
        /**新奥套装组合**/
        XNPACKAGE,
        /**配件子商品**/
        ACCESSORY_CHILD,
        /**小包子商品**/
        SMALLPACKAGE_CHILD,
        /**新奥子商品**/
        XNPACKAGE_CHILD
    }

    /**商品促销类型**/
    public enum PromotionType{
        /**普通**/
        NORMAL,
        /**换购**/
        BIG_SALE,
        /**降价**/
        PRICIE_DOWN,
        /**抢购**/
        RUSH_BUY,
        /**拼团购**/
        GROUP_BUY,
        NAME_SALE,
        PHONE_SALE
    }

    public abstract String getPackageTypeValue();

    public abstract String getPromotionTypeValue();

    public abstract PromotionType getPromotionType();

    public abstract PackageType getPackageType();

    public abstract String getProdcutId();

    public abstract String getPrice();

    public abstract String getNormal();

    public abstract boolean getStatus();

    public abstract String getSupplierCode();

    public abstract String getImageUrl();

    public abstract String getProductName();

    public abstract String getProductCode();

    public abstract int getQuantity();

    /**
     * Quantity has an int setter and a String setter, and getQuantity and getStrQuantity read it
     * back in each form; subclasses decide how the two stay in step.
     */
    public abstract void setQuantity(int quantity);

    public abstract void setQuantity(String quantity);

    public abstract String getStrQuantity();

    public abstract boolean isFullSub();

    public abstract boolean isHwg();

    public abstract boolean isAccessory();

    public abstract boolean isChecked();

    public abstract void setChecked(boolean checked);

    public abstract boolean isXnpackage();

    public abstract boolean isNameSpecial();

    public abstract boolean isAccessoryChild();

    public abstract boolean isXnpackageChild();

    public abstract int getType();

    public abstract boolean isChild();

    public abstract boolean isShowPromotion();

    /**
     * Edit selection is declared apart from the isChecked/setChecked pair, so an entry can carry
     * both states at once.
     */
    public abstract boolean isEditChecked();

    public abstract void setEditCheck(boolean editCheck);

    public abstract String getOrderItemId();

    /**
     * getParent returns the same base type, which lets one entry point to another entry of the
     * same kind.
     */
    public abstract Cart1BaseProductInfo getParent();

    public abstract boolean isLastAccessoryChild();

    public abstract boolean isCanntCheck();

    public abstract String getCityCode();

    public abstract String getCityId();

    public abstract String getErrorDesc();

    public abstract String getPromotionDesc();

    public abstract int getIconImageResId();

    public abstract int getIconStringResId();
}
