package com.mivaro.mobile.overseasbuy.order.returnmanager.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A return reason passed between screens as a Parcelable. All three fields are strings and any of
 * them may be null.
 */
public class ReturnReson implements Parcelable {

    private String resonId;
    private String resonName;
    private String needVerify;

    public String getResonId() {
        return resonId;
    }

    public String getNeedVerify() {
        return needVerify;
    }

    public void setNeedVerify(String needVerify) {
        this.needVerify = needVerify;
    }

    public void setResonId(String resonId) {
        this.resonId = resonId;
    }

    public String getResonName() {
        return resonName;
    }

    public void setResonName(String resonName) {
        this.resonName = resonName;
    }

    /**
     * Return a bitmask indicating the set of special object types marshalled by this Parcelable object instance.
     *
     * @return a bitmask indicating the set of special object types marshalled by this Parcelable object instance.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.May be 0 or PARCELABLE_WRITE_RETURN_VALUE.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (id, name, needVerify) must match the read order in createFromParcel.
        // Changing only one side swaps the fields.
        dest.writeString(resonId);
        dest.writeString(resonName);
        dest.writeString(needVerify);
    }

    public static final Parcelable.Creator<ReturnReson> CREATOR = new Parcelable.Creator<ReturnReson>(){
        @Override
        public ReturnReson createFromParcel(Parcel source) {
            ReturnReson resaon =new ReturnReson();
            resaon.setResonId(source.readString());
            resaon.setResonName(source.readString());
            resaon.setNeedVerify(source.readString());
            return resaon;
        }

        @Override
        public ReturnReson[] newArray(int size) {
            return new ReturnReson[size];
        }
    };

    @Override
    public String toString() {
        // Adapters that render items with toString show the reason name. The result is null when
        // no name is set.
        return resonName;
    }
}
