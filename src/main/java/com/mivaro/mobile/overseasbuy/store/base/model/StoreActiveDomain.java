/*
 * Serializable record of one store activity: id, start and end times as strings, name, logo and
 * detail pictures, description and URL.
 */
package com.mivaro.mobile.overseasbuy.store.base.model;

import java.io.Serializable;

public class StoreActiveDomain implements Serializable {

	private static final long serialVersionUID = 4097L;

	public String activityId;

	public String activityStartTime;

	public String activityEndTime;

	public String name;

	public String logoPic;

	public String detailPic;

	public String description;

	public String activityUrl;
}
