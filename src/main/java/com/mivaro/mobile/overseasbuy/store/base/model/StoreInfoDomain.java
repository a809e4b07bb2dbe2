/*
 * Serializable detail record of one store: contact, coordinates, separate workday and weekend
 * opening times as strings, transit, parking and pickup notes, surroundings, floor text and
 * favourite flag.
 */
package com.mivaro.mobile.overseasbuy.store.base.model;

import java.io.Serializable;

public class StoreInfoDomain implements Serializable {

	private static final long serialVersionUID = 4101L;

	public String storeId;

	public String name;

	public String telephone;

	public String address;

	public double latitude;

	public double longitude;

	public String workdayBeginTime;

	public String workdayEndTime;

	public String weekendBeginTime;

	public String weekendEndTime;

	public String subwayDetail;

	public String busLine;

	public String parkDetail;

	public String takeSelfDetail;

	public String surroundBuildings;

	public String businessDistrict;

	public String floorInfo;// 楼层信息

	public String isFavo;
}
