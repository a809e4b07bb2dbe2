/*
 * Holds string fields about a built chat behind plain accessors and is Parcelable, so it can pass
 * between Android components. Only three of the eleven fields travel through a Parcel.
 * writeToParcel writes the chat id, customer number and synckey, and CREATOR reads them back in
 * that same order into a fresh instance. Every other field therefore arrives null on the receiving
 * side.
 */
package com.mivaro.yunxin.sdk.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 云信建立会话成功信息
 */
public class YunxinBuildChatSuccInfo implements Parcelable {
    private String mWarning;// 8|N|警告时间
    private String mWarnTime;// 3|N|警告次数
    private String mEndTime;// 10|N|留言时间
    private String mChatId;// 11|N|会话windowid
    /**
     * mCustNo and mSynckey start as empty strings rather than null. This holds only until they are
     * set or the object is unparcelled, since a null written to a Parcel reads back as null.
     */
    private String mCustNo = "";// 18|N|账号
    private String mSynckey = "";// 18|N|新接口区分新老客户接口标记
    private String mSc;//客服工号
    private String mChannelId;
    private String mCompanyId;
    private String mCustomerId;
    private String mNickName;

    public YunxinBuildChatSuccInfo() {

    }

    public void setWarning(String warning) {
        mWarning = warning;
    }

    public String getWarning() {
        return mWarning;
    }

    public void setWarnTime(String warntime) {
        mWarnTime = warntime;
    }

    public String getWarnTime() {
        return mWarnTime;
    }

    public void setEndTime(String endtime) {
        mEndTime = endtime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setChatId(String chatId) {
        mChatId = chatId;
    }

    public String getChatId() {
        return mChatId;
    }

    public void setCustNo(String custNo) {
        mCustNo = custNo;
    }

    public String getCustNo() {
        return mCustNo;
    }

    public void setSynckey(String synckey) {
        mSynckey = synckey;
    }

    public String getSynckey() {
        return mSynckey;
    }

    public void setSc(String sc) {
        mSc = sc;
    }

    public String getSc() {
        return mSc;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setCompanyId(String companyId) {
        mCompanyId = companyId;
    }

    public String getCompanyId() {
        return mCompanyId;
    }

    public void setCustomerId(String customerId) {
        mCustomerId = customerId;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public String getNickName() {
        return mNickName;
    }

    public static final Parcelable.Creator<YunxinBuildChatSuccInfo> CREATOR = new Parcelable
            .Creator<YunxinBuildChatSuccInfo>() {
        @Override
        public YunxinBuildChatSuccInfo createFromParcel(Parcel parcel) {
            // The instance is built with the no-arg constructor, so the unread fields stay null
            // and the two empty-string defaults are overwritten by the reads below.
            YunxinBuildChatSuccInfo info = new YunxinBuildChatSuccInfo();
            // Reads must follow writeToParcel's order exactly. Swapping two writes without
            // swapping the reads would put the chat id into mCustNo, and so on.
            info.mChatId = parcel.readString();
            info.mCustNo = parcel.readString();
            info.mSynckey = parcel.readString();
            return info;
        }

        @Override
        public YunxinBuildChatSuccInfo[] newArray(int size) {
            return new YunxinBuildChatSuccInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(mChatId);
        parcel.writeString(mCustNo);
        parcel.writeString(mSynckey);
    }
}
