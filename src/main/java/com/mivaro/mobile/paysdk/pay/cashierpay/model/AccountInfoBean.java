/*
 * Holds one account's status flags and identity strings and copies them through an Android Parcel.
 * writeToParcel and readFromParcel share one fixed layout: three booleans stored as ints, then
 * seven nullable strings from nickName to aliasType. CREATOR rebuilds an instance from that layout
 * through the Parcel constructor. The getters and setters only store and return fields, with no
 * checks.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfoBean implements Parcelable {
    /**
     * Primitive flags start as false on a new bean and stay false until a setter or a parcel read
     * changes them.
     */
    private boolean isActivate;//是否激活身份 true是激活
    private boolean isFirstLogin;//是否为首次保存并登陆的用户 true为首次保存并登陆的用户
    private boolean isExistLoginPwd;//是否存在登录密码 true为存在密码
    private String nickName;//昵称
    /**
     * Stored as free text rather than a boolean, and the setter accepts any string, including
     * null.
     */
    private String authFlag;//实名认证 N未实名，Y已实名
    private String isFrozen;//账户是否被冻结 N:否，Y：是
    private String userName;
    private String accountNo;
    private String memberId;
    /**
     * Written and read last in the parcel layout, so it is the field most easily missed when the
     * layout changes.
     */
    private String aliasType;//账号等级
    public AccountInfoBean(){}

    /**
     * CREATOR calls this constructor, which fills the fields in place, so the parcel must be
     * positioned at data that writeToParcel wrote.
     */
    public AccountInfoBean(Parcel parcel) {
        readFromParcel(parcel);
    }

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

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Android finds this public static field by name when unparcelling the type; newArray only
     * sizes an array of nulls.
     */
    public static final Creator<AccountInfoBean> CREATOR = new Creator<AccountInfoBean>() {
        public AccountInfoBean createFromParcel(Parcel parcel) {
            return new AccountInfoBean(parcel);
        }

        public AccountInfoBean[] newArray(int i) {
            return new AccountInfoBean[i];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the written data holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as 1 or 0, and readFromParcel treats only 1 as true. A field added
        // here must be added at the same position in readFromParcel, or every later field is read
        // shifted.
        dest.writeInt(isActivate? 1:0);
        dest.writeInt(isFirstLogin? 1:0);
        dest.writeInt(isExistLoginPwd?1:0);
        dest.writeString(nickName);
        dest.writeString(authFlag);
        dest.writeString(isFrozen);
        dest.writeString(userName);
        dest.writeString(accountNo);
        dest.writeString(memberId);
        dest.writeString(aliasType);
    }

    private void readFromParcel(Parcel parcel) {
        // The reads must mirror the write order exactly. Swapping nickName and authFlag here would
        // load each field with the other's value and raise no error, because both are strings.
        isActivate = parcel.readInt() == 1;
        isFirstLogin = parcel.readInt() == 1;
        isExistLoginPwd = parcel.readInt() == 1;
        nickName = parcel.readString();
        authFlag = parcel.readString();
        isFrozen = parcel.readString();
        userName = parcel.readString();
        accountNo = parcel.readString();
        memberId = parcel.readString();
        aliasType = parcel.readString();
    }

    public String getAliasType() {
        return aliasType;
    }

    public void setAliasType(String aliasType) {
        this.aliasType = aliasType;
    }
}
