/*
 * Carries a flight's change-request date and its change, refund and upgrade texts as Strings. The
 * fields are public and are also exposed through getters and setters, so both routes read and
 * write the same value.
 */
package com.mivaro.mobile.overseasbuy.model;

import java.io.Serializable;

/**
 * 机票信息
 */
public class FlightInfo implements Serializable {

	/**
	 * A fixed id keeps serialized instances compatible while the field set stays the same.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 申请能更换的时间
	 */
	public String changeDate;
	/**
	 * 改签
	 */
	public String change;
	/**
	 * 退票
	 */
	public String refund;
	/**
	 * 升舱
	 */
	public String upgrate;

	public String getChangeDate() {
		return changeDate;
	}

	public void setChangeDate(String changeDate) {
		this.changeDate = changeDate;
	}

	public String getUpgrate() {
		return upgrate;
	}

	public void setUpgrate(String upgrate) {
		this.upgrate = upgrate;
	}

	public String getChange() {
		return change;
	}

	public void setChange(String change) {
		this.change = change;
	}

	public String getRefund() {
		return refund;
	}

	public void setRefund(String refund) {
		this.refund = refund;
	}
}
