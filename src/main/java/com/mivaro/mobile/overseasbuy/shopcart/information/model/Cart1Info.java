/*
 * Builds one shopping-cart model, either from a JSON cart reply or from a cloud-cart object, and
 * answers questions about it. Both constructors fill shopList, the list that the check, edit,
 * count, product and error methods walk. They set a total amount, a discount and a freight figure.
 * They finish by sorting the shop lists and gathering the shops' invalid products. The JSON path
 * also keeps every parsed shop in cShopList and hwgShopList, which getCityInfo and getErrorDesc
 * search. The methods that loop over shopList need it non-null, which holds after either
 * constructor except the cloud one given null.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.model;

import android.text.TextUtils;
import android.util.Log;

import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shops are kept in two views: cShopList and hwgShopList hold every shop parsed from JSON, while
 * shopList holds only the shops that have products, plus every cloud shop.
 */
public class Cart1Info extends Cart1BaseModel {

    /**
     * 总运费
     */
    private String totalShipCharge;
    /**
     * 用户购买总金额（不含运费）
     */
    private String userPayAllPrice;
    /**
     * 结算异常提示信息
     */
    private String popShowExceptionMsg;
    /**
     * 总优惠
     */
    private String totalDiscount;
    /**
     * 苏宁运费
     */
    private String snTotalShipPrice;

    private String limitedAmount;

    /**
     * Parsed from the reply, but the international-shop branch in the JSON constructor reads the
     * value CartManager holds, not this field.
     */
    public String abtest;

    /**
     * Freight as a number. The JSON constructor sets it from totalShipCharge and the cloud
     * constructor from the header's delivery fee. Both fall back to 0 on text that BigDecimal
     * cannot parse.
     */
    BigDecimal totalShip;

    /**
     * 优惠信息
     */
    private String promotionDesc;

    /**
     * Unformatted grand total: pay price plus freight in the JSON constructor, the header's
     * payAmount in the cloud one; getAllAmount formats it on each read.
     */
    private String allAmount;

    /**
     * 优惠总金额
     */
    private String allDiscout;
    /**
     * Stays null when the reply has no matching array; getCityInfo and getErrorDesc check for null
     * before using it.
     */
    public List<Cart1ShopInfo> cShopList;
    public List<Cart1ShopInfo> hwgShopList;
    /**
     * Not assigned by either constructor; getCityInfo and getErrorDesc consult it first only when
     * it has been set from outside.
     */
    public Cart1ShopInfo snShopInfo;
    /**
     * 云购物车优惠信息list
     */
    private List<Cart1CloudDiscountInfo> discountInfos;

    /**
     * 失效商品列表
     */
    private List<Cart1BaseProductInfo> invailCart1ProductInfos;

    /**
     * 有商品的店铺列表
     */
    private List<Cart1BaseShopInfo> shopList;
    /**
     * 失效店铺列表
     */
    private List<Cart1BaseShopInfo> invailshopList;

    /**
     * querry picks the reply shape. True reads cShopList and hwgList. False reads
     * cShopExceptionList and hwgExceptionList, and also popShowExceptionMsg.
     */
    public Cart1Info(JSONObject json, boolean querry) {
        Log.e(Cart1Info.class.getSimpleName(), "===the carinfo is :" + json.toString());
        userPayAllPrice = getString(json, "userPayAllPrice");
        if (!querry) {
            popShowExceptionMsg = getString(json, "popShowExceptionMsg");
        }

        // A value containing an exponent marker goes through StringUtil.convertToNormal, and that
        // result is what the BigDecimal parsing below sees.
        if (userPayAllPrice.contains("E")) {
            userPayAllPrice = StringUtil.convertToNormal(userPayAllPrice);
        }
        totalShipCharge = getString(json, "totalShipCharge");//运费

        totalDiscount = getString(json, "totalDiscount");//总优惠

        promotionDesc = getString(json, "promotionDesc");//优惠信息
        snTotalShipPrice = getString(json, "snTotalShipPrice");//苏宁运费

        limitedAmount = getString(json, "limitedAmount");

        abtest = getString(json, "abtest");

        // Fields start null in a constructor, so both invalid lists below are always created fresh
        // here.
        shopList = new ArrayList<Cart1BaseShopInfo>();
        if (invailshopList == null) {
            invailshopList = new ArrayList<Cart1BaseShopInfo>();//失效店铺列表
        }
        if (invailCart1ProductInfos == null) {
            invailCart1ProductInfos = new ArrayList<Cart1BaseProductInfo>();//失效商品列表
        }

        // 国际购店铺仅在AB测试为B时解析
        if ("B".equals(CartManager.getInstance().getAbtest())) {
            // Key choice mirrors the cShop key below: hwgList for a query reply, hwgExceptionList
            // otherwise.
            final String hwgKey = querry ? "hwgList" : "hwgExceptionList";

            JSONArray hwgArray = getJSONArray(json, hwgKey);
            if (hwgArray != null) {
                hwgShopList = new ArrayList<Cart1ShopInfo>();
                int length = hwgArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject shopjson = getJSONObject(hwgArray, i);
                    if (shopjson != null) {
                        Cart1ShopInfo shopInfo = new Cart1ShopInfo(shopjson);
                        hwgShopList.add(shopInfo);
                        // Every parsed shop goes into hwgShopList, but only shops with at least
                        // one product join shopList. An empty shop is still searched by
                        // getErrorDesc and can still add invalid products, yet the shopList
                        // methods never count it.
                        if (shopInfo.productList != null && !shopInfo.productList.isEmpty()) {
                            shopList.add(shopInfo);
                        }
                    }
                }
            }
        }

        final String cshoplist = querry ? "cShopList" : "cShopExceptionList";
        // International shops were added to shopList first. Collections.sort is stable, so shops
        // that sortShop treats as equal keep that order: international shops, then these.
        JSONArray cshopArray = getJSONArray(json, cshoplist);
        if (cshopArray != null) {
            cShopList = new ArrayList<Cart1ShopInfo>();
            int length = cshopArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject json1 = getJSONObject(cshopArray, i);
                if (json1 != null) {
                    Cart1ShopInfo shopInfo = new Cart1ShopInfo(json1);
                    cShopList.add(shopInfo);
                    if (shopInfo.productList != null && !shopInfo.productList.isEmpty()) {
                        shopList.add(shopInfo);
                    }
                }
            }
        }

        // A price or freight string that cannot be parsed counts as 0, so a total can still be
        // built. For example, "99.50" with an empty freight gives allAmount "99.50", and "10" with
        // "5.00" gives "15.00".
        BigDecimal payPrice = null;
        try {
            payPrice = new BigDecimal(userPayAllPrice);
        } catch (NumberFormatException e) {
            payPrice = new BigDecimal(0);
        }
        try {
            totalShip = new BigDecimal(totalShipCharge);
        } catch (NumberFormatException e) {
            totalShip = new BigDecimal(0);
        }
        allAmount = payPrice.add(totalShip).toPlainString();

        // Stored raw; getAllDiscout formats it on read.
        allDiscout = totalDiscount;

        // Runs last because it sorts the shop lists and appends their invalid products, which
        // needs shopList, cShopList and hwgShopList already filled.
        filfilterInvailProduct();
    }

    /**
     * With a null argument nothing is set: totalShip stays null and the getters fall back to empty
     * lists.
     */
    public Cart1Info(Cart1CloudInfo cart1CloudInfo) {
        if (cart1CloudInfo != null) {
            if (shopList == null) {
                shopList = new ArrayList<Cart1BaseShopInfo>();
            }
            // The cloud lists are appended into lists this object creates, so later adds here do
            // not grow the cloud object's lists.
            if (cart1CloudInfo.discountInfoList != null) {
                if (discountInfos == null) {
                    discountInfos = new ArrayList<Cart1CloudDiscountInfo>();
                }
                discountInfos.addAll(cart1CloudInfo.discountInfoList);
            }
            //云购物车失效商品
            if (cart1CloudInfo.invalidProductInfoList != null) {
                if (invailCart1ProductInfos == null) {
                    invailCart1ProductInfos = new ArrayList<Cart1BaseProductInfo>();
                }
                invailCart1ProductInfos.addAll(cart1CloudInfo.invalidProductInfoList);
            }
            // Total and discount are copied as the strings the cloud object holds; they are not
            // recomputed from the shops. A reply without a cart header gives no total, no discount
            // and no freight.
            if (cart1CloudInfo.headInfo == null) {
                totalShip = new BigDecimal(0);
            } else {
                allAmount = cart1CloudInfo.headInfo.payAmount;// 总价格
                allDiscout = cart1CloudInfo.headInfo.promotionAmount;// 优惠总金额
                try {
                    totalShip = new BigDecimal(cart1CloudInfo.headInfo.deliveryFeeAmount);
                } catch (NumberFormatException e) {
                    totalShip = new BigDecimal(0);
                }
            }

            // discountInfos reads discountInfoList directly, so it is only called when that list is
            // non-null.
            if (cart1CloudInfo.discountInfoList != null) {
                promotionDesc = discountInfos(cart1CloudInfo);
            }

            // Cloud shops go into shopList whether or not they hold products, unlike the JSON
            // path, which leaves empty shops out.
            if (cart1CloudInfo.shopInfoList != null) {
                shopList.addAll(cart1CloudInfo.shopInfoList);
            }
            // The list is still null only when the cloud object had no invalid list, and
            // filfilterInvailProduct appends to it, so it must exist first.
            if (invailCart1ProductInfos == null) {
                invailCart1ProductInfos = new ArrayList<Cart1BaseProductInfo>();
                invailCart1ProductInfos.clear();
            }
            // cShopList and hwgShopList are null on this path, so only shopList is sorted and
            // scanned.
            filfilterInvailProduct();
        }
    }

    /**
     * 云购物车的优惠信息，相邻重复的文案只保留一次
     */
    public String discountInfos(Cart1CloudInfo cart1CloudInfo) {
        StringBuffer sb = new StringBuffer();
        String desc = "";
        // Each description is compared only with the last one kept, so ["A","A","B","A"] gives
        // "A；B；A；"; every kept entry, the last included, ends with the separator.
        for (int i = 0; i < cart1CloudInfo.discountInfoList.size(); i++) {
            String disconntDesc = cart1CloudInfo.discountInfoList.get(i).promotionDesc;
            if (!disconntDesc.equals(desc)) {
                sb.append(disconntDesc).append("；");
                desc = disconntDesc;
            }
        }
        return sb.toString();
    }

    /**
     * 获取购物车店铺列表
     */
    public List<Cart1BaseShopInfo> getShopList() {
        // A null list yields a new empty list, so a caller adding to it does not change this
        // object.
        return shopList == null ? new ArrayList<Cart1BaseShopInfo>() : shopList;
    }

    /**
     * 购物车失效店铺列表
     */
    public List<Cart1BaseShopInfo> getInvailShopList() {
        return invailshopList == null ? new ArrayList<Cart1BaseShopInfo>() : invailshopList;
    }

    /**
     * 获取全局失效商品
     */
    public List<Cart1BaseProductInfo> getInvailBaseProductList() {
        return invailCart1ProductInfos == null ? new ArrayList<Cart1BaseProductInfo>() : invailCart1ProductInfos;
    }

    /**
     * Takes the first product's city id and name, first from snShopInfo and then from the first
     * cShopList shop. It returns them as a pair with the id as the name, or null when neither
     * first product has both filled in. Later products and international shops are never
     * consulted.
     */
    public NameValuePair getCityInfo() {
        if (snShopInfo != null && snShopInfo.productList != null && snShopInfo.productList.size() > 0) {
            Cart1ProductInfo m = snShopInfo.productList.get(0);
            if (!TextUtils.isEmpty(m.cityId) && !TextUtils.isEmpty(m.cityName)) {
                return new BasicNameValuePair(m.cityId, m.cityName);
            }
        }

        if (cShopList != null && cShopList.size() > 0) {
            Cart1ShopInfo shopInfo = cShopList.get(0);
            if (shopInfo != null && shopInfo.productList != null && shopInfo.productList.size() > 0) {
                Cart1ProductInfo m = shopInfo.productList.get(0);
                if (!TextUtils.isEmpty(m.cityId) && !TextUtils.isEmpty(m.cityName)) {
                    return new BasicNameValuePair(m.cityId, m.cityName);
                }
            }
        }
        return null;
    }

    /**
     * True only when every shopList shop reports checked; it stops at the first unchecked shop,
     * and an empty list gives true.
     */
    public boolean isChecked() {
        boolean ischecked = true;
        for (Cart1BaseShopInfo shopInfo : shopList) {
            if (!shopInfo.isChecked()) {
                ischecked = false;
                break;
            }
        }
        return ischecked;
    }

    /**
     * Sets each product's checked flag and sends a "check" operation through CartManager for each
     * product, so a cart of five products makes five calls.
     */
    public void setCheck(boolean ischeck) {
        for (Cart1BaseShopInfo shopInfo : shopList) {// 遍历购物车店铺列表
            for (Cart1BaseProductInfo Cart1ProductInfo : shopInfo.getProductList()) {//遍历商品列表
                Cart1ProductInfo.setChecked(ischeck);// 设置商品状态
                CartManager.getInstance().operateCart(Cart1ProductInfo, "check");//提交商品选择状态
            }
        }

    }

    /**
     * Stops at the first shop reporting a checked product; an empty shopList gives false.
     */
    public boolean hasCheck() {
        boolean hasChecked = false;
        for (Cart1BaseShopInfo shopInfo : shopList) {//店铺数组
            if (shopInfo.hasCheck()) {
                hasChecked = true;
                break;
            }
        }
        return hasChecked;
    }

    /**
     * 商品是否都不能购买
     */
    public boolean canntCheck() {
        // Counts shops that report canntCheck and compares the count with the shop total. With
        // three shops and two blocked the result is false; an empty shopList gives 0 == 0, which
        // is true.
        int cantCheckSizeCount = 0;
        for (Cart1BaseShopInfo shopInfo : shopList) {
            if (shopInfo.canntCheck()) {
                cantCheckSizeCount++;
            }
        }
        return cantCheckSizeCount == shopList.size() ? true : false;
    }

    /**
     * Edit-mode counterpart of isChecked; it is also true for an empty list.
     */
    public boolean editCheck() {
        boolean checked = true;
        for (Cart1BaseShopInfo shopInfo : shopList) {
            if (!shopInfo.editCheck()) {
                checked = false;
                break;
            }
        }
        return checked;
    }

    /**
     * Unlike setCheck, this only changes local edit flags and sends nothing to CartManager.
     */
    public void setEditCheck(boolean check) {//设置商品编辑选择状态
        for (Cart1BaseShopInfo shopInfo : shopList) {// 遍历购物车店铺列表
            for (Cart1BaseProductInfo BaseProductInfo : shopInfo.getProductList()) {
                BaseProductInfo.setEditCheck(check);
            }
        }
    }

    /**
     * 编辑状态下是否有商品被选中
     */
    public boolean editHasCheck() {
        boolean hasChecked = false;
        for (Cart1BaseShopInfo shopInfo : shopList) {
            if (shopInfo.editHasCheck()) {
                hasChecked = true;
                break;
            }
        }
        return hasChecked;
    }

    /**
     * 计算应付总款
     */
    public String getShouldPay() {
        // Recomputes from the raw strings on every call, converting exponent form again. It gives
        // "" when totalShipCharge is empty, as after clear(); "80" and "10" give "90". Text
        // BigDecimal cannot parse throws NumberFormatException, since nothing here catches it.
        String p = "";

        if (userPayAllPrice.contains("E")) {
            userPayAllPrice = StringUtil.convertToNormal(userPayAllPrice);
        }
        if (!TextUtils.isEmpty(totalShipCharge)) {
            p = new BigDecimal(userPayAllPrice).add(new BigDecimal(totalShipCharge)).toPlainString();
        }
        return p;
    }

    /**
     * 总优惠
     */
    public String getDiscount() {
        return totalDiscount == null ? "" : totalDiscount;
    }

    /**
     * 优惠信息
     */
    public String getPromotionDesc() {
        return promotionDesc == null ? "" : promotionDesc;
    }

    /**
     * 购物车列表选择数目
     */
    public int getCheckedNum() {
        // Sums each shop's own checked count, so the result depends on how each shop counts its
        // products.
        int sum = 0;
        for (Cart1BaseShopInfo shopInfo : shopList) {
            sum += shopInfo.getCheckedNum();
        }
        return sum;
    }

    public int getEditCheckedNum() {
        int sum = 0;
        for (Cart1BaseShopInfo shopInfo : shopList) {
            sum += shopInfo.getEditCheckNum();
        }
        return sum;
    }

    /**
     * Formatted through StringUtil.formatePrice on every read, from the raw string the constructor
     * stored.
     */
    public String getAllDiscout() {
        return StringUtil.formatePrice(allDiscout);
    }

    public String getAllAmount() {
        return StringUtil.formatePrice(allAmount);
    }

    /**
     * Empties shopList and blanks the string fields only. cShopList, hwgShopList, the invalid
     * lists, discountInfos and totalShip keep their values, so getErrorDesc,
     * getInvailBaseProductList and isTotalShipZero still see earlier data.
     */
    public void clear() {
        if (shopList != null) {
            shopList.clear();
        }
        allAmount = "";
        allDiscout = "";
        userPayAllPrice = "";
        totalShipCharge = "";
        totalDiscount = "";
        promotionDesc = "";
        snTotalShipPrice = "";
        limitedAmount = "";
    }

    /**
     * edit picks which flag is tested: the edit-mode selection when true, the purchase selection
     * when false. Null product lists and null products are skipped, and the order follows shopList
     * and then each shop's list.
     */
    public List<Cart1BaseProductInfo> getCheckedProducts(boolean edit) {
        List<Cart1BaseProductInfo> checkedProducts = new ArrayList<Cart1BaseProductInfo>();
        for (Cart1BaseShopInfo shopInfo : shopList) {
            List<Cart1BaseProductInfo> productInfos = shopInfo.getProductList();
            if (productInfos != null) {
                for (Cart1BaseProductInfo baseProductInfo : productInfos) {
                    if (baseProductInfo != null) {
                        if (edit) {
                            if (baseProductInfo.isEditChecked()) {
                                checkedProducts.add(baseProductInfo);//编辑态选中的商品
                            }
                        } else {
                            if (baseProductInfo.isChecked()) {
                                checkedProducts.add(baseProductInfo);
                            }
                        }
                    }
                }
            }

        }
        return checkedProducts;
    }

    //结算异常提示
    public String getBalanceErrorDesc() {
        // Stays null for a query reply and for objects built from a cloud cart, since only the
        // non-query JSON path reads it.
        return popShowExceptionMsg;
    }

    //购物车错误信息，最多取三条
    public String getErrorDesc(List<Cart1BaseProductInfo> listCheck) {
        // Searches snShopInfo, cShopList and hwgShopList in that order, which includes shops left
        // out of shopList for having no products. Only products whose order item id appears in
        // listCheck add messages.
        String cartError = "";
        StringBuffer sb = new StringBuffer();
        String error = "";
        List<String> listString = new ArrayList<String>();

        if (snShopInfo != null) {
            // snShopInfo.productList must be non-null here (shops below with a null productList
            // are skipped), and so must the child list for the matching package type.
            for (int j = 0; j < snShopInfo.productList.size(); j++) {
                Cart1ProductInfo model = snShopInfo.productList.get(j);

                // Each matching listCheck entry adds the product's messages, so an id listed twice
                // in listCheck adds them twice.
                for (int i = 0; i < listCheck.size(); i++) {
                    if (listCheck.get(i).getOrderItemId().equals(model.getOrderItemId()) == true) {

                        // A package contributes its own "name:desc" and then one for each child
                        // with a message. Any other type contributes only its own.
                        if ("SMALLPACKAGE".equals(model.packageType)) {
                            if (!TextUtils.isEmpty(model.errorDesc)) {
                                error = model.productName + ":" + model.errorDesc;
                                listString.add(error);
                            }
                            for (Cart1ProductInfo product : model.smallPackageList) {
                                if (!TextUtils.isEmpty(product.errorDesc)) {
                                    error = product.productName + ":" + product.errorDesc;
                                    listString.add(error);
                                }
                            }
                        } else if ("ACCESSORYPACKAGE".equals(model.packageType)) {
                            if (!TextUtils.isEmpty(model.errorDesc)) {
                                error = model.productName + ":" + model.errorDesc;
                                listString.add(error);
                            }
                            for (Cart1ProductInfo product : model.accessoryList) {
                                if (!TextUtils.isEmpty(product.errorDesc)) {
                                    error = product.productName + ":" + product.errorDesc;
                                    listString.add(error);
                                }
                            }
                        } else if ("XNPACKAGE".equals(model.packageType)) {
                            if (!TextUtils.isEmpty(model.errorDesc)) {
                                error = model.productName + ":" + model.errorDesc;
                                listString.add(error);
                            }
                            for (Cart1ProductInfo product : model.xnPackageList) {
                                if (!TextUtils.isEmpty(product.errorDesc)) {
                                    error = product.productName + ":" + product.errorDesc;
                                    listString.add(error);
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(model.errorDesc)) {
                                error = model.productName + ":" + model.errorDesc;
                                listString.add(error);
                            }
                        }
                    }
                }

            }
        }

        // Shops with a null productList are skipped by the loop condition rather than failing.
        if (cShopList != null) {
            for (Cart1ShopInfo shop : cShopList) {
                for (int j = 0; shop.productList != null && j < shop.productList.size(); j++) {

                    Cart1ProductInfo model = shop.productList.get(j);
                    for (int i = 0; i < listCheck.size(); i++) {
                        if (listCheck.get(i).getOrderItemId().equals(model.getOrderItemId()) == true) {
                            if ("SMALLPACKAGE".equals(model.packageType)) {
                                if (!TextUtils.isEmpty(model.errorDesc)) {
                                    error = model.productName + ":" + model.errorDesc;
                                    listString.add(error);
                                }
                                for (Cart1ProductInfo product : model.smallPackageList) {
                                    if (!TextUtils.isEmpty(product.errorDesc)) {
                                        error = product.productName + ":" + product.errorDesc;
                                        listString.add(error);
                                    }
                                }
                            } else if ("ACCESSORYPACKAGE".equals(model.packageType)) {
                                if (!TextUtils.isEmpty(model.errorDesc)) {
                                    error = model.productName + ":" + model.errorDesc;
                                    listString.add(error);
                                }
                                for (Cart1ProductInfo product : model.accessoryList) {
                                    if (!TextUtils.isEmpty(product.errorDesc)) {
                                        error = product.productName + ":" + product.errorDesc;
                                        listString.add(error);
                                    }
                                }
                            } else if ("XNPACKAGE".equals(model.packageType)) {
                                if (!TextUtils.isEmpty(model.errorDesc)) {
                                    error = model.productName + ":" + model.errorDesc;
                                    listString.add(error);
                                }
                                for (Cart1ProductInfo product : model.xnPackageList) {
                                    if (!TextUtils.isEmpty(product.errorDesc)) {
                                        error = product.productName + ":" + product.errorDesc;
                                        listString.add(error);
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(model.errorDesc)) {
                                    error = model.productName + ":" + model.errorDesc;
                                    listString.add(error);
                                }
                            }
                        }
                    }
                }
            }
        }
        // International shops are scanned last, so their messages are the first to be cut when
        // more than three are found.
        if (hwgShopList != null) {
            for (Cart1ShopInfo shop : hwgShopList) {
                for (int j = 0; shop.productList != null && j < shop.productList.size(); j++) {
                    Cart1ProductInfo model = shop.productList.get(j);
                    for (int i = 0; i < listCheck.size(); i++) {
                        if (listCheck.get(i).getOrderItemId().equals(model.getOrderItemId()) == true) {
                            if ("SMALLPACKAGE".equals(model.packageType)) {
                                if (!TextUtils.isEmpty(model.errorDesc)) {
                                    error = model.productName + ":" + model.errorDesc;
                                    listString.add(error);
                                }
                                for (Cart1ProductInfo product : model.smallPackageList) {
                                    if (!TextUtils.isEmpty(product.errorDesc)) {
                                        error = product.productName + ":" + product.errorDesc;
                                        listString.add(error);
                                    }
                                }
                            } else if ("ACCESSORYPACKAGE".equals(model.packageType)) {
                                if (!TextUtils.isEmpty(model.errorDesc)) {
                                    error = model.productName + ":" + model.errorDesc;
                                    listString.add(error);
                                }
                                for (Cart1ProductInfo product : model.accessoryList) {
                                    if (!TextUtils.isEmpty(product.errorDesc)) {
                                        error = product.productName + ":" + product.errorDesc;
                                        listString.add(error);
                                    }
                                }
                            } else if ("XNPACKAGE".equals(model.packageType)) {
                                if (!TextUtils.isEmpty(model.errorDesc)) {
                                    error = model.productName + ":" + model.errorDesc;
                                    listString.add(error);
                                }
                                for (Cart1ProductInfo product : model.xnPackageList) {
                                    if (!TextUtils.isEmpty(product.errorDesc)) {
                                        error = product.productName + ":" + product.errorDesc;
                                        listString.add(error);
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(model.errorDesc)) {
                                    error = model.productName + ":" + model.errorDesc;
                                    listString.add(error);
                                }
                            }

                        }

                    }
                }
            }
        }

        // Keeps the first three messages in scan order, joined by newlines. Five messages give the
        // first three lines; none gives "".
        if (listString.size() == 0) {//错误消息
            cartError = "";
        } else if (listString.size() == 1) {
            sb.append(listString.get(0));
            cartError = new String(sb);
        } else if (listString.size() == 2) {
            sb.append(listString.get(0)).append("\n").append(listString.get(1));
            cartError = new String(sb);
        } else if (listString.size() >= 3) {
            sb.append(listString.get(0)).append("\n").append(listString.get(1))
                    .append("\n").append(listString.get(2));
            cartError = new String(sb);
        }
        return cartError;

    }

    //被选中商品的错误信息，最多取三条
    public String getError(List<Cart1BaseProductInfo> listCheck) {
        // Unlike getErrorDesc, this searches only shopList shops, through getAllProdList, and
        // tests package types with separate ifs. A type other than the four named ones adds
        // nothing, even when it has a message.
        StringBuffer sb = new StringBuffer();
        String cartError = "";
        String error = "";
        List<String> listString = new ArrayList<String>();
        List<Cart1BaseProductInfo> list = new ArrayList<Cart1BaseProductInfo>();
        for (Cart1BaseShopInfo shopInfo : shopList) {
            list.addAll(shopInfo.getAllProdList());// 汇总所有店铺的全部商品
        }
        // The outer loop runs over listCheck, so messages follow the selection order rather than
        // the shop order.
        for (int i = 0; i < listCheck.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (listCheck.get(i).getOrderItemId().equals(list.get(j).getOrderItemId()) == true) {//依次遍历选择列表与所有列表
                    // Every product whose id matches must be a Cart1ProductInfo, or the cast
                    // throws ClassCastException.
                    Cart1ProductInfo model = (Cart1ProductInfo) list.get(j);
                    if ("SMALLPACKAGE".equals(model.packageType)) {
                        if (!TextUtils.isEmpty(model.errorDesc)) {
                            error = model.productName + ":" + model.errorDesc;
                            listString.add(error);
                        }
                        for (Cart1ProductInfo product : model.smallPackageList) {
                            if (!TextUtils.isEmpty(product.errorDesc)) {
                                error = product.productName + ":" + product.errorDesc;
                                listString.add(error);
                            }
                        }
                    }
                    if ("ACCESSORYPACKAGE".equals(model.packageType)) {//配件
                        if (!TextUtils.isEmpty(model.errorDesc)) {
                            error = model.productName + ":" + model.errorDesc;
                            listString.add(error);
                        }
                        for (Cart1ProductInfo product : model.accessoryList) {
                            if (!TextUtils.isEmpty(product.errorDesc)) {
                                error = product.productName + ":" + product.errorDesc;
                                listString.add(error);
                            }
                        }
                    }
                    if ("XNPACKAGE".equals(model.packageType)) {
                        if (!TextUtils.isEmpty(model.errorDesc)) {
                            error = model.productName + ":" + model.errorDesc;
                            listString.add(error);
                        }
                        for (Cart1ProductInfo product : model.xnPackageList) {
                            if (!TextUtils.isEmpty(product.errorDesc)) {
                                error = product.productName + ":" + product.errorDesc;
                                listString.add(error);
                            }
                        }
                    }
                    if ("NORMALPRODUCT".equals(model.packageType)) {
                        if (!TextUtils.isEmpty(model.errorDesc)) {//普通商品
                            error = model.productName + ":" + model.errorDesc;
                            listString.add(error);
                        }
                    }
                }
            }
        }
        if (listString.size() == 0) {
            cartError = "";
        } else if (listString.size() == 1) {
            sb.append(listString.get(0));
            cartError = new String(sb);
        } else if (listString.size() == 2) {
            sb.append(listString.get(0)).append("\n").append(listString.get(1));
            cartError = new String(sb);
        } else if (listString.size() >= 3) {
            sb.append(listString.get(0)).append("\n").append(listString.get(1))
                    .append("\n").append(listString.get(2));
            cartError = new String(sb);
        }
        return cartError;
    }

    /**
     * Gathers the non-null products of every shopList shop and returns them sorted by order item
     * id, highest first.
     */
    public List<Cart1BaseProductInfo> getProducts() {
        List<Cart1BaseProductInfo> Products = new ArrayList<Cart1BaseProductInfo>();
        for (Cart1BaseShopInfo shopInfo : shopList) {
            List<Cart1BaseProductInfo> productInfos = shopInfo.getProductList();
            if (productInfos != null) {
                for (Cart1BaseProductInfo baseProductInfo : productInfos) {
                    if (baseProductInfo != null) {
                        Products.add(baseProductInfo);
                    }
                }
            }

        }
        sortProduct(Products);
        return Products;
    }

    private void sortProduct(List<Cart1BaseProductInfo> Products) {
        Collections.sort(Products, new Comparator<Cart1BaseProductInfo>() {

            @Override
            public int compare(Cart1BaseProductInfo lhs, Cart1BaseProductInfo rhs) {
                // Each order item id must parse as a long, or NumberFormatException is thrown. For
                // example, ids 5, 12 and 7 come out as 12, 7, 5.
                return Long.parseLong(lhs.getOrderItemId()) > Long.parseLong(rhs.getOrderItemId()) ? -1 : Long.parseLong(lhs.getOrderItemId()) < Long
                        .parseLong(rhs.getOrderItemId()) ? 1 : 0;

            }
        });
    }

    /**
     * compareTo ignores scale, so a freight of 0.00 counts as zero as well.
     */
    public boolean isTotalShipZero() {
        return totalShip.compareTo(BigDecimal.ZERO) == 0;
    }

    public BigDecimal getTotalShip() {
        return totalShip;
    }


    /**
     * 按店铺加入时间排序
     *
     * @param srcshopInfos 待排序的店铺列表
     */
    private void sortShop(List<? extends Cart1BaseShopInfo> srcshopInfos) {

        // Order follows TimesUtils.compareTime on the shops' add times. Shops for which it gives
        // the same result both ways count as equal; otherwise a false result puts lhs first.
        Collections.sort(srcshopInfos, new Comparator<Cart1BaseShopInfo>() {
            @Override
            public int compare(Cart1BaseShopInfo lhs, Cart1BaseShopInfo rhs) {
                Boolean flag = TimesUtils.compareTime(lhs.getAddTimeOfShop(), rhs.getAddTimeOfShop());
                Boolean reverse = TimesUtils.compareTime(rhs.getAddTimeOfShop(), lhs.getAddTimeOfShop());
                return flag.equals(reverse) ? 0 : (flag ? 1 : -1);
            }
        });

    }

    /**
     * The JSON constructor calls this only after the shop lists are filled and
     * invailCart1ProductInfos exists. Each list is sorted in place, and each shop's invalid
     * products are appended once, even when the shop sits in two lists.
     */
    private void filfilterInvailProduct() {
        filfiterInvailProuduct(shopList);
        filfiterInvailProuduct(cShopList);
        filfiterInvailProuduct(hwgShopList);

    }

    private void filfiterInvailProuduct(List<? extends Cart1BaseShopInfo> srcshopInfos) {
        if (srcshopInfos == null || srcshopInfos.size() == 0) {
            return;
        }
        //1.店铺排序
        sortShop(srcshopInfos);

        //2.收集各店铺的失效商品
        List<Cart1BaseProductInfo> invailBaseProductInfos = new ArrayList<Cart1BaseProductInfo>();
        invailBaseProductInfos.clear();
        for (Cart1BaseShopInfo shopInfo : srcshopInfos) {
            // For cShopList and hwgShopList, shops already in shopList are skipped because the
            // shopList pass has already taken their invalid products. Only shops kept out of
            // shopList for having no products add theirs here. contains relies on equals.
            if (srcshopInfos != shopList && shopList.contains(shopInfo)) {
                continue;
            }
            for (Cart1BaseProductInfo prodinvail : shopInfo.getInvalidProductList()) {
                invailBaseProductInfos.add(prodinvail);
            }
        }
        // Appends rather than replaces, so the result adds to whatever the constructor already put
        // in the list.
        invailCart1ProductInfos.addAll(invailBaseProductInfos);

        Log.e(Cart1Info.class.getSimpleName(), "====the size is :" + String.valueOf(invailCart1ProductInfos.size()));
    }

    /**
     * 已选商品列表
     */
    public List<Cart1BaseProductInfo> getCheckProductList() {
        // Each shop's checked products are inserted at index 0, so shops come out in reverse
        // shopList order while each shop keeps its own order. Shops A[a1,a2] and B[b1] give b1,
        // a1, a2.
        List<Cart1BaseProductInfo> listCheckProductInfos = new ArrayList<Cart1BaseProductInfo>();
        listCheckProductInfos.clear();
        for (Cart1BaseShopInfo shopInfo : shopList) {
            List<Cart1BaseProductInfo> list = shopInfo.getCheckProductInfos();//商品列表
            listCheckProductInfos.addAll(0, list);//添加到0的位置
        }
        return listCheckProductInfos;
    }


    /**
     * 获取商品Id与优惠信息的对应表
     */
    public Map<String, Cart1CloudDiscountInfo> getCart1CloundDiscountInfo() {
        // Returns null rather than an empty map when no cloud discount list was set, as after the
        // JSON constructor. Each item number maps to a clone of its discount. When two discounts
        // list the same item, the later one in discountInfos replaces the earlier.
        Map<String, Cart1CloudDiscountInfo> mapCart1ClouMap = new HashMap<String, Cart1CloudDiscountInfo>();
        mapCart1ClouMap.clear();
        if (discountInfos == null) {
            mapCart1ClouMap = null;
        } else {
            for (Cart1CloudDiscountInfo cart1CloudDiscountInfo : discountInfos) {//遍历优惠信息列表
                List<String> listItem = cart1CloudDiscountInfo.getListItemNo();
                for (String item : listItem) {
                    mapCart1ClouMap.put(item, cart1CloudDiscountInfo.clone(cart1CloudDiscountInfo));//克隆
                }
            }
        }

        return mapCart1ClouMap;
    }
}
