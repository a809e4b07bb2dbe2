/*
 * Holds a customer's level data as four strings that are set once in the constructor and exposed
 * only through getters, so an instance cannot change after it is created. Nothing is parsed or
 * checked, so the numbers stay in whatever text form the caller passed in.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.model;

public class CustLevelBean {
    private String custLevelNum;
    private String nextCustLevelNum;
    private String pointsToNextLevel;
    private String currentLevelPoints;

    public CustLevelBean(String custLevelNum, String nextCustLevelNum, String pointsToNextLevel, String currentLevelPoints) {
        this.custLevelNum = custLevelNum;
        this.nextCustLevelNum = nextCustLevelNum;
        this.pointsToNextLevel = pointsToNextLevel;
        this.currentLevelPoints = currentLevelPoints;
    }

    public String getCustLevelNum() {
        return custLevelNum;
    }

    public String getNextCustLevelNum() {
        return nextCustLevelNum;
    }

    public String getPointsToNextLevel() {
        return pointsToNextLevel;
    }

    public String getCurrentLevelPoints() {
        return currentLevelPoints;
    }
}
