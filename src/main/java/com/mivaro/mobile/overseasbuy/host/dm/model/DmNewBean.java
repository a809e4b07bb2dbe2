/*
 * Holds one entry of the list built by DMNewProcessor, with one string field per key of the reply,
 * the start and end times included. Getters and setters pass values through unchanged, except
 * getDmPictureUrl, which reads no field. DMNewProcessor sets every field except dmCity.
 */
package com.mivaro.mobile.overseasbuy.host.dm.model;

import java.io.Serializable;

public class DmNewBean implements Serializable {

    /**
     * advertIds is kept as a single string as the reply sends it, not split into a list.
     */
    String advertIds;
    String advertType;
    /**
     * The parser in DMNewProcessor never fills dmCity, so it stays null unless other code calls
     * the setter.
     */
    String dmCity;
    /**
     * Start and end times are stored as the reply's raw text with no parsing.
     */
    String dmEndTime;
    String dmStartTime;
    String picName;
    String picUrl1;
    String picUrl2;
    String typeName;//DM类型
    String versionId;
    /**
     * Starts empty rather than null.
     */
    String id = "";

    public String getDmCity() {
        return dmCity;
    }

    public void setDmCity(String dmCity) {
        this.dmCity = dmCity;
    }

    /**
     * Returns an empty string on every call and reads no field; the picture URLs are in picUrl1
     * and picUrl2.
     */
    public String getDmPictureUrl() {
        return "";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getPicUrl1() {
        return picUrl1;
    }

    public void setPicUrl1(String picUrl1) {
        this.picUrl1 = picUrl1;
    }

    public String getPicUrl2() {
        return picUrl2;
    }

    public void setPicUrl2(String picUrl2) {
        this.picUrl2 = picUrl2;
    }

    public String getAdvertType() {
        return advertType;
    }

    public void setAdvertType(String advertType) {
        this.advertType = advertType;
    }

    public String getAdvertIds() {
        return advertIds;
    }

    public void setAdvertIds(String advertIds) {
        this.advertIds = advertIds;
    }

    public String getDmStartTime() {
        return dmStartTime;
    }

    public void setDmStartTime(String dmStartTime) {
        this.dmStartTime = dmStartTime;
    }

    public String getDmEndTime() {
        return dmEndTime;
    }

    public void setDmEndTime(String dmEndTime) {
        this.dmEndTime = dmEndTime;
    }
}
