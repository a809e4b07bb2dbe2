/*
 * Wraps one response that carries a code, a message and a nested courier review block. It is built
 * either from JSON or from a Parcel. The JSON constructor hands the "data" object to
 * CourierReviewOutModel. The Parcel path restores the same three fields in the order writeToParcel
 * wrote them, so the object can be passed between Android components.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderBaseModel;

import org.json.JSONObject;

/**
 * 配送员评论内容详情接口
 */
public class CourierInfoReturnModel extends MyOrderBaseModel implements Parcelable {
    private String mReturnCode;
    private String mReturnMsg;
    private CourierReviewOutModel mCourierReviewOut;

    public CourierInfoReturnModel(JSONObject json) {
        super();
        this.mReturnCode = getString(json, "code");
        this.mReturnMsg = getString(json, "msg");
        // The nested model is parsed right here, so its label list already exists when this
        // response is read.
        this.mCourierReviewOut = new CourierReviewOutModel(getJSONObject(json, "data"));
    }

    public CourierInfoReturnModel(Parcel in) {
        this.mReturnCode = in.readString();
        this.mReturnMsg = in.readString();
        // Reads must follow the order of the writes in writeToParcel: code, message, then the
        // nested parcelable. A new field has to be added at the same position in both places.
        this.mCourierReviewOut = in.readParcelable(CourierReviewOutModel.class.getClassLoader());
    }


    public String getReturnCode() {
        return mReturnCode;
    }

    public String getReturnMsg() {
        return mReturnMsg;
    }

    public CourierReviewOutModel getCourierReviewOut() {
        return mCourierReviewOut;
    }

    public static final Parcelable.Creator<CourierInfoReturnModel> CREATOR = new Parcelable.Creator<CourierInfoReturnModel>() {
        @Override
        public CourierInfoReturnModel createFromParcel(Parcel source) {
            return new CourierInfoReturnModel(source);
        }

        @Override
        public CourierInfoReturnModel[] newArray(int size) {
            return null;
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mReturnCode);
        dest.writeString(mReturnMsg);
        dest.writeParcelable(mCourierReviewOut, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }
}
