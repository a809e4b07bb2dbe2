/*
 * Holds a member's basic profile. Nickname, avatar url, basic value and level icon are fixed at
 * construction, while gender, user name and login id start null and are set later through setters.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.model;

import java.io.Serializable;

/**
 * 会员基本信息。可序列化，因为会缓存在首选项 "memberBasicInfo" 中。
 */
public class MemberBasicInfo implements Serializable {

    /**
     * An explicit version id, so a cached copy can still be read as long as this value stays the
     * same and the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String nickName;
    private String headerImageUrl;
    private String basicValue;
    /** 会员等级图标的 drawable id，-1 表示没有图标 */
    private int custLevelIconId;
    private String gender;
    private String userName;
    private String loginID;

    /**
     * The four values passed here have getters but no setters, so changing one needs a new object.
     */
    public MemberBasicInfo(String nickName, String headerImageUrl, String basicValue, int custLevelIconId) {
        this.nickName = nickName;
        this.headerImageUrl = headerImageUrl;
        this.basicValue = basicValue;
        this.custLevelIconId = custLevelIconId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeaderImageUrl() {
        return headerImageUrl;
    }

    public String getBasicValue() {
        return basicValue;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }
}
