/*
 * Holds one sign-in info result as strings and string arrays and lets Android pass it between
 * components as a Parcelable. The class does not interpret or check any value. Flags, counts and
 * days are all kept as raw strings, and the error fields sit beside the data. Parcel data leaves
 * through writeToParcel and comes back through CREATOR, which calls the Parcel constructor. Those
 * two read and write the same fields in the same order, so the two lists must always change
 * together.
 */
package com.mivaro.mobile.overseasbuy.memunit.signin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Prepare sign in bean.  get sign in info data bean. <br>
 */

public class PrepareSigninBean implements Parcelable {

    /**
     * Every field starts as null and stays null until a setter or the Parcel constructor fills it,
     * so callers must allow for null values.
     */
    private String checkType;            // 签到类型
    private String checkTitle;            //签到方式标题
    private String isCheck;                // 用户今天是否已签到
    private String checkRuleDesc;        //规则说明
    private String checkCount;            // 签到次数。
    private String largessType;            // 赠送积分。
    private String dayNum;                // 7日签到第几天。
    private String residueDay;            // 当前签到还剩几天
    private String checkInfoList;         // 存有每个签到点 签到信息的结构；
    /**
     * The six arrays are stored and returned by reference, with no copy in the getters or setters,
     * so editing a returned array also changes this bean.
     */
    private String[] prePointsList;         // POINTS_LIST(需要转为get ary)
    private String[] curPointsList;        // POINTS_LIST(需要转为get ary)
    private String[] nextPointsList;       // POINTS_LIST(需要转为get ary)
    private String[] preCouponList;        //红包list（前一个月存在的红包）
    private String[] curCouponList;    //红包list（本月存在的红包）
    private String[] nextCouponList;    //红包list（下个月存在的红包）
    private String currentDate;        // 当前日期
    /**
     * errorCode and errorMessage travel with the data fields and are parceled like them; nothing
     * in this class branches on them.
     */
    private String errorCode;
    private String errorMessage;

    private String curMonth;//本月
    private String preMonth;//上月
    private String adId;//活动id
    private String adTypeCode;//活动类型
    private String isCheckin;//是否签到
    private String activeStartDate;//活动开始日期


    /**
     * Android looks up this static CREATOR field to rebuild the bean from a Parcel;
     * createFromParcel delegates all field reading to the Parcel constructor.
     */
    public static final Parcelable.Creator<PrepareSigninBean> CREATOR = new Parcelable.Creator<PrepareSigninBean>() {
        public PrepareSigninBean createFromParcel(Parcel source) {
            return new PrepareSigninBean(source);
        }

        @Override
        public PrepareSigninBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new PrepareSigninBean[size];
        }
    };

    /**
     * Leaves every field null so the bean can be filled through its setters.
     */
    public PrepareSigninBean() {

    }

    /**
     * Reads values strictly by position, in the order writeToParcel wrote them. If a write were
     * added before checkTitle without a matching read here, checkTitle would receive that value
     * and every later field would shift by one.
     */
    public PrepareSigninBean(Parcel in) {
        checkType = in.readString();
        checkTitle = in.readString();
        isCheck = in.readString();
        checkRuleDesc = in.readString();
        checkCount = in.readString();
        largessType = in.readString();
        dayNum = in.readString();
        residueDay = in.readString();
        checkInfoList = in.readString();
        // createStringArray is the counterpart of writeStringArray, and a null array written there
        // comes back here as null.
        prePointsList = in.createStringArray();
        curPointsList = in.createStringArray();
        nextPointsList = in.createStringArray();
        preCouponList = in.createStringArray();
        curCouponList = in.createStringArray();
        nextCouponList = in.createStringArray();
        // The string fields resume after the six arrays, matching the write side, where
        // currentDate also follows nextCouponList.
        currentDate = in.readString();
        errorCode = in.readString();
        errorMessage = in.readString();
        // The month, activity and activeStartDate fields were read last and written last, so a new
        // field can go at the end of both lists.
        curMonth = in.readString();
        preMonth = in.readString();
        adId = in.readString();
        adTypeCode = in.readString();
        isCheckin = in.readString();
        activeStartDate = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored, and all fields are written the same way on every call.
        dest.writeString(checkType);
        dest.writeString(checkTitle);
        dest.writeString(isCheck);
        dest.writeString(checkRuleDesc);
        dest.writeString(checkCount);
        dest.writeString(largessType);
        dest.writeString(dayNum);
        dest.writeString(residueDay);
        dest.writeString(checkInfoList);
        // The arrays go between checkInfoList and currentDate, the same slot the constructor reads
        // them from.
        dest.writeStringArray(prePointsList);
        dest.writeStringArray(curPointsList);
        dest.writeStringArray(nextPointsList);
        dest.writeStringArray(preCouponList);
        dest.writeStringArray(curCouponList);
        dest.writeStringArray(nextCouponList);
        dest.writeString(currentDate);
        dest.writeString(errorCode);
        dest.writeString(errorMessage);
        dest.writeString(curMonth);
        dest.writeString(preMonth);
        dest.writeString(adId);
        dest.writeString(adTypeCode);
        dest.writeString(isCheckin);
        dest.writeString(activeStartDate);
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getCheckTitle() {
        return checkTitle;
    }

    public void setCheckTitle(String checkTitle) {
        this.checkTitle = checkTitle;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getCheckRuleDesc() {
        return checkRuleDesc;
    }

    public void setCheckRuleDesc(String checkRuleDesc) {
        this.checkRuleDesc = checkRuleDesc;
    }

    public String getCheckCount() {
        return checkCount;
    }

    public void setCheckCount(String checkCount) {
        this.checkCount = checkCount;
    }

    public String getLargessType() {
        return largessType;
    }

    public void setLargessType(String largessType) {
        this.largessType = largessType;
    }

    public String getDayNum() {
        return dayNum;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }

    public String getResidueDay() {
        return residueDay;
    }

    public void setResidueDay(String residueDay) {
        this.residueDay = residueDay;
    }

    public String getCheckInfoList() {
        return checkInfoList;
    }

    public void setCheckInfoList(String checkInfoList) {
        this.checkInfoList = checkInfoList;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getPrePointsList() {
        return prePointsList;
    }

    public void setPrePointsList(String[] prePointsList) {
        this.prePointsList = prePointsList;
    }

    public String[] getCurPointsList() {
        return curPointsList;
    }

    public void setCurPointsList(String[] curPointsList) {
        this.curPointsList = curPointsList;
    }

    public String[] getNextPointsList() {
        return nextPointsList;
    }

    public void setNextPointsList(String[] nextPointsList) {
        this.nextPointsList = nextPointsList;
    }

    public String getActiveStartDate() {
        return activeStartDate;
    }

    public void setActiveStartDate(String activeStartDate) {
        this.activeStartDate = activeStartDate;
    }

    public String getIsCheckin() {
        return isCheckin;
    }

    public void setIsCheckin(String isCheckin) {
        this.isCheckin = isCheckin;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdTypeCode() {
        return adTypeCode;
    }

    public void setAdTypeCode(String adTypeCode) {
        this.adTypeCode = adTypeCode;
    }

    /**
     * The coupon arrays follow the same rule as the points arrays: the reference passes through
     * unchanged, and null is allowed.
     */
    public String[] getPreCouponList() {
        return preCouponList;
    }

    public void setPreCouponList(String[] preCouponList) {
        this.preCouponList = preCouponList;
    }

    public String getCurMonth() {
        return curMonth;
    }

    public void setCurMonth(String curMonth) {
        this.curMonth = curMonth;
    }

    public String getPreMonth() {
        return preMonth;
    }

    public void setPreMonth(String preMonth) {
        this.preMonth = preMonth;
    }

    public String[] getCurCouponList() {
        return curCouponList;
    }

    public void setCurCouponList(String[] curCouponList) {
        this.curCouponList = curCouponList;
    }

    public String[] getNextCouponList() {
        return nextCouponList;
    }

    public void setNextCouponList(String[] nextCouponList) {
        this.nextCouponList = nextCouponList;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns whatever was set or unparceled, which may be null if no error was recorded.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
