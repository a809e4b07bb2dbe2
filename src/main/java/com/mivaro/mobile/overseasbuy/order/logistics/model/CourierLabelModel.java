/*
 * Holds one courier review label (id, name, use count and score type), read from JSON. It can
 * travel through a Parcel, either alone or inside the label array of CourierReviewOutModel.
 * CourierPublishModel reads these getters back when it flattens the chosen labels into one string.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderBaseModel;

import org.json.JSONObject;

/**
 * 配送员评论的标签信息
 */
public class CourierLabelModel extends MyOrderBaseModel implements Parcelable {
    private long mLabelId;
    private String mLabelName;
    private long useCoun;
    private String labelScoreType;

    public CourierLabelModel(JSONObject json) {
        super();
        this.mLabelId = getLong(json, "labelId");
        this.mLabelName = getString(json, "labelName");
        this.labelScoreType = getString(json, "labelScoreType");
        // The JSON key is "useCount", while the field and getter keep the name useCoun.
        this.useCoun = getLong(json, "useCount");
    }

    public CourierLabelModel(Parcel in) {
        // Parcel order is id, name, score type, then use count, matching writeToParcel. Here the
        // score type comes before the count, which differs from nothing in the JSON path, since
        // JSON reads are by key.
        this.mLabelId = in.readLong();
        this.mLabelName = in.readString();
        this.labelScoreType = in.readString();
        this.useCoun = in.readLong();
    }

    public long getLabelId() {
        return mLabelId;
    }

    public String getLabelName() {
        return mLabelName;
    }

    public String getLabelScoreType() {
        return labelScoreType;
    }

    public long getUseCoun() {
        return useCoun;
    }

    public static final Creator<CourierLabelModel> CREATOR = new Creator<CourierLabelModel>() {
        @Override
        public CourierLabelModel createFromParcel(Parcel source) {
            return new CourierLabelModel(source);
        }

        @Override
        public CourierLabelModel[] newArray(int size) {
            return null;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mLabelId);
        dest.writeString(mLabelName);
        dest.writeString(labelScoreType);
        dest.writeLong(useCoun);
    }
}
