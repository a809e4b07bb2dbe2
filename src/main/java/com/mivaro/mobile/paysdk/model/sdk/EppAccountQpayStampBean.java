/*
 * Describes the quick-pay card attached to a pay mode stamp as six strings, among them a bank
 * name, a bank resource id and a card end number, and carries them across Parcels.
 * EppAccountStampBean writes it with writeParcelable and rebuilds it through CREATOR. CREATOR
 * calls the Parcel constructor, which reads the fields back through readFromParcel.
 */
package com.mivaro.mobile.paysdk.model.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class EppAccountQpayStampBean implements Parcelable {
    private String authPK;
    private String bankName;
    private String bankRescId;
    private String endNum;
    private String type;
    private String typecn;

    public EppAccountQpayStampBean() {

    }

    /**
     * Used by CREATOR; the Parcel must be positioned at data written by writeToParcel.
     */
    public EppAccountQpayStampBean(Parcel in){
        readFromParcel(in);
    }

    public String getAuthPK() {
        return authPK;
    }

    public void setAuthPK(String authPK) {
        this.authPK = authPK;
    }

    public String getBankRescId() {
        return bankRescId;
    }

    public void setBankRescId(String bankRescId) {
        this.bankRescId = bankRescId;
    }

    public String getTypecn() {
        return typecn;
    }

    public void setTypecn(String typecn) {
        this.typecn = typecn;
    }

    public String getEndNum() {
        return endNum;
    }

    public void setEndNum(String endNum) {
        this.endNum = endNum;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order is authPK, bankName, bankRescId, typecn, endNum, type, which differs
        // from the order the fields are declared in. readFromParcel follows this same order, so
        // any change must be made in both methods or later values shift into the wrong fields.
        dest.writeString(authPK);
        dest.writeString(bankName);
        dest.writeString(bankRescId);
        dest.writeString(typecn);
        dest.writeString(endNum);
        dest.writeString(type);
    }

    private void readFromParcel(Parcel in){
        authPK = in.readString();
        bankName = in.readString();
        bankRescId = in.readString();
        typecn = in.readString();
        endNum = in.readString();
        type = in.readString();
    }

    /**
     * readParcelable finds this field by name through reflection, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
                                                         @Override
                                                         public EppAccountQpayStampBean createFromParcel(Parcel in) {
                                                             return new EppAccountQpayStampBean(in);
                                                         }

                                                         @Override
                                                         public EppAccountQpayStampBean[] newArray(int size) {
                                                             return new EppAccountQpayStampBean[size];
                                                         }
                                                     };
}
