package com.mivaro.mobile.overseasbuy.goodsdetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One review label (impression) of a product: its name, how many reviews carry it, and its id.
 * Parcelable because the label list travels to the evaluation screens as an intent extra.
 */
public class EveLuateToplabel implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private int count;
    private int uniqueId;

    public EveLuateToplabel() {
    }

    private EveLuateToplabel(Parcel in) {
        name = in.readString();
        count = in.readInt();
        uniqueId = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(count);
        dest.writeInt(uniqueId);
    }

    public static final Creator<EveLuateToplabel> CREATOR = new Creator<EveLuateToplabel>() {
        @Override
        public EveLuateToplabel createFromParcel(Parcel source) {
            return new EveLuateToplabel(source);
        }

        @Override
        public EveLuateToplabel[] newArray(int size) {
            return new EveLuateToplabel[size];
        }
    };
}
