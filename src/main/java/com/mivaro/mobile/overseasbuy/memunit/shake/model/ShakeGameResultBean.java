/*
 * Public-field holder for one shake result: error fields, activity and prize texts, picture and ad
 * links, and ticket data. Every field is a string except isShowNum, an int that defaults to 0;
 * nothing here checks or converts them.
 */
package com.mivaro.mobile.overseasbuy.memunit.shake.model;

/**
 * 摇一摇结果（奖品信息）
 */
public class ShakeGameResultBean {
    public String errorCode;
    public String errorMsg;
    public String mrakedWords;
    public String shakeContent;
    public String activeMsg;
    public String activeName;
    public String activeRuleUrl;
    public String commonValue;
    public String isEntity;
    public String prizeAdUrl;
    public String prizePicUrl;
    public String prizeType;
    public String prizeTypeName;
    public String prizeName;
    public String score;
    public String serialNumber;
    public String shakeTicketId;
    public String toCloneUrl;
    public int isShowNum;
    public String prizeExplain;
    public String prizeRepresent;
}
