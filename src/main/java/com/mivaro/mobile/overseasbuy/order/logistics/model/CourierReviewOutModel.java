/*
 * Describes a courier for the review screen: identity, contact, delivery statistics, level and
 * experience, whether logistics and delivery may be reviewed, a satisfaction score, and a list of
 * CourierLabelModel labels. CourierInfoReturnModel builds it from its JSON "data" block, or it is
 * restored from a Parcel. Both constructors leave mCourierLabels as a non-null list, which
 * writeToParcel and getCourierLabelsString depend on. A few getters build display values instead
 * of returning fields as stored.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配送员评论信息
 */
public class CourierReviewOutModel extends MyOrderBaseModel implements Parcelable {

    private String mCourierId;              //配送员ID
    private String mCourierName;            //配送员名称
    private String mPhone;                  //配送员电话
    private String mHeaderIconUrl;          //配送员头像
    private String mCourierCenter;          //配送中心
    /**
     * Counts, distance and level arrive as strings and are kept unparsed, while the review flags,
     * experience values and score use numeric types.
     */
    private String mDispatchCount;          //配送总次数
    private String mDispatchKilometer;      //配送总公里数
    private String mLevel;                  //配送等级
    private String mLevelName;              //等级名称
    private String mCourierType;            //配送方式
    private int mServiceReviewFlag;                //物流是否可评论
    private int mCourierReviewFlag;                //配送是否可评论
    private long mDispatchForMeCount;             //替我配送次数
    private long mCurrentExp;                     //当前经验
    private long mNextExp;                        //下一级经验
    private double mSatisfyScore;
    private List<CourierLabelModel> mCourierLabels;


    public CourierReviewOutModel(JSONObject json) {
        super();
        this.mCourierId = getString(json, "courierId");
        this.mCourierName = getString(json, "courierName");
        this.mPhone = getString(json, "phone");
        this.mHeaderIconUrl = getString(json, "headerIconUrl");
        this.mCourierCenter = getString(json, "courierCenter");
        this.mDispatchCount = getString(json, "dispatchCount");
        this.mDispatchKilometer = getString(json, "dispatchKilometer");
        this.mLevel = getString(json, "level");
        this.mLevelName = getString(json, "levelName");
        this.mCourierType = getString(json, "courierType");
        this.mServiceReviewFlag = getInt(json, "serviceReviewFlag");
        this.mCourierReviewFlag = getInt(json, "courierReviewFlag");
        this.mDispatchForMeCount = getLong(json, "dispatchForMeCount");
        this.mCurrentExp = getLong(json, "currentExp");
        this.mNextExp = getLong(json, "nextExp");
        this.mSatisfyScore = getDouble(json, "satisfyScore");
        parseLable(getJSONArray(json, "courierLabels"));
    }

    private void parseLable(JSONArray labelArray) {
        // The list is created before the null check, so a missing "courierLabels" array gives an
        // empty list rather than null. Each array element becomes one CourierLabelModel, in array
        // order.
        this.mCourierLabels = new ArrayList<>();
        if (labelArray != null) {
            for (int i = 0; i < labelArray.length(); i++) {
                JSONObject label = getJSONObject(labelArray, i);
                CourierLabelModel model = new CourierLabelModel(label);
                this.mCourierLabels.add(model);
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: ten strings, two ints, three
     * longs, one double, then the label array. Any new field must be added at the same position in
     * both methods.
     */
    public CourierReviewOutModel(Parcel in) {
        this.mCourierId = in.readString();
        this.mCourierName = in.readString();
        this.mPhone = in.readString();
        this.mHeaderIconUrl = in.readString();
        this.mCourierCenter = in.readString();
        this.mDispatchCount = in.readString();
        this.mDispatchKilometer = in.readString();
        this.mLevel = in.readString();
        this.mLevelName = in.readString();
        this.mCourierType = in.readString();
        this.mServiceReviewFlag = in.readInt();
        this.mCourierReviewFlag = in.readInt();
        this.mDispatchForMeCount = in.readLong();
        this.mCurrentExp = in.readLong();
        this.mNextExp = in.readLong();
        this.mSatisfyScore = in.readDouble();
        this.mCourierLabels = new ArrayList<>();
        // writeToParcel stores the labels as one parcelable array. They are copied back element by
        // element into a new ArrayList, so the list stays mutable and keeps its original order.
        Parcelable[] array = in.readParcelableArray(CourierLabelModel.class.getClassLoader());
        for (int i = 0; i < array.length; i++) {
            this.mCourierLabels.add((CourierLabelModel) array[i]);
        }
    }

    public String getCourierId() {
        return mCourierId;
    }

    public String getCourierName() {
        return mCourierName;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getHeaderIconUrl() {
        // Builds the image address from the configured prefix, the stored icon value and a ".jpg"
        // suffix: prefix "P/" and icon "abc" give "P/abc.jpg". A null icon is concatenated as the
        // text "null". writeToParcel stores the raw value, not this result, so a parcel round trip
        // does not add the prefix twice.
        return SuningEBuyConfig.getInstance().mLogisticsDeliveryHeaderUrl + mHeaderIconUrl + ".jpg";
    }

    public String getCourierCenter() {
        return mCourierCenter;
    }

    public String getDispatchCount() {
        return mDispatchCount;
    }

    public String getDispatchKilometer() {
        return mDispatchKilometer;
    }

    public String getLevel() {
        return mLevel;
    }

    public String getLevelName() {
        return mLevelName;
    }

    public String getLevelAndName() {
        // Produces a compact tag such as "(L3Gold)" for level "3" and name "Gold", with no space
        // between the parts. Null parts appear as "null".
        return "(L" + mLevel + mLevelName + ")";
    }

    public String getCourierType() {
        return mCourierType;
    }

    public int getServiceReviewFlag() {
        return mServiceReviewFlag;
    }

    public int getCourierReviewFlag() {
        return mCourierReviewFlag;
    }

    public long getDispatchForMeCount() {
        return mDispatchForMeCount;
    }

    public long getCurrentExp() {
        return mCurrentExp;
    }

    public long getNextExp() {
        return mNextExp;
    }

    public double getSatisfyScore() {
        return mSatisfyScore;
    }

    public List<CourierLabelModel> getCourierLabels() {
        return mCourierLabels;
    }

    /**
     * Returns a new list holding only the label names, in the same order as getCourierLabels.
     * Changing it does not affect the stored labels.
     */
    public List<String> getCourierLabelsString() {
        List<String> labelList = new ArrayList<String>();
        for (int i = 0; i < mCourierLabels.size(); i++) {
            labelList.add(mCourierLabels.get(i).getLabelName());
        }
        return labelList;
    }

    public static final Creator<CourierReviewOutModel> CREATOR = new Creator<CourierReviewOutModel>() {
        @Override
        public CourierReviewOutModel createFromParcel(Parcel source) {
            return new CourierReviewOutModel(source);
        }

        @Override
        public CourierReviewOutModel[] newArray(int size) {
            return null;
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCourierId);
        dest.writeString(mCourierName);
        dest.writeString(mPhone);
        dest.writeString(mHeaderIconUrl);
        dest.writeString(mCourierCenter);
        dest.writeString(mDispatchCount);
        dest.writeString(mDispatchKilometer);
        dest.writeString(mLevel);
        dest.writeString(mLevelName);
        dest.writeString(mCourierType);
        dest.writeInt(mServiceReviewFlag);
        dest.writeInt(mCourierReviewFlag);
        dest.writeLong(mDispatchForMeCount);
        dest.writeLong(mCurrentExp);
        dest.writeLong(mNextExp);
        dest.writeDouble(mSatisfyScore);
        // The list is copied into a typed array of its current size. The
        // PARCELABLE_WRITE_RETURN_VALUE flag is passed on to each label's writeToParcel, which
        // does not read the flags.
        dest.writeParcelableArray(mCourierLabels.toArray (new CourierLabelModel[mCourierLabels.size()]), Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }
}
