/*
 * Defines the contract for a shop group in the cart. It covers shop identity and shipping text,
 * several lists of base product entries, and two separate selection states, normal and edit, each
 * with a flag, a setter and a count.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.model;

import java.util.List;

/**
 * 类说明: 购物车 店铺基类
 */
public abstract class Cart1BaseShopInfo extends Cart1BaseModel {

    public static final int TYPE_CLOUD = 0;
    public static final int TYPE_COMMERCE = 1;

    public abstract int getType();

    public abstract String getShopName();

    public abstract String getShopCode();

    public abstract String getAddTimeOfShop();

    public abstract String getShipText();

    public abstract String getPromptMessage();

    /**
     * Products come as several lists: the full set, the main list with its setter, the invalid
     * list with its setter, and the checked subset; how they overlap is left to subclasses.
     */
    public abstract List<Cart1BaseProductInfo> getAllProdList();

    public abstract int getIconImageResId();

    public abstract List<Cart1BaseProductInfo> getProductList();

    public abstract void setProductList(List<Cart1BaseProductInfo> list);

    public abstract List<Cart1BaseProductInfo> getInvalidProductList();

    public abstract void setInvailProductList(List<Cart1BaseProductInfo> productInfos);

    public abstract List<Cart1BaseProductInfo> getCheckProductInfos();

    public abstract boolean isChecked();

    public abstract boolean canntCheck();

    public abstract double getShipPrice();

    public abstract int getCheckedNum();

    public abstract void setChecked(boolean checked);

    public abstract boolean isSnShop();

    public abstract boolean isHwg();

    public abstract boolean hasCheck();

    public abstract boolean editCheck();

    public abstract int getEditCheckNum();

    public abstract void setEditCheck(boolean editCheck);

    public abstract boolean editHasCheck();
}
