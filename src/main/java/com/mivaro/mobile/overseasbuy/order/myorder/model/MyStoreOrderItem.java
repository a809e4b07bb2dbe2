/*
 * Holds one store order line as string fields that callers fill through setters; this class has no
 * JSON parsing of its own. The CREATOR rebuilds an item by calling each setter with the next
 * string from the Parcel. It reads in the same order that writeToParcel writes the twenty fields,
 * so the two lists must be kept in step. The isSapOrOms flag is set only through its setter and is
 * not written to the Parcel, so an item read back from a Parcel has it false.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 智能门店订单信息
 */
public class MyStoreOrderItem implements Parcelable {

    /**
     * Uses the no-argument constructor and setters instead of a Parcel constructor. Each
     * readString consumes the next value, so the order of these setter calls fixes the wire order.
     */
    public static final Creator<MyStoreOrderItem> CREATOR = new Creator<MyStoreOrderItem>() {
        @Override
        public MyStoreOrderItem createFromParcel(Parcel sourceBean) {
            MyStoreOrderItem item = new MyStoreOrderItem();
            // omsOrderId is read first to match the first writeString in writeToParcel.
            item.setOmsOrderId(sourceBean.readString());
            item.setSourceOrderItemId(sourceBean.readString());
            item.setOmsOrderItemId(sourceBean.readString());
            item.setSapOrderId(sourceBean.readString());
            item.setSapOrderType(sourceBean.readString());
            item.setSupplierCode(sourceBean.readString());
            item.setCommodityCode(sourceBean.readString());
            item.setCommodityName(sourceBean.readString());
            item.setSaleCount(sourceBean.readString());
            item.setUnitPrice(sourceBean.readString());
            item.setSaleAmount(sourceBean.readString());
            item.setPayAmount(sourceBean.readString());
            item.setPayStatus(sourceBean.readString());
            item.setOrderItemStatus(sourceBean.readString());
            item.setDistChannel(sourceBean.readString());
            item.setPosOrderId(sourceBean.readString());
            item.setVerifyCode(sourceBean.readString());
            item.setShipCondition(sourceBean.readString());
            item.setInvoiceContent(sourceBean.readString());
            // orderItemClass is the last value on both sides, so nothing is left unread in the
            // Parcel after it.
            item.setOrderItemClass(sourceBean.readString());
            return item;
        }

        @Override
        public MyStoreOrderItem[] newArray(int size) {
            return new MyStoreOrderItem[size];
        }
    };
    //订单主单标识
    private String omsOrderId;
    //订单条目标识
    private String sourceOrderItemId;
    //oms订单条目标识
    private String omsOrderItemId;
    //sap订单标识
    private String sapOrderId;
    //订单分类
    private String sapOrderType;
    //供应商
    private String supplierCode;
    //商品编码
    private String commodityCode;
    //商品名称
    private String commodityName;
    //购买件数
    private String saleCount;
    //标准售价
    private String unitPrice;
    //实付商品总价
    private String saleAmount;
    //实付商品总价
    private String payAmount;
    //支付状态
    private String payStatus;
    //订单条目状态
    private String orderItemStatus;
    //渠道
    private String distChannel;
    // 交寄标识
    private String posOrderId;
    //交寄标识/提货码
    private String verifyCode;
    //配送方式/提货方式
    private String shipCondition;
    //订单发票信息
    private String invoiceContent;
    //门店订单
    private String orderItemClass;


    // 当前订单是否是sap、oms订单
    private boolean isSapOrOms;

    public String getSourceOrderItemId() {
        return sourceOrderItemId;
    }

    public void setSourceOrderItemId(String sourceOrderItemId) {
        this.sourceOrderItemId = sourceOrderItemId;
    }

    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }

    public String getOmsOrderId() {
        return this.omsOrderId;
    }

    public void setOmsOrderItemId(String omsOrderItemId) {
        this.omsOrderItemId = omsOrderItemId;
    }

    public String getSapOrderId() {
        return sapOrderId;
    }

    public void setSapOrderId(String sapOrderId) {
        this.sapOrderId = sapOrderId;
    }

    public String getSapOrderType() {
        return sapOrderType;
    }

    public void setSapOrderType(String sapOrderType) {
        this.sapOrderType = sapOrderType;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getCommodityCode() {
        // Never returns null: a null or empty code becomes "". The other getters hand back
        // whatever was stored, null included.
        return TextUtils.isEmpty(commodityCode) ? "" : commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    /**
     * Counts and prices are kept as strings, and no parsing or arithmetic on them happens in this
     * class.
     */
    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getOrderItemStatus() {
        return orderItemStatus;
    }

    public void setOrderItemStatus(String orderItemStatus) {
        this.orderItemStatus = orderItemStatus;
    }

    public String getDistChannel() {
        return distChannel;
    }

    public void setDistChannel(String distChannel) {
        this.distChannel = distChannel;
    }

    public String getPosOrderId() {
        return posOrderId;
    }

    public void setPosOrderId(String posOrderId) {
        this.posOrderId = posOrderId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getShipCondition() {
        return shipCondition;
    }

    public void setShipCondition(String shipCondition) {
        this.shipCondition = shipCondition;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public String getOrderItemClass() {
        return orderItemClass;
    }

    public void setOrderItemClass(String orderItemClass) {
        this.orderItemClass = orderItemClass;
    }

    /**
     * Not part of the Parcel data, so it is false on any item created by CREATOR until setSapOrOms
     * is called.
     */
    public boolean isSapOrOms() {
        return isSapOrOms;
    }

    public void setSapOrOms(boolean sapOrOms) {
        isSapOrOms = sapOrOms;
    }

    @Override
    public int describeContents() {
        // Only strings are written, with no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the setter calls in CREATOR. Inserting a field in only one of the
        // two places would shift every later value into the wrong field.
        dest.writeString(omsOrderId);
        dest.writeString(sourceOrderItemId);
        dest.writeString(omsOrderItemId);
        dest.writeString(sapOrderId);
        dest.writeString(sapOrderType);
        dest.writeString(supplierCode);
        dest.writeString(commodityCode);
        dest.writeString(commodityName);
        dest.writeString(saleCount);
        dest.writeString(unitPrice);
        dest.writeString(saleAmount);
        dest.writeString(payAmount);
        dest.writeString(payStatus);
        dest.writeString(orderItemStatus);
        dest.writeString(distChannel);
        dest.writeString(posOrderId);
        dest.writeString(verifyCode);
        dest.writeString(shipCondition);
        dest.writeString(invoiceContent);
        dest.writeString(orderItemClass);
    }
}
