/*
 * Holds one navigation entry (title, description, icon, target URL and entry type) and lets newer
 * data overwrite it field by field.
 */
package com.mivaro.mobile.overseasbuy.store.base.model;

import org.apache.http.util.TextUtils;

public class NavigateDomain {

	public String title;

	public int defaultIconResId;

	public String desc;

	public String iconUrl;

	public String targetUrl;

	public String entryType;// 跳转到不同的方式

	/**
	 * Copies only non-empty strings, so blanks never erase current values; defaultIconResId and
	 * entryType are never copied, and a null data throws NullPointerException.
	 */
	public void merge(NavigateDomain data) {
		if (!TextUtils.isEmpty(data.title)) {
			this.title = data.title;
		}
		if (!TextUtils.isEmpty(data.desc)) {
			this.desc = data.desc;
		}
		if (!TextUtils.isEmpty(data.iconUrl)) {
			this.iconUrl = data.iconUrl;
		}
		if (!TextUtils.isEmpty(data.targetUrl)) {
			this.targetUrl = data.targetUrl;
		}
	}
}
