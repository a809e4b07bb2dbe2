/*
 * Mutable holder for three String values, with one unchecked getter and setter per field and no
 * defaults, so each field stays null until set. The can-exchange flag is also kept as text, so
 * callers must read its value themselves.
 */
package com.mivaro.mobile.overseasbuy.model.myebuy;

/**
 * 获取兑换红包bean
 */
public class GetRedPackBean {
    /**
     * 是否可以兑换红包
     */
    String canGetRedPack;
    /**
     * 提示语
     */
    String redPackRule;
    /**
     * 跳转url
     */
    String ticketRuleUrl;

    public String getCanGetRedPack() {
        return canGetRedPack;
    }

    public void setCanGetRedPack(String canGetRedPack) {
        this.canGetRedPack = canGetRedPack;
    }

    public String getRedPackRule() {
        return redPackRule;
    }

    public void setRedPackRule(String redPackRule) {
        this.redPackRule = redPackRule;
    }

    public String getTicketRuleUrl() {
        return ticketRuleUrl;
    }

    public void setTicketRuleUrl(String ticketRuleUrl) {
        this.ticketRuleUrl = ticketRuleUrl;
    }
}
