/*
 * Holds the details linked to one sound-wave code as Strings: the sound number, the store's number
 * and name, and an activity's type and id.
 */
package com.mivaro.mobile.overseasbuy.model;

import java.io.Serializable;

/**
 * 声波实体
 */
public class SoundWave implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * No field is initialised, so each getter returns null until its setter runs; setters accept
     * any value without checks.
     */
    private String soundNo;
    private String storeNo;
    private String actType;
    private String actId;
    private String storeName;
    
    public String getSoundNo() {
        return soundNo;
    }
    public void setSoundNo(String soundNo) {
        this.soundNo = soundNo;
    }
    public String getStoreNo() {
        return storeNo;
    }
    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }
    public String getActType() {
        return actType;
    }
    public void setActType(String actType) {
        this.actType = actType;
    }
    public String getActId() {
        return actId;
    }
    public void setActId(String actId) {
        this.actId = actId;
    }
    public String getStoreName() {
        return storeName;
    }
    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
