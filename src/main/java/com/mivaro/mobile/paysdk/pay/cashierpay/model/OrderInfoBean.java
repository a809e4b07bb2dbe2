/*
 * Holds the order details used at the cashier, namely seven strings and an array of merchant order
 * ids, and moves them through a Parcel. writeToParcel writes the strings, then the array length,
 * then the array. readFromParcel reads in the same order and uses the length to size the array
 * before filling it.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfoBean implements Parcelable {

    /**
     * May be null before parcelling, but readFromParcel always assigns an array. A null array is
     * written as length 0 and read back as an empty array, not as null.
     */
    private String[] merchantOrderIds;
    private String orderType;
    private String supportPayChannel;
    private String payOrderId;
    private String totalFee;
    private String subDesc;
    private String mainTitle;
    private String overseasProtocol;
    public String[] getMerchantOrderIds() {
        return merchantOrderIds;
    }

    public void setMerchantOrderIds(String[] merchantOrderIds) {
        this.merchantOrderIds = merchantOrderIds;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getSupportPayChannel() {
        return supportPayChannel;
    }

    public void setSupportPayChannel(String supportPayChannel) {
        this.supportPayChannel = supportPayChannel;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getSubDesc() {
        return subDesc;
    }

    public void setSubDesc(String subDesc) {
        this.subDesc = subDesc;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public OrderInfoBean() {
    }

    public OrderInfoBean(Parcel parcel) {
        readFromParcel(parcel);
    }

    public static final Creator<OrderInfoBean> CREATOR = new Creator<OrderInfoBean>() {
        public OrderInfoBean createFromParcel(Parcel parcel) {
            return new OrderInfoBean(parcel);
        }

        public OrderInfoBean[] newArray(int i) {
            return new OrderInfoBean[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The seven strings come first, and the last of them, overseasProtocol, is declared apart
        // from the others.
        dest.writeString(orderType);
        dest.writeString(supportPayChannel);
        dest.writeString(payOrderId);
        dest.writeString(totalFee);
        dest.writeString(subDesc);
        dest.writeString(mainTitle);
        dest.writeString(overseasProtocol);
        //先写入数组长度，读取时据此预分配数组
        if(merchantOrderIds!=null) {
            dest.writeInt(merchantOrderIds.length);
        } else {
            dest.writeInt(0);
        }
        // writeStringArray also stores its own length, so the data holds the count twice. For
        // {"A","B"} it writes 2, then 2, "A", "B". A null array is replaced by an empty one, so
        // both counts are 0.
        dest.writeStringArray(merchantOrderIds != null ? merchantOrderIds : new String[0]);
    }

    private void readFromParcel(Parcel parcel) {
        orderType = parcel.readString();
        supportPayChannel = parcel.readString();
        payOrderId = parcel.readString();
        totalFee = parcel.readString();
        subDesc = parcel.readString();
        mainTitle = parcel.readString();
        overseasProtocol = parcel.readString();
        // The count written just before the array, used to allocate the destination array.
        int orderNos = parcel.readInt();
        merchantOrderIds = new String[orderNos];
        // readStringArray into a preallocated array fills it only when the stored length equals
        // the array's length, and throws otherwise. The int read above must therefore match the
        // count that writeStringArray stored.
        parcel.readStringArray(merchantOrderIds);
    }

    public String getOverseasProtocol() {
        return overseasProtocol;
    }

    public void setOverseasProtocol(String overseasProtocol) {
        this.overseasProtocol = overseasProtocol;
    }
}
