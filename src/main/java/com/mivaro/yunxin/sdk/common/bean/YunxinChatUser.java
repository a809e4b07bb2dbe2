/*
 * Holds a chat user's identity and membership strings behind plain accessors and is Parcelable, so
 * it can pass between Android components. All twelve fields are written by writeToParcel and read
 * back by CREATOR in one fixed order, and that order is the only thing tying a parcelled value to
 * its field. Apart from mChannelId, which starts as "222", every field starts null.
 */
package com.mivaro.yunxin.sdk.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class YunxinChatUser implements Parcelable {
    private String mLogonID;    // 会员LogonID/token,用于调用权益系统等
    private String mMobileNum;//    false    string    会员手机号码
    private String mCustNum;//    false    string    会员CustNum
    private String mCustLevelNum;//    false    string    会员等级 1-5
    private String mCustLevelCN;//    false    string    会员等级中文
    private String mUserName;//    false    string    用户登录用户名
    /**
     * mUserId and mCustNo are separate fields with separate setters, so setting one never fills
     * the other.
     */
    private String mUserId;//    true    string    用户CustNo
    private String mCustNo;//    true    string    用户CustNo
    private String mNick;//    null ,如果有可传入
    private String mIpAddress;
    /**
     * The "222" default holds only until setChannelId is called or the object is unparcelled. The
     * channel id read in CREATOR replaces it, even with null.
     */
    private String mChannelId = "222";
    private String mB2cGroupId;


    public YunxinChatUser() {
    }

    /**
     * The accessor names say LoginID while the field is mLogonID, but both refer to the same
     * value.
     */
    public void setLoginID(String logonID) {
        mLogonID = logonID;
    }

    public String getLoginID() {
        return mLogonID;
    }

    public void setMobileNum(String mobileNum) {
        mMobileNum = mobileNum;
    }

    public String getMobileNum() {
        return mMobileNum;
    }

    public void setCustNum(String custNum) {
        mCustNum = custNum;
    }

    public String getCustNum() {
        return mCustNum;
    }

    public void setCustLevelNum(String custLevelNum) {
        mCustLevelNum = custLevelNum;
    }

    public String getCustLevelNum() {
        return mCustLevelNum;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setCustLevelCN(String custLevelCN) {
        mCustLevelCN = custLevelCN;
    }

    public String getCustLevelCN() {
        return mCustLevelCN;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setCustNo(String custNo) {
        mCustNo = custNo;
    }

    public String getCustNo() {
        return mCustNo;
    }

    public void setNick(String nick) {
        mNick = nick;
    }

    public String getNick() {
        return mNick;
    }

    public void setIpAddress(String ip) {
        mIpAddress = ip;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setB2cGroupId(String b2cGroupId) {
        mB2cGroupId = b2cGroupId;
    }

    public String getB2cGroupId() {
        return mB2cGroupId;
    }

    /**
     * Reads one string per field in exactly the order writeToParcel writes them. Any field added,
     * removed or moved must change both methods the same way.
     */
    public static final Parcelable.Creator<YunxinChatUser> CREATOR = new Parcelable.Creator<YunxinChatUser>() {
        @Override
        public YunxinChatUser createFromParcel(Parcel parcel) {
            YunxinChatUser userInfo = new YunxinChatUser();
            userInfo.mLogonID = parcel.readString();
            userInfo.mMobileNum = parcel.readString();
            userInfo.mCustNum = parcel.readString();
            userInfo.mCustLevelNum = parcel.readString();
            userInfo.mCustLevelCN = parcel.readString();
            userInfo.mUserName = parcel.readString();
            userInfo.mUserId = parcel.readString();
            userInfo.mCustNo = parcel.readString();
            userInfo.mNick = parcel.readString();
            userInfo.mIpAddress = parcel.readString();
            userInfo.mChannelId = parcel.readString();
            userInfo.mB2cGroupId = parcel.readString();
            return userInfo;
        }

        @Override
        public YunxinChatUser[] newArray(int size) {
            return new YunxinChatUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(mLogonID);
        parcel.writeString(mMobileNum);
        parcel.writeString(mCustNum);
        parcel.writeString(mCustLevelNum);
        parcel.writeString(mCustLevelCN);
        parcel.writeString(mUserName);
        parcel.writeString(mUserId);
        parcel.writeString(mCustNo);
        parcel.writeString(mNick);
        parcel.writeString(mIpAddress);
        parcel.writeString(mChannelId);
        parcel.writeString(mB2cGroupId);
    }
}
