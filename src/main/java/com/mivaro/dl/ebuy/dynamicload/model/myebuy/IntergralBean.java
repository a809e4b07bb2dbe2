/*
 * Plain mutable holder for two string values, actAchive and achievement, each read and written
 * only through its getter and setter.
 */
package com.mivaro.dl.ebuy.dynamicload.model.myebuy;

public class IntergralBean {
	private String actAchive;

	private String achievement;
 
	public String getActAchive() {
		return actAchive;
	}

	public void setActAchive(String actAchive) {
		this.actAchive = actAchive;
	}

	public String getAchievement() {
		return achievement;
	}

	public void setAchievement(String achievement) {
		this.achievement = achievement;
	}


}
