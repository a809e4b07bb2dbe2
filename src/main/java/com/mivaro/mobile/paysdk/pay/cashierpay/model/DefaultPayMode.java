/*
 * Carries the default pay mode code and an optional quick auth id, and parcels them as two strings
 * in a fixed order.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DefaultPayMode  implements Parcelable {
    private String recodePayMode;//默认支付方式
    private String quickAuthId;//如果该值为null的话，代表新卡支付方式
    public DefaultPayMode(){};
    public DefaultPayMode(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Rebuilds each instance through the Parcel constructor, which reads both strings.
     */
    public static final Creator<DefaultPayMode> CREATOR = new Creator<DefaultPayMode>() {
        public DefaultPayMode createFromParcel(Parcel parcel) {
            return new DefaultPayMode(parcel);
        }

        public DefaultPayMode[] newArray(int i) {
            return new DefaultPayMode[i];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // recodePayMode goes first and quickAuthId second, and readFromParcel keeps this order. A
        // null quickAuthId is read back as null, so the new-card case survives the round trip.
        dest.writeString(recodePayMode);
        dest.writeString(quickAuthId);
    }

    private void  readFromParcel(Parcel parcel) {
        recodePayMode = parcel.readString();
        quickAuthId = parcel.readString();
    }

    public String getRecodePayMode() {
        return recodePayMode;
    }

    public void setRecodePayMode(String recodePayMode) {
        this.recodePayMode = recodePayMode;
    }

    public String getQuickAuthId() {
        return quickAuthId;
    }

    public void setQuickAuthId(String quickAuthId) {
        this.quickAuthId = quickAuthId;
    }
}
