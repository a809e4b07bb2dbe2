/*
 * Holds a store order's details as plain string fields (amounts, order time, invoice, receiver,
 * channel, payment and source order id) plus its item rows, all filled through setters. Nothing is
 * parsed or checked here, so values stay exactly as the setters received them, and any formatting
 * or arithmetic is the caller's job.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.model;

import java.util.List;

/**
 * 智能门店订单详情：订单金额、发票、收货人，以及订单的商品行
 */
public class MyStoreOrderDetail {

    private String invoiceTitle;
    private String invoiceType;
    /**
     * Amount fields are kept as strings, so callers must parse them before comparing or adding
     * them.
     */
    private String orderDiscountAmount;
    /**
     * The order time is kept as text, unparsed.
     */
    private String orderDttm;
    private String orderPayAmount;
    private String orderSaleAmount;
    private String receiveAddress;
    private String receiveMobile;
    private String receiveName;
    private String orderChannel;
    private String paymentCode;
    private String paymentDesc;
    private String sourceOrderId;
    /**
     * The item rows; null until setmListStoreOrder is called.
     */
    private List<MyStoreOrderItem> mListStoreOrder;

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getOrderDiscountAmount() {
        return orderDiscountAmount;
    }

    public void setOrderDiscountAmount(String orderDiscountAmount) {
        this.orderDiscountAmount = orderDiscountAmount;
    }

    public String getOrderDttm() {
        return orderDttm;
    }

    public void setOrderDttm(String orderDttm) {
        this.orderDttm = orderDttm;
    }

    public String getOrderPayAmount() {
        return orderPayAmount;
    }

    public void setOrderPayAmount(String orderPayAmount) {
        this.orderPayAmount = orderPayAmount;
    }

    public String getOrderSaleAmount() {
        return orderSaleAmount;
    }

    public void setOrderSaleAmount(String orderSaleAmount) {
        this.orderSaleAmount = orderSaleAmount;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public void setReceiveMobile(String receiveMobile) {
        this.receiveMobile = receiveMobile;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public void setPaymentDesc(String paymentDesc) {
        this.paymentDesc = paymentDesc;
    }

    public void setSourceOrderId(String sourceOrderId) {
        this.sourceOrderId = sourceOrderId;
    }

    /**
     * Null when the order came with no items.
     */
    public List<MyStoreOrderItem> getmListStoreOrder() {
        return mListStoreOrder;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getmListStoreOrder.
     */
    public void setmListStoreOrder(List<MyStoreOrderItem> mListStoreOrder) {
        this.mListStoreOrder = mListStoreOrder;
    }
}
