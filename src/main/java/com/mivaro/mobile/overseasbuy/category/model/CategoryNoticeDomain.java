/*
 * Serializable notice entry that parseNotice keeps only when both its link and text are non-empty.
 */
package com.mivaro.mobile.overseasbuy.category.model;

import java.io.Serializable;

/**
 * 分类通知Domain
 */
public class CategoryNoticeDomain implements Serializable {
	public String appUrl;//跳转地址
	public String noticeDescription;//通知内容
	
}
