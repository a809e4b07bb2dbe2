/*
 * Carries one returned product's 47 string values and two lists between screens as a Parcelable,
 * without parsing or checking any of them. Thirty-four strings and both lists have a getter and a
 * setter; the thirteen strings from address to yhkAmout have only setters here, yet they still
 * travel through the Parcel. writeToParcel writes the strings in declaration order and then the
 * reason list and the status list. ReturnGoodItem(Parcel) reads them back in that same order, and
 * CREATOR routes every unparcelling through that constructor.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One product's return: what the return-apply, delivery and detail screens show and post, passed
 * between them as a Parcelable. Every value is the server's raw string; the flags count as set
 * when they equal "1" or "true" as each screen reads them.
 */
public class ReturnGoodItem implements Parcelable {

    /**
     * Fields are declared in exactly the order writeToParcel writes them and
     * ReturnGoodItem(Parcel) reads them, so a new field belongs at the same place in all three.
     */
    private String appraisal;
    private String cshopFlag;
    private String currentDay;
    private String eppActiveFlag;
    private String factoryContect;
    private String heyueji;
    private String itemCount;
    private String needToOnline;
    private String noReasonAdd;
    private String noReasonAddDetail;
    private String noReasonEndTime;
    private String noReasonReturnFlag;
    private String noReasonReturnPrice;
    private String noReasonStartTime;
    private String orderId;
    private String orderItemId;
    private String payAmount;
    private String payFlag;
    private String powerFlag;
    private String productCode;
    private String productId;
    private String productName;
    private String productPrice;
    private String quantityValue;
    private String recordCard;
    private String returnFlag;
    private String returnNum;
    private String returnStatus;
    private String returnType;
    private String returnVerifyAddress;
    private String returnVerifyPhone;
    private String submitTime;
    private String supportCode;
    private String supportName;
    /**
     * From here to yhkAmout each field has only a setter in this class, so its value can be set
     * and parcelled but not read back through this type.
     */
    private String address;
    private String deliveryDate;
    private String isGetGoods;
    private String noReasonInvoicePrinted;
    private String policyDesc;
    private String reMark;
    private String receiver;
    private String returnGoodsFlag;
    private String returnVerifyFlag;
    private String serviceType;
    private String telephone;
    private String yfbAmout;
    private String yhkAmout;
    /**
     * Elements are ReturnReson objects, parcelled one by one through ReturnReson's own
     * writeToParcel and CREATOR; a null list stays null across the Parcel.
     */
    private List<ReturnReson> returnResonList;
    /**
     * Holds ReturnStatus steps in the order given; the Parcel keeps that order, so a screen
     * showing them sees the same sequence after the hand-over.
     */
    private List<ReturnStatus> returnStatusList;

    /**
     * Leaves every field null; a field that is never set is written to the Parcel as null and
     * comes back null, so readers must allow for null from any getter.
     */
    public ReturnGoodItem() {
    }

    /**
     * Getters return the stored value unchanged, null included; nothing here trims or converts
     * values.
     */
    public String getAppraisal() {
        return appraisal;
    }

    public void setAppraisal(String appraisal) {
        this.appraisal = appraisal;
    }

    public String getCshopFlag() {
        return cshopFlag;
    }

    public void setCshopFlag(String cshopFlag) {
        this.cshopFlag = cshopFlag;
    }

    public String getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(String currentDay) {
        this.currentDay = currentDay;
    }

    public String getEppActiveFlag() {
        return eppActiveFlag;
    }

    public void setEppActiveFlag(String eppActiveFlag) {
        this.eppActiveFlag = eppActiveFlag;
    }

    public String getFactoryContect() {
        return factoryContect;
    }

    public void setFactoryContect(String factoryContect) {
        this.factoryContect = factoryContect;
    }

    public String getHeyueji() {
        return heyueji;
    }

    public void setHeyueji(String heyueji) {
        this.heyueji = heyueji;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public String getNeedToOnline() {
        return needToOnline;
    }

    public void setNeedToOnline(String needToOnline) {
        this.needToOnline = needToOnline;
    }

    public String getNoReasonAdd() {
        return noReasonAdd;
    }

    public void setNoReasonAdd(String noReasonAdd) {
        this.noReasonAdd = noReasonAdd;
    }

    public String getNoReasonAddDetail() {
        return noReasonAddDetail;
    }

    public void setNoReasonAddDetail(String noReasonAddDetail) {
        this.noReasonAddDetail = noReasonAddDetail;
    }

    public String getNoReasonEndTime() {
        return noReasonEndTime;
    }

    public void setNoReasonEndTime(String noReasonEndTime) {
        this.noReasonEndTime = noReasonEndTime;
    }

    public String getNoReasonReturnFlag() {
        return noReasonReturnFlag;
    }

    public void setNoReasonReturnFlag(String noReasonReturnFlag) {
        this.noReasonReturnFlag = noReasonReturnFlag;
    }

    public String getNoReasonReturnPrice() {
        return noReasonReturnPrice;
    }

    public void setNoReasonReturnPrice(String noReasonReturnPrice) {
        this.noReasonReturnPrice = noReasonReturnPrice;
    }

    public String getNoReasonStartTime() {
        return noReasonStartTime;
    }

    public void setNoReasonStartTime(String noReasonStartTime) {
        this.noReasonStartTime = noReasonStartTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(String payFlag) {
        this.payFlag = payFlag;
    }

    public String getPowerFlag() {
        return powerFlag;
    }

    public void setPowerFlag(String powerFlag) {
        this.powerFlag = powerFlag;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getQuantityValue() {
        return quantityValue;
    }

    public void setQuantityValue(String quantityValue) {
        this.quantityValue = quantityValue;
    }

    public String getRecordCard() {
        return recordCard;
    }

    public void setRecordCard(String recordCard) {
        this.recordCard = recordCard;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getReturnNum() {
        return returnNum;
    }

    public void setReturnNum(String returnNum) {
        this.returnNum = returnNum;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this item
     * and in what it later writes to a Parcel.
     */
    public List<ReturnReson> getReturnResonList() {
        return returnResonList;
    }

    /**
     * Keeps the caller's list by reference, so a later change to that list also changes this item.
     */
    public void setReturnResonList(List<ReturnReson> returnResonList) {
        this.returnResonList = returnResonList;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    /**
     * The same reference rule holds as for the reason list: the list returned is the one stored.
     */
    public List<ReturnStatus> getReturnStatusList() {
        return returnStatusList;
    }

    public void setReturnStatusList(List<ReturnStatus> returnStatusList) {
        this.returnStatusList = returnStatusList;
    }

    public String getReturnType() {
        return returnType;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public String getReturnVerifyAddress() {
        return returnVerifyAddress;
    }

    public void setReturnVerifyAddress(String returnVerifyAddress) {
        this.returnVerifyAddress = returnVerifyAddress;
    }

    public String getReturnVerifyPhone() {
        return returnVerifyPhone;
    }

    public void setReturnVerifyPhone(String returnVerifyPhone) {
        this.returnVerifyPhone = returnVerifyPhone;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getSupportCode() {
        return supportCode;
    }

    public void setSupportCode(String supportCode) {
        this.supportCode = supportCode;
    }

    public String getSupportName() {
        return supportName;
    }

    public void setSupportName(String supportName) {
        this.supportName = supportName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setIsGetGoods(String isGetGoods) {
        this.isGetGoods = isGetGoods;
    }

    public void setNoReasonInvoicePrinted(String noReasonInvoicePrinted) {
        this.noReasonInvoicePrinted = noReasonInvoicePrinted;
    }

    public void setPolicyDesc(String policyDesc) {
        this.policyDesc = policyDesc;
    }

    public void setReMark(String reMark) {
        this.reMark = reMark;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setReturnGoodsFlag(String returnGoodsFlag) {
        this.returnGoodsFlag = returnGoodsFlag;
    }

    public void setReturnVerifyFlag(String returnVerifyFlag) {
        this.returnVerifyFlag = returnVerifyFlag;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setYfbAmout(String yfbAmout) {
        this.yfbAmout = yfbAmout;
    }

    public void setYhkAmout(String yhkAmout) {
        this.yhkAmout = yhkAmout;
    }

    @Override
    public int describeContents() {
        // Reports 0, no special content flags; writeToParcel writes only strings and typed lists.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as ReturnGoodItem(Parcel) reads.
        dest.writeString(appraisal);
        dest.writeString(cshopFlag);
        dest.writeString(currentDay);
        dest.writeString(eppActiveFlag);
        dest.writeString(factoryContect);
        dest.writeString(heyueji);
        dest.writeString(itemCount);
        dest.writeString(needToOnline);
        dest.writeString(noReasonAdd);
        dest.writeString(noReasonAddDetail);
        dest.writeString(noReasonEndTime);
        dest.writeString(noReasonReturnFlag);
        dest.writeString(noReasonReturnPrice);
        dest.writeString(noReasonStartTime);
        // orderId is the 15th string written; it must stay 15th in the reading constructor, or it
        // and each later string would land in the wrong field.
        dest.writeString(orderId);
        dest.writeString(orderItemId);
        dest.writeString(payAmount);
        dest.writeString(payFlag);
        dest.writeString(powerFlag);
        dest.writeString(productCode);
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeString(productPrice);
        dest.writeString(quantityValue);
        dest.writeString(recordCard);
        dest.writeString(returnFlag);
        dest.writeString(returnNum);
        dest.writeString(returnStatus);
        dest.writeString(returnType);
        dest.writeString(returnVerifyAddress);
        dest.writeString(returnVerifyPhone);
        dest.writeString(submitTime);
        dest.writeString(supportCode);
        dest.writeString(supportName);
        // address opens the setter-only group as the 35th string; any string added before it moves
        // this and all later positions by one on both sides.
        dest.writeString(address);
        dest.writeString(deliveryDate);
        dest.writeString(isGetGoods);
        dest.writeString(noReasonInvoicePrinted);
        dest.writeString(policyDesc);
        dest.writeString(reMark);
        dest.writeString(receiver);
        dest.writeString(returnGoodsFlag);
        dest.writeString(returnVerifyFlag);
        dest.writeString(serviceType);
        dest.writeString(telephone);
        dest.writeString(yfbAmout);
        // yhkAmout is the 47th and last string, and the two list writes follow it, so a reader
        // must consume exactly 47 strings before the lists.
        dest.writeString(yhkAmout);
        // writeTypedList writes the element count, or -1 for a null list, and then each element
        // with its own writeToParcel; the status list follows, so both must be read in this order.
        dest.writeTypedList(returnResonList);
        dest.writeTypedList(returnStatusList);
    }

    /**
     * Rebuilds an item by reading in write order. Reads are positional: swapping two reads, for
     * instance cshopFlag and currentDay, would give each field the other's value with no error. A
     * missing read would shift every later string and make the list reads start at a string.
     */
    protected ReturnGoodItem(Parcel in) {
        appraisal = in.readString();
        cshopFlag = in.readString();
        currentDay = in.readString();
        eppActiveFlag = in.readString();
        factoryContect = in.readString();
        heyueji = in.readString();
        itemCount = in.readString();
        needToOnline = in.readString();
        noReasonAdd = in.readString();
        noReasonAddDetail = in.readString();
        noReasonEndTime = in.readString();
        noReasonReturnFlag = in.readString();
        noReasonReturnPrice = in.readString();
        noReasonStartTime = in.readString();
        // orderId is read 15th, matching its place in writeToParcel.
        orderId = in.readString();
        orderItemId = in.readString();
        payAmount = in.readString();
        payFlag = in.readString();
        powerFlag = in.readString();
        productCode = in.readString();
        productId = in.readString();
        productName = in.readString();
        productPrice = in.readString();
        quantityValue = in.readString();
        recordCard = in.readString();
        returnFlag = in.readString();
        returnNum = in.readString();
        returnStatus = in.readString();
        returnType = in.readString();
        returnVerifyAddress = in.readString();
        returnVerifyPhone = in.readString();
        submitTime = in.readString();
        supportCode = in.readString();
        supportName = in.readString();
        // address is read 35th and starts the setter-only group.
        address = in.readString();
        deliveryDate = in.readString();
        isGetGoods = in.readString();
        noReasonInvoicePrinted = in.readString();
        policyDesc = in.readString();
        reMark = in.readString();
        receiver = in.readString();
        returnGoodsFlag = in.readString();
        returnVerifyFlag = in.readString();
        serviceType = in.readString();
        telephone = in.readString();
        yfbAmout = in.readString();
        // After yhkAmout, the 47th read, the Parcel position is at the reason list's count.
        yhkAmout = in.readString();
        // createTypedArrayList reads the count and builds a new ArrayList through
        // ReturnReson.CREATOR, or returns null when the count was -1, so a null list stays null.
        returnResonList = in.createTypedArrayList(ReturnReson.CREATOR);
        // Read last because it was written last; the status steps come back as new ReturnStatus
        // objects in their original order.
        returnStatusList = in.createTypedArrayList(ReturnStatus.CREATOR);
    }

    /**
     * Android finds this public static field by its name CREATOR when unparcelling, so it must
     * keep that name and these modifiers.
     */
    public static final Creator<ReturnGoodItem> CREATOR = new Creator<ReturnGoodItem>() {
        @Override
        public ReturnGoodItem createFromParcel(Parcel source) {
            // Goes through the protected constructor, which does all of the reading, so the read
            // order is kept in one place.
            return new ReturnGoodItem(source);
        }

        @Override
        public ReturnGoodItem[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the Creator contract
            // expects.
            return new ReturnGoodItem[size];
        }
    };
}
