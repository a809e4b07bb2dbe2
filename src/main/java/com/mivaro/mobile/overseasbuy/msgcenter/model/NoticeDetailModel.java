/*
 * Holds the detail of one notice as plain string fields set and read through accessors;
 * NoticeDetailActivity reads all six to fill its page.
 */
package com.mivaro.mobile.overseasbuy.msgcenter.model;

/**
 * 公告详情
 */
public class NoticeDetailModel {
    private String title;
    /**
     * When this is empty, the detail page hides its image view.
     */
    private String imgUrl;
    private String publishTime;
    /**
     * HTML markup that the detail page renders with Html.fromHtml; a null value is shown as empty
     * text.
     */
    private String content;
    private String infoSource;
    /**
     * Target of the detail page's "more" link, which is hidden when this is empty.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInfoSource() {
        return infoSource;
    }

    public void setInfoSource(String infoSource) {
        this.infoSource = infoSource;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
