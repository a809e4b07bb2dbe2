/*
 * Serializable holder for the invite-to-earn page. Rewards come as cpa/cps pairs for four windows:
 * overall, the 1+N-day span, the N-day span and the current day. Share title and text and a
 * running total sit alongside them. Every amount is a String, so no arithmetic happens here, and
 * callers must parse the values before comparing or adding them.
 */
package com.mivaro.mobile.overseasbuy.model.myebuy;

import java.io.Serializable;

/**
 * Describtion:邀请赚钱页面
 */

public class InviteMoneyBean implements Serializable{

    /**
     * Fixed serial version: serialized copies stay readable after compatible changes such as added
     * fields, while changing this number makes older copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 首次注册奖励金额
     */
    private String cpaReward;
    /**
     * 邀请好友注册购物奖励金额
     */
    private String cpsReward;

    /**
     * 前1+N天 ， 首次注册奖励金额
     */
    private String bfrLastCpaReward;
    /**
     * 前1+N天 ， 邀请好友注册购物奖励金额
     */
    private String bfrLastCpsReward;
    /**
     * 前N天 ， 首次注册奖励金额
     */
    private String lastCpaReward;
    /**
     * 前N天 ， 邀请好友注册购物奖励金额
     */
    private String lastCpsReward;
    /**
     * 当天 ， 首次注册奖励金额
     */
    private String currCpaReward;
    /**
     * 当天 ， 邀请好友注册购物奖励金额
     */
    private String currCpsReward;

    /**
     * 	分享标题
     */
    private String shareTitle;
    /**
     * 	分享内容
     */
    private String shareContent;

    /**
     * The totalReward accessors sit above the field they use, which Java allows. The total is
     * stored exactly as set and is not summed from the per-period amounts below, so it can
     * disagree with them if the source does.
     */
    public String getTotalReward() {
        return totalReward;
    }

    public void setTotalReward(String totalReward) {
        this.totalReward = totalReward;
    }

    /**
     * 	累计奖励金额
     */
    private String totalReward;


    public String getCpaReward() {
        return cpaReward;
    }

    public void setCpaReward(String cpaReward) {
        this.cpaReward = cpaReward;
    }

    public String getCpsReward() {
        return cpsReward;
    }

    public void setCpsReward(String cpsReward) {
        this.cpsReward = cpsReward;
    }

    public String getBfrLastCpaReward() {
        return bfrLastCpaReward;
    }

    public void setBfrLastCpaReward(String bfrLastCpaReward) {
        this.bfrLastCpaReward = bfrLastCpaReward;
    }

    public String getBfrLastCpsReward() {
        return bfrLastCpsReward;
    }

    public void setBfrLastCpsReward(String bfrLastCpsReward) {
        this.bfrLastCpsReward = bfrLastCpsReward;
    }

    public String getLastCpaReward() {
        return lastCpaReward;
    }

    public void setLastCpaReward(String lastCpaReward) {
        this.lastCpaReward = lastCpaReward;
    }

    public String getLastCpsReward() {
        return lastCpsReward;
    }

    public void setLastCpsReward(String lastCpsReward) {
        this.lastCpsReward = lastCpsReward;
    }

    public String getCurrCpaReward() {
        return currCpaReward;
    }

    public void setCurrCpaReward(String currCpaReward) {
        this.currCpaReward = currCpaReward;
    }

    public String getCurrCpsReward() {
        return currCpsReward;
    }

    public void setCurrCpsReward(String currCpsReward) {
        this.currCpsReward = currCpsReward;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }
}
