/*
 * Model for one order, with flags kept as the server's raw strings and exposed as booleans that
 * are true only for "1". It is built either from a JSON order object plus a current-time string,
 * or from a Parcel. Each supplierList entry becomes a MyShopOrder that holds product orders.
 * Helper methods walk these to find reviewable products, joined product codes, name-value pairs
 * and whether the delete button shows. Two rebate deadlines are compared with the stored current
 * time through one static formatter. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.overseasbuy.model.SNNameValuePair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The inherited opt-based readers turn missing JSON keys into defaults instead of exceptions.
 */
public class MyOrder extends MyOrderBaseModel implements Parcelable {

    /**
     * 订单号
     */
    private String orderId;

    /**
     * 总付款金额
     */
    private String totalPayAmount;

    /**
     * 运费
     */
    private String totalShipPrice;

    /**
     * 最后更新时间
     */
    private String lastUpdate;

    /**
     * 可确认收货
     */
    private String canConfirmAccept;

    /**
     * 可再次购买
     */
    private String canTwiceBuy;

    /**
     * 是否显示取消订单按钮
     */
    private String showCancel;

    /**
     * 是否ORM订单
     */
    private String ormOrder;

    /**
     * 是否显示修改订单按钮
     */
    private String modifyOrderFlag;

    /**
     * 子订单
     */
    private List<MyShopOrder> shopOrderList;

    private String djtOrder; // 是否返利返币订单--1,为返利返币订单

    private String djtAmt; // 返利返币金额

    private String djtRemain; // 未返还返利返币金额

    private String djtOrderStatus; // 返利返币状态

    private String djtActivityId; // 活动编号

    private String djtEndTime; // 头活动截止时间

    private String djtRemainEndTime; // 余额截止时间

    /**
     * This value is passed in by the caller, not read from JSON, and must match the pattern of
     * format for the deadline checks to parse.
     */
    private String currentDate; // 当前系统时间(用户）

    private String canPayOrder; // 是否可以继续支付

    /**
     * Reads fields in the same order writeToParcel writes them, with canPayOrder right after
     * modifyOrderFlag. Changing one order without the other shifts every later field.
     */
    public MyOrder(Parcel in) {
        super();
        this.orderId = in.readString();
        this.totalPayAmount = in.readString();
        this.totalShipPrice = in.readString();
        this.lastUpdate = in.readString();
        this.canConfirmAccept = in.readString();
        this.canTwiceBuy = in.readString();
        this.showCancel = in.readString();
        this.ormOrder = in.readString();
        this.modifyOrderFlag = in.readString();
        this.canPayOrder = in.readString();
        this.djtOrder = in.readString();
        this.djtAmt = in.readString();
        this.djtRemain = in.readString();
        this.djtOrderStatus = in.readString();
        this.djtActivityId = in.readString();
        this.djtEndTime = in.readString();
        this.djtRemainEndTime = in.readString();
        this.currentDate = in.readString();
        this.shopOrderList = new ArrayList<MyShopOrder>();
        in.readList(this.shopOrderList, MyShopOrder.class.getClassLoader());
    }

    /**
     * Missing string keys become "" through optString, so the boolean getters return false for
     * them.
     */
    public MyOrder(JSONObject jsonOrder, String date) {
        super();
        this.currentDate = date;
        this.orderId = getString(jsonOrder, "orderId");
        this.totalPayAmount = getString(jsonOrder, "totalPayAmount");
        this.totalShipPrice = getString(jsonOrder, "totalShipPrice");
        this.lastUpdate = getString(jsonOrder, "lastUpdate");
        this.canConfirmAccept = getString(jsonOrder, "canConfirmAccept");
        this.canTwiceBuy = getString(jsonOrder, "canTwiceBuy");
        this.showCancel = getString(jsonOrder, "showCancel");
        this.ormOrder = getString(jsonOrder, "ormOrder");
        this.modifyOrderFlag = getString(jsonOrder, "modifyOrderFlag");
        this.djtOrder = getString(jsonOrder, "djtOrder");
        this.djtAmt = getString(jsonOrder, "djtAmt");
        this.djtRemain = getString(jsonOrder, "djtRemain");
        this.djtOrderStatus = getString(jsonOrder, "djtOrderStatus");
        this.djtActivityId = getString(jsonOrder, "djtActivityId");
        this.djtEndTime = getString(jsonOrder, "djtEndTime");
        this.djtRemainEndTime = getString(jsonOrder, "djtRemainEndTime");
        this.canPayOrder = getString(jsonOrder, "canPayOrder"); // 是否可以继续支付
        this.shopOrderList = new ArrayList<MyShopOrder>();
        JSONArray supplierList = getJSONArray(jsonOrder, "supplierList");
        // A missing supplierList, or one that is not an array, leaves shopOrderList empty but not
        // null.
        if (supplierList != null) {
            for (int i = 0; i < supplierList.length(); i++) {
                JSONObject jsonOrder2 = getJSONObject(supplierList, i);
                // orderId and ormOrder are set above, so each child gets the parent's values;
                // moving this loop higher would pass nulls.
                this.shopOrderList.add(new MyShopOrder(jsonOrder2, ormOrder,
                        orderId));
            }
        }
    }

    /**
     * Only the exact string "1" gives true. "", "0" and null give false, as in the other flag
     * getters.
     */
    public boolean getIsDjtOrder() {
        return "1".equals(djtOrder);
    }

    public String getDjtAmt() {
        return djtAmt;
    }

    public String getDjtRemain() {
        return djtRemain;
    }

    public String getDjtOrderStatus() {
        return djtOrderStatus;
    }

    public String getDjtActivityId() {
        return djtActivityId;
    }

    public String getDjtEndTime() {
        return djtEndTime;
    }

    public String getDjtRemainEndTime() {
        return djtRemainEndTime;
    }

    public boolean getModifyOrderFlag() {
        return "1".equals(modifyOrderFlag);
    }

    public boolean getShowCancel() {
        return "1".equals(showCancel);
    }

    public boolean getCanTwiceBuy() {
        return "1".equals(canTwiceBuy);
    }

    public boolean getCanConfirmAccept() {
        return "1".equals(canConfirmAccept);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTotalPayAmount() {
        return totalPayAmount;
    }

    public String getTotalShipPrice() {
        return totalShipPrice;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getOrmOrder() {
        return ormOrder;
    }

    public List<MyShopOrder> getShopOrderList() {
        return shopOrderList;
    }

    /**
     * A location outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public MyShopOrder getShopOrderWithLocation(int location) {
        return getShopOrderList().get(location);
    }

    /**
     * True as soon as one shop order reports getIsHwg; an empty list gives false.
     */
    public boolean hasOverSea() {
        for (MyShopOrder shopOrder : getShopOrderList()) {
            if (shopOrder.getIsHwg()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps products that are both commentable and showable, plus any for which
     * getStoreScoresOrNot is true, in shop order and then product order.
     */
    public List<MyProductOrder> getCanEvaAndReviewProducts() {
        List<MyProductOrder> mList = new ArrayList<MyProductOrder>();
        int shopSize = shopOrderList.size();
        for (int i = 0; i < shopSize; i++) {
            MyShopOrder myShopOrder = shopOrderList.get(i);
            List<MyProductOrder> productOrderList = myShopOrder
                    .getProductOrderList();
            int productSize = productOrderList.size();
            for (int j = 0; j < productSize; j++) {
                MyProductOrder myProductOrder = productOrderList.get(j);
                if ((myProductOrder.getCanComment() && myProductOrder
                        .getCanShow()) || myProductOrder.getStoreScoresOrNot()) {
                    mList.add(myProductOrder);
                }
            }
        }
        return mList;

    }

    /**
     * Each code is written after a "_", the first one too. For example, codes "000000000123" and
     * "ABC" give "_123_ABC". A null code adds only the "_".
     */
    public String getProductCodes() {
        StringBuffer idsBuffer = new StringBuffer();
        int size = shopOrderList.size();
        for (int i = 0; i < size; i++) {
            MyShopOrder myShopOrder = shopOrderList.get(i);
            int productSize = myShopOrder.getProductOrderList().size();
            for (int j = 0; j < productSize; j++) {
                if (productSize > 0) {

                    idsBuffer.append("_");

                }
                String productoCode = (myShopOrder.getProductOrderList().get(j)
                        .getProductCode() == null ? "" : myShopOrder
                        .getProductOrderList().get(j).getProductCode());
                // Removes exactly nine leading zeros, so "000000000102" becomes "102".
                if (productoCode.startsWith("000000000")) {

                    idsBuffer.append(productoCode.substring(9,
                            productoCode.length()));

                } else {

                    idsBuffer.append(productoCode);
                }
            }

        }
        return idsBuffer.toString();
    }

    /**
     * True only when every shop order's status is "r", "e", "x", "X" or "SC". The first other
     * status returns false and stops the loop, and an empty list also gives false.
     */
    public boolean showDeleteOrderBtn() {
        boolean showDelete = false;
        int mShopCounts = shopOrderList.size();
        for (int i = 0; i < mShopCounts; i++) {
            MyShopOrder myShopOrder = shopOrderList.get(i);
            if ("r".equals(myShopOrder.getSupplierOrderStatus())
                    || "e".equals(myShopOrder.getSupplierOrderStatus())
                    || "x".equals(myShopOrder.getSupplierOrderStatus())
                    || "X".equals(myShopOrder.getSupplierOrderStatus())
                    || "SC".equals(myShopOrder.getSupplierOrderStatus())) {
                showDelete = true;
            } else {
                showDelete = false;
                break;
            }

        }
        return showDelete;
    }

    /**
     * The pattern fits text like "Mon Apr 01 10:00:00 CST 2013". 'CST' is literal text, so the
     * parsed time uses the device's default time zone. The instance is static and shared by all
     * orders.
     */
    private static SimpleDateFormat format = new SimpleDateFormat(
            "EEE MMM dd HH:mm:ss 'CST' yyyy", Locale.US);

    /**
     * True only when currentDate is strictly later than djtEndTime, so equal times give false. If
     * either string fails to parse, the stack trace is printed and the result is false.
     */
    public boolean getCompareHeadWithCurrent() {
        boolean temp = false;
        try {
            Date currentDateDate = format.parse(currentDate);
            Date headEndDate = format.parse(djtEndTime);
            if (currentDateDate.compareTo(headEndDate) > 0) {
                temp = true;
            } else {
                temp = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Same rule as getCompareHeadWithCurrent, but against djtRemainEndTime: strictly later gives
     * true, and a parse failure gives false.
     */
    public boolean getCompareLastWithCurrent() {
        boolean temp = false;
        try {
            Date currentDateDate = format.parse(currentDate);
            Date lastEndDate = format.parse(djtRemainEndTime);
            if (currentDateDate.compareTo(lastEndDate) > 0) {
                temp = true;
            } else {
                temp = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return temp;
    }

    public boolean getCanPayOrder() {
        return "1".equals(canPayOrder);
    }

    /**
     * Joins each shop order's pairs in list order; a null or empty shopOrderList gives an empty
     * list.
     */
    public ArrayList<SNNameValuePair> getShopProductCodeList() {
        ArrayList<SNNameValuePair> shopProductCodeList = new ArrayList<SNNameValuePair>();
        if (shopOrderList != null && shopOrderList.size() > 0) {

            for (MyShopOrder shopOrder : shopOrderList) {
                shopProductCodeList.addAll(shopOrder.getShopProductCodeList());

            }
        }
        return shopProductCodeList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the reads in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(totalPayAmount);
        dest.writeString(totalShipPrice);
        dest.writeString(lastUpdate);
        dest.writeString(canConfirmAccept);
        dest.writeString(canTwiceBuy);
        dest.writeString(showCancel);
        dest.writeString(ormOrder);
        dest.writeString(modifyOrderFlag);
        dest.writeString(canPayOrder);
        dest.writeString(djtOrder);
        dest.writeString(djtAmt);
        dest.writeString(djtRemain);
        dest.writeString(djtOrderStatus);
        dest.writeString(djtActivityId);
        dest.writeString(djtEndTime);
        dest.writeString(djtRemainEndTime);
        dest.writeString(currentDate);
        // The Parcel constructor reads this back with readList using MyShopOrder's class loader.
        dest.writeList(this.shopOrderList);
    }

    /**
     * createFromParcel hands the Parcel to the Parcel constructor, which rebuilds the order.
     */
    public static final Creator<MyOrder> CREATOR = new Creator<MyOrder>() {
        public MyOrder createFromParcel(Parcel source) {
            return new MyOrder(source);
        }

        public MyOrder[] newArray(int size) {
            return null;
        }
    };
}
