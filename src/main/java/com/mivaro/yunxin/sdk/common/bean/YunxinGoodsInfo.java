/*
 * Holds eight product-related strings behind plain accessors and is Parcelable, so it can be
 * handed between Android components. writeToParcel writes all eight fields, and CREATOR reads them
 * back in the same order into a new instance. A round trip therefore restores every value, null
 * ones included.
 */
package com.mivaro.yunxin.sdk.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 云信in商品接口相关信息
 */
public class YunxinGoodsInfo implements Parcelable {
    private String mPno;       // 商品编号
    private String mName;      //商品名称
    private String mOr;        //catentryId
    private String mGroupmember;//技能组id
    private String mClassCode;  //钻级商品分类
    private String mBrand;     //品牌名称
    private String mComeFromPage;//来源页面
    private String mSc;               // 所属客服帐号（如:biz110），可为空
    /**
     * The no-arg constructor leaves all eight fields null, and CREATOR relies on it before filling
     * each field.
     */
    public YunxinGoodsInfo() {
    }

    public void setPno(String pno) {
        mPno = pno;
    }

    public String getPno() {
        return mPno;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setOr(String or) {
        this.mOr = or;
    }

    public String getOr() {
        return mOr;
    }

    public void setGroupmember(String groupmember) {
        mGroupmember = groupmember;
    }

    public String getGroupmember() {
        return mGroupmember;
    }

    public void setClassCode(String classCode) {
        mClassCode = classCode;
    }

    public String getClassCode() {
        return mClassCode;
    }

    public void setBrand(String brand) {
        mBrand = brand;
    }

    public String getBrand() {
        return mBrand;
    }

    public void setComeFromPage(String comeFromPage) {
        mComeFromPage = comeFromPage;
    }

    public String getComeFromPage() {
        return mComeFromPage;
    }

    public void setSc(String sc) {
        mSc = sc;
    }

    public String getSc() {
        return mSc;
    }

    public static final Parcelable.Creator<YunxinGoodsInfo> CREATOR = new Parcelable
            .Creator<YunxinGoodsInfo>() {
        @Override
        public YunxinGoodsInfo createFromParcel(Parcel parcel) {
            // Read order mirrors writeToParcel one for one: pno, name, or, groupmember, class
            // code, brand, come-from page, sc. Inserting a field in only one method shifts every
            // later value by one slot.
            YunxinGoodsInfo goodsInfo = new YunxinGoodsInfo();
            goodsInfo.mPno = parcel.readString();
            goodsInfo.mName = parcel.readString();
            goodsInfo.mOr = parcel.readString();
            goodsInfo.mGroupmember = parcel.readString();
            goodsInfo.mClassCode = parcel.readString();
            goodsInfo.mBrand = parcel.readString();
            goodsInfo.mComeFromPage = parcel.readString();
            goodsInfo.mSc = parcel.readString();
            return goodsInfo;
        }

        @Override
        public YunxinGoodsInfo[] newArray(int size) {
            return new YunxinGoodsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(mPno);
        parcel.writeString(mName);
        parcel.writeString(mOr);
        parcel.writeString(mGroupmember);
        parcel.writeString(mClassCode);
        parcel.writeString(mBrand);
        parcel.writeString(mComeFromPage);
        parcel.writeString(mSc);
    }
}
