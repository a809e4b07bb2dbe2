/*
 * Serializable holder of a satisfaction count plus three flags that start false; the accessors
 * only read and write, and nothing links the flags to one another or to the count.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.model.eveluate;

import java.io.Serializable;

public class EvaSatisfyData implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int satisfyNum;
	private boolean isRequest = false;
	private boolean isDataReady = false;
	private boolean isUserSatisfy = false;
	
	public int getSatisfyNum() {
		return satisfyNum;
	}

	public void setSatisfyNum(int satisfyNum) {
		this.satisfyNum = satisfyNum;
	}

	public boolean getIsrequest() {
		return isRequest;
	}

	public void setIsrequest(boolean isrequest) {
		this.isRequest = isrequest;
	}

	public boolean getisDataReady() {
		return isDataReady;
	}

	public void setisDataReady(boolean isDataReady) {
		this.isDataReady = isDataReady;
	}

	public boolean getisUserSatisfy() {
		return isUserSatisfy;
	}

	public void setisUserSatisfy(boolean isUserSatisfy) {
		this.isUserSatisfy = isUserSatisfy;
	}
}
