/*
 * Immutable name/value pair that can be used wherever an Apache NameValuePair is expected, and
 * passed through Parcel by writing the name, then the value.
 */
package com.mivaro.mobile.overseasbuy.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.http.NameValuePair;

/**
 * A plain name/value pair, such as a shop code with a product code.
 */
public class SNNameValuePair implements NameValuePair, Parcelable {

    private final String name;
    private final String value;

    public SNNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    public static final Parcelable.Creator<SNNameValuePair> CREATOR = new Parcelable.Creator<SNNameValuePair>() {
        @Override
        public SNNameValuePair createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first read gives the name and the
            // second the value, matching writeToParcel.
            return new SNNameValuePair(source.readString(), source.readString());
        }

        @Override
        public SNNameValuePair[] newArray(int size) {
            return new SNNameValuePair[size];
        }
    };

    @Override
    public String toString() {
        // Gives name=value, e.g. shop=123; a null part prints as null.
        return name + "=" + value;
    }
}
