/*
 * Models a quick-pay option: a usable flag, a checked marker and the list of bound cards.
 * json2Bean reads the two flat keys and then turns each element of the cards array into a Card,
 * whose own json2Bean copies the bank name, last digits, type texts, authPK, resource id and two
 * verification flags. The list is built in array order, so index i in mCards matches element i in
 * the response.
 */
package com.mivaro.mobile.paysdk.model.cashierprepare;

import com.mivaro.mobile.paysdk.model.ModelBean;
import com.mivaro.mobile.paysdk.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QPayStamp extends ModelBean implements Serializable  {
	 
	private static final long serialVersionUID = 1L;
	private boolean isUsable;
	private String checked;
	/**
	 * Stays null unless the response has a cards key or setmCards is called, so readers must tell
	 * null apart from an empty list.
	 */
	private List<Card> mCards;
	
	public List<Card> getmCards() {
		return mCards;
	}
	public void setmCards(List<Card> mCards) {
		this.mCards = mCards;
	}
	public boolean isUsable() {
		return isUsable;
	}
	public void setUsable(boolean isUsable) {
		this.isUsable = isUsable;
	}
	public String getChecked() {
		return checked;
	}
	public void setChecked(String checked) {
		this.checked = checked;
	}

	public QPayStamp(JSONObject json) {
		super(json);
	}
	
	/**
	 * Card is a non-static inner class, so each instance holds a reference to its enclosing
	 * QPayStamp, and serializing a Card also serializes that stamp.
	 */
	public class Card extends ModelBean implements Serializable {
		
		private static final long serialVersionUID = 1L;
		private String authPK;
		private String bankRescId;
		private boolean isSameEppAndBank;
		private boolean isReqSmsCheck;
		private String endNum;
		private String bankName;
		private String type;
		private String typecn;
		
		public String getTypecn() {
			return typecn;
		}

		public void setTypecn(String typecn) {
			this.typecn = typecn;
		}

		public String getAuthPK() {
			return authPK;
		}

		public void setAuthPK(String authPK) {
			this.authPK = authPK;
		}

		public String getBankRescId() {
			return bankRescId;
		}

		public void setBankRescId(String bankRescId) {
			this.bankRescId = bankRescId;
		}

		public boolean isSameEppAndBank() {
			return isSameEppAndBank;
		}

		public void setSameEppAndBank(boolean isSameEppAndBank) {
			this.isSameEppAndBank = isSameEppAndBank;
		}

		public boolean isReqSmsCheck() {
			return isReqSmsCheck;
		}

		public void setReqSmsCheck(boolean isReqSmsCheck) {
			this.isReqSmsCheck = isReqSmsCheck;
		}

		public String getEndNum() {
			return endNum;
		}

		public void setEndNum(String endNum) {
			this.endNum = endNum;
		}

		public String getBankName() {
			return bankName;
		}

		public void setBankName(String bankName) {
			this.bankName = bankName;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public Card(JSONObject json) {
			super(json);
		}

		/**
		 * Each of the eight keys is optional, and the two boolean flags stay false when absent.
		 */
		@Override
		protected void json2Bean(JSONObject json) throws JSONException {
			if (json.has("authPK")) {
				this.authPK = JsonUtils.getString(json, "authPK");
			}
			if (json.has("bankRescId")) {
				this.bankRescId = JsonUtils.getString(json, "bankRescId");
			}
			if (json.has("isSameEppAndBank")) {
				this.isSameEppAndBank = JsonUtils.getBoolean(json, "isSameEppAndBank");
			}
			if (json.has("isReqSmsCheck")) {
				this.isReqSmsCheck = JsonUtils.getBoolean(json, "isReqSmsCheck");
			}
			if (json.has("endNum")) {
				this.endNum = JsonUtils.getString(json, "endNum");
			}
			if (json.has("bankName")) {
				this.bankName = JsonUtils.getString(json, "bankName");
			}
			if (json.has("type")) {
				this.type = JsonUtils.getString(json, "type");
			}
			if (json.has("typecn")) {
				this.typecn = JsonUtils.getString(json, "typecn");
			}
		}
	}

	@Override
	protected void json2Bean(JSONObject json) throws JSONException {
		if (json.has("isUsable")) {
			this.isUsable = JsonUtils.getBoolean(json, "isUsable");
		}
		if (json.has("checked")) {
			this.checked = JsonUtils.getString(json, "checked");
		}
		// A present cards key always replaces mCards with a new list, and an empty array gives an
		// empty list rather than null. For example, two card objects in the array give a list of
		// size 2.
		if (json.has("cards")) {
			JSONArray jsonCards = JsonUtils.getArray(json, "cards");
			mCards = new ArrayList<Card>();
			for(int i=0; i<jsonCards.length(); i++){
				// getJSONObject throws JSONException if an element is not an object, and this
				// method passes the exception on instead of skipping that card.
				Card card = new Card(jsonCards.getJSONObject(i));
				mCards.add(card);
			}
		}
	}
	
}
