/*
 * Holds a delivery company's id and name and carries both through a Parcel as two strings, id
 * first; toString returns the name.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery company the customer can pick when sending a return back, passed between screens as
 * a Parcelable. Lists show its name.
 */
public class Express implements Parcelable {

    private String expressId;
    private String expressName;

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as createFromParcel reads.
        dest.writeString(expressId);
        dest.writeString(expressName);
    }

    public static final Parcelable.Creator<Express> CREATOR = new Parcelable.Creator<Express>() {
        @Override
        public Express createFromParcel(Parcel source) {
            // Rebuilt through the no-arg constructor and setters, so a null id or name that was
            // written comes back null.
            Express express = new Express();
            express.setExpressId(source.readString());
            express.setExpressName(source.readString());
            return express;
        }

        @Override
        public Express[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new Express[size];
        }
    };

    @Override
    public String toString() {
        // Returns null when no name has been set, so code that shows this text must allow for it.
        return expressName;
    }
}
