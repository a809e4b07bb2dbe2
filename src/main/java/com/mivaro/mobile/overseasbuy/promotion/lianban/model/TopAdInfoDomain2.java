/*
 * Large top banner data; the parser sets any field whose JSON key is absent to an empty string.
 */
package com.mivaro.mobile.overseasbuy.promotion.lianban.model;

import java.io.Serializable;

/**
 * Description: 顶部大广告位
 */
public class TopAdInfoDomain2 implements Serializable {
    public String adImg;//顶部大广告位图片地址

    public String activityIntro;//顶部大广告位活动简介

    public String targetType;//顶部大广告位跳转类型

    public String targetUrl;//顶部大广告位跳转跳转内容
}
