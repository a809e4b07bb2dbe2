/*
 * Describes the user's account and carries it across Parcels: three boolean flags for activation,
 * first login and whether a login password exists, plus six strings such as nickname, user name,
 * account number and customer number. CashierPrepareResponseBean keeps these beans in its
 * eppAccountUserInfoList and parcels them with writeList, which calls writeToParcel here.
 * readArrayList then finds CREATOR through the class loader, and CREATOR calls the Parcel
 * constructor and readFromParcel. The frozen state is kept as a string, not as a boolean like the
 * other flags.
 */
package com.mivaro.mobile.paysdk.model.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class EppAccountUserInfoBean implements Parcelable {
    private boolean isActivate;
    private boolean isFirstLogin;
    private boolean isExistLoginPwd;
    private String nickName;
    private String authFlag;
    private String isFrozen;
    private String userName;
    private String accountNo;
    private String custNo;


    public EppAccountUserInfoBean() {
    }

    /**
     * Used by CREATOR; it reads from the Parcel's current position.
     */
    public EppAccountUserInfoBean(Parcel in) {
        readFromParcel(in);
    }

    /**
     * readArrayList looks this field up by name, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public EppAccountUserInfoBean createFromParcel(Parcel in) {
            return new EppAccountUserInfoBean(in);
        }

        @Override
        public EppAccountUserInfoBean[] newArray(int size) {
            return new EppAccountUserInfoBean[size];
        }
    };

    public boolean isIsActivate() {
        return isActivate;
    }

    public void setIsActivate(boolean isActivate) {
        this.isActivate = isActivate;
    }

    public boolean isIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(boolean isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public boolean isIsExistLoginPwd() {
        return isExistLoginPwd;
    }

    public void setIsExistLoginPwd(boolean isExistLoginPwd) {
        this.isExistLoginPwd = isExistLoginPwd;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAuthFlag() {
        return authFlag;
    }

    public void setAuthFlag(String authFlag) {
        this.authFlag = authFlag;
    }

    /**
     * Returns the raw string, so callers compare its text rather than test a boolean.
     */
    public String getIsFrozen() {
        return isFrozen;
    }

    public void setIsFrozen(String isFrozen) {
        this.isFrozen = isFrozen;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three flags go first as 1 or 0, then the six strings; readFromParcel reads them in
        // this same order.
        dest.writeInt(isActivate ? 1 : 0);
        dest.writeInt(isFirstLogin ? 1 : 0);
        dest.writeInt(isExistLoginPwd ? 1 : 0);
        dest.writeString(nickName);
        dest.writeString(authFlag);
        dest.writeString(isFrozen);
        dest.writeString(userName);
        dest.writeString(accountNo);
        dest.writeString(custNo);

    }

    private void readFromParcel(Parcel in) {
        // Only 1 counts as true here, while the other beans treat any nonzero value as true.
        // writeToParcel writes only 1 or 0, so both readings agree for data written by this class.
        isActivate = in.readInt() == 1;
        isFirstLogin = in.readInt() == 1;
        isExistLoginPwd = in.readInt() == 1;
        nickName = in.readString();
        authFlag = in.readString();
        isFrozen = in.readString();
        userName = in.readString();
        accountNo = in.readString();
        custNo = in.readString();
    }
}
