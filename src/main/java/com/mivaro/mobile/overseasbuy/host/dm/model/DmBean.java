/*
 * Holds the fields of one DM entry as parsed by DMProcessor: the DM picture URL, the advert id and
 * type code, the activity title, rule and picture URL, and an id. Every field is plain text, and
 * the getters and setters copy values without any checking.
 */
package com.mivaro.mobile.overseasbuy.host.dm.model;

import java.io.Serializable;

public class DmBean implements Serializable {

    String activityPictureUrl;
    String activityRule;
    String activityTitle;
    String adId;
    String adTypeCode;
    String dmPictureUrl;
    /**
     * id starts empty, not null, matching DMProcessor, which leaves it empty when the reply has no
     * dmId.
     */
    String id = "";

    public String getDmPictureUrl() {
        return dmPictureUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDmPictureUrl(String dmPictureUrl) {
        this.dmPictureUrl = dmPictureUrl;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdTypeCode() {
        return adTypeCode;
    }

    public void setAdTypeCode(String adTypeCode) {
        this.adTypeCode = adTypeCode;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getActivityRule() {
        return activityRule;
    }

    public void setActivityRule(String activityRule) {
        this.activityRule = activityRule;
    }

    public String getActivityPictureUrl() {
        return activityPictureUrl;
    }

    public void setActivityPictureUrl(String activityPictureUrl) {
        this.activityPictureUrl = activityPictureUrl;
    }
}
