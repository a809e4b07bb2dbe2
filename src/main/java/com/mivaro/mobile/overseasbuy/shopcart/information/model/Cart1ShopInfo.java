/*
 * Holds one shop's group of cart items and parses their JSON into a valid list and an invalid
 * list, split by each item's isCanntCheck flag. One constructor reads a shop object that has its
 * own item array; the other builds the self-operated group, with an empty supplier code, from a
 * bare item array. Checked and edit-checked state for the shop is derived from the products in
 * productList, and setChecked pushes a new state down to every product and into the cart manager.
 * Ship price and free-shipping threshold stay as strings and are parsed each time they are read.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.model;

import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.shopcart.information.dao.CartDao;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart1ShopInfo extends Cart1BaseShopInfo {

    /**
     * Items whose isCanntCheck is not "1", in JSON order; stays null when no item array was
     * parsed.
     */
    public List<Cart1ProductInfo> productList;
    /**
     * Items whose isCanntCheck equals "1" (case-insensitive); created together with productList.
     */
    public List<Cart1BaseProductInfo> invailproductInfoList;
    public String cShopName;
    public String overSeasFlag;
    public String supplierCode;
    public String shopType;
    public String totalShipPrice; // 0.00 表示包邮
    /**
     * Only the self-operated constructor assigns this.
     */
    public String limitedAmount; // 满多少包邮
    private String addTime;// 商品加入购物车的时间

    /**
     * 构造新的cshop数据
     *
     * @param json
     */
    public Cart1ShopInfo(JSONObject json) {
        supplierCode = getString(json, "supplierCode");
        cShopName = getString(json, "cShopName");
        totalShipPrice = getString(json, "totalShipPrice");
        shopType = getString(json, "shopType");
        overSeasFlag = getString(json, "overSeasFlag");
        addTime = getString(json, "addTime");
        JSONArray jsonArray = getJSONArray(json, "itemList");
        // Must run after supplierCode, cShopName and overSeasFlag are set, because every product
        // is constructed with those values.
        parseProductList(jsonArray);
    }

    /**
     * 构造苏宁的数据
     *
     * @param productJsonArray
     */
    public Cart1ShopInfo(JSONArray productJsonArray, String totalShipPrice, String limitedAmount) {
        supplierCode = "";
        // The shop name comes from a string resource, not from the JSON.
        cShopName = SuningEBuyApplication.getInstance().getResources().getString(R.string.shoppingcart_suning_self_prompt);
        // Null becomes "", so getShipPrice parses "" and returns -1 instead of a fee.
        this.totalShipPrice = TextUtils.isEmpty(totalShipPrice) ? "" : totalShipPrice;
        shopType = "";
        // With these empty values, isHwg is false, isSnShop is true, and getIconImageResId chooses
        // the service icon.
        overSeasFlag = "";
        this.limitedAmount = limitedAmount;
        parseProductList(productJsonArray);
    }


    private void parseProductList(JSONArray productJsonArray) {
        // Both lists are replaced with new ones only when an array is given; null entries in the
        // array are skipped.
        if (productJsonArray != null) {
            productList = new ArrayList<>();
            invailproductInfoList = new ArrayList<>();
            int length = productJsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = getJSONObject(productJsonArray, i);
                if (jsonObject != null) {
                    Cart1ProductInfo productInfo = new Cart1ProductInfo(jsonObject, "", overSeasFlag, cShopName, supplierCode);
                    //有效商品
                    if (!"1".equalsIgnoreCase(getString(jsonObject, "isCanntCheck"))) {
                        productList.add(productInfo);
                    } else {
                        invailproductInfoList.add(productInfo);
                    }

                }
            }
        }
    }

    @Override
    public int getType() {
        return TYPE_COMMERCE;
    }

    @Override
    public boolean isHwg() {
        return !TextUtils.isEmpty(overSeasFlag);
    }

    @Override
    public boolean isChecked() {
        // Only products whose getStatus is true are tested, so an empty or null list counts as all
        // checked.
        boolean isAllChecked = true;
        if (productList != null) {
            for (Cart1ProductInfo product : productList) {
                if (product.getStatus() && !product.isChecked()) {
                    isAllChecked = false;
                    break;
                }
            }
        }
        return isAllChecked;
    }

    @Override
    public void setChecked(boolean isChecked) {
        if (productList != null) {
            for (Cart1ProductInfo product : productList) {
                product.setChecked(isChecked);
                // The flag is set first, so the cart operation gets the product in its new state;
                // when the user is not logged in, the product is also saved to the local store.
                CartManager.getInstance().operateCart(product, "check");
                if (!SuningEBuyApplication.getInstance().isLogined()) {
                    CartDao.getInstance().update(product);
                }
            }
        }
    }

    public double getLimitedAmount() {
        double limitedAmountDouble = 0;
        try {
            limitedAmountDouble = Double.parseDouble(limitedAmount);
        } catch (NumberFormatException e) {
        }
        return limitedAmountDouble;
    }

    @Override
    public double getShipPrice() {
        // -1 means unknown: for example "" fails to parse and gives -1, while "0.00" gives 0,
        // which getShipText shows as free shipping.
        double price = -1;
        try {
            price = Double.parseDouble(totalShipPrice);
        } catch (NumberFormatException e) {
        }
        return price;
    }

    @Override
    public int getIconImageResId() {
        int iconResId = -1;
        // Overseas wins first; then a shop with an empty shopType and empty supplierCode gets the
        // service icon; then type "B". Any other shop, such as shopType "C" with supplierCode
        // "123", gets -1.
        if (isHwg()) {
            iconResId = R.drawable.icon_over_sea;
        } else if (TextUtils.isEmpty(shopType) && TextUtils.isEmpty(supplierCode)) {
            iconResId = R.drawable.icon_suning_service;
        } else if ("B".equals(shopType)) {
            iconResId = R.drawable.icon_cshop_service;
        }
        return iconResId;
    }

    @Override
    public String getPromptMessage() {
        String prompt = "";
        // Shown only for the self-operated group with a positive threshold; for "99" the raw
        // string "99" is put into the message.
        if (TextUtils.isEmpty(supplierCode) && getLimitedAmount() > 0) {
            prompt = SuningEBuyApplication.getInstance().getResources().getString(R.string.cost_free_fare, limitedAmount);
        }
        return prompt;
    }

    @Override
    public boolean editCheck() {
        boolean isChecked = true;
        // An empty list gives true.
        for (Cart1ProductInfo product : productList) {
            if (!product.isEditChecked()) {
                isChecked = false;
                break;
            }
        }
        return isChecked;
    }

    @Override
    public void setEditCheck(boolean check) {
        if (productList != null) {
            for (Cart1ProductInfo product : productList) {
                product.setEditCheck(check);
            }
        }
    }

    @Override
    public boolean editHasCheck() {
        boolean isHasCheck = false;
        for (Cart1ProductInfo product : productList) {
            if (product.isEditChecked()) {
                isHasCheck = true;
                break;
            }
        }
        return isHasCheck;
    }

    @Override
    public boolean canntCheck() {
        int cannCheckCount = 0;
        for (Cart1ProductInfo product : productList) {
            // Items flagged as not checkable and child rows of accessory, small-package or XN
            // packages all count as not selectable.
            if (product.isCanntCheck()
                    || product.getPackageType() == Cart1BaseProductInfo.PackageType.ACCESSORY_CHILD
                    || product.getPackageType() == Cart1BaseProductInfo.PackageType.SMALLPACKAGE_CHILD
                    || product.getPackageType() == Cart1BaseProductInfo.PackageType.XNPACKAGE_CHILD) {
                cannCheckCount++;
            }
        }
        // True when every item is unselectable; an empty list also gives 0 == 0, which is true.
        return cannCheckCount == productList.size();
    }

    @Override
    public int getCheckedNum() {
        int checkedNum = 0;
        for (Cart1ProductInfo product : productList) {
            // An accessory main item adds its own quantity plus its accessories' quantities: main
            // quantity 2 with accessories of 1 and 3 adds 6.
            if (product.getStatus() && product.isChecked()) {
                if (product.isAccessory()) {
                    checkedNum += product.getQuantity();
                    for (int i = 0; i < product.accessoryList.size(); i++) {
                        checkedNum += product.accessoryList.get(i).getQuantity();
                    }
                } else {
                    checkedNum += product.getQuantity();
                }
            }
        }
        return checkedNum;
    }

    @Override
    public List<Cart1BaseProductInfo> getProductList() {
        List<Cart1BaseProductInfo> baseProductInfos = new ArrayList<>();
        // This is a new list, so callers can add or remove entries without changing productList;
        // the product objects are shared.
        baseProductInfos.addAll(productList);

        return baseProductInfos;
    }

    @Override
    public List<Cart1BaseProductInfo> getAllProdList() {
        List<Cart1BaseProductInfo> baseProductInfos = new ArrayList<>();
        // Flattens the list so each package's children come right after their parent, giving one
        // row per displayed item.
        for (Cart1ProductInfo product : productList) {
            if (product.getPackageType() == Cart1BaseProductInfo.PackageType.ACCESSORY) {
                baseProductInfos.add(product);
                baseProductInfos.addAll(product.accessoryList);
            } else if (product.getPackageType() == Cart1BaseProductInfo.PackageType.XNPACKAGE) {
                baseProductInfos.add(product);
                baseProductInfos.addAll(product.xnPackageList);
            } else {
                baseProductInfos.add(product);
            }
        }

        return baseProductInfos;
    }

    @Override
    public boolean hasCheck() {
        boolean isHasCheck = false;
        for (Cart1ProductInfo product : productList) {
            // Unlike isChecked, this does not look at getStatus.
            if (product.isChecked()) {
                isHasCheck = true;
                break;
            }
        }
        return isHasCheck;
    }

    @Override
    public String getShopCode() {
        return supplierCode;
    }

    @Override
    public String getShopName() {
        return cShopName;
    }

    @Override
    public String getShipText() {
        String shipText = "-1";
        // "-1" means there is no text to show: either nothing is checked or the ship price is
        // unknown. For a fee of 12.5, Double.toString gives "12.5", which is formatted into the
        // fare string.
        if (hasCheck() && getShipPrice() != -1) {
            if (getShipPrice() == 0) {
                shipText = SuningEBuyApplication.getInstance().getString(R.string.free_fare);
            } else {
                shipText = SuningEBuyApplication.getInstance().getString(R.string.fare_rmb, StringUtil.formatePrice(Double.toString(getShipPrice())));
            }
        }
        return shipText;
    }

    @Override
    public int getEditCheckNum() {
        // Counts the same way as getCheckedNum, but uses the edit flag and does not filter by
        // getStatus.
        int checkedNum = 0;
        for (Cart1ProductInfo product : productList) {
            if (product.isEditChecked()) {
                if (product.isAccessory()) {
                    checkedNum += product.getQuantity();
                    for (int i = 0; i < product.accessoryList.size(); i++) {
                        checkedNum += product.accessoryList.get(i).getQuantity();
                    }
                } else {
                    checkedNum += product.getQuantity();
                }
            }
        }
        return checkedNum;
    }

    @Override
    public boolean isSnShop() {
        // True only for an exact empty string; a null supplierCode gives false.
        return "".equals(supplierCode);
    }

    @Override
    public String getAddTimeOfShop() {
        return null;
    }

    @Override
    public List<Cart1BaseProductInfo> getInvalidProductList() {
        List<Cart1BaseProductInfo> baseProductInfos = new ArrayList<>();
        baseProductInfos.addAll(invailproductInfoList);
        return baseProductInfos;
    }

    @Override
    public void setProductList(List<Cart1BaseProductInfo> productInfos) {
        // A null or empty input leaves the current list as it is, and elements that are not
        // Cart1ProductInfo are dropped.
        if (productList != null && productInfos != null && productInfos.size() > 0) {
            productList.clear();
            for (Cart1BaseProductInfo productInfo : productInfos) {
                if (productInfo instanceof Cart1ProductInfo) {
                    productList.add((Cart1ProductInfo) productInfo);
                }
            }
        }
    }

    @Override
    public void setInvailProductList(List<Cart1BaseProductInfo> productInfos) {
        // Follows the same rules as setProductList, applied to the invalid list.
        if (invailproductInfoList != null && productInfos != null && productInfos.size() > 0) {
            invailproductInfoList.clear();
            for (Cart1BaseProductInfo productInfo : productInfos) {
                if (productInfo instanceof Cart1ProductInfo) {
                    invailproductInfoList.add((Cart1ProductInfo) productInfo);
                }
            }
        }
    }

    @Override
    public List<Cart1BaseProductInfo> getCheckProductInfos() {
        List<Cart1BaseProductInfo> productInfos = new ArrayList<>();
        productInfos.clear();
        //组装要提交的商品
        if (productList != null && productList.size() > 0) {
            for (Cart1BaseProductInfo mCart1BaseProductInfo : productList) {
                if (mCart1BaseProductInfo instanceof Cart1ProductInfo) {
                    Cart1ProductInfo cart1ProductInfo = (Cart1ProductInfo) mCart1BaseProductInfo;
                    // Takes every checked item whatever its getStatus; accessory children are not
                    // added here.
                    if (cart1ProductInfo.isChecked()) {
                        productInfos.add(cart1ProductInfo);
                    }
                }
            }
        }
        return productInfos;
    }
}
