/*
 * Serializable holder for the invite-a-friend screen: title, details, rule link, SMS template, a
 * key string, QR code URL and reward rule. All are Strings with straight getters and setters, and
 * nothing is validated or defaulted. No serialVersionUID is declared, so Java computes the serial
 * version from the class structure, and adding or removing fields changes it for previously
 * serialized copies.
 */
package com.mivaro.mobile.overseasbuy.model.myebuy;

import java.io.Serializable;

/**
 * Describtion:邀请好友
 */

public class InviteFriendBean implements Serializable {

    private String actTitle;                //活动标题
    private String actContent;            //活动详情
    private String actRuleURL;              //活动规则
    private String smsContent;         //短信模板
    /**
     * Kept as an opaque string; this class neither reads nor transforms it, and only callers give
     * it meaning.
     */
    private String cipher;          //密钥
    private String qrCodeUrl;           //二维码url
    /**
     * 奖励规则
     */
    private String rewardRule;


    public String getActTitle() {
        return actTitle;
    }

    public void setActTitle(String actTitle) {
        this.actTitle = actTitle;
    }

    public String getActContent() {
        return actContent;
    }

    public void setActContent(String actContent) {
        this.actContent = actContent;
    }

    public String getActRuleURL() {
        return actRuleURL;
    }

    public void setActRuleURL(String actRuleURL) {
        this.actRuleURL = actRuleURL;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }

    public String getCipher() {
        return cipher;
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getRewardRule() {
        return rewardRule;
    }

    public void setRewardRule(String rewardRule) {
        this.rewardRule = rewardRule;
    }
}
