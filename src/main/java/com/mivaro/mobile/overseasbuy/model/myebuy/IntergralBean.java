/*
 * Plain holder for two String values, today's activity figure and credited points. Each has an
 * unchecked getter and setter, stays null until set, and is not parsed as a number in this class.
 */
package com.mivaro.mobile.overseasbuy.model.myebuy;

public class IntergralBean {

    /**
     * 今日实际活跃度
     */
    private String actAchive;

    /**
     * 入账积分
     */
    private String achievement;

    public String getActAchive() {
        return actAchive;
    }

    public void setActAchive(String actAchive) {
        this.actAchive = actAchive;
    }

    public String getAchievement() {
        return achievement;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }
}
