/*
 * Plain holder for a member's profile, kept as public string fields plus the server status codes
 * for phone and email. GetMemberInfoProcessor fills it field by field and converts the phone and
 * email status codes to "1" or "0". The two yes/no checks read those "1" values.
 */
package com.mivaro.mobile.overseasbuy.login.login.dao;

/**
 * 用户信息
 */
public class UserInfo {
    /**
     * Defaults to an empty string, as do userName and gender; the other string fields start as
     * null.
     */
    public String yfbBalance = ""; // 余额
    public String logonID;
    public String partyName;
    public String nickName;
    public String userName = "";
    public String gender = "";
    public String mobileNum;
    /**
     * Holds "1" or "0" once GetMemberInfoProcessor has converted the server code; isBindMobile
     * reads that form.
     */
    public String mobileNumStat;
    public String bindEmailVerifyStat;
    /**
     * Stored as received from the server with no conversion; isEppActive compares it with "1".
     */
    public String eppActiveStat;
    public String custNum;
    public String userId;
    public String custLevelNum;
    public String custLevelCN;
    /**
     * Starts false; nothing in this class changes it.
     */
    public boolean isInitial = false;

    /**
     * 手机号码状态
     */
    public interface PhoneSate {
        /**
         * 未输入状态
         */
        String UNINPUT = "173000000000";
        /**
         * 未验证状态
         */
        String UNVERFY = "173000000010";
        /**
         * 已验证状态
         */
        String VERFIED = "173000000020";
        /**
         * 其他状态
         */
        String OTHER = "125099999998";
        /**
         * 错误状态
         */
        String ERROR = "125099999999";
    }

    /**
     * 邮箱状态
     */
    public interface EmailSate {
        /**
         * 未输入状态
         */
        String UNINPUT = "125000000000";
        /**
         * 未验证状态
         */
        String UNVERFY = "125000000010";
        /**
         * 已验证状态
         */
        String VERFIED = "125000000020";
        /**
         * 其他状态
         */
        String OTHER = "125099999998";
        /**
         * 错误状态
         */
        String ERROR = "125099999999";
    }

    /**
     * 判断手机号码是否绑定
     */
    public boolean isBindMobile() {
        // True only for "1"; null, "0" or a raw server code all give false.
        return "1".equals(mobileNumStat);
    }

    /**
     * 判断电子钱包是否激活
     */
    public boolean isEppActive() {
        return "1".equals(eppActiveStat);
    }
    
    @Override
    public String toString() {
        // Prints logonID under the label username. userName, gender, custLevelCN and the balance
        // are left out.
        return ""
                +" username="+logonID
                +" partyName="+partyName
                +" nickName="+nickName
                +" mobileNum="+mobileNum
                +" mobileNumStat="+mobileNumStat
                +" bindEmailVerifyStat="+bindEmailVerifyStat
                +" eppActiveStat="+eppActiveStat
                +" custNum="+custNum
                +" custLevelNum="+custLevelNum
                +" userId="+userId;
    }
}
