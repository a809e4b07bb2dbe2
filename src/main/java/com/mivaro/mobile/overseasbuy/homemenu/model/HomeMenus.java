/*
 * Serializable bundle of menu entries, badge data as maps from String to Integer, and activity
 * entries. FullListMode holds one of these.
 */
package com.mivaro.mobile.overseasbuy.homemenu.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/** 菜单及活动及广告等所有信息 */
public class HomeMenus implements Serializable {
	private ArrayList<HomeMenusInfoMode> infoMode;// 显示菜单内容,标题等所有信息
	/**
	 * Map.get returns null for a missing key, and unboxing that null throws NullPointerException,
	 * so check before assigning it to an int.
	 */
	private ArrayList<Map<String, Integer>> themeList;// 专柜业务脚标数据
	private ArrayList<ActivitysMode> activityList; // 聚划算商品列表

	public ArrayList<HomeMenusInfoMode> getInfoMode() {
		return infoMode;
	}

	public void setInfoMode(ArrayList<HomeMenusInfoMode> infoMode) {
		this.infoMode = infoMode;
	}

	public ArrayList<Map<String, Integer>> getThemeList() {
		return themeList;
	}

	public void setThemeList(ArrayList<Map<String, Integer>> themeList) {
		this.themeList = themeList;
	}

	public ArrayList<ActivitysMode> getActivityList() {
		return activityList;
	}

	public void setActivityList(ArrayList<ActivitysMode> activityList) {
		this.activityList = activityList;
	}


}
