/*
 * Holds one entry of the paged notice list as plain string fields, filled through setters and read
 * back through getters.
 */
package com.mivaro.mobile.overseasbuy.msgcenter.model;

/**
 * 公告列表中的一条公告。typeId "1" 为单条模板，"2" 为多图模板中的一项。
 */
public class NoticeListModel {
    /**
     * Template kind as a raw string, with the meaning given in the class comment; the setter
     * stores any value without checking it.
     */
    private String typeId;
    private String title;
    private String publishTime;
    private String imgUrl;
    private String summary;
    /**
     * Notice id that NoticeDetailRequest posts as "infoId"; NoticeDetailActivity expects it in the
     * "infoId" extra and closes at once when it is empty.
     */
    private String infoId;

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }
}
