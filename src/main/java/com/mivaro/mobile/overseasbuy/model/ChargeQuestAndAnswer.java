/*
 * Pairs one question with its answer text; both fields start as null, unlike the empty-string
 * defaults of AccountModel.
 */
package com.mivaro.mobile.overseasbuy.model;

/**
 * 问题与回答实体类
 */
public class ChargeQuestAndAnswer {

	/** 问题字段 */
	private String strQuest;

	/** 回答字段 */
	private String strAnswer;

	public String getStrQuest() {
		return strQuest;
	}

	public void setStrQuest(String strQuest) {
		this.strQuest = strQuest;
	}

	public String getStrAnswer() {
		return strAnswer;
	}

	public void setStrAnswer(String strAnswer) {
		this.strAnswer = strAnswer;
	}

}
