/*
 * Models one shop's part of an order. One constructor turns a server JSON shop entry into string
 * fields plus a list of MyProductOrder built from its itemList. A Parcel constructor and
 * writeToParcel carry the same fields between components in one fixed order. Right after parsing,
 * the status code is replaced by one looked up from the Chinese status text through
 * OrderStatusUtils. The boolean getters then decide what the UI may offer from that replaced
 * status, the shop type letter and the string flags. The product-level getters scan
 * productOrderList to pick items for review and to decide which buttons appear.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.model.SNNameValuePair;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.OrderStatusUtils;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单里的店铺订单信息的model
 */
public class MyShopOrder extends MyOrderBaseModel implements Parcelable {

    /**
     * Produced from the raw shopType letter by getSNShopType.
     */
    public static enum ShopType {
        SUNING, SWL, CSHOP
    }

    // 供应商编码
    private String supplierCode;
    // 供应商名称
    private String supplierName;
    private String canConfirmAccept;
    // 供应商状态
    private String supplierOrderStatus;
    // 供应商状态中文描述
    private String supplierOrderStatusCN;
    // 店铺类型
    private String shopType;
    // 购物车号
    private String cartNo;
    // 是否是海外购品类订单
    private String isHwg;

    private String canCheckLogistics;
    // 供应商完成状态
    private String supplierConfirmAccept;
    // 订单（用户下单时得到的）总ID
    private String ormOrderId;
    // 可否修改标识
    private String canModifyFlag;
    // 修改订单URL
    private String modifyOrderForWapURL;

    // ------------------------------------------
    // 子订单编号
    private String orderId;
    // 产品订单系列
    private List<MyProductOrder> productOrderList;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other shifts every later value into the wrong field.
     */
    public MyShopOrder(Parcel sourceBean) {
        supplierCode = sourceBean.readString();
        supplierName = sourceBean.readString();
        canConfirmAccept = sourceBean.readString();
        supplierOrderStatus = sourceBean.readString();
        supplierOrderStatusCN = sourceBean.readString();
        shopType = sourceBean.readString();
        cartNo = sourceBean.readString();
        isHwg = sourceBean.readString();
        canCheckLogistics = sourceBean.readString();
        supplierConfirmAccept = sourceBean.readString();
        ormOrderId = sourceBean.readString();
        canModifyFlag = sourceBean.readString();
        modifyOrderForWapURL = sourceBean.readString();
        // The list must exist before readList, which appends into it and resolves items with the
        // class loader of MyProductOrder.
        productOrderList = new ArrayList<MyProductOrder>();
        sourceBean.readList(productOrderList, MyProductOrder.class.getClassLoader());
    }

    /**
     * ormId and orderid come from the enclosing order, and orderid is also handed to every product
     * built from itemList.
     */
    public MyShopOrder(JSONObject jsonObject, String ormId, String orderid) {
        orderId = orderid;
        ormOrderId = ormId;

        supplierCode = this.getString(jsonObject, "supplierCode");
        supplierName = this.getString(jsonObject, "supplierName");
        canConfirmAccept = this.getString(jsonObject, "canConfirmAccept");
        supplierOrderStatus = this.getString(jsonObject, "supplierOrderStatus");
        supplierOrderStatusCN = this.getString(jsonObject, "supplierOrderStatusCN");
        shopType = this.getString(jsonObject, "shopType");
        cartNo = this.getString(jsonObject, "cartNo");
        isHwg = this.getString(jsonObject, "isHwg");
        supplierConfirmAccept = this.getString(jsonObject, "supplierConfirmAccept");
        canCheckLogistics = this.getString(jsonObject, "canCheckLogistics");
        canModifyFlag = this.getString(jsonObject, "canModifyFlag");
        modifyOrderForWapURL = this.getString(jsonObject, "modifyOrderForWapURL");
        // Must run after both status fields are read, because it overwrites supplierOrderStatus
        // using supplierOrderStatusCN.
        updateSupplierState();

        productOrderList = new ArrayList<MyProductOrder>();
        // When getJSONArray yields null, the list stays empty rather than null, so the loops in
        // the getters below still run safely on zero items.
        JSONArray itemArray = getJSONArray(jsonObject, "itemList");
        if (itemArray != null) {
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject jsonObj = getJSONObject(itemArray, i);
                MyProductOrder order = new MyProductOrder(jsonObj, orderid);
                productOrderList.add(order);
            }
        }
    }

    /**
     * 将服务器返回的状态码替换成前端对应的状态码
     */
    private void updateSupplierState() {
        // An empty or null Chinese status keeps the server's code as it was read.
        if (!TextUtils.isEmpty(supplierOrderStatusCN)) {
            String tmpStatus = OrderStatusUtils.getOrderStatus(supplierOrderStatusCN);
            supplierOrderStatus = tmpStatus;
        }
    }

    /**
     * Letter "B" maps to SWL and "A" to SUNING. Any other value, null included, falls through to
     * CSHOP.
     */
    public ShopType getSNShopType() {
        if ("B".equals(shopType)) {
            return ShopType.SWL;
        } else if ("A".equals(shopType)) {
            return ShopType.SUNING;
        } else {
            return ShopType.CSHOP;
        }
    }

    /**
     * Only the exact string "1" counts as true; null or any other value gives false.
     */
    public boolean getCanConfirmAccept() {
        return "1".equals(canConfirmAccept);
    }

    /**
     * 是否海淘店铺
     */
    public boolean getIsHwg() {
        // Compared case-sensitively, so "TRUE" or "1" give false.
        return "true".equals(isHwg);
    }

    /**
     * 供应商是否确认收货
     */
    public boolean getSupplierConfirmAccept() {
        return "1".equals(supplierConfirmAccept);
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getSupplierName() {

        // With no supplier code, a fixed shop name from resources is returned even if supplierName
        // was sent.
        if (TextUtils.isEmpty(supplierCode)) {
            return StringUtil.getString(R.string.user_feel_shop_name);
        }
        return supplierName;
    }

    public String getSupplierOrderStatus() {
        return supplierOrderStatus;
    }

    public String getShopType() {
        return shopType;
    }

    public String getCartNo() {
        return cartNo;
    }

    /**
     * 返回中文描述 ，前端根据状态码描述自己填写，不使用后台提供的中文描述
     */
    public String getSupplierStateInChinese() {
        // 如果是m 特殊处理，
        if (("M".equals(supplierOrderStatus) || "M1".equals(supplierOrderStatus)) && !"11601".equals(ormOrderId) && !"11701".equals(ormOrderId)) {
            // Status "M" or "M1" yields an empty description unless ormOrderId is "11601" or
            // "11701". For example, status "M" with ormOrderId "123" returns "", while with
            // "11601" it goes on to getOrderState.
            return "";
        } else {
            return OrderStatusUtils.getOrderState(supplierOrderStatus);
        }
    }

    public List<MyProductOrder> getProductOrderList() {
        return productOrderList;
    }

    /**
     * Blocked statuses are r, R, e, X and x, plus M and M1 outside the two special ormOrderId
     * values. Every other status, null included, returns true.
     */
    public boolean getCanCheckLogistics() {
        if ("r".equals(supplierOrderStatus) || "R".equals(supplierOrderStatus) || "e".equals(supplierOrderStatus) || "X".equals(supplierOrderStatus)
                || "x".equals(supplierOrderStatus)) {
            return false;
        }
        /**
         * 11601、11701订单特殊处理
         */
        if (("M".equals(supplierOrderStatus) || "M1".equals(supplierOrderStatus)) && !"11601".equals(ormOrderId) && !"11701".equals(ormOrderId)) {
            return false;
        }

        return true;
    }

    /**
     * Same rules as getCanCheckLogistics, except status "SC" is also blocked here but not in the
     * detail check.
     */
    public boolean getCanCheckLogisticsInList() {
        if ("r".equals(supplierOrderStatus) || "R".equals(supplierOrderStatus) || "e".equals(supplierOrderStatus) || "X".equals(supplierOrderStatus)
                || "x".equals(supplierOrderStatus) || "SC".equals(supplierOrderStatus)) {
            return false;
        }
        /**
         * 11601、11701订单特殊处理
         */
        if (("M".equals(supplierOrderStatus) || "M1".equals(supplierOrderStatus)) && !"11601".equals(ormOrderId) && !"11701".equals(ormOrderId)) {
            return false;
        }

        return true;
    }

    /**
     * C店订单 不包括物流订单和苏宁订单
     */
    public boolean getIsNormalCShop() {
        // True when a supplier code is present and the type letter is not "B". For example, a code
        // with type "A" or a null type counts, while any code with type "B" does not.
        return !TextUtils.isEmpty(getSupplierCode()) && !"B".equals(getShopType());
    }

    public boolean getShowLogisticsInOrderDetail() {
        // Requires an empty supplier code, a status that passes getCanCheckLogistics, a status
        // other than "SC", and exactly one product. An order with two products returns false.
        return TextUtils.isEmpty(supplierCode) && getCanCheckLogistics() && !"SC".equals(supplierOrderStatus) && productOrderList.size() == 1;
    }

    public ArrayList<SNNameValuePair> getShopProductCodeList() {
        ArrayList<SNNameValuePair> result = new ArrayList<SNNameValuePair>();
        if (productOrderList != null && productOrderList.size() > 0) {
            for (MyProductOrder product : productOrderList) {
                // Every pair uses this shop's supplierCode as its name, so all pairs from one shop
                // share the same name and differ only in product code.
                SNNameValuePair pair = new SNNameValuePair(supplierCode, product.getProductCode());
                result.add(pair);
            }
        }
        return result;
    }

    public List<MyProductOrder> getCanEvaAndReviewProducts() {
        List<MyProductOrder> items = new ArrayList<MyProductOrder>();
        int count = productOrderList.size();
        for (int i = 0; i < count; i++) {
            MyProductOrder product = productOrderList.get(i);
            // A product qualifies if it can be both commented on and shown, or if store scoring
            // applies on its own.
            if ((product.getCanComment() && product.getCanShow()) || product.getStoreScoresOrNot()) {
                items.add(product);
            }
        }
        return items;
    }

    public boolean getShowReviewEvaBtn() {
        // Stops at the first product with store scoring; an empty list returns false.
        boolean test = false;
        for (MyProductOrder product : productOrderList) {
            if (product.getStoreScoresOrNot()) {
                test = true;
                break;
            }
        }
        return test;
    }

    /**
     * 商品评价按钮显示
     */
    public boolean getShowEvaluateBtn() {
        boolean test = false;
        for (MyProductOrder product : productOrderList) {
            // Unlike getCanEvaAndReviewProducts, either flag alone is enough here.
            if (product.getCanShow() || product.getCanComment()) {
                test = true;
                break;
            }
        }
        return test;
    }

    public String getSupplierOrderStatusCN() {
        return supplierOrderStatusCN;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCanModifyFlag() {
        return canModifyFlag;
    }


    public String getModifyOrderForWapURL() {
        return modifyOrderForWapURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the reads in the Parcel constructor field by field.
        dest.writeString(supplierCode);
        dest.writeString(supplierName);
        dest.writeString(canConfirmAccept);
        dest.writeString(supplierOrderStatus);
        dest.writeString(supplierOrderStatusCN);
        dest.writeString(shopType);
        dest.writeString(cartNo);
        dest.writeString(isHwg);
        dest.writeString(canCheckLogistics);
        dest.writeString(supplierConfirmAccept);
        dest.writeString(ormOrderId);
        dest.writeString(canModifyFlag);
        dest.writeString(modifyOrderForWapURL);
        // Read back by readList at the end of the Parcel constructor, so it has to remain the last
        // value written.
        dest.writeList(productOrderList);
    }

    public static final Parcelable.Creator<MyShopOrder> CREATOR = new Parcelable.Creator<MyShopOrder>() {
        @Override
        public MyShopOrder createFromParcel(Parcel source) {
            return new MyShopOrder(source);
        }

        @Override
        public MyShopOrder[] newArray(int size) {
            return new MyShopOrder[size];
        }
    };
}
