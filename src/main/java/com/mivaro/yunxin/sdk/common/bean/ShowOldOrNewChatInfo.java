/*
 * Holds five strings behind matching setters and getters. Nothing is computed, and each getter
 * returns exactly what its setter last stored, or null if that setter was never called.
 */
package com.mivaro.yunxin.sdk.common.bean;

public class ShowOldOrNewChatInfo {
	private String mGroupId;// 客服组ID，非必填
	private String mSc;// 客服，非必填
	/**
	 * The 必填 marks in these comments are not enforced, since every setter accepts null or empty
	 * values.
	 */
	private String mGroupMember;// 接待客服组，必填
	private String mClassCode;//商品3大类ID标识，必填
	private String mBrandId;//商品品牌标识，非必填

	public void setGroupId(String groupId) {
		mGroupId = groupId;
	}

	public String getGroupId() {
		return mGroupId;
	}

	public void setSc(String sc) {
		this.mSc = sc;
	}

	public String getSc() {
		return mSc;
	}

	public void setGroupMember(String groupMember) {
		this.mGroupMember = groupMember;
	}

	public String getGroupMember() {
		return mGroupMember;
	}

	public void setClassCode(String classCode) {
		this.mClassCode = classCode;
	}

	public String getClassCode() {
		return mClassCode;
	}

	public void setBrandId(String brandId) {
		this.mBrandId = brandId;
	}

	public String getBrandId() {
		return mBrandId;
	}
}
