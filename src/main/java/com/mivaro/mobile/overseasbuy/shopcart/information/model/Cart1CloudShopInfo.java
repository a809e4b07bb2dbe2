/*
 * Models one shop group in the cart, holding cloud product entries split into a valid list and an
 * invalid list. Aggregate state such as whole-shop checked, edit-mode selection, counts and
 * shipping text is not stored; it is worked out by scanning the valid list on each call.
 * setChecked changes every product and then passes each one to CartManager as a "check" operation.
 * The two list setters replace contents in place, holding a lock on the target list. They ignore
 * null or empty input and drop entries that are not Cart1CloudProductInfo.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.model;

import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class Cart1CloudShopInfo extends Cart1BaseShopInfo {
    public String shopCheck;
    public String shopCode;
    public String shopName;
    public String addTime;
    public Double shopShipPrice;
    public List<Cart1CloudProductInfo> productInfoList;
    public List<Cart1CloudProductInfo> invailproductInfoList;

    public Cart1CloudShopInfo() {
        productInfoList = new ArrayList<Cart1CloudProductInfo>();
        invailproductInfoList = new ArrayList<Cart1CloudProductInfo>();
    }

    @Override
    public int getType() {
        return TYPE_CLOUD;
    }

    @Override
    public boolean isHwg() {
        // Only the first valid product's overSeasFlag decides this. A null or empty list gives
        // false.
        return (productInfoList != null && productInfoList.size() > 0) ? !TextUtils.isEmpty(productInfoList.get(0).overSeasFlag) : false;
    }

    @Override
    public List<Cart1BaseProductInfo> getProductList() {
        // Returns a new list, so adding to or removing from it leaves productInfoList unchanged.
        // The product objects themselves are the same instances.
        List<Cart1BaseProductInfo> tempProInfos = new ArrayList<>();
        tempProInfos.addAll(productInfoList);
        return tempProInfos;
    }

    @Override
    public List<Cart1BaseProductInfo> getAllProdList() {
        // Each product is followed by its sub-items. For example, product A with subs A1 and A2,
        // then product B, gives A, A1, A2, B.
        List<Cart1BaseProductInfo> prodInfos = new ArrayList<>();
        for (Cart1CloudProductInfo pro : productInfoList) {
            prodInfos.add(pro);
            if(pro.subInfoList != null) {
                prodInfos.addAll(pro.subInfoList);
            }
        }
        return prodInfos;
    }

    @Override
    public List<Cart1BaseProductInfo> getInvalidProductList() {
        List<Cart1BaseProductInfo> tempProInfos = new ArrayList<>();
        tempProInfos.addAll(invailproductInfoList);
        return tempProInfos;
    }

    @Override
    public boolean hasCheck() {
        // Stops at the first checked product. An empty list gives false.
        boolean b = false;
        for(Cart1CloudProductInfo p : productInfoList) {
            if(p.isChecked()) {
                b = true;
                break;
            }
        }
        return b;
    }

    @Override
    public boolean canntCheck() {
        // Counts products that cannot be checked, or that are ACCESSORY_CHILD, SMALLPACKAGE_CHILD
        // or XNPACKAGE_CHILD entries. The shop is uncheckable only when every product falls in one
        // of these groups. An empty list gives 0 == 0, so true.
        int cnt = 0;
        for(Cart1CloudProductInfo p : productInfoList) {
            if(p.isCanntCheck() || p.getPackageType() == Cart1BaseProductInfo.PackageType.ACCESSORY_CHILD
                    || p.getPackageType() == Cart1BaseProductInfo.PackageType.SMALLPACKAGE_CHILD
                    || p.getPackageType() == Cart1BaseProductInfo.PackageType.XNPACKAGE_CHILD) {
                cnt++;
            }
        }
        return cnt == productInfoList.size();
    }

    @Override
    public boolean isChecked() {
        // Products whose getStatus() is false are ignored. The shop counts as checked when every
        // product with true status is checked, so a null or empty list yields true.
        boolean b = true;
        if (productInfoList != null) {
            for (Cart1CloudProductInfo p : productInfoList) {
                if (p.getStatus() && p.isChecked() == false) {
                    b = false;
                    break;
                }
            }
        }
        return b;
    }

    @Override
    public void setChecked(boolean b) {
        // One CartManager "check" request is issued per product, after that product's flag is set.
        if (productInfoList != null) {
            for (Cart1CloudProductInfo p : productInfoList) {
                p.setChecked(b);
                CartManager.getInstance().operateCart(p, "check");
            }
        }
    }

    @Override
    public int getCheckedNum() {
        // Sums quantities, not products. For example, checked products with quantities 2 and 3
        // give 5.
        int cnt = 0;
        for(Cart1CloudProductInfo p : productInfoList) {
            if(p.isChecked()) {
                cnt += p.getQuantity();
            }
        }
        return cnt;
    }

    @Override
    public boolean editCheck() {
        // An empty list returns true here, while editHasCheck returns false for the same list.
        boolean b = true;
        for(Cart1CloudProductInfo p : productInfoList) {
            if(!p.isEditChecked()) {
                b = false;
                break;
            }
        }
        return b;
    }

    @Override
    public void setEditCheck(boolean b) {
        if (productInfoList != null) {
            for(Cart1CloudProductInfo p : productInfoList) {
                p.setEditCheck(b);
            }
        }
    }

    @Override
    public boolean editHasCheck() {
        boolean b = false;
        for(Cart1CloudProductInfo p : productInfoList) {
            if(p.isEditChecked()) {
                b = true;
                break;
            }
        }
        return b;
    }

    @Override
    public int getIconImageResId() {
        return R.drawable.cart_over_sea;
    }

    @Override
    public String getShopCode() {
        return shopCode;
    }

    @Override
    public String getShopName() {
        return shopName;
    }

    @Override
    public double getShipPrice() {
        // shopShipPrice must be set before this or getShipText is called, since unboxing a null
        // Double throws NullPointerException.
        return shopShipPrice;
    }

    @Override
    public String getShipText() {
        // "-1" is returned when no valid product is checked. Otherwise a price of exactly 0 gives
        // the free-fare text, and any other price is formatted into the fare text.
        String ship = "-1";
        if(hasCheck()) {
            if(getShipPrice() == 0) {
                ship = SuningEBuyApplication.getInstance().getString(R.string.free_fare);
            } else {
                ship = SuningEBuyApplication.getInstance().getString(R.string.fare_rmb, StringUtil.formatePrice(Double.toString(getShipPrice())));
            }
        }
        return ship;
    }

    @Override
    public String getPromptMessage() {
        return "";
    }

    @Override
    public int getEditCheckNum() {
        int cnt = 0;
        for(Cart1CloudProductInfo p : productInfoList) {
            if(p.isEditChecked()) {
                cnt += p.getQuantity();
            }
        }
        return cnt;
    }

    @Override
    public boolean isSnShop() {
        return false;
    }

    @Override
    public void setProductList(List<Cart1BaseProductInfo> productInfos) {
        // Null or empty input leaves the current list untouched, so this cannot empty the shop.
        // Non-cloud entries are silently dropped.
        synchronized (productInfoList) {
            if (productInfoList != null && productInfos != null && productInfos.size() > 0) {
                productInfoList.clear();
                for(Cart1BaseProductInfo product : productInfos) {
                    if(product instanceof Cart1CloudProductInfo) {
                        productInfoList.add((Cart1CloudProductInfo)product);
                    }
                }
            }
        }
    }

    @Override
    public void setInvailProductList(List<Cart1BaseProductInfo> productInfos) {
        // Follows the same rules as setProductList, applied to the invalid list.
        synchronized (invailproductInfoList) {
            if (invailproductInfoList != null && productInfos != null && productInfos.size() > 0) {
                invailproductInfoList.clear();
                for(Cart1BaseProductInfo product : productInfos) {
                    if(product instanceof Cart1CloudProductInfo) {
                        invailproductInfoList.add((Cart1CloudProductInfo)product);
                    }
                }
            }
        }
    }

    @Override
    public List<Cart1BaseProductInfo> getCheckProductInfos() {
        // Collects checked valid products in list order into a fresh list. Invalid products are
        // never included.
        List<Cart1BaseProductInfo> productInfos = new ArrayList<Cart1BaseProductInfo>();
        productInfos.clear();
        if (productInfoList != null && productInfoList.size() > 0) {
            for (Cart1BaseProductInfo cartProductInfo : productInfoList) {
                if (cartProductInfo.isChecked()) {
                    productInfos.add(cartProductInfo);
                }
            }
        }
        return productInfos;
    }

    @Override
    public String getAddTimeOfShop() {
        return addTime;
    }
}
