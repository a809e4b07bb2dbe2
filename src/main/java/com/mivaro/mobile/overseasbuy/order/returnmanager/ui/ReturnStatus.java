/*
 * Holds one progress step's record text and time and carries both through a Parcel as two strings,
 * record first; ReturnGoodItem rebuilds its status list element by element through CREATOR.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One step of a return's progress: the record text (may hold HTML font tags) and its time.
 */
public class ReturnStatus implements Parcelable {

    private String record;
    private String time;

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as createFromParcel reads.
        dest.writeString(record);
        dest.writeString(time);
    }

    public static final Parcelable.Creator<ReturnStatus> CREATOR = new Parcelable.Creator<ReturnStatus>() {
        @Override
        public ReturnStatus createFromParcel(Parcel source) {
            // Built empty and then filled in write order, so a null record or time that was
            // written comes back null.
            ReturnStatus status = new ReturnStatus();
            status.setRecord(source.readString());
            status.setTime(source.readString());
            return status;
        }

        @Override
        public ReturnStatus[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the Creator contract
            // expects.
            return new ReturnStatus[size];
        }
    };
}
