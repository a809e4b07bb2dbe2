/*
 * Serializable holder for one review: its text, creation date, reviewer login id, level name and
 * star score, all filled through setters. The level name can be set but has no getter here.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.model;

import java.io.Serializable;

/**
 * One review shown on the goods detail page: reviewer, level, date, text and quality stars.
 */
public class FirstGoodEveluateInfo implements Serializable {

    /**
     * Fixed at 1, so serialized copies stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String content;
    private String createDate;
    private String logonId;
    private String levelName;
    /**
     * Held as a double, so a fractional star value is kept as given; it is 0 until set.
     */
    private double qualityStar;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLogonId() {
        return logonId;
    }

    public void setLogonId(String logonId) {
        this.logonId = logonId;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public double getQualityStar() {
        return qualityStar;
    }

    public void setQualityStar(double qualityStar) {
        this.qualityStar = qualityStar;
    }
}
