/*
 * One floor: its name plus a list of tags that starts empty.
 */
package com.mivaro.mobile.overseasbuy.store.base.model;

import java.util.ArrayList;

public class StoreFloor {

	public ArrayList<String> floorTags = new ArrayList<String>();

	public String floorName;// 楼层名称
}
